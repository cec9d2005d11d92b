/*
 * Shows altitude statistics and an altitude chart for one recorded track. initData loads the
 * track's points from DbOpenHelper, using the intent's "pathname" extra, into listPoint and copies
 * each height into altiList. initExcel then binds the views and writes the mean, maximum and
 * minimum as whole metres. onCreate relies on that order, and on initExcel having assigned
 * txtNotice and highDesc before it toggles them. When the mean height is above zero, the stats
 * panel and chart are shown and lineView draws a smoothed line of altitude against point index,
 * labelled in whole kilometres; otherwise only the notice is visible.
 */
package com.qc.wintrax.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qc.wintrax.R;
import com.qc.wintrax.bean.PointBean;
import com.qc.wintrax.sqlite.DbOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ShowHighActivity extends FragmentActivity {
    private RelativeLayout highView;
    private TextView average,highest,lowest;
    private TextView title;
    TextView txtNotice;
    File file1 = Environment.getExternalStoragePublicDirectory("Download");
    String path = "";
    private LinearLayout highDesc;
    private String id;

    /**
     * Filled through setData; initData only checks it for null, as a gate. Being static, it keeps
     * its value across instances of this activity.
     */
    private static Double[] mData;

    /**
     * Heights of listPoint in the same order. It stays empty when initData skips the database, and
     * every statistic below treats that as the no-data case.
     */
    private List<Double> altiList = new ArrayList<Double>();
    /**
     * Null unless initData loaded it. lineView runs only after it is loaded, because getAve passes
     * only with a non-empty altiList.
     */
    List<PointBean> listPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_high);
        highView = (RelativeLayout) findViewById(R.id.excel_high);
        // initData must run first so that the statistics in initExcel see the loaded heights.
        initData();
        initExcel();
        // With no heights, getAve divides 0 by 0; the NaN mean fails the > 0 test, so the notice
        // is shown instead of the chart.
        if (getAve()){
            txtNotice.setVisibility(View.GONE);
            highView.setVisibility(View.VISIBLE);
            highDesc.setVisibility(View.VISIBLE);
            /**画走势图**/
            lineView();
        }else{
            txtNotice.setVisibility(View.VISIBLE);
            highView.setVisibility(View.GONE);
            highDesc.setVisibility(View.GONE);
        }
    }

    private void initExcel(){
        txtNotice = (TextView) findViewById(R.id.txt_notice);
        average = (TextView) findViewById(R.id.high_average);
        highest = (TextView) findViewById(R.id.high_highest);
        lowest = (TextView) findViewById(R.id.high_lowest);
        title = (TextView) findViewById(R.id.high_title);
        highDesc = (LinearLayout) findViewById(R.id.high_des);
        ImageView back = (ImageView) findViewById(R.id.highview_back_imge);

        String pathName = "";
        if (getIntent()!=null){
            pathName = getIntent().getStringExtra("pathname");
        }
        // The casts truncate, so a mean of 123.9 shows as "123m". With an empty list the NaN mean
        // casts to 0 and shows "0m".
        average.setText((int)getAverage()+"m");
        highest.setText((int)getHighest()+"m");
        lowest.setText((int)getLowest()+"m");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Loads points only when an intent exists and setData has supplied a non-null array; otherwise
     * altiList stays empty and the screen falls back to the notice.
     */
    private void initData(){
        if (getIntent()!=null){
            if (mData!=null){
                String pathname = "";
                if (getIntent()!=null){
                    pathname = getIntent().getStringExtra("pathname");
                }
                listPoint = DbOpenHelper.getDbOpenHelper(this).getListFromPoint(pathname);
                for (int i=0;i<listPoint.size();i++) {
                    altiList.add(Double.valueOf(listPoint.get(i).getHigh()));
                }
            }
        }
    }

    /**
     * Returns whether the mean height is strictly positive, so a track whose heights average 0 or
     * below is treated like an empty one.
     */
    private boolean getAve(){
        double ave = 0;
        for (int i = 0; i < altiList.size(); i++) {
            double b =  altiList.get(i);
            ave =ave + b;
        }
        ave= ave / altiList.size();
        if (ave>0){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Must be called before this activity starts for its points to be loaded; only whether the
     * array is non-null matters here.
     */
    public static void setData(Double[] data){
        mData = data;
    }

    /**
     * Builds a cube-line chart with point index on X and height on Y, replaces the numeric X
     * labels with whole-kilometre text labels, and adds the chart to highView.
     */
    private void lineView(){
        XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
        XYSeries series = new XYSeries("海拔走势图");
        for (int i = 0; i < listPoint.size(); i++) {
            series.add(i, listPoint.get(i).getHigh());
        }
        mDataset.addSeries(series);

        XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
        mRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
        mRenderer.setXTitle("路程: Km");
        mRenderer.setYTitle("海拔: m");
        mRenderer.setAxisTitleTextSize(48);
        mRenderer.setChartTitle("");
        mRenderer.setChartTitleTextSize(48);
        mRenderer.setLabelsTextSize(34);
        mRenderer.setLegendTextSize(48);
        mRenderer.setPointSize(10f);

        // The Y range pads the data by 10 m on each side, floored at 0. Lowest 120 and highest 300
        // give an axis of 110 to 310, while a lowest of 5 starts the axis at 0.
        if ((getLowest()-10)>0){
            mRenderer.setYAxisMin(getLowest()-10);
        }else{
            mRenderer.setYAxisMin(0);
        }
        mRenderer.setYAxisMax(getHighest()+10);
        mRenderer.setYLabels(10);

        // xValList holds each point's distance divided by 1000 and cut to a whole number, so a
        // distance of 2350 gives 2.35 and then 2. tempX rises by at most one per point, whenever
        // the distance reaches a whole kilometre past it.
        ArrayList<Double> xValList = new ArrayList<Double>();
        int tempX = 0;
        for (int i = 0; i < listPoint.size(); i++) {
            double km = Double.valueOf(listPoint.get(i).getDist()) / 1000;
            int wholeKm = (int) km;
            xValList.add((double) wholeKm);
            if (km - tempX >= 1) {
                tempX++;
            }
        }

        // A label goes on the first point whose whole-kilometre value is at least 1 above the last
        // labelled one; for [0,0,1,1,2], "1" and "2" land at indices 2 and 4. When tempX exceeds
        // 30, only even values are labelled. Because lastx moves only when a label is placed, the
        // next even kilometre is the next one to get a label.
        double lastx = 0;
        for (int i = 0; i < xValList.size(); i++) {
            if (xValList.get(i) - lastx >= 1) {
                double xV = xValList.get(i);
                int k = (int) xV;
                Log.e("zbb0106", xValList.get((xValList.size() - 1)) + "");
                if (tempX>30){
                    Log.e("zbb0106", k + "");
                    if (k % 2 == 0) {
                        mRenderer.addXTextLabel(i, k + "");
                        lastx = xValList.get(i);
                    }
                }else{
                    mRenderer.addXTextLabel(i, k + "");
                    lastx = xValList.get(i);
                }
            }
        }

        // Zero numeric X labels leaves only the kilometre text labels added above.
        mRenderer.setXLabels(0);

        mRenderer.setMargins(new int[] { dip2px(this, 30), dip2px(this, 40), dip2px(this, 50), dip2px(this, 10) });
        mRenderer.setXLabelsPadding(dip2px(this, 5));
        mRenderer.setYLabelsPadding(dip2px(this, 10));
        mRenderer.setPanEnabled(true, true);
        mRenderer.setBackgroundColor(0xff464646);
        mRenderer.setMarginsColor(0xff464646);


        XYSeriesRenderer r = new XYSeriesRenderer();
        r.setColor(0xffcdcdcd);
        r.setDisplayChartValues(false);
        r.setChartValuesSpacing(10);
        r.setChartValuesTextSize(25);
        r.setLineWidth(3);

        mRenderer.addSeriesRenderer(r);

        // 0.1f is the smoothness AChartEngine applies to the curve between points.
        GraphicalView view = ChartFactory.getCubeLineChartView(this, mDataset, mRenderer,0.1f);
        view.setBackgroundColor(0xff464646);

        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        highView.addView(view,params);
    }

    /**
     * Converts dp to pixels, adding 0.5 so that the truncating cast rounds to the nearest value:
     * 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
     */
    private int dip2px(Context context,float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Mean of altiList. An empty list yields 0/0, which is NaN, not 0.
     */
    private double getAverage(){
        double ave = 0;

        if (altiList!=null) {
            for (int i = 0; i < altiList.size(); i++) {
                double b = altiList.get(i);
                ave += b;
            }
            ave = ave / altiList.size();
        }

        return ave;
    }

    /**
     * Minimum of altiList, or 0 when it is empty. The negated < test lets equal values replace
     * temp as well, which leaves the result the same.
     */
    private double getLowest(){
        double temp = 0;
        if (altiList!=null){
            if (altiList.size()>0) {
                temp = altiList.get(0);
                for (int i = 0; i < altiList.size(); i++) {
                    double b = altiList.get(i);
                    if (!(temp < b)) {
                        temp = altiList.get(i);
                    }
                }
            }
        }
        return temp;
    }

    /**
     * Maximum of altiList, or 0 when it is empty, found the same way as in getLowest with the
     * comparison reversed.
     */
    private double getHighest(){
        double temp = 0;
        if (altiList!=null){
            if (altiList.size()>0){
                temp = altiList.get(0);
                for (int i = 0; i < altiList.size(); i++) {
                    double b = altiList.get(i);
                    if (!(temp > b)) {
                        temp = altiList.get(i);
                    }
                }
            }
        }
        return temp;
    }
}
