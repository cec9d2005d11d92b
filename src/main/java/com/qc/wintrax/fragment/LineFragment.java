/*
 * Records a walked route on an AMap map. Each location fix taken while recording is saved as a
 * point carrying its running distance, drawn as a line segment, and used to update the time,
 * distance, pace and altitude readouts. The start, pause and cancel icons drive a small state
 * machine held in startStatue, pauseSate, chTag and PAUSE. startMain creates the MainBean route
 * record, and points and markers are tied to it by file name. Markers are created through
 * MoreMarkersActivity and stored as SupportBean or RealBean rows. After each change the map is
 * rebuilt in the order clear, init, initMapPath, initAction, reloadMap, which keeps mList and
 * listKindofPoint aligned index for index.
 */
package com.qc.wintrax.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.qc.wintrax.R;
import com.qc.wintrax.WTApplication;
import com.qc.wintrax.activity.EditActivity;
import com.qc.wintrax.activity.ImageShowLoaclActivity;
import com.qc.wintrax.activity.LineToCollectActivity;
import com.qc.wintrax.activity.MoreMarkersActivity;
import com.qc.wintrax.activity.ShowHighActivity;
import com.qc.wintrax.bean.MainBean;
import com.qc.wintrax.bean.PointBean;
import com.qc.wintrax.bean.RealBean;
import com.qc.wintrax.bean.SupportBean;
import com.qc.wintrax.me.DBhelper;
import com.qc.wintrax.me.EditLinerLayout;
import com.qc.wintrax.me.SaveContent;
import com.qc.wintrax.model.Distance;
import com.qc.wintrax.sqlite.DbOpenHelper;
import com.qc.wintrax.utils.CombineImage;
import com.qc.wintrax.utils.LogUtil;
import com.qc.wintrax.utils.PreferencesUtils;
import com.qc.wintrax.utils.TimerUtil;
import com.qc.wintrax.utils.ToastUtil;

import greendao.MapInfo;
import greendao.MarkerInfo;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The fragment is the map's LocationSource: AMap hands the blue-dot listener to activate. The
 * AMapLocationClient delivers fixes to onLocationChanged, which is the only method here that
 * stores route points.
 */
public class LineFragment extends BaseFragment implements LocationSource, AMapLocationListener {
    @Bind(R.id.back_imge)
    ImageView backImge;
    @Bind(R.id.title_edit)
    EditText titleEdit;
    @Bind(R.id.toal_time)
    TextView toalTime;
    @Bind(R.id.distance_txt)
    TextView distanceTxt;
    @Bind(R.id.speed_txt)
    TextView speedTxt;
    @Bind(R.id.elevation_img)
    ImageView elevationImg;
    @Bind(R.id.map)
    MapView mapView;
    @Bind(R.id.start_img)
    ImageView startImg;
    @Bind(R.id.cancel_img)
    ImageView cancelImg;
    @Bind(R.id.puse_img)
    ImageView puseImg;
    @Bind(R.id.gn_layout)
    RelativeLayout gnLayout;
    @Bind(R.id.chronometer)
    Chronometer chronometer;
    @Bind(R.id.haiba_txt)
    TextView haibaTxt;
    @Bind(R.id.txt_location)
    TextView txtLocation;
    @Bind(R.id.layout1)
    LinearLayout layout1;
    @Bind(R.id.layout2)
    LinearLayout layout2;
    @Bind(R.id.layout3)
    LinearLayout layout3;
    @Bind(R.id.layout4)
    LinearLayout layout4;
    @Bind(R.id.layout5)
    LinearLayout layout5;
    @Bind(R.id.locals)
    TextView txtLoacl;
    @Bind(R.id.rel_title)
    RelativeLayout relTitle;
    @Bind(R.id.layout_intercepet)
    EditLinerLayout interLayout;
    /**
     * Set in activate. While it is null, onLocationChanged uses no fix.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient = null;
    private AMap aMap;
    private AMapLocationClientOption mLocationOption;
    private List<LatLng> points = new ArrayList<>();
    private List<Distance> distanceList = new ArrayList<>();
    /**
     * setMarker appends one entry to both markerList and mList. Index i in mList must describe the
     * same marker as index i in listKindofPoint, because the marker-click handler relies on that.
     */
    private ArrayList<MarkerOptions> markerList = new ArrayList<>();
    private ArrayList<Marker> mList = new ArrayList<>();
    private List<MapInfo> mapInfoList = new ArrayList<>();
    private List<MapInfo> newmapInfoList = new ArrayList<>();
    private List<MarkerInfo> markerInfos = new ArrayList<>();
    private List<MarkerInfo> newmarkerInfos = new ArrayList<>();
    /**
     * Altitude samples for the elevation chart: a leading 0.0, the first fix's altitude, then one
     * more each time the route crosses a whole kilometre.
     */
    private List<Double> altiList = new ArrayList<>();
    /**
     * Holds one KindBean per drawn marker, in the same order as mList. init empties both lists
     * together.
     */
    private List<KindBean> listKindofPoint = new ArrayList<>();
    /**
     * The route record being recorded into. It is null until startMain, the last-file load in
     * initView, or InputKeyDialog sets it, and cancel sets it back to null so the next start
     * creates a new record. Stored points and markers copy its user id and name.
     */
    private MainBean mainBeans;
    List<PointBean> listPoint = new ArrayList<>();
    List<SupportBean> listSupport = new ArrayList<>();
    List<RealBean> listReal = new ArrayList<>();
    private Marker marker;
    private Marker markers;
    /**
     * chTag 0 means the next start zeroes the chronometer; 1, set on pause, means it resumes from
     * rangeTime, the elapsed milliseconds saved at the moment of pausing.
     */
    private int chTag = 0;
    private long rangeTime = 0;
    /**
     * True while the chronometer runs. The pause branch saves rangeTime only when this is true, so
     * a repeated pause does not overwrite the saved time.
     */
    private boolean PAUSE = false;
    /**
     * Seconds counted from chronometer ticks. It starts at -1 so the first tick after a reset
     * brings it to 0. This count, not the chronometer base, feeds the time readout and is saved
     * under the route name.
     */
    private int cc = -1;
    /**
     * True until the first recorded fix sets oldLatLng, so no segment is drawn from a stale
     * position. startMain sets it again for each new route.
     */
    private boolean isFirstLatLng = true;
    private Polyline polylineOptions = null;
    private LatLng startLatlng;
    double lat;
    double lot;
    private double pointLat;
    private double pointLng;
    private LatLng mlatlng;
    /**
     * The previous fix. Each new fix is measured against it for the 30 m rule and for the distance
     * added.
     */
    private LatLng oldLatLng;
    private MarkerOptions markerOptions = null;
    SaveContent saveContent = new SaveContent(getContext());
    public DBhelper helper;
    private boolean isChangePoisition = false;
    /**
     * Counts fixes handled while recording. initView's long-press listener refuses new markers
     * while it is 0.
     */
    private int isCounter = 0;
    private String name;
    private String gpsStr;
    /**
     * segmentDistance is the metres between the last two fixes. alldistance is the rounded running
     * total in metres, and dis copies that total into each stored PointBean.
     */
    private double segmentDistance;
    private double alldistance;
    private double dis;
    private double haiba;
    private double speed;
    private double latitude;
    private double longitude;
    /**
     * startStatue is 1 while recording and pauseSate is 1 while paused; both are 0 when idle. The
     * click handlers always set them as a pair.
     */
    int pauseSate = 0;
    int startStatue = 0;
    boolean start = false;
    boolean isFirstLocal = true;
    /**
     * isRestart is set on resume and isInterrupt on a location error; either one makes the next
     * short segment dotted red instead of solid blue.
     */
    boolean isRestart = false;
    boolean isInterrupt = false;
    /**
     * Filled from the ViewMode preference in initView. When true, every fix passes through
     * EncodingUtils.transform before it is shown or stored.
     */
    boolean isCoordinateChanges = false;
    boolean isBreak = false;
    String pathName = "";
    String lastName = "";
    /**
     * The action that ReceiveBroadCast answers. The receiver is registered in initView and
     * unregistered in onDestroyView.
     */
    private String changeBrodcast = "com.example.mybroadcast.MY_BROADCAST";
    private ReceiveBroadCast mReceiver = new ReceiveBroadCast();
    /**
     * isFromLastFile makes the next moved fix join the stored path instead of drawing a normal
     * segment. isFromLastLoacal lets one start go ahead even though the title names an existing
     * record, because initView loaded that record.
     */
    boolean isFromLastFile = false;
    boolean isFromLastLoacal = false;
    boolean isFromBackGround = false;

    private Intent mService;
    /**
     * Set through setBackGround. When true, onLocationChanged skips logging location errors.
     */
    boolean isBackGround = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initView runs, because initView reads nearly all of them.
        View view = inflater.inflate(R.layout.fragment_line, container, false);
        ButterKnife.bind(this, view);
        initView();
        mapView.onCreate(savedInstanceState);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @OnClick({R.id.start_img, R.id.back_imge, R.id.elevation_img, R.id.puse_img, R.id.cancel_img})
    public void onClick(View view) {
        // The title is read on every click. The start and resume paths later store it as the
        // "name" config.
        name = titleEdit.getText().toString().trim();
        switch (view.getId()) {

            case R.id.start_img:
                isBreak = false;
                // The mode defaults to "1" when never set. For a fresh start, mode "0" requires a
                // non-empty title that is not yet in the main table. Mode "1" only requires a
                // title, since initView may already have loaded that record.
                String filemodes = getActivity().getSharedPreferences("FileMode", Context.MODE_APPEND).getString("mode", "1");
                if (filemodes.equals("0")) {
                    if (pauseSate == 0 && startStatue == 0) {
                        if (titleEdit.getText() == null || titleEdit.getText().toString().trim().equals("")) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_input), Toast.LENGTH_SHORT).show();
                            break;
                        }
                        boolean exist = DbOpenHelper.getDbOpenHelper(getActivity()).isExistFileNameFromMain(titleEdit.getText().toString().trim());
                        if (exist) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.name_existed), Toast.LENGTH_SHORT).show();
                            // When the name is taken, InputKeyDialog offers to continue the
                            // existing record. Its size of 280 × 120 is scaled by screen density.
                            InputKeyDialog dialog = new InputKeyDialog(getActivity(), 280, 120);
                            dialog.show();
                            break;
                        }
                    }
                } else if (filemodes.equals("1")) {
                    if (pauseSate == 0 && startStatue == 0) {
                        if (titleEdit.getText() == null || titleEdit.getText().toString().trim().equals("")) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_input), Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                }
                //从暂停恢复时标记为重新开始
                if (pauseSate == 1 && startStatue == 0) {
                    isRestart = true;
                }
                // This check runs in both modes and also on resume. It is skipped once after
                // initView has loaded the last record, and the lines below then clear that
                // permission.
                boolean exist = DbOpenHelper.getDbOpenHelper(getActivity()).isExistFileNameFromMain(titleEdit.getText().toString().trim());
                if (exist && !isFromLastLoacal) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.name_existed), Toast.LENGTH_SHORT).show();
                    InputKeyDialog dialog = new InputKeyDialog(getActivity(), 280, 120);
                    dialog.show();
                    break;
                }
                if (isFromLastLoacal) {
                    isFromLastLoacal = false;
                }
                // startMain returns false only for an empty title. On success the map is rebuilt
                // from storage, so the drawing matches the database before new points arrive.
                if (startMain()) {
                    pathName = titleEdit.getText().toString().trim();
                    startStatue = 1;
                    pauseSate = 0;
                    start = true;
                    aMap.clear(true);
                    //重新绘制点线面地图
                    init();
                    initMapPath();
                    initAction();
                    aMap.reloadMap();
                    // Recording locks the title and lets interLayout intercept touches, so the
                    // name that points are stored under cannot change mid-route.
                    if (startStatue == 1) {
                        titleEdit.setEnabled(false);
                        interLayout.setisIntercepter(true);
                    }
                    // Example for chTag 1: paused after 65,000 ms, the base becomes now − 65,003,
                    // so the chronometer carries on from about 1:05.
                    if (chTag == 1) {
                        chronometer.setBase(SystemClock.elapsedRealtime() - rangeTime - 3);
                        chronometer.start();
                    } else if (chTag == 0) {
                        rangeTime = 0;
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        chronometer.start();
                        chTag = 0;
                    }

                    // The start icon hides itself, and pause and cancel take over until cancel
                    // restores it.
                    startImg.setVisibility(View.INVISIBLE);
                    cancelImg.setVisibility(View.VISIBLE);
                    puseImg.setVisibility(View.VISIBLE);

                    WTApplication.getInstance().setConfig("name", name);

                    // setUpMap starts the location client again after onPause or cancel has
                    // stopped it.
                    setUpMap();
                    PAUSE = true;
                }
                break;
            case R.id.back_imge:
                // Asks for confirmation only while recording. When idle or paused, startStatue is
                // 0 and the click does nothing.
                if (startStatue == 1) {
                    //提醒用户加以确认
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("");
                    builder.setMessage("正在定位是否关闭");
                    builder.setCancelable(false);
                    builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            getActivity().finish();
                        }
                    });
                    builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });
                    builder.create().show();
                }
                break;
            case R.id.elevation_img:
                // The samples reach ShowHighActivity through its static setData, not through the
                // intent. Only the route name travels as an extra.
                if (altiList.size() > 0) {
                    Intent intent = new Intent(getActivity(), ShowHighActivity.class);
                    Double[] arrays = new Double[altiList.size()];
                    altiList.toArray(arrays);
                    ShowHighActivity.setData(arrays);
                    intent.putExtra("pathname", titleEdit.getText().toString().trim());
                    startActivity(intent);
                } else {
                    ToastUtil.show(getActivity(), getActivity().getResources().getString(R.string.feel_data));
                }
                break;
            case R.id.puse_img:
                // The pause icon toggles: one press pauses and the next resumes, tracked by
                // isChangePoisition. Both state fields are set to paused before either branch
                // runs.
                pauseSate = 1;
                startStatue = 0;
                if (isChangePoisition) {
                    String modes = getActivity().getSharedPreferences("FileMode", Context.MODE_APPEND).getString("mode", "1");
                    if (modes.equals("0")) {
                        if (pauseSate == 0 && startStatue == 0) {
                            if (titleEdit.getText() == null || titleEdit.getText().toString().trim().equals("")) {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_input), Toast.LENGTH_SHORT).show();
                                break;
                            }
                            boolean nameExist = DbOpenHelper.getDbOpenHelper(getActivity()).isExistFileNameFromMain(titleEdit.getText().toString().trim());
                            if (nameExist) {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.name_existed), Toast.LENGTH_SHORT).show();
                                InputKeyDialog dialog = new InputKeyDialog(getActivity(), 280, 120);
                                dialog.show();
                                break;
                            }
                        }
                    } else if (modes.equals("1")) {
                        if (pauseSate == 0 && startStatue == 0) {
                            if (titleEdit.getText() == null || titleEdit.getText().toString().trim().equals("")) {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_input), Toast.LENGTH_SHORT).show();
                                break;
                            }
                        }
                    }
                    //从暂停恢复时标记为重新开始
                    if (pauseSate == 1 && startStatue == 0) {
                        // pauseSate was set to 1 just above, so every resume sets isRestart, and
                        // the first short segment after resuming is dotted red.
                        isRestart = true;
                    }
                    // The title stays locked through the pause, so startMain finds the same name
                    // and keeps the current record. Unlike start, resume does not rebuild the map.
                    if (startMain()) {
                        pathName = titleEdit.getText().toString().trim();
                        startStatue = 1;
                        pauseSate = 0;
                        isChangePoisition = false;
                        start = true;
                        if (startStatue == 1) {
                            titleEdit.setEnabled(false);
                            interLayout.setisIntercepter(true);
                        }
                        if (chTag == 1) {
                            chronometer.setBase(SystemClock.elapsedRealtime() - rangeTime - 3);
                            chronometer.start();
                        } else if (chTag == 0) {
                            rangeTime = 0;
                            chronometer.setBase(SystemClock.elapsedRealtime());
                            chronometer.start();
                            chTag = 0;
                        }
                        WTApplication.getInstance().setConfig("name", name);
                        setUpMap();
                        PAUSE = true;
                        puseImg.setBackgroundResource(R.mipmap.zanting);
                    }
                } else {
                    // Pause branch. The location client keeps running, but while pauseSate is 1
                    // onLocationChanged only moves the blue dot, so nothing is recorded.
                    deactivate();
                    chTag = 1;
                    if (pauseSate == 1) {
                        interLayout.setisIntercepter(true);
                        titleEdit.setEnabled(false);
                    }
                    if (PAUSE) {
                        // Example: base 10,000 ms and now 75,000 ms give rangeTime 65,000 ms,
                        // which the resume branch subtracts from its new base.
                        rangeTime = SystemClock.elapsedRealtime() - chronometer.getBase();
                        chronometer.stop();
                        PAUSE = false;
                    }
                    cancelImg.setVisibility(View.VISIBLE);
                    puseImg.setBackgroundResource(R.mipmap.huifu);
                    isChangePoisition = true;
                }
                break;
            case R.id.cancel_img:
                // The confirming action sits on the negative button. The positive button has no
                // listener and only closes the dialog.
                new AlertDialog.Builder(getContext()).setTitle(getActivity().getResources().getString(R.string.stop_go)).setNegativeButton(getActivity().getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Confirming ends the route: fixes stop and mainBeans is dropped, so the
                        // next start creates a new record. The readouts return to zero, and cc
                        // goes back to -1 for the next first tick.
                        mapView.onPause();
                        if (mlocationClient != null) {
                            mlocationClient.stopLocation();
                        }
                        startStatue = 0;
                        pauseSate = 0;
                        titleEdit.setEnabled(true);
                        interLayout.setisIntercepter(false);
                        mainBeans = null;
                        startImg.setVisibility(View.VISIBLE);
                        startImg.setBackgroundResource(R.mipmap.start);
                        cancelImg.setVisibility(View.INVISIBLE);
                        puseImg.setVisibility(View.INVISIBLE);
                        chronometer.stop();
                        chronometer.setBase(SystemClock.elapsedRealtime());
                        toalTime.setText("00:00:00");
                        distanceTxt.setText("0.00");
                        speedTxt.setText("0'00''");
                        cc = -1;
                        deactivate();
                    }
                }).setPositiveButton(getActivity().getResources().getString(R.string.cancle), null).show();

                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("zbb1104", "" + resultCode + requestCode);
        if (data != null) {
            try {
                int checkTag = data.getIntExtra("checkTag", 0);
                // checkTag defaults to 0 when absent. With 0, the result code chooses the update
                // by id: 1103 replaces a SupportBean's sel_result, 1104 calls updateSupportBeans
                // with a name, and 1105 updates a RealBean's name.
                if (checkTag == 0) {
                    if (resultCode == 1103) {
                        String[] sel_results = data.getStringArrayExtra("sel_result");

                        String sel_result = "";
                        // Joined with '#', the separator that initMapPath splits on: {"a", "b",
                        // "c"} becomes "a#b#c".
                        for (int i = 0; i < sel_results.length; i++) {
                            if (i == 0) {
                                sel_result += sel_results[0];
                            } else {
                                sel_result += "#" + sel_results[i];
                            }
                            Log.e("zbb103013", sel_result);
                        }
                        int id = data.getIntExtra("id", 0);
                        int pos = data.getIntExtra("pos", 0);
                        DbOpenHelper.getDbOpenHelper(getActivity()).updateSupportBean(id, sel_result);
                        // Rebuild order: clear the map, empty the lists with init, redraw from the
                        // database, then reattach the listeners. Without init, stale KindBeans
                        // would stay in front of the new ones and shift every marker's index.
                        aMap.clear(true);
                        init();
                        initMapPath();
                        initAction();
                        aMap.reloadMap();
                        Log.e("zbb1104---", "" + mList.size());
                    } else if (resultCode == 1104) {
                        int id = data.getIntExtra("id", 0);
                        String name = data.getStringExtra("name");
                        DbOpenHelper.getDbOpenHelper(getActivity()).updateSupportBeans(id, name);
                        aMap.clear(true);
                        init();
                        initMapPath();
                        initAction();
                        aMap.reloadMap();
                    } else if (resultCode == 1105) {
                        int id = data.getIntExtra("id", 0);
                        String name = data.getStringExtra("name");
                        DbOpenHelper.getDbOpenHelper(getActivity()).updateRealBean(id, name);
                        aMap.clear(true);
                        init();
                        initMapPath();
                        initAction();
                        aMap.reloadMap();
                    }
                }
                // 1107 deletes regardless of checkTag. Kinds 1 and 2 are in the support table and
                // kind 3 in the real table; here kind defaults to 1.
                if (resultCode == 1107) {
                    int id = data.getIntExtra("id", 0);
                    int kind = data.getIntExtra("kind", 1);
                    if (kind == 1 || kind == 2) {
                        DbOpenHelper.getDbOpenHelper(getActivity()).deleteBeanFromSupport(id);
                    }
                    if (kind == 3) {
                        DbOpenHelper.getDbOpenHelper(getActivity()).deleteBeanFromReal(id);
                    }
                    aMap.clear(true);
                    init();
                    initMapPath();
                    initAction();
                    aMap.reloadMap();
                } else {
                    if (checkTag != 0) {
                        // For a new or re-saved marker, -1 (RESULT_OK) or 102 stores a SupportBean
                        // and 101 a RealBean. When the request came from a marker click (1102),
                        // the old record is deleted afterwards once the new one is stored, so an
                        // edit replaces it. The new record is written before the map is cleared,
                        // so the rebuild shows it.
                        if (resultCode == -1 || resultCode == 102) {
                            boolean stored = drawPoint(data);
                            aMap.clear(true);
                            if (requestCode == 1102 && stored) {
                                int id = data.getIntExtra("id", 0);
                                int kind = data.getIntExtra("kind", 0);
                                if (kind == 1 || kind == 2) {
                                    DbOpenHelper.getDbOpenHelper(getActivity()).deleteBeanFromSupport(id);
                                }
                                if (kind == 3) {
                                    DbOpenHelper.getDbOpenHelper(getActivity()).deleteBeanFromReal(id);
                                }
                            }
                            init();
                            initMapPath();
                            initAction();
                            aMap.reloadMap();
                        }
                        if (resultCode == 101) {
                            boolean stored = savePoint(data);
                            aMap.clear(true);
                            if (requestCode == 1102 && stored) {
                                int id = data.getIntExtra("id", 0);
                                int kind = data.getIntExtra("kind", 0);
                                if (kind == 1 || kind == 2) {
                                    DbOpenHelper.getDbOpenHelper(getActivity()).deleteBeanFromSupport(id);
                                }
                                if (kind == 3) {
                                    DbOpenHelper.getDbOpenHelper(getActivity()).deleteBeanFromReal(id);
                                }
                            }
                            init();
                            initMapPath();
                            initAction();
                            aMap.reloadMap();
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Runs from onCreateView. It sizes the bottom layouts, registers the receiver and the tick
     * listener, builds the map and location client once, may reload the last route, and sets the
     * first long-press listener.
     */
    public void initView() {
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Four of the five layouts share equal widths: on a 1080 px screen each gets 270 px.
        // layout5 keeps the size its layout gives it.
        int newWidth = metric.widthPixels / 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(newWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        layout1.setLayoutParams(params);
        layout2.setLayoutParams(params);
        layout3.setLayoutParams(params);
        layout4.setLayoutParams(params);


        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        LogUtil.e(str);

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(changeBrodcast);
        // Registered on every view creation and unregistered in onDestroyView, so the two calls
        // stay paired.
        getActivity().registerReceiver(mReceiver, filter1);

        chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometers) {
                // Each tick adds one second to cc and saves it under the current title.
                // initMapPath reads it back to restore the elapsed time of a continued route.
                cc++;
                LogUtil.e("得到的计时---" + cc);
                toalTime.setText(TimerUtil.FormatMiss(cc));
                PreferencesUtils.putInt(getActivity(), titleEdit.getText().toString().trim(), cc);
            }
        });

        if (getActivity() != null && !getActivity().isFinishing()) {
            // Any stored value other than "1", the default, turns the coordinate transform on.
            String view = getActivity().getSharedPreferences("ViewMode", Context.MODE_APPEND).getString("coordinate", "1");
            if (view.equals("1")) {
                isCoordinateChanges = false;
            } else {
                isCoordinateChanges = true;
            }
        }
        try {
            // The map and location client are set up only while aMap is still null, that is, on
            // the first pass.
            if (aMap == null) {

                if (mapView != null) {
                    aMap = mapView.getMap();
                    UiSettings setting = aMap.getUiSettings();
                    aMap.setLocationSource(this);
                    setting.setMyLocationButtonEnabled(true);
                    aMap.setMyLocationEnabled(true);
                    // The first fix later centres the camera on the user and sets zoom 17.
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(30));
                }
                if (mlocationClient == null) {
                    mlocationClient = new AMapLocationClient(getActivity());
                }
                mlocationClient.setLocationListener(this);
                //初始化定位参数
                mLocationOption = new AMapLocationClientOption();
                //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置返回地址信息，默认为true
                mLocationOption.setNeedAddress(true);
                //设置是否只定位一次,默认为false
                mLocationOption.setOnceLocation(false);
                //设置是否强制刷新WIFI，默认为强制刷新
                mLocationOption.setWifiActiveScan(true);
                //设置是否允许模拟位置,默认为false，不允许模拟位置
                mLocationOption.setMockEnable(false);
                // Fixes arrive every 2000 ms. activate applies its own options only when it has to
                // build the client itself.
                mLocationOption.setInterval(2000);
                //给定位客户端对象设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                // setUpMap starts the client, so fixes arrive even before recording; while idle
                // they only position the camera.
                setUpMap();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            String filemode = getActivity().getSharedPreferences("FileMode", Context.MODE_APPEND).getString("mode", "1");
            // In mode "1", the last row returned from the main table becomes current: the title,
            // mainBeans and the drawing all come from it. The two flags let the next start
            // continue that record and join the new track to its end.
            if (filemode.equals("1")) {
                List<MainBean> listRows = DbOpenHelper.getDbOpenHelper(getActivity()).getListFromMain();
                if (listRows != null) {
                    mainBeans = listRows.get(listRows.size() - 1);
                    String dataFileName = mainBeans.getData_file_name();
                    if (dataFileName != null) {
                        titleEdit.setText(dataFileName);
                    } else {
                        titleEdit.setText("");
                    }
                    pathName = titleEdit.getText().toString().trim();
                    initMapPath();
                    isFromLastLoacal = true;
                    isFromLastFile = true;
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                }
            }
        }
        // An empty click listener makes the title bar clickable, so it takes the taps that land on
        // it.
        relTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Touching the title makes it focusable again. Returning false lets the EditText handle
        // the touch as usual.
        titleEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                titleEdit.setFocusable(true);
                titleEdit.setFocusableInTouchMode(true);
                return false;
            }
        });

        // This first long-press listener refuses markers until a fix has been recorded (isCounter
        // above 0). initAction, which runs on every start and rebuild, replaces it with a listener
        // that has no such check.
        aMap.setOnMapLongClickListener(new AMap.OnMapLongClickListener() {

            @Override
            public void onMapLongClick(LatLng latlon) {
                try {
                    Log.e("zbb1029","开始采集");
                    if (isCounter == 0) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.please_click), Toast.LENGTH_SHORT).show();
                    } else {
                        mlatlng = latlon;
                        Intent intent = new Intent(getActivity(), MoreMarkersActivity.class);
                        intent.putExtra("lat", mlatlng.latitude);
                        intent.putExtra("lng", mlatlng.longitude);

                        intent.putExtra("title", getActivity().getResources().getString(R.string.marker_title));
                        // Request code 1 returns through onActivityResult, where mlatlng, set just
                        // above, becomes the stored marker's position.
                        startActivityForResult(intent, 1);
                    }
                } catch (Exception e) {
                    Log.i("长按事件", e.toString());
                    Log.e("zbb1029","监听失败");
                }
            }
        });
    }

    /**
     * Draws one draggable marker with the given icon, using its coordinates as the snippet. It
     * appends to markerList and mList, so callers must add the matching KindBean in the same
     * order.
     */
    private void setMarker(LatLng latlon, String title, Bitmap sbitmap) {
        deactivate();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_zuobiao);
        BitmapDescriptor bitmaps = BitmapDescriptorFactory.fromBitmap(sbitmap);
        MarkerOptions markerOptions = new MarkerOptions().position(latlon).icon(bitmaps).title(title);
        markerOptions.snippet(latlon.toString());
        markerOptions.draggable(true);
        markerOptions.perspective(true);
        markerOptions.draggable(true);//设置Marker可拖动
        markerList.add(markerOptions);
        markers = aMap.addMarker(markerOptions);
        mList.add(markers);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();

        }
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view keeps its own state, so the bundle is forwarded to it.
        mapView.onSaveInstanceState(outState);

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        try {

            if (mListener != null && amapLocation != null) {
                // A fix is used only when its error code is 0; failed fixes set isInterrupt in the
                // branch below.
                if (aMap != null && amapLocation != null && amapLocation.getErrorCode() == 0) {
                    double[] viewLocal = new double[2];
                    if (isCoordinateChanges) {
                        viewLocal = EncodingUtils.transform(amapLocation.getLatitude(), amapLocation.getLongitude());// 对经度纬度进行操作
                    } else {
                        viewLocal[0] = amapLocation.getLatitude();
                        viewLocal[1] = amapLocation.getLongitude();
                    }
                    // The possibly transformed coordinates are written back into the fix, so the
                    // blue dot shown through mListener sits where the stored points go.
                    amapLocation.setLatitude(viewLocal[0]);
                    amapLocation.setLongitude(viewLocal[1]);
                    // While idle, only the first fix centres the camera, because isFirstLocal is
                    // cleared further down in the same call.
                    if (pauseSate == 0 && startStatue == 0) {
                        if (isFirstLocal) {
                            mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                            LatLng marker1 = new LatLng(viewLocal[0], viewLocal[1]);
                            aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker1));
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                        }
                    }

                    // While paused, a fix only moves the blue dot: no point, line or readout
                    // changes.
                    if (pauseSate == 1) {
                        mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                    } else {
                        // The first fix in a non-paused state seeds altiList with 0.0 and its
                        // altitude. It is not stored as a point, even when recording has already
                        // started.
                        if (aMap != null && isFirstLocal) {
                            if (isCoordinateChanges) {
                                EncodingUtils.transform(amapLocation.getLatitude(), amapLocation.getLongitude());// 对经度纬度进行操作
                                LatLng marker1 = new LatLng(viewLocal[0], viewLocal[1]);
                                aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker1));
                                aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                            } else {
                                LatLng marker1 = new LatLng(viewLocal[0], viewLocal[1]);
                                aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker1));
                                aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                            }

                            altiList.add(0.0);

                            altiList.add(amapLocation.getAltitude());
                            isFirstLocal = false;
                        } else if (aMap != null && startStatue == 1) {
                            pointLat = viewLocal[0];
                            pointLng = viewLocal[1];
                            LatLng newLatLng = new LatLng(pointLat, pointLng);//新经度、纬度

                            LogUtil.e("结束获取的经newLatLng--a--" + newLatLng);
                            // A point is stored only within 30 m of the previous fix. Its dist is
                            // the total before this step, because dis is updated further down: a
                            // total of 1,200 m and a 12 m step store 1,200. Longer jumps are not
                            // stored but still add to the total below.
                            if (oldLatLng != null) {//保存定位点
                                double disatanceOld = AMapUtils.calculateLineDistance(oldLatLng, newLatLng);//计算距离(米)
                                if (disatanceOld < 30) {
                                    PointBean pointBean = new PointBean();
                                    pointBean.setPos_x(viewLocal[1]);
                                    pointBean.setPos_y(viewLocal[0]);
                                    pointBean.setLine_id(0);
                                    pointBean.setHigh(amapLocation.getAltitude());
                                    pointBean.setData_file_name(titleEdit.getText().toString().trim());
                                    pointBean.setLine_type(0);
                                    pointBean.setOrg_user_id(mainBeans.getOrg_user_id());
                                    pointBean.setOrg_user_name(mainBeans.getOrg_user_name());
                                    pointBean.setDist(dis);//填入累计距离(米)
                                    Log.e("zbb1106$$$$$$", dis + "");
                                    DbOpenHelper.getDbOpenHelper(getActivity()).inserListFromPointBean(pointBean);
                                }
                            }

                            // A non-zero count enables marker placement in initView's long-press
                            // listener.
                            isCounter++;
                            longitude = viewLocal[1];
                            latitude = viewLocal[0];
                            // Coordinates are shown to six decimals: 116.3974283 becomes
                            // Math.round(116397428.3) / 1e6 = 116.397428.
                            txtLocation.setText("" + Math.round(longitude * 1000000) / 1000000D + "E, " + Math.round(latitude * 1000000) / 1000000D + "N, " + amapLocation.getAltitude() + "");
                            haibaTxt.setText("" + amapLocation.getAltitude());
                            amapLocation.getLocationType();//获取当前所使用的定位类型
                            mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                            gpsStr = amapLocation.getProvider();//获取定位提供者
                            LogUtil.e("开始获取的类型--gpsStr--" + gpsStr);
                            // The first recorded fix only sets oldLatLng, so the comparison below
                            // sees no movement and nothing is drawn.
                            if (isFirstLatLng) {
                                oldLatLng = newLatLng;
                                isFirstLatLng = false;
                            }
                            // The drawing and distance steps below run only when the position
                            // changed. A repeated fix just keeps oldLatLng.
                            if (oldLatLng.latitude != newLatLng.latitude || oldLatLng.longitude != newLatLng.longitude) {
                                LogUtil.e("结束获取的经oldLatLng--b--" + oldLatLng);
                                // 添加路线
                                if (isFromLastFile) {
                                    // The host activity must be a LineToCollectActivity for this
                                    // cast.
                                    isFromBackGround = ((LineToCollectActivity) getActivity()).isFromBackGroud;
                                    if (isFromBackGround) {
                                        isFromBackGround = false;
                                        aMap.clear(true);
                                        //重新绘制点线面地图
                                        init();
                                        initMapPath();
                                        initAction();
                                        aMap.reloadMap();
                                        isFromLastFile = false;
                                        return;
                                    }

                                    // listPoint is the stored path as left by the last
                                    // initMapPath, without the point this fix just stored.
                                    if (listPoint != null && listPoint.size() > 0) {
                                        //获取上次数据库里保存了路径
                                        // The bridging segment is dotted blue, width 15, from the
                                        // last stored point to the previous fix.
                                        aMap.addPolyline(new PolylineOptions().add(new LatLng(listPoint.get(listPoint.size() - 1).getPos_y(), listPoint.get(listPoint.size() - 1).getPos_x()), oldLatLng)
                                                .geodesic(true).width(15).color(Color.rgb(18, 184, 246)).setDottedLine(true));//连接已有的采集点路径
                                        isFromLastFile = false;
                                    }
                                    return;
                                }
                                // Normal segments are solid blue, width 18. After a resume or a
                                // location error, the next segment is dotted red, width 15.
                                // Segments of 30 m or more are not drawn, and the flags stay set
                                // until a short segment is drawn.
                                if (!isRestart && !isInterrupt) {
                                    segmentDistance = AMapUtils.calculateLineDistance(oldLatLng, newLatLng);//计算距离(米)
                                    if (segmentDistance < 30) {
                                        aMap.addPolyline(new PolylineOptions().add(oldLatLng, newLatLng).geodesic(true).width(18).color(Color.rgb(18, 184, 246)));
                                    }
                                } else if (isRestart || isInterrupt) {
                                    segmentDistance = AMapUtils.calculateLineDistance(oldLatLng, newLatLng);//计算距离(米)
                                    if (segmentDistance < 30) {
                                        aMap.addPolyline(new PolylineOptions().add(oldLatLng, newLatLng).geodesic(true).width(15).color(Color.rgb(220, 20, 60)).setDottedLine(true));
                                        isRestart = false;
                                        isInterrupt = false;
                                    }
                                }
                                segmentDistance = AMapUtils.calculateLineDistance(oldLatLng, newLatLng);//计算距离(米)
                                LogUtil.e("获取的address --address--" + segmentDistance);
                                oldLatLng = newLatLng;//更新上次定位点
                                // GPS fixes use the speed they report, in metres per second. "lbs"
                                // fixes divide the step length by 3.
                                if (gpsStr.equals("gps")) {//gps
                                    haiba = amapLocation.getAltitude();
                                    speed = amapLocation.getSpeed();
                                    LogUtil.e("获取的sud --speed--" + speed);
                                } else if (gpsStr.equals("lbs")) {
                                    speed = segmentDistance / 3;
                                    LogUtil.e("获取的sud --speed--" + speed);
                                } else {
                                    speedTxt.setText("0'0''");
                                }

                                // Pace in minutes per kilometre, rounded to two places: 2.5 m/s
                                // gives 1000 / 2.5 / 60 = 6.666…, shown as 6.67. A speed of 0
                                // shows 0.
                                double xx = speed > 0 ? 1000 / speed / 60 : 0;
                                BigDecimal bdl = new BigDecimal(xx);  //四舍五入,保留2位小数
                                double f1 = bdl.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                speedTxt.setText(f1 + "");
                                // The step is rounded to whole metres before it is added to the
                                // total.
                                BigDecimal bd = new BigDecimal(segmentDistance);  // 四舍五入取整
                                double disStr = bd.setScale(0, BigDecimal.ROUND_HALF_UP).doubleValue();
                                int kdis = (int) ((alldistance + disStr) / 1000);
                                int bKdis = (int) alldistance / 1000;
                                if (kdis - bKdis >= 1) {
                                    altiList.add(amapLocation.getAltitude());
                                    String sel_result = "";
                                    sel_result = PreferencesUtils.getString(getActivity(), mainBeans.getData_file_name() + ".high");
                                    if (sel_result != null && !sel_result.equals("")) {
                                        sel_result = sel_result + "#" + DbOpenHelper.getDbOpenHelper(getActivity()).getIdCurrentFromPointBean();
                                    } else {
                                        sel_result = DbOpenHelper.getDbOpenHelper(getActivity()).getIdCurrentFromPointBean() + "";
                                    }
                                    PreferencesUtils.putString(getActivity(), mainBeans.getData_file_name() + ".high", sel_result);
                                }
                                // distanceTxt shows kilometres, so 2,005 m reads "2.005". dis
                                // carries the new total into the next stored point.
                                alldistance += disStr;
                                distanceTxt.setText(alldistance / 1000 + "");//计算总路程(KM)
                                dis = alldistance;//赋值
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date = new Date(amapLocation.getTime());
                                df.format(date);
                            }
                            // Also advances oldLatLng for a fix that did not move.
                            oldLatLng = newLatLng;//更新上次定位点
                        }
                    }
                } else if (amapLocation != null && amapLocation.getErrorCode() != 0) {
                    // Only logged, and not while in background. isInterrupt makes the next drawn
                    // segment show the gap as dotted red.
                    String errText = "采集失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (!isBackGround) {
                            Log.e("AmapErr", errText);
                        }
                    }
                    isInterrupt = true;
                }
            } else {
                // Also reached while mListener is still null, that is, before AMap has activated
                // this source.
                String errText = "采集失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
                isInterrupt = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // AMap passes in the listener that draws the blue dot. A client is built here only when
        // none exists yet, using a 6000 ms interval and GPS-first results.
        mListener = listener;
        if (mlocationClient == null && getActivity() != null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否优先返回GPS定位结果
            mLocationOption.setGpsFirst(true);
            //设置定位间隔,单位毫秒,默认为2000ms
            mLocationOption.setInterval(6000);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        new ArrayList<LatLng>();
        // The blue dot uses the point112 icon over a translucent fill with no outline. The map's
        // location source and UI controls are also (re)set here.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.point112));
        myLocationStyle.radiusFillColor(Color.argb(100, 100, 149, 237));
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setLocationSource(this);// 设置定位的资源
        aMap.getUiSettings().isCompassEnabled();
        aMap.getUiSettings().setScaleControlsEnabled(true);//设置地图默认的比例尺是否显示(左下角)
        aMap.getUiSettings().setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);//设置缩放按钮的位置 居中右侧
        aMap.getUiSettings().setCompassEnabled(true);//显示指南针
        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);//设置logo在左下角
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 显示默认的定位按钮

        // The client must already exist, built in initView or activate. Starting it here is how
        // start and resume bring fixes back after onPause or cancel.
        aMap.setMyLocationEnabled(true);
        //启动定位
        mlocationClient.startLocation();
    }

    @Override
    public void deactivate() {
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed before unbind nulls mapView with the other view fields. The
        // receiver registered in initView is released here.
        super.onDestroyView();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (getActivity() != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        // Fixes restart only while recording. When idle or paused they come back with the next
        // start or resume through setUpMap.
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        if (mlocationClient != null && startStatue == 1) {
            mlocationClient.startLocation();
        }

    }

    @Override
    public void onDestroy() {
        // onDestroyView has already unbound the views, so mapView is null here and the map is
        // destroyed only once. The location client is released for good.
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        mlocationClient.onDestroy();

    }

    @Override
    public void onStop() {
        // Stops fixes again while recording; onPause has already stopped them when the fragment
        // paused.
        super.onStop();
        if (mlocationClient != null && startStatue == 1) {
            mlocationClient.stopLocation();
        }
    }

    /**
     * Stores a marker with a SupportBean at mlatlng, which the long-press or marker-click handler
     * must have set. The bitmap and title come from the editor's result.
     * Returns whether the SupportBean was stored.
     */
    public boolean drawPoint(Intent data) {
        try {

            String biaoji = data.getStringExtra("biaoji");
            Bitmap bm = data.getParcelableExtra("Bitmap");
            String[] sel_results = data.getStringArrayExtra("sel_result");
            String sel_result = "";
            // Same '#' join as in onActivityResult, so initMapPath can split the codes again.
            for (int i = 0; i < sel_results.length; i++) {
                if (i == 0) {
                    sel_result += sel_results[0];
                } else {
                    sel_result += "#" + sel_results[i];
                }
                Log.e("zbb103013", sel_result);
            }
            // The marker is drawn right away, but onActivityResult then clears the map and redraws
            // it from the database.
            setMarker(mlatlng, biaoji, bm);
            MarkerInfo markerInfo = new MarkerInfo();
            markerInfo.setMarker_latitude(mlatlng.latitude);
            markerInfo.setMarker_longitude(mlatlng.longitude);
            markerInfo.setMarker_titleName(biaoji);
            markerInfos.add(markerInfo);
            SupportBean supportBean = new SupportBean();
            supportBean.setLat(mlatlng.latitude);
            // setAlt takes the longitude. initMapPath rebuilds the position from getLat and
            // getAlt.
            supportBean.setAlt(mlatlng.longitude);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");
            Date curDate = new Date(System.currentTimeMillis());
            String str = formatter.format(curDate);
            // sub_name stores the creation time.
            supportBean.setSub_name(str);
            // This needs mainBeans. Without it, the exception lands in the catch, which shows it
            // and returns false, so onActivityResult deletes no old record.
            supportBean.setOrg_user_id(mainBeans.getOrg_user_id());
            supportBean.setData_file_name(titleEdit.getText().toString().trim());

            supportBean.setPt_name(biaoji);
            supportBean.setOrg_user_name(mainBeans.getOrg_user_name());
            supportBean.setSel_result(sel_result);
            DbOpenHelper.getDbOpenHelper(getActivity()).inserListFromSupportBean(supportBean);
            return true;

        } catch (Exception e) {
            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
            return false;
        }


    }

    /**
     * Stores a photo marker as a RealBean at mlatlng from the editor's result. The title, image
     * path and description come from the extras. Returns false, after showing the exception, when
     * any step fails, for example with no current mainBeans.
     */
    public boolean savePoint(Intent data) {
        try {

            String biaoji = data.getStringExtra("biaoji");
            Bitmap bm = data.getParcelableExtra("Bitmap");
            setMarker(mlatlng, biaoji, bm);
            MarkerInfo markerInfo = new MarkerInfo();
            markerInfo.setMarker_latitude(mlatlng.latitude);
            markerInfo.setMarker_longitude(mlatlng.longitude);
            markerInfo.setMarker_titleName(biaoji);
            markerInfos.add(markerInfo);
            RealBean realBean = new RealBean();
            realBean.setLat(mlatlng.latitude);
            // As with SupportBean, the longitude goes into Alt and is read back as the longitude.
            realBean.setAlt(mlatlng.longitude);
            realBean.setOrg_user_id(mainBeans.getOrg_user_id());
            realBean.setData_file_name(titleEdit.getText().toString().trim());
            realBean.setOrg_user_name(mainBeans.getOrg_user_name());
            realBean.setFilename(titleEdit.getText().toString().trim());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");
            Date curDate = new Date(System.currentTimeMillis());
            formatter.format(curDate);
            // img_time and img_only_name both receive the marker title.
            realBean.setImg_time(biaoji);
            // This path later reaches ImageShowLoaclActivity as picUrl, through the kind-3
            // KindBean.
            realBean.setImg_file_name(data.getStringExtra("picUrl"));
            realBean.setImg_only_name(biaoji);
            realBean.setImg_introduce(data.getStringExtra("img_introduce"));
            DbOpenHelper.getDbOpenHelper(getActivity()).inserListFromRealBeans(realBean);
            return true;
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
            return false;
        }

    }

    /**
     * Makes sure a route record matches the title before recording. It inserts a new MainBean when
     * none is current or when the title differs from the current one, resetting the map, time,
     * distance and first-fix state. Returns false only when a record is needed but the title is
     * empty.
     */
    private boolean startMain() {
        if (mainBeans == null && getActivity() != null) {
            if (titleEdit.getText() == null || titleEdit.getText().toString().trim().equals("")) {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.name_cannot_null), Toast.LENGTH_SHORT).show();
                return false;
            } else {
                aMap.clear(true);
                //重新绘制点线面地图
                init();
                aMap.reloadMap();
                cc = -1;
                toalTime.setText("00:00:00");
                distanceTxt.setText("0.00");
                dis = 0;
                alldistance = 0;
                oldLatLng = null;
                isFirstLatLng = true;
                mainBeans = new MainBean();
                mainBeans.setContest_all_img_path("");
                mainBeans.setContest_all_introduce("");
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");
                Date curDate = new Date(System.currentTimeMillis());
                String str = formatter.format(curDate);
                mainBeans.setContest_date(str);
                mainBeans.setContest_id(0);
                mainBeans.setContest_thum_img_path("");
                mainBeans.setOrg_user_id(0);
                mainBeans.setOrg_user_name("");
                mainBeans.setContest_date_str(str);
                mainBeans.setData_file_name(titleEdit.getText().toString().trim());
                mainBeans.setContest_name("");
                // Saves the chronometer text under the title key.
                PreferencesUtils.putString(getActivity(), titleEdit.getText().toString().trim(), chronometer.getText().toString());
                DbOpenHelper.getDbOpenHelper(getActivity()).inserListFromMainBean(mainBeans);
            }
        } else {
            // If the title matches the current record, nothing changes and the route continues,
            // which is what resume relies on.
            if (mainBeans != null && !mainBeans.getData_file_name().equals(titleEdit.getText().toString().trim())) {
                if (titleEdit.getText() == null || titleEdit.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.name_cannot_null), Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    aMap.clear(true);
                    //重新绘制点线面地图
                    init();
                    aMap.reloadMap();
                    cc = -1;
                    toalTime.setText("00:00:00");
                    distanceTxt.setText("0.00");
                    dis = 0;
                    alldistance = 0;
                    oldLatLng = null;
                    isFirstLatLng = true;
                    mainBeans = new MainBean();
                    mainBeans.setContest_all_img_path("");
                    mainBeans.setContest_all_introduce("");
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");
                    Date curDate = new Date(System.currentTimeMillis());
                    String str = formatter.format(curDate);
                    mainBeans.setContest_date(str);
                    mainBeans.setContest_id(0);
                    mainBeans.setContest_thum_img_path("");
                    mainBeans.setOrg_user_id(0);
                    mainBeans.setOrg_user_name("");
                    mainBeans.setContest_date_str(str);
                    mainBeans.setData_file_name(titleEdit.getText().toString().trim());
                    mainBeans.setContest_name("");
                    PreferencesUtils.putString(getActivity(), titleEdit.getText().toString().trim(), chronometer.getText().toString());
                    DbOpenHelper.getDbOpenHelper(getActivity()).inserListFromMainBean(mainBeans);
                }
            }

        }
        return true;
    }

    private void addPathName(String pathName) {
        if (mainBeans != null && getActivity() != null) {
        }
    }

    /**
     * Mirrors the visibility hint passed to setUserVisibleHint.
     */
    protected boolean isVisible = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
        } else {
            isVisible = false;
        }
    }

    /**
     * Loads the title's points, support markers and real markers and draws them on top of whatever
     * the map shows. The full rebuild clears the map and calls init first, so the marker lists
     * start empty. It also restores the distance and time readouts. Exceptions end the drawing
     * quietly.
     */
    private void initMapPath() {
        List<LatLng> latLngs = new ArrayList<LatLng>();
        try {
            listPoint = DbOpenHelper.getDbOpenHelper(getActivity()).getListFromPoint(titleEdit.getText().toString().trim());
            listSupport = DbOpenHelper.getDbOpenHelper(getActivity()).getListFromSupport(titleEdit.getText().toString().trim());
            listReal = DbOpenHelper.getDbOpenHelper(getActivity()).getListFromRealBean(titleEdit.getText().toString().trim());
            // Stored distances are cumulative, so the last point holds the route total: 2,350 m
            // shows as "2.35".
            alldistance = listPoint.size() > 0 ? listPoint.get(listPoint.size() - 1).getDist() : 0;
            distanceTxt.setText("" + alldistance / 1000);
            dis = alldistance;
            cc = PreferencesUtils.getInt(getActivity(), titleEdit.getText().toString().trim());
            toalTime.setText(TimerUtil.FormatMiss(cc));
            // The chart samples restart with only the leading 0.0.
            altiList = new ArrayList<>();
            altiList.add(0.0);

            for (int i = 0; i < listPoint.size(); i++) {
                latLngs.add(new LatLng(listPoint.get(i).getPos_y(), listPoint.get(i).getPos_x()));
            }

            // The stored path is drawn as one solid blue polyline, width 15, without the dotted
            // gap marks of live drawing.
            aMap.addPolyline((new PolylineOptions()).addAll(latLngs).width(15).color(Color.argb(255, 18, 184, 246)));
            // Support markers are added before real ones, so in both mList and listKindofPoint
            // every support entry comes before every real entry.
            for (int j = 0; j < listSupport.size(); j++) {
                String sel_result = listSupport.get(j).getSel_result();
                String[] pic = sel_result.split("#");
                LatLng lat = new LatLng(listSupport.get(j).getLat(), listSupport.get(j).getAlt());
                if (pic != null && pic.length > 0) {
                    List<Bitmap> listBit = setBitmapList(pic, listSupport.get(j).getPt_name(), listSupport.get(j).getId(), j);
                    // setBitmapList adds a KindBean only when a code matched, so a marker is
                    // added only then, keeping mList and listKindofPoint index for index.
                    if (!listBit.isEmpty()) {
                        setMarker(lat, listSupport.get(j).getPt_name(), conbinBitmap(listBit));
                    }
                }
            }
            // Every real marker uses the shijing icon. Its kind-3 KindBean carries the image path,
            // id and description for the photo viewer.
            for (int k = 0; k < listReal.size(); k++) {
                LatLng lat = new LatLng(listReal.get(k).getLat(), listReal.get(k).getAlt());
                Bitmap diyBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.shijing);
                KindBean kindBean = new KindBean();
                kindBean.setName(listReal.get(k).getImg_only_name());
                kindBean.setPicUrl(listReal.get(k).getImg_file_name());
                kindBean.setId(listReal.get(k).getId());
                kindBean.setPos(k);
                kindBean.setInd(listReal.get(k).getImg_introduce());
                kindBean.setKind(3);
                listKindofPoint.add(kindBean);
                setMarker(lat, listReal.get(k).getImg_only_name(), diyBmp);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Turns the '#'-separated codes of one support record into icons and records one KindBean for
     * its marker. Seven codes give kind 1 icons and one code gives the custom icon of kind 2.
     * Codes must match whole; others are skipped. The last matching code decides the kind. With no
     * match, the list is empty, no KindBean is added and the caller draws no marker.
     */
    public List<Bitmap> setBitmapList(String[] pic, String name, int id, int j) {//把Bean中的PIC转bitmap
        List<Bitmap> bitmapList = new ArrayList<>();
        Bitmap startbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.startss);
        Bitmap spbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.sp);
        Bitmap cpbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.cp);
        Bitmap finbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.finish);
        Bitmap medbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.yiliao);
        Bitmap wcbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.wc);
        Bitmap phobmp = BitmapFactory.decodeResource(getResources(), R.mipmap.sheying);
        Bitmap diyBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.zidingyi);
        KindBean kindBean = new KindBean();
        for (int i = 0; i < pic.length; i++) {
            if (pic[i].equals("100000000000")) {
                bitmapList.add(startbmp);
                kindBean.setKind(1);
            }
            if (pic[i].equals("010000000000")) {
                kindBean.setKind(1);
                bitmapList.add(spbmp);
            }
            if (pic[i].equals("001000000000")) {
                bitmapList.add(cpbmp);
                kindBean.setKind(1);
            }
            if (pic[i].equals("000100000000")) {
                bitmapList.add(finbmp);
                kindBean.setKind(1);
            }
            if (pic[i].equals("000010000000")) {
                bitmapList.add(medbmp);
                kindBean.setKind(1);
            }
            if (pic[i].equals("000001000000")) {
                bitmapList.add(wcbmp);
                kindBean.setKind(1);
            }
            if (pic[i].equals("000000100000")) {
                bitmapList.add(phobmp);
                kindBean.setKind(1);
            }

            if (pic[i].equals("000000001000")) {
                bitmapList.add(diyBmp);
                kindBean.setKind(2);
            }
        }
        // Kind 1 keeps the codes for the editor, and kind 2 keeps the record's name; both keep the
        // id and the index in listSupport.
        if (kindBean.getKind() == 1) {
            kindBean.setKind(1);
            kindBean.setPic(pic);
            kindBean.setId(id);
            kindBean.setPos(j);
            listKindofPoint.add(kindBean);
        } else if (kindBean.getKind() == 2) {
            kindBean.setKind(2);
            kindBean.setName(name);
            kindBean.setId(id);
            kindBean.setPos(j);
            listKindofPoint.add(kindBean);
        }
        return bitmapList;
    }

    /**
     * One to four icons are merged pairwise with CombineImage: three become combine(combine(a, b),
     * c), and four become combine(combine(a, b), combine(c, d)). An empty list, or five or more
     * icons, gives null.
     */
    private Bitmap conbinBitmap(List<Bitmap> newBitmapList) {//数值Bitmap=4个或4个以下的进行合成
        Bitmap bmsmap = null;
        if (newBitmapList.size() < 5) {
            if (newBitmapList.size() == 1) {
                bmsmap = newBitmapList.get(0);
            } else if (newBitmapList.size() == 2) {
                bmsmap = CombineImage.combineImageView(newBitmapList.get(0), newBitmapList.get(1));
            } else if (newBitmapList.size() == 3) {
                Bitmap newBp = CombineImage.combineImageView(newBitmapList.get(0), newBitmapList.get(1));
                bmsmap = CombineImage.combineImageView(newBp, newBitmapList.get(2));
            } else if (newBitmapList.size() == 4) {
                Bitmap staBp = CombineImage.combineImageView(newBitmapList.get(0), newBitmapList.get(1));
                Bitmap twoBp = CombineImage.combineImageView(newBitmapList.get(2), newBitmapList.get(3));
                bmsmap = CombineImage.combineImageView(staBp, twoBp);
            }
        }
        return bmsmap;
    }

    public void showHighChart() {
        // Opens the chart only with more than five samples and a positive mean: six zeros average
        // 0 and show the few-data message. The array goes as the "high" extra, unlike the
        // elevation icon, which uses setData.
        if (altiList.size() > 5) {
            double sum = 0.0;
            for (int i = 0; i < altiList.size(); i++) {
                double hi = altiList.get(i);
                sum += hi;
            }
            if ((sum / altiList.size()) > 0) {
                Intent intent = new Intent(getActivity(), ShowHighActivity.class);
                Double[] arrays = new Double[altiList.size()];
                altiList.toArray(arrays);
                intent.putExtra("high", arrays);
                startActivity(intent);
            } else {
                ToastUtil.show(getActivity(), getActivity().getResources().getString(R.string.few_data_valid));
            }
        } else {
            ToastUtil.show(getActivity(), getActivity().getResources().getString(R.string.few_data_valid));
        }
    }

    /**
     * Returns 1 while recording, and 0 when idle or paused.
     */
    public int getStatus() {
        return startStatue;
    }

    public void reLoadMap() {
        // Unlike the full rebuild, this calls neither init nor initAction, so the marker lists
        // keep their entries and the redrawn markers are appended after them.
        aMap.clear(true);
        initMapPath();
    }

    private void init() {
        // Fresh lists make the next initMapPath index markers from 0. The map itself is cleared
        // separately through aMap.clear.
        listPoint = new ArrayList<PointBean>();
        listSupport = new ArrayList<SupportBean>();
        listReal = new ArrayList<RealBean>();
        markerList = new ArrayList<MarkerOptions>();
        mList = new ArrayList<Marker>();
        listKindofPoint = new ArrayList<>();
    }

    private void initAction() {
        // Reattached after every rebuild, because clearing the map and lists leaves the old
        // handlers pointing at old indices.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A click is matched by position within 10 m rather than by identity, so every
                // marker within 10 m of the clicked one starts an editor. Index i then selects the
                // KindBean at the same index.
                LatLng lng = marker.getPosition();
                for (int i = 0; i < mList.size(); i++) {
                    double makerDistance = AMapUtils.calculateLineDistance(lng, mList.get(i).getPosition());
                    Log.d("MakerDistance:",String.valueOf(makerDistance));
                    if (makerDistance < 10 && aMap != null) {
                        Log.e("zbb1104^^^^",""+mList.size());
                        LatLng lat = mList.get(i).getPosition();// 拿到marker对象 获取坐标
                        // mlatlng takes the marker's position, so a saved edit is stored at the
                        // same spot.
                        mlatlng = lat;
                        Intent intent = new Intent(getActivity(), MoreMarkersActivity.class);
                        intent.putExtra("title", getResources().getString(R.string.edit_marks));
                        if (listKindofPoint.get(i).getKind() == 1) {
                            intent.putExtra("kind", 1);//1:Bean只有PIC 2：Bean只有Name 3：Real
                            intent.putExtra("id", listKindofPoint.get(i).getId());
                            intent.putExtra("pic", listKindofPoint.get(i).getPic());
                            intent.putExtra("pos", i);
                        }
                        if (listKindofPoint.get(i).getKind() == 2) {
                            intent.putExtra("kind", 2);//1:Bean只有PIC 2：Bean只有Name 3：Real
                            intent.putExtra("id", listKindofPoint.get(i).getId());
                            intent.putExtra("name", listKindofPoint.get(i).getName());
                            intent.putExtra("pos", i);
                        }
                        if (listKindofPoint.get(i).getKind() == 3) {
                            // A kind-3 marker opens the photo viewer instead, and returns without
                            // asking for a result.
                            Intent intents = new Intent(getActivity(), ImageShowLoaclActivity.class);
                            intents.putExtra("picUrl", listKindofPoint.get(i).getPicUrl());
                            intents.putExtra("id", listKindofPoint.get(i).getId());
                            intents.putExtra("ind", listKindofPoint.get(i).getInd());
                            startActivity(intents);
                            return false;
                        }
                        // Request 1102 makes onActivityResult delete the old record once the new
                        // one is stored.
                        startActivityForResult(intent, 1102);
                    }
                }
                // Returning false keeps the map's own marker-click handling.
                return false;
            }
        });
        // Replaces initView's long-press listener; this one places markers without the isCounter
        // check.
        aMap.setOnMapLongClickListener(new AMap.OnMapLongClickListener() {

            @Override
            public void onMapLongClick(LatLng latlon) {
                try {
                    mlatlng = latlon;
                    Intent intent = new Intent(getActivity(), MoreMarkersActivity.class);
                    intent.putExtra("lat", mlatlng.latitude);
                    intent.putExtra("lng", mlatlng.longitude);
                    intent.putExtra("title", getActivity().getResources().getString(R.string.marker_title));
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    Log.i("长按事件", e.toString());
                    Log.e("zbb1029","监听失败");
                }
            }
        });
    }


    public boolean isBackGround() {
        return isBackGround;
    }

    /**
     * Set from outside the fragment; onLocationChanged reads it to skip error logging.
     */
    public void setBackGround(boolean backGround) {
        isBackGround = backGround;
    }

    /**
     * On the changeBrodcast action, while recording or paused, lists every route name from the
     * main table in a single-choice dialog. Confirming opens EditActivity for the chosen route
     * with its id, name and isEditor "1".
     */
    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(changeBrodcast)) {
                if (startStatue == 1 || pauseSate == 1) {
                    List<String> listName = DbOpenHelper.getDbOpenHelper(getActivity()).getListAllNameFromMain();
                    final String[] names;
                    String[] arrays = new String[listName.size()];
                    listName.toArray(arrays);
                    names = arrays;
                    if (names != null && names.length > 0 && getActivity() != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("活动路线");//设置对话框标题
                        builder.setIcon(android.R.drawable.ic_dialog_info);
                        final LineFragment.ChoiceOnClickListener choiceListener = new LineFragment.ChoiceOnClickListener();
                        // Item 0 is preselected, matching ChoiceOnClickListener's starting value,
                        // so confirming without a tap picks the first name.
                        builder.setSingleChoiceItems(names, 0, choiceListener);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                int choiceWhich = choiceListener.getWhich();//获取选择的项
                                Intent intent = new Intent(getActivity(), EditActivity.class);
                                // The id comes from the record found by the chosen name.
                                long lineId = DbOpenHelper.getDbOpenHelper(getActivity()).getBeanFromMain(names[choiceWhich]).getID();
                                intent.putExtra("id", lineId);
                                intent.putExtra("lineName", names[choiceWhich]);
                                intent.putExtra("isEditor", "1");
                                getActivity().startActivity(intent);
                                dialog.dismiss();//关闭对话框
                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加Cancel按钮
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();//关闭对话框
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            }
        }
    }

    /**
     * Remembers the index of the last tapped item, starting at 0.
     */
    private class ChoiceOnClickListener implements DialogInterface.OnClickListener {
        private int which = 0;

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            this.which = which;
        }

        public int getWhich() {
            return which;
        }
    }


    /**
     * Describes one drawn marker, at the same index as that marker in mList. Kind 1 is a support
     * record shown by its codes (pic), kind 2 a support record with the custom icon and its name,
     * and kind 3 a real record with picUrl and ind for the photo viewer. id is the database id,
     * and pos is the index in the list the record came from.
     */
    public class KindBean {
        private int kind;
        private String ind;
        private String[] pic;
        private int id;
        private String picUrl;
        private String name;
        private int pos;

        public String getInd() {
            return ind;
        }

        public void setInd(String ind) {
            this.ind = ind;
        }

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getKind() {
            return kind;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String[] getPic() {
            return pic;
        }

        public void setPic(String[] pic) {
            this.pic = pic;
        }
    }

    /**
     * Runs the start icon's sequence without the name checks and without rebuilding the map.
     * InputKeyDialog calls it after loading the existing record, so startMain finds the same name
     * and recording continues into that record.
     */
    private void startLoacal() {
        if (pauseSate == 1 && startStatue == 0) {
            isRestart = true;
        }
        if (startMain()) {
            pathName = titleEdit.getText().toString().trim();
            startStatue = 1;
            pauseSate = 0;
            start = true;
            if (startStatue == 1) {
                titleEdit.setEnabled(false);
                interLayout.setisIntercepter(true);
            }
            if (chTag == 1) {
                chronometer.setBase(SystemClock.elapsedRealtime() - rangeTime - 3);
                chronometer.start();
            } else if (chTag == 0) {
                rangeTime = 0;
                chronometer.setBase(SystemClock.elapsedRealtime());
                chronometer.start();
                chTag = 0;
            }

            startImg.setVisibility(View.INVISIBLE);
            cancelImg.setVisibility(View.VISIBLE);
            puseImg.setVisibility(View.VISIBLE);

            WTApplication.getInstance().setConfig("name", name);
            setUpMap();
            PAUSE = true;
        }
    }

    /**
     * Database id of the current route, found by its file name; -1 when no route is current.
     */
    public int id() {
        int id = -1;
        if (mainBeans != null) {
            MainBean beans = DbOpenHelper.getDbOpenHelper(getActivity()).getBeanFromMain(mainBeans.getData_file_name());
            id = beans.getID();
        }
        return id;
    }

    /**
     * Full rebuild like initMapPath that also rebuilds altiList from stored heights, continues the
     * track from the last stored point and restarts fixes.
     */
    public void reLoadMaps() {
        aMap.clear(true);
        //重新绘制点线面地图
        init();
        List<LatLng> latLngs = new ArrayList<LatLng>();
        try {
            listPoint = DbOpenHelper.getDbOpenHelper(getActivity()).getListFromPoint(titleEdit.getText().toString().trim());
            listSupport = DbOpenHelper.getDbOpenHelper(getActivity()).getListFromSupport(titleEdit.getText().toString().trim());
            listReal = DbOpenHelper.getDbOpenHelper(getActivity()).getListFromRealBean(titleEdit.getText().toString().trim());
            alldistance = listPoint.size() > 0 ? listPoint.get(listPoint.size() - 1).getDist() : 0;
            distanceTxt.setText("" + alldistance / 1000);
            dis = alldistance;
            cc = PreferencesUtils.getInt(getActivity(), titleEdit.getText().toString().trim());
            toalTime.setText(TimerUtil.FormatMiss(cc));
            altiList = new ArrayList<>();
            // This local dis is the first point's distance and hides the field. Each later point
            // at least 1,000 m beyond it adds its height: with distances 0, 900, 1,000 and 1,500,
            // the heights of the last two are added.
            double dis = listPoint.size() > 0 ? listPoint.get(0).getDist() : 0;
            for (int i = 0; i < listPoint.size(); i++) {
                latLngs.add(new LatLng(listPoint.get(i).getPos_y(), listPoint.get(i).getPos_x()));
                if (i == 0) {
                    altiList.add(0.0);
                    altiList.add(listPoint.get(0).getHigh());
                } else {
                    double xhk = listPoint.get(i).getDist() - dis;
                    if (xhk >= 1000) {
                        altiList.add(listPoint.get(i).getHigh());
                    }
                }
            }

            aMap.addPolyline((new PolylineOptions()).addAll(latLngs).width(15).color(Color.argb(255, 18, 184, 246)));
            for (int j = 0; j < listSupport.size(); j++) {
                String sel_result = listSupport.get(j).getSel_result();
                String[] pic = sel_result.split("#");
                LatLng lat = new LatLng(listSupport.get(j).getLat(), listSupport.get(j).getAlt());
                if (pic != null && pic.length > 0) {
                    List<Bitmap> listBit = setBitmapList(pic, listSupport.get(j).getPt_name(), listSupport.get(j).getId(), j);
                    // setBitmapList adds a KindBean only when a code matched, so a marker is
                    // added only then, keeping mList and listKindofPoint index for index.
                    if (!listBit.isEmpty()) {
                        setMarker(lat, listSupport.get(j).getPt_name(), conbinBitmap(listBit));
                    }
                }
            }
            for (int k = 0; k < listReal.size(); k++) {
                LatLng lat = new LatLng(listReal.get(k).getLat(), listReal.get(k).getAlt());
                Bitmap diyBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.shijing);
                KindBean kindBean = new KindBean();
                kindBean.setName(listReal.get(k).getImg_only_name());
                kindBean.setPicUrl(listReal.get(k).getImg_file_name());
                kindBean.setId(listReal.get(k).getId());
                kindBean.setPos(k);
                kindBean.setInd(listReal.get(k).getImg_introduce());
                kindBean.setKind(3);
                listKindofPoint.add(kindBean);
                setMarker(lat, listReal.get(k).getImg_only_name(), diyBmp);
            }

        } catch (Exception e) {
        }
        // The last stored point becomes oldLatLng, so the next fix is measured and joined from it.
        if (latLngs.size() > 0) {
            oldLatLng = latLngs.get(latLngs.size() - 1);
        }
        //初始化回调
        initAction();
        aMap.reloadMap();
        // 启动定位
        if (mlocationClient != null) {
            mlocationClient.startLocation();
        }
    }

    public void stopLocal() {
    }


    /**
     * Shown when the title names an existing record. OK continues that record and starts recording
     * into it; cancel just closes.
     */
    public class InputKeyDialog extends Dialog {


        private EditText edtKey;
        private Button btnOk;
        private Button btnCancel;
        ImageButton ImgBtnCancle;
        private int default_width = 160;// 默认宽度
        private int default_height = 120;// 默认高度

        public InputKeyDialog(Context context, int width, int height) {
            super(context, R.style.Theme_dialog);
            setContentView(R.layout.input_key_dialog);
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            float density = getDensity(context);
            // The size is given in dp and scaled by density: 280 at density 2.0 gives 560 px wide.
            lp.width = (int) (width * density);
            lp.height = (int) (height * density);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            // 初始化
            initGui();
            initActions();

        }

        private float getDensity(Context context) {
            Resources resources = context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();

            return dm.density;
        }


        /**
         * Function initGui 初始化
         */
        private void initGui() {
            btnCancel = (Button) this.findViewById(R.id.btn_key_cancle);
            btnOk = (Button) this.findViewById(R.id.btn_key_ok);
            edtKey = (EditText) this.findViewById(R.id.edt_key);
        }

        private void initActions() {
            btnOk.setOnClickListener(new Onclick());
            btnCancel.setOnClickListener(new Onclick());
        }

        public class Onclick implements View.OnClickListener {
            public void onClick(View arg0) {

                if (arg0.getId() == R.id.btn_key_cancle) {
                    dismiss();
                }

                // OK makes the record found by the title current and rebuilds the map from it.
                // isFromLastFile makes the first moved fix link the stored path to the new track.
                // Exceptions are dropped.
                if (arg0.getId() == R.id.btn_key_ok) {
                    dismiss();
                    try {
                        mainBeans = DbOpenHelper.getDbOpenHelper(getActivity()).getBeanFromMain(titleEdit.getText().toString().trim());
                        aMap.clear(true);
                        //重新绘制点线面地图
                        init();
                        initMapPath();
                        initAction();
                        aMap.reloadMap();
                        isFromLastFile = true;
                        startLoacal();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }
}
