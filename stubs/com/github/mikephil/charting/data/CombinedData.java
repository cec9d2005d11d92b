/*
 * Stand-in for MPAndroidChart's CombinedData (com.github.mikephil.charting.data); not the real
 * library. The x labels and the line data; the code sets no other kind.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class CombinedData {

    private final List<String> xVals;
    private LineData lineData;

    public CombinedData(List<String> xVals) {
        this.xVals = xVals;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public void setData(LineData data) {
        this.lineData = data;
    }

    public LineData getLineData() {
        return lineData;
    }
}
