/*
 * Stand-in for MPAndroidChart's XAxis (com.github.mikephil.charting.components); not the real
 * library. The chart stand-in draws no axes, so the settings are accepted and not kept.
 */
package com.github.mikephil.charting.components;

public class XAxis {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
    }

    public void setTextColor(int color) {
    }

    public void setSpaceBetweenLabels(int characters) {
    }

    public void setDrawGridLines(boolean enabled) {
    }
}
