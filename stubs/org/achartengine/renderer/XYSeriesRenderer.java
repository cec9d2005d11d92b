/*
 * Stand-in for achartengine's XYSeriesRenderer (org.achartengine.renderer); not the real library.
 * Keeps the line's colour, width and point style; the value-label settings are not drawn here.
 */
package org.achartengine.renderer;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer {

    private int color = 0xff0000ff;
    private float lineWidth = 1f;
    private PointStyle pointStyle;
    private boolean displayChartValues;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setPointStyle(PointStyle pointStyle) {
        this.pointStyle = pointStyle;
    }

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public void setDisplayChartValues(boolean display) {
        this.displayChartValues = display;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }

    public void setFillPoints(boolean fill) {
    }

    public void setChartValuesSpacing(float spacing) {
    }

    public void setChartValuesTextSize(float size) {
    }
}
