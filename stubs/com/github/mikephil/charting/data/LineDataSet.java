/*
 * Stand-in for MPAndroidChart's LineDataSet (com.github.mikephil.charting.data); not the real
 * library. Keeps the entries, the line colour and width that the chart stand-in draws with; the
 * other styling is accepted and not kept.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.List;

public class LineDataSet {

    private final List<Entry> yVals;
    private int color = 0xff8cebff;
    private float lineWidth = 1f;

    public LineDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setCircleColor(int color) {
    }

    public void setCircleColorHole(int color) {
    }

    public void setValueTextColor(int color) {
    }

    public void setValueFormatter(ValueFormatter formatter) {
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    public void setCircleSize(float size) {
    }

    public void setDrawCubic(boolean enabled) {
    }

    public void setDrawValues(boolean enabled) {
    }
}
