/*
 * Shows a map and a line chart on one screen. onCreate inflates the layout, hands the saved state
 * to the AMap MapView and configures the MPAndroidChart CombinedChart: no drag or zoom, x labels
 * at the bottom, whole-number left-axis labels, a hidden right axis. It then fills the chart
 * through setAllMonthData. That method takes ten x labels from generateXVals and a single line
 * from generateLineData, which plots the values from generateAverage. The lifecycle callbacks
 * forward to mapView, which the map SDK needs in order to create, resume, pause, save and release
 * the map.
 */
package com.qc.wintrax.me;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.qc.wintrax.R;

import java.util.ArrayList;

public class ShowMap extends AppCompatActivity {

    MapView mapView;
    Button shangchuan_btn;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient = null;
    private AMap aMap;
    private CombinedChart mAllMonthChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_map);
        mapView=(MapView)findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        mAllMonthChart = (CombinedChart)this.findViewById(R.id.lenovoChartChart);
        // MPAndroidChart draws value labels only while fewer than this many entries are visible;
        // the four points here stay well below it.
        mAllMonthChart.setMaxVisibleValueCount(60);
        mAllMonthChart.setDescription("");
        // Bars are drawn first and lines on top, although only line data is ever set.
        mAllMonthChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.LINE
        });
        mAllMonthChart.setPinchZoom(false);
        mAllMonthChart.setDrawBarShadow(false);
        mAllMonthChart.setDrawGridBackground(false);

        mAllMonthChart.setTouchEnabled(true); // 设置是否可以触摸
        mAllMonthChart.setDragEnabled(false);// 是否可以拖拽
        mAllMonthChart.setScaleEnabled(false);// 是否可以缩放 x和y轴

        //动画
        mAllMonthChart.animateY(2000);

        Legend legend = mAllMonthChart.getLegend();
        // The legend is hidden, and the single data set is created with an empty label.
        legend.setEnabled(false);


        //X轴设置显示位置在底部
        XAxis xAxis = mAllMonthChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A spacing of 0 lets every one of the ten x labels be drawn instead of some being
        // skipped.
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(getResources().getColor(R.color.colorAccent));

        YAxis yLeftAxis = mAllMonthChart.getAxisLeft();
        yLeftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The cast truncates toward zero, so 15.0 shows as "15" and 7.9 as "7".
                return "" +(int)value;
            }
        });
        yLeftAxis.setTextColor(getResources().getColor(R.color.colorAccent));

        YAxis yRightAxis = mAllMonthChart.getAxisRight();
        yRightAxis.setDrawAxisLine(false);
        // The right axis still exists but shows neither line nor labels; the data set is bound to
        // the left axis.
        yRightAxis.setDrawLabels(false);


        // Data is set only after all the styling above, and the chart is then redrawn through
        // invalidate.
        setAllMonthData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void setAllMonthData() {

        ArrayList<String> xVals = generateXVals();

        // The x labels fix ten slots, even though the line fills fewer of them.
        CombinedData data = new CombinedData(xVals);

        data.setData(generateLineData());

        mAllMonthChart.setData(data);
        mAllMonthChart.invalidate();
    }

    private ArrayList<String> generateXVals() {
        ArrayList<String> xVals = new ArrayList<>();
        for(int i = 0;i<10;i++){

            // The labels are the strings "0" to "9".
            xVals.add(""+i);

        }
        return xVals;
    }
    /**
     * 设置LineData
     */
    private LineData generateLineData() {
        ArrayList<Integer> average = generateAverage();
        LineData lineData = new LineData();
        ArrayList<Entry> yVals1 = new ArrayList<>();
        for(int i = 0;i<average.size();i++){
            Log.i("yc-test-data",""+average.get(i));
            // Entry takes the value first and the x index second, so value i lands in slot i.
            yVals1.add(new Entry(average.get(i), i));
        }
        // y轴的集合
        LineDataSet dataSet1 = new LineDataSet(yVals1, "");
        dataSet1.setColor(getResources().getColor(R.color.colorAccent));
        dataSet1.setLineWidth(2f);
        dataSet1.setCircleColor(getResources().getColor(R.color.colorAccent));
        dataSet1.setCircleSize(7f);
        dataSet1.setCircleColorHole(getResources().getColor(R.color.colorAccent));
        dataSet1.setValueTextColor(getResources().getColor(R.color.colorAccent));
        dataSet1.setDrawCubic(false);
        dataSet1.setDrawValues(true);
        dataSet1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // This uses the same truncation as the left axis, here applied to the labels drawn
                // over each point.
                return "" + (int)value;
            }
        });
        dataSet1.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineData.addDataSet(dataSet1);
        return lineData;
    }
    /**
     * Adds 5 per step and flushes the running sum at i = 3 and i = 6, then once after the loop.
     * Trace: 5, 10, 15 → add 15; 5, 10, 15 → add 15; 5, 10, 15 at i = 9 → add 15 and reset to 5,
     * then add 5. Result is [15, 15, 15, 5].
     */
    private ArrayList<Integer> generateAverage(){
        ArrayList<Integer> average=new ArrayList<>();
        int tmpAverage=0;
        for(int i = 0;i<10;i++){
            if(i!=0){
                if(i % 3 == 0){
                    average.add(tmpAverage);
                    tmpAverage=0;
                }
            }
            tmpAverage=tmpAverage+5;
        }
        average.add(tmpAverage);
        return average;
    }
}
