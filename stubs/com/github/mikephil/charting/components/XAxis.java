/*
 * Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting.components); not the real
 * library. Keeps the position and text colour; label spacing and grid lines are not kept.
 */
package com.github.mikephil.charting.components;

public class XAxis {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position;
    private int textColor = 0xff000000;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setSpaceBetweenLabels(int characters) {
    }

    public void setDrawGridLines(boolean enabled) {
    }
}
