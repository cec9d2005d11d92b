/*
 * Records a walking track on an AMap map and saves it with greenDAO. Pressing start sets up the
 * map's location layer with this activity as its LocationSource, so the map calls activate, which
 * starts an AMapLocationClient whose fixes arrive in onLocationChanged. Each new distinct fix is
 * kept as a MapInfo, measured against the previous fix and drawn as a polyline. A long press on
 * the map opens MoreMarkerActivity, and its result adds a titled marker kept as a MarkerInfo.
 * Pressing stop inserts a LineName row, saves every kept point and marker under its id, then
 * closes the activity.
 */
package com.qc.wintrax.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.qc.wintrax.BaseActivity;
import com.qc.wintrax.R;
import com.qc.wintrax.WTApplication;
import com.qc.wintrax.model.Distance;
import com.qc.wintrax.utils.LogUtil;
import com.qc.wintrax.utils.ToastUtil;

import greendao.LineName;
import greendao.MapInfo;
import greendao.MarkerInfo;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 地图轨迹页面
 */
public class MapActivity extends BaseActivity implements LocationSource,
        AMapLocationListener {
    @Bind(R.id.map)
    MapView mapView;
    @Bind(R.id.distance_view)
    TextView distanceView;
    @Bind(R.id.name_et)
    EditText nameEt;
    @Bind(R.id.stop_btn)
    Button stopBtn;
    @Bind(R.id.start_puse_btn)
    Button startPuseBtn;
    private AMap aMap;
    private Marker marker;
    /**
     * distance is the length of the latest segment in metres; alldistance sums the rounded segment
     * lengths.
     */
    private double distance, alldistance;
    /**
     * latitude and longitude hold the last long-pressed point until the marker screen returns;
     * currentLat and currentLng hold the latest location fix.
     */
    private double latitude, longitude, currentLat, currentLng;
    private String name;
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Holds each fix that had a previous fix before it; the whole list is drawn again as a
     * polyline on every new segment.
     */
    private List<LatLng> points = new ArrayList<>();
    private List<Distance> distanceList = new ArrayList<>();
    /**
     * mlatlng is the last long-pressed point, used when the marker result comes back; startLatlng
     * is the fix before the current one.
     */
    private LatLng mlatlng, startLatlng;
    private ArrayList<MarkerOptions> markerList = new ArrayList<>();
    private ArrayList<Marker> mList = new ArrayList<>();
    /**
     * mapInfoList collects track points while recording; on stop, newmapInfoList receives copies
     * tagged with the saved line id.
     */
    private List<MapInfo> mapInfoList = new ArrayList<MapInfo>();
    private List<MapInfo> newmapInfoList = new ArrayList<MapInfo>();
    /**
     * markerInfos holds markers placed during recording; newmarkerInfos receives their copies with
     * the line id on stop.
     */
    private List<MarkerInfo> markerInfos = new ArrayList<>();
    private List<MarkerInfo> newmarkerInfos = new ArrayList<>();
    private Marker markers;

    /**
     * Field initializers run when the activity object is built, so defaultName is that moment
     * formatted as a 14-digit yyyyMMddHHmmss string and becomes the initial text of the name
     * input.
     */
    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
    String defaultName = formatter.format(curDate);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // Binding has to come before initView and nameEt.setText, which both use the injected
        // views.
        ButterKnife.bind(this);

        initView();
        LogUtil.e(defaultName);
        nameEt.setText(defaultName);
        mapView.onCreate(savedInstanceState);// 此方法必须调用
    }

    /**
     * Fetches the AMap only once, then installs a long-press handler that opens the marker screen.
     * The marker-click handler returns false, which leaves the map's default marker click handling
     * in place.
     */
    private void initView() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.moveCamera(CameraUpdateFactory.zoomTo(30));
        }
        //地图的长按事件
        aMap.setOnMapLongClickListener(new AMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                // The point is kept in fields because the marker title only comes back later
                // through onActivityResult.
                mlatlng = latLng;//获取长按后的经纬度
                latitude = mlatlng.latitude;
                longitude = mlatlng.longitude;
                LogUtil.e("获取的经纬度----" + latitude + "-----" + longitude);

                Intent intent = new Intent(context, MoreMarkerActivity.class);
                // Request code 1 is the only case onActivityResult handles.
                startActivityForResult(intent, 1);

            }

        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                for (int i = 0; i < mList.size(); i++) {
                    if (marker.equals(mList.get(i))) {
                        if (aMap != null) {
                        }
                    }
                }
                return false;
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so no marker is drawn for that press.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String biaoji = data.getStringExtra("biaoji");
                    LogUtil.e("获取的标记是----" + biaoji);
                    // mlatlng, latitude and longitude still hold the point from the most recent
                    // long press.
                    setMarker(mlatlng, biaoji);
                    MarkerInfo markerInfo = new MarkerInfo();
                    markerInfo.setMarker_latitude(latitude);
                    markerInfo.setMarker_longitude(longitude);
                    markerInfo.setMarker_titleName(biaoji);
                    // Markers are only held in memory here; the stop button writes them to the
                    // database with the line id.
                    markerInfos.add(markerInfo);
                    break;
            }
        }
    }

    /**
     * Draws a marker for a long-pressed point. Placing it stops location updates; onResume, which
     * follows the marker screen's result, starts them again while tracking.
     */
    private void setMarker(LatLng latlon, String title) {
        deactivate();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_zuobiao);
        MarkerOptions options = new MarkerOptions().position(latlon).icon(bitmap).title(title);
        options.snippet(latlon.toString());
        options.draggable(true);
        options.perspective(true);
        options.draggable(true);
        markerList.add(options);
        markers = aMap.addMarker(options);
        mList.add(markers);

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // While tracking (the button shows pause), location stopped by onPause or setMarker starts
        // again.
        if (startPuseBtn.getText().toString().equals("暂停")) {
            aMap.setMyLocationEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // onResume starts location again while tracking.
        deactivate();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive after deactivate has cleared mListener are dropped.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // Before the current position is overwritten, the previous fix becomes the segment
                // start. This happens only when both stored values are greater than 0, so on the
                // first fix, while they are still 0, startLatlng stays null.
                if (currentLat > 0 && currentLng > 0) {
                    startLatlng = new LatLng(currentLat, currentLng);
                }
                //定位信息—定位方式
                int type = amapLocation.getLocationType();
                currentLat = amapLocation.getLatitude();
                currentLng = amapLocation.getLongitude();
                LogUtil.e("获得的对象---纠偏后---" + currentLat + "-----" + currentLng);
                LogUtil.e("结束获取的经纬度--a--" + currentLat);
                LogUtil.e("结束获取的经纬度--b--" + currentLng);
                LatLng endLatlng = new LatLng(currentLat, currentLng);
                //定位信息—精度信息
                float accuracy = amapLocation.getAccuracy();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                Date date = new Date(amapLocation.getTime());
                df.format(date);
                //定位信息—地址信息
                String address = amapLocation.getAddress();
                //定位信息—国家信息
                String country = amapLocation.getCountry();
                //定位信息—省信息
                String province = amapLocation.getProvince();
                //定位信息—城市信息
                String city = amapLocation.getCity();
                //定位信息—城区信息
                String district = amapLocation.getDistrict();
                //定位信息—街道信息
                String street = amapLocation.getStreet();
                //定位信息—街道门牌号信息
                String streetNum = amapLocation.getStreetNum();
                //定位信息—城市编码信息
                String cityCode = amapLocation.getCityCode();
                //定位信息—地区编码信息
                String adCode = amapLocation.getAdCode();
                // A fix identical to the previous one adds nothing. Otherwise the point is stored;
                // on the first fix (startLatlng null) it is stored, but no distance or line is
                // produced.
                if (startLatlng != null && startLatlng.equals(endLatlng)) {
                    LogUtil.e("看看走的哪里2222222222222222222222");
                } else {
                    // name is the text read from nameEt at the last button press.
                    MapInfo mapInfo = new MapInfo();
                    mapInfo.setMap_title(name);
                    mapInfo.setMap_latitude(currentLat);
                    mapInfo.setMap_longitude(currentLng);
                    mapInfoList.add(mapInfo);
                    LogUtil.e("看看走的哪里1111111111111111");
                    if (startLatlng != null) {
                        // Straight-line distance in metres between the previous and current fix.
                        // For example, a 3.24 m step is shown as 3.2 m and adds 3.2 to
                        // alldistance.
                        distance = AMapUtils.calculateLineDistance(startLatlng, endLatlng);
                        BigDecimal bd = new BigDecimal(distance);
                        // ROUND_HALF_DOWN with one decimal place: 3.25 m becomes 3.2 m and
                        // 3.26 m becomes 3.3 m.
                        double disStr = bd.setScale(1, BigDecimal.ROUND_HALF_DOWN).doubleValue();
                        alldistance += disStr;
                        double dis = bd.setScale(1, BigDecimal.ROUND_HALF_DOWN).doubleValue();
                        // The view shows only this segment's length, not alldistance.
                        distanceView.setText(dis + " m ");
                        LogUtil.e("结束获取的距离--disStr-0000-" + dis);
                        LatLng latLng = new LatLng(currentLat, currentLng);
                        // points begins with the second stored fix, because the first fix never
                        // has a segment start.
                        points.add(latLng);
                        // Each call adds another polyline covering all points so far, drawn over
                        // the earlier ones.
                        aMap.addPolyline((new PolylineOptions()).color(Color
                                .rgb(18, 184, 246)).addAll(points).useGradient(true).width(
                                10));

                    }


                }
            } else {
                //显示错误信息，ErrCode是错误码，errInfo是错误信息
                String errText = "采集失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                // This branch only logs; the track and distance stay unchanged.
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * Runs on each start press. It adds a marker with an empty icon list and shows the location
     * layer with a transparent, borderless accuracy circle in LOCATE mode. It enables the compass
     * and the location button, and registers this activity as the location source so the map calls
     * activate.
     */
    private void setUpMap() {
        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();

        marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .icons(giflist).period(50));

        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类。
        myLocationStyle.radiusFillColor(android.graphics.Color.argb(0, 0, 0, 0));//设置圆形的填充颜色
        myLocationStyle.strokeWidth(0.0f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 定位模式
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().isCompassEnabled();
        aMap.getUiSettings().setCompassEnabled(true);//设置地图中指南针是否可用
        aMap.getUiSettings().setLogoPosition(2);//设置 logo 位置
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 启动显示定位蓝点
    }


    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // A client is created only when none exists. Because deactivate destroys the client and
        // nulls it, each restart after a pause or a placed marker builds a fresh client in
        // high-accuracy mode.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing mListener makes onLocationChanged ignore any late fix.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @OnClick({R.id.stop_btn, R.id.start_puse_btn})
    public void onClick(View view) {
        // Both buttons refresh name from the input, so the title stored in config on start and
        // saved on stop is whatever is typed at that moment.
        name = nameEt.getText().toString();
        switch (view.getId()) {
            case R.id.stop_btn:
                // Location stops first, so no further points join the lists while they are copied
                // and saved.
                mapView.onPause();
                deactivate();

                //存储名称
                LineName lineName = new LineName();
                lineName.setMap_title(name);
                // greenDAO's insert returns the new row id, which links every saved point and
                // marker to this line.
                long id = WTApplication.getGSDaoSession().getLineNameDao().insert(lineName);
                ToastUtil.show(context, "获取的主键" + id);

                // Each point is copied into a new MapInfo carrying the line id, and the recorded
                // objects are left unchanged. An empty track still saves the LineName row.
                for (int i = 0; i < mapInfoList.size(); i++) {
                    MapInfo mapInfo = mapInfoList.get(i);
                    double mapLat = mapInfo.getMap_latitude();
                    double mapLng = mapInfo.getMap_longitude();
                    String name = mapInfo.getMap_title();
                    MapInfo mapInfo1 = new MapInfo();
                    mapInfo1.setMap_latitude(mapLat);
                    mapInfo1.setMap_longitude(mapLng);
                    mapInfo1.setMap_title(name);
                    mapInfo1.setLine_id(id);
                    newmapInfoList.add(mapInfo1);
                }
                // insertInTx writes the whole list in one transaction.
                WTApplication.getGSDaoSession().getMapInfoDao().insertInTx(newmapInfoList);

                for (int j = 0; j < markerInfos.size(); j++) {
                    MarkerInfo markerInfo = markerInfos.get(j);
                    double markerLat = markerInfo.getMarker_latitude();
                    double markerLng = markerInfo.getMarker_longitude();
                    String names = markerInfo.getMarker_titleName();
                    MarkerInfo info = new MarkerInfo();
                    info.setLine_id(id);
                    info.setMarker_latitude(markerLat);
                    info.setMarker_longitude(markerLng);
                    info.setMarker_titleName(names);
                    newmarkerInfos.add(info);
                }
                WTApplication.getGSDaoSession().getMarkerInfoDao().insertInTx(newmarkerInfos);
                // Closes the activity once both lists are saved, then releases the MapView.
                WTApplication.getInstance().finishActivity();
                mapView.onDestroy();
                break;
            case R.id.start_puse_btn:
                // The button text acts as the recording state: 开始 means stopped and 暂停 means
                // recording. onResume reads the same text.
                if (startPuseBtn.getText().toString().equals("开始")) {
                    WTApplication.getInstance().setConfig("name", name);
                    mapView.onResume();
                    setUpMap();
                    startPuseBtn.setText("暂停");
                } else if (startPuseBtn.getText().toString().equals("暂停")) {
                    // Pausing keeps every collected point. The next start calls setUpMap again and
                    // location resumes with a new client, while currentLat and currentLng still
                    // hold the last fix before the pause, so the first new fix is measured from
                    // there.
                    mapView.onPause();
                    deactivate();
                    startPuseBtn.setText("开始");
                }
                break;
        }
    }
}
