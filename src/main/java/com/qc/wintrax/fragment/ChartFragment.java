/*
 * Draws an elevation profile as an AChartEngine cubic line chart, plus average, highest and lowest
 * labels below it. onCreateView inflates the layout, and initData loads listPoint from a JSON
 * point.txt file in Download/<id>. handlerView(flag) then redraws: flag true plots the heights of
 * listPoint (copied into yVals), while flag false plots elseList, which setElseList fills from the
 * database and which also replaces listPoint. In both cases the x values come from each point's
 * distance truncated to whole kilometres. getLowest, getHighest and getAverage read whichever list
 * flag selects, so flag must be set before they run. With fewer than five distinct kilometre
 * values, a notice is shown instead of a chart.
 */
package com.qc.wintrax.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.qc.wintrax.R;
import com.qc.wintrax.bean.ChartBean;
import com.qc.wintrax.bean.PointBean;
import com.qc.wintrax.sqlite.DbOpenHelper;
import com.qc.wintrax.utils.ChartUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

@SuppressLint("ValidFragment")
public class ChartFragment extends Fragment {

    /**
     * Holds the chart; each successful redraw empties it and adds a new chart view.
     */
    private LinearLayout highView;
    View view;
    TextView txtNotice;
    /**
     * Set only by handlerView; setHighView and the statistics methods unbox it, so they run only
     * after handlerView.
     */
    private Boolean flag;
    // 存储数据
    File file1 = Environment.getExternalStoragePublicDirectory("Download");

    // 新建地址
    String path = "";

    /**
     * Points behind the x values and the flag-true heights: refilled by initData and replaced
     * wholesale by setElseList.
     */
    List<PointBean> listPoint = new ArrayList<PointBean>();
    // 统计一个缺失的个数
    int counts = 5;
    /**
     * Heights plotted when flag is false; cleared and refilled by setElseList.
     */
    private ArrayList<Double> elseList = new ArrayList<>();

    /**
     * Rises by at most one per point, whenever a point's kilometre value is at least maxCount + 1;
     * it is never reset, so it accumulates across redraws.
     */
    int maxCount = 0;

    /**
     * Heights of listPoint in order, taken on the most recent setHighView call.
     */
    ArrayList<Double> yVals;

    // 字符传入
    private String id;

    /**
     * Used when the system recreates the fragment; id is then restored from the arguments in
     * onCreateView.
     */
    public ChartFragment() {

    }

    /**
     * Only this constructor sets id, and keeps it in the arguments for a fragment that the system
     * recreates with the no-argument constructor; one made from a layout keeps id null, and
     * initData appends it to the path as is.
     */
    @SuppressLint("ValidFragment")
    public ChartFragment(String id) {
        this.id = id;
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments override the field, so a recreated fragment gets back the id the other
        // constructor stored.
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        view = inflater.inflate(R.layout.frg_chart, null);
        highView = (LinearLayout) view.findViewById(R.id.download_highview);
        // Any failure in initData is swallowed, so the view is still returned with listPoint left
        // empty or as it was.
        try {
            initData();
        } catch (Exception e) {

        }

        return view;
    }

    /**
     * Requires the view to exist already, since setHighView looks up views and fills highView.
     */
    public void handlerView(Boolean flag) {
        this.flag = flag;
        setHighView();
    }

    // 添加Y和X的其实数值，不确定从0还是1开始
    private void setHighView() {
        XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
        // X台阶的数字
        XYSeries series = new XYSeries("");

        // X台阶没有补全的数字
        ArrayList<String> strX = new ArrayList<>();
        for (int i = 0; i < listPoint.size(); i++) {
            strX.add(listPoint.get(i).getDist() + "");
        }
        // 复制后的值
        ArrayList<String> xValsF = generateXVals(strX);

        // 按公里取整的值
        ArrayList<Double> xVals = new ArrayList<>();

        for (int i = 0; i < xValsF.size(); i++) {
            // Example: a distance of 2350 gives c = 2.35, truncated to the x value 2.0.
            double c = (Double.valueOf(xValsF.get(i)) / 1000);
            int t = (int) c;
            xVals.add((double) t);
            // Example: with maxCount 0, c = 2.35 gives 2.35 - 0 >= 1, so maxCount becomes 1.
            if (c - maxCount >= 1) {
                maxCount++;
            }
        }
        ArrayList<Double> trueDouble = new ArrayList<>();
        // Keeps the distinct kilometre values in first-seen order; its size drives the five-value
        // check, and its last element becomes the x-axis maximum.
        for (double i : xVals) {
            if (!trueDouble.contains(i)) {
                trueDouble.add(i);
            }
        }

        // 没有补全的Y值
        ArrayList<Double> strY = new ArrayList<>();

        for (int i = 0; i < listPoint.size(); i++) {
            strY.add(listPoint.get(i).getHigh());
        }
        // 复制后的Y值
        yVals = generateAverage(strY);

        List<ChartBean> list = new ArrayList<>();

        List<ChartBean> resultList = new ArrayList<>();

        // xVals and yVals both come from listPoint, so they have the same size and index i pairs a
        // point's kilometre with its height.
        for (int i = 0; i < xVals.size(); i++) {
            ChartBean bean = new ChartBean();
            bean.setX((xVals.get(i)));

            bean.setY((yVals.get(i)));

            list.add(bean);
        }

        // resultList joins ChartUtil.getYChart's results for each distinct kilometre in turn; only
        // their x values are used below.
        for (int i = 0; i < trueDouble.size(); i++) {
            resultList.addAll(ChartUtil.getYChart(list, trueDouble.get(i)));
        }

        Log.d("x坐标总数:", String.valueOf(resultList.size()));

        // The x value at index i comes from resultList and the y value from the chosen list, so
        // resultList needs at least as many entries as that list.
        if (flag) {
            for (int i = 0; i < yVals.size(); i++) {
                series.add(resultList.get(i).getX(), yVals.get(i));
            }
        } else {
            if (elseList == null) {
                txtNotice = (TextView) view.findViewById(R.id.txt_notice);
                txtNotice.setVisibility(View.VISIBLE);
                return;
            }
            for (int i = 0; i < elseList.size(); i++) {
                series.add(resultList.get(i).getX(), elseList.get(i));
            }
        }

        mDataset.addSeries(series);
        XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
        // 横向显示
        mRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
        // 设置标题
        mRenderer.setXTitle("Km");
        mRenderer.setYTitle("m");
        mRenderer.setAxisTitleTextSize(48);

        mRenderer.setChartTitle("");
        mRenderer.setChartTitleTextSize(48);
        mRenderer.setLabelsTextSize(34);
        mRenderer.setLegendTextSize(48);
        // 设置点的大小
        mRenderer.setPointSize((float) 2);

        mRenderer.setFitLegend(true);
        // 设置最小值，最大值，以及刻度个数

        if (getLowest() - 10 > 0) {
            mRenderer.setYAxisMin(getLowest() - 10);
        } else {
            mRenderer.setYAxisMin(0);
        }

        mRenderer.setYAxisMax(getHighest() + 10);
        // 设置Y轴具体刻度
        mRenderer.setYLabels(10);

        // This return skips removeAllViews and initExcel, so a chart and labels from an earlier
        // redraw stay on screen next to the notice.
        if (trueDouble.size() < 5) {
            txtNotice = (TextView) view.findViewById(R.id.txt_notice);
            txtNotice.setVisibility(View.VISIBLE);
            return;
        } else {
            mRenderer.setXAxisMax(trueDouble.get(trueDouble.size() - 1));
            mRenderer.setXAxisMin(0);
            // 设置X刻度个数
            mRenderer.setXLabels(10);

            // AChartEngine takes margins as top, left, bottom and right in pixels, so the dp
            // values are converted first.
            mRenderer.setMargins(new int[]{
                    dip2px(getActivity(), 30),
                    dip2px(getActivity(), 40),
                    dip2px(getActivity(), 50),
                    dip2px(getActivity(), 10),});
            // 设置x和Y
            mRenderer.setXLabelsPadding(dip2px(getActivity(), 10));
            mRenderer.setYLabelsPadding(dip2px(getActivity(), 10));
            mRenderer.setPanEnabled(true, true);
            mRenderer.setBackgroundColor(0xff464646);
            mRenderer.setMarginsColor(0xff464646);
            XYSeriesRenderer r = new XYSeriesRenderer();

            // 设置线条颜色为浅灰色，并且点状为圆形
            r.setColor(0xffCDCDCD);
            r.setPointStyle(PointStyle.CIRCLE);
            r.setFillPoints(true);
            // 如果是地下图的话，不显示标签
            if (flag) {
                // The value labels are hidden only for flag true; flag false keeps the renderer's
                // default.
                r.setDisplayChartValues(false);
            }
            // 设置曲线上数值的间距
            r.setChartValuesSpacing(10f);
            // 设置曲线上数值的字体大小
            r.setChartValuesTextSize(25);
            // 设置线条粗度
            r.setLineWidth(3);
            mRenderer.addSeriesRenderer(r);
            // 0.1f is the cubic smoothing factor. This local view shadows the field, which still
            // refers to the inflated layout.
            GraphicalView view = ChartFactory.getCubeLineChartView(getActivity(), mDataset, mRenderer, 0.1f);
            view.setBackgroundColor(0xff464646);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Clearing first means repeated handlerView calls replace the chart instead of
            // stacking charts.
            highView.removeAllViews();
            highView.addView(view, params);
            // 底部的表格
            initExcel();
        }
    }


    // 生成X值
    private ArrayList<String> generateXVals(ArrayList<String> list) {
        // Returns a new list holding the same strings in the same order, unchanged.
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            xVals.add(list.get(i));
        }
        return xVals;
    }


    /**
     * Returns a new list holding the same values in the same order; nothing is averaged.
     */
    private ArrayList<Double> generateAverage(ArrayList<Double> list) {
        ArrayList<Double> average = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            average.add(list.get(i));
        }
        return average;
    }

    // 读取文件
    private void initData() {

        try {
            // A null id becomes the literal path segment "null".
            path = file1.getAbsolutePath() + "/" + id;
            String str = readFileSdcardFile(path + "/point.txt");
            Gson gson = new Gson();

            PointBean cse;
            JsonParser parser = new JsonParser();
            // The file must hold a JSON array of PointBean objects. If the read fails and returns
            // "", parsing throws before clear(), so the old points are kept.
            JsonArray Jarray = parser.parse(str).getAsJsonArray();

            // A view created again (same fragment) reads the file again: its points replace the old.
            listPoint.clear();
            for (JsonElement obj : Jarray) {
                cse = gson.fromJson(obj, PointBean.class);
                listPoint.add(cse);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sizes the buffer from available(), reads once and decodes as UTF-8. On any exception it
     * prints the stack trace and returns "".
     */
    public String readFileSdcardFile(String fileName) {
        String res = "";
        try {
            FileInputStream fin = new FileInputStream(fileName);
            int length = fin.available();
            byte[] buffer = new byte[length];
            fin.read(buffer);
            res = new String(buffer, "utf-8");
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    private boolean getAve() {
        double avg = 0;
        for (int i = 0; i < listPoint.size(); i++) {
            double high = listPoint.get(i).getHigh();
            avg += high;
        }
        // True when the mean height of listPoint is above 5; an empty list gives 0/0 = NaN, so the
        // comparison is false.
        return (avg / listPoint.size() > 5);
    }

    private int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 30 dp at density 2.0 gives
        // 60.5, which becomes 60.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns the mean of the list flag selects; an empty list yields NaN, which the (int) cast in
     * initExcel turns into 0.
     */
    private double getAverage() {
        double sum = 0;
        if (flag) {
            if (yVals == null) {
                return 0;
            } else {
                for (int i = 0; i < yVals.size(); i++) {
                    sum += yVals.get(i);
                }
                return sum / yVals.size();
            }
        } else {
            if (elseList == null) {
                return 0;
            } else {
                for (int i = 0; i < elseList.size(); i++) {
                    sum += elseList.get(i);
                }
                return sum / elseList.size();
            }
        }
    }

    /**
     * Minimum of the list flag selects, or 0 when it is empty; for example, [120, 95, 130] gives
     * 95.
     */
    private double getLowest() {
        double lowest = 0;
        if (flag) {
            if (yVals == null || yVals.size() < 1) {
                return 0;
            } else {
                lowest = yVals.get(0);

                for (int i = 0; i < yVals.size(); i++) {
                    if (lowest < yVals.get(i)) {
                        continue;
                    } else {
                        lowest = yVals.get(i);
                    }
                }
            }
        } else {
            if (elseList == null || elseList.size() < 1) {
                return 0;
            } else {
                lowest = elseList.get(0);
                for (int i = 0; i < elseList.size(); i++) {
                    if (lowest < elseList.get(i)) {
                        continue;
                    } else {
                        lowest = elseList.get(i);
                    }
                }
            }
        }
        return lowest;
    }


    /**
     * Maximum of the list flag selects, or 0 when it is empty; for example, [120, 95, 130] gives
     * 130.
     */
    private double getHighest() {
        double highest = 0;
        if (flag) {
            if (yVals == null || yVals.size() < 1) {
                return 0;
            } else {
                highest = yVals.get(0);
                for (int i = 0; i < yVals.size(); i++) {
                    if (highest > yVals.get(i)) {
                        continue;
                    } else {
                        highest = yVals.get(i);
                    }
                }
            }
        } else {
            if (elseList == null || elseList.size() < 1) {
                return 0;
            } else {
                highest = elseList.get(0);
                for (int i = 0; i < elseList.size(); i++) {
                    if (highest > elseList.get(i)) {
                        continue;
                    } else {
                        highest = elseList.get(i);
                    }
                }
            }
        }

        return highest;
    }

    private void initExcel() {
        TextView average = (TextView) view.findViewById(R.id.high_average);
        TextView highest = (TextView) view.findViewById(R.id.high_highest);
        TextView lowest = (TextView) view.findViewById(R.id.high_lowest);
        TextView title = (TextView) view.findViewById(R.id.high_title);

        // The (int) cast truncates toward zero, so 87.9 is shown as "87m".
        average.setText((int) getAverage() + "m");
        highest.setText((int) getHighest() + "m");
        lowest.setText((int) getLowest() + "m");
    }

    /**
     * 设置链表
     */
    public void setElseList(ArrayList<Double> list, String text) {
        // Builds elseList from the database points for text rather than from list, and nothing is
        // redrawn here; call handlerView(false) afterwards. getActivity() must be non-null, so the
        // fragment has to be attached.
        elseList.clear();
        listPoint = DbOpenHelper.getDbOpenHelper(getActivity()).getListFromPoint(text);
        for (int i = 0; i < listPoint.size(); i++) {
            elseList.add(listPoint.get(i).getHigh());
        }
    }
}
