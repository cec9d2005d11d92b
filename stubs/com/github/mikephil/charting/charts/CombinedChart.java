/*
 * Stand-in for MPAndroidChart's CombinedChart (com.github.mikephil.charting.charts); not the real
 * library. A view (also from layout XML) that holds its data, legend and axes and draws each line
 * data set as a plain polyline over the x labels. Description, draw order, zoom, drag, animation
 * and styling switches are accepted and not kept.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class CombinedChart extends View {

    public enum DrawOrder {
        BAR, LINE
    }

    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CombinedData data;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(CombinedData data) {
        this.data = data;
    }

    public CombinedData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDescription(String description) {
    }

    public void setDrawOrder(DrawOrder[] order) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void animateY(int durationMillis) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Bar data is never drawn, unlike MPAndroidChart's CombinedChart, which draws a combined
        // data's bars together with its lines.
        if (data == null || data.getLineData() == null || data.getXVals().size() < 2) {
            return;
        }
        float step = (float) getWidth() / (data.getXVals().size() - 1);
        paint.setStyle(Paint.Style.STROKE);
        for (LineDataSet set : data.getLineData().getDataSets()) {
            List<Entry> entries = set.getYVals();
            // Each set is scaled from zero to its own largest value, so sets share no y scale,
            // unlike MPAndroidChart, which scales a set by the range of its y axis.
            float max = 0;
            for (Entry e : entries) {
                max = Math.max(max, e.getVal());
            }
            Path path = new Path();
            for (int i = 0; i < entries.size(); i++) {
                float x = entries.get(i).getXIndex() * step;
                float y = max > 0 ? getHeight() * (1 - entries.get(i).getVal() / max) : getHeight();
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(path, paint);
        }
    }
}
