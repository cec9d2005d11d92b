/*
 * Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components); not the real
 * library. The chart stand-in draws no legend.
 */
package com.github.mikephil.charting.components;

public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
