/*
 * Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting.utils); not the real
 * library.
 */
package com.github.mikephil.charting.utils;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
