/*
 * Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components); not the real
 * library. The chart stand-in draws no axes, so the settings are accepted and not kept.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

public class YAxis {

    public enum AxisDependency {
        LEFT
    }

    public void setValueFormatter(ValueFormatter formatter) {
    }

    public void setTextColor(int color) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }
}
