/*
 * Draws a GPX track as a blue line on an AMap map and follows the device's own position. onCreate
 * first sets up the map, then starts a worker thread that reads the file path from the intent,
 * parses its waypoints into listPoint and posts message 0, on which the main-thread handler draws
 * the line and centres the camera on the first point. The activity is its own LocationSource:
 * activate builds and starts the location client, each good fix goes to the map's listener, and
 * the first fix recentres on the track start. Lifecycle calls are forwarded to the MapView and the
 * location client.
 */
package com.qc.wintrax.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.qc.wintrax.BaseActivity;
import com.qc.wintrax.R;
import com.qc.wintrax.bean.PointBean;
import com.qc.wintrax.utils.GPXUtil;

import java.util.ArrayList;
import java.util.List;

import org.alternativevision.gpx.beans.Waypoint;

public class GPXMapActivity extends BaseActivity implements
        LocationSource, AMapLocationListener {
    AMap aMap;
    MapView map;
    View view;
    private RelativeLayout bar;
    private TextView title_home;
    /**
     * Filled by the worker thread and read on the main thread after message 0; pos_x holds
     * latitude and pos_y longitude.
     */
    ArrayList<PointBean> listPoint = new ArrayList<>();
    private ArrayList<MarkerOptions> markerList = new ArrayList<>();
    private ArrayList<Marker> mList = new ArrayList<>();
    private LatLng nowLatLng;
    private String path;
    private String title;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient = null;
    private AMapLocationClientOption mLocationOption;
    private Marker marker;
    private Marker markers;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_gpx);
        // The map must be set up before the worker starts, because initGui draws on aMap when
        // message 0 arrives.
        init(savedInstanceState);
        initShowPath();
    }
    private void init(Bundle savedInstanceState){
        // Any exception in these steps is swallowed, so the activity still opens with whatever was
        // set up before it.
        try{
            map = (MapView) findViewById(R.id.map_views);
            bar = (RelativeLayout) findViewById(R.id.bar);
            title_home = (TextView) findViewById(R.id.title_home);
            title_home.setText(getResources().getString(R.string.map));
            bar.setVisibility(View.VISIBLE);
            // The MapView receives onCreate with the saved state before getMap is called on it.
            map.onCreate(savedInstanceState);
            aMap = map.getMap();
            aMap.setLocationSource(this);
            aMap.getUiSettings().setMyLocationButtonEnabled(true);
            setUpMap();
        }catch (Exception e){

        }

    }
    boolean isFirstLoacal = true;
    /**
     * Runs on the worker thread. It reads the "path" and "title" extras, parses the waypoints with
     * GPXUtil.getGPX and appends each one's latitude and longitude to listPoint in file order.
     */
    private void initData(){
        path = getIntent().getStringExtra("path");
        title = getIntent().getStringExtra("title");
        List<Waypoint> list = GPXUtil.getGPX(path);
        if(list != null && list.size()>0){
            for(int i =0;i < list.size();i++){
                Waypoint waypoint = list.get(i);
                    PointBean latLng = new PointBean();
                    latLng.setPos_x(waypoint.getLatitude());
                    latLng.setPos_y(waypoint.getLongitude());
                    listPoint.add(latLng);
            }
        }
        // Sent even when no points were found, so initGui still runs; it then draws nothing
        // because listPoint is empty.
        mHandler.sendEmptyMessage(0);
    }
    public void initShowPath(){
        // If parsing throws, the exception is swallowed before message 0 is sent, so no line is
        // drawn.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    initData();
                } catch (Exception e) {

                }
            }
        }).start();
    }
    /**
     * Keeps point i only if the next point lies under 30 metres away; the last point has no
     * successor and is never added. Example: for A, B, C with A–B 10 m and B–C 50 m, only A is
     * added, because B's gap is 50 m and C is last.
     */
    private void initGui(){
        List<LatLng> latLngs = new ArrayList<>();
        if(listPoint!=null && listPoint.size()>0){
            for(int i =0;i<listPoint.size();i++){
                if(i<listPoint.size()-1){
                    double space = AMapUtils.calculateLineDistance(new LatLng(listPoint.get(i).getPos_x(),listPoint.get(i).getPos_y()),new LatLng(listPoint.get(i+1).getPos_x(),listPoint.get(i+1).getPos_y()));
                    if(space<30){
                        latLngs.add(new LatLng(listPoint.get(i).getPos_x(),listPoint.get(i).getPos_y()));
                    }
                }
            }
            // Reached only with a non-empty listPoint, so index 0 exists; the camera goes to the
            // first parsed point even if it was dropped from the line.
            LatLng latlng = new LatLng(listPoint.get(0).getPos_x(),listPoint.get(0).getPos_y());
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
            aMap.addPolyline(new PolylineOptions().addAll(latLngs).width(12).color(Color.argb(255, 0, 0, 255)));
        }
    }
    /**
     * Created during construction on the main thread, so messages run there; message 0 draws the
     * track and message 1 does nothing.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    initGui();
                    break;
                case 1:
                    break;
            }
        }
    };
    /**
     * Centres on the first track point at a zoom picked by level: 1 gives 16, 2 gives 13, 3 gives
     * 11, 4 gives 9, 5 gives 7. Other values, or an empty track, move nothing. Message 1 is sent
     * in every case and the handler ignores it.
     */
    public void setZoom(int i){
        if(listPoint != null && listPoint.size() > 0) {
            if(i==1){
                LatLng latlng = new LatLng(listPoint.get(0).getPos_x(),listPoint.get(0).getPos_y());
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
            }else if(i==2){
                LatLng latlng = new LatLng(listPoint.get(0).getPos_x(),listPoint.get(0).getPos_y());
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
            }else if(i==3){
                LatLng latlng = new LatLng(listPoint.get(0).getPos_x(),listPoint.get(0).getPos_y());
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(11));
            }else if(i==4){
                LatLng latlng = new LatLng(listPoint.get(0).getPos_x(),listPoint.get(0).getPos_y());
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(9));
            }else if(i==5){
                LatLng latlng = new LatLng(listPoint.get(0).getPos_x(),listPoint.get(0).getPos_y());
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(7));
            }
        }
        mHandler.sendEmptyMessage(1);
    }
    /**
     * Cleared after the first good fix, so later fixes no longer move the camera.
     */
    private boolean isFirstFix = true;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Error code 0 marks a good fix; only then is it passed to the map's listener set in
            // activate.
            if (aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);
                // 判断是否为FirstFix
                if (isFirstFix) {
                        // If the track is not parsed yet, listPoint is empty and nothing moves,
                        // but the flag is still cleared.
                        setZoom(1);
                        isFirstFix = false;
                    }
                nowLatLng = new LatLng(aMapLocation.getLatitude(),
                        aMapLocation.getLongitude());
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();

            mlocationClient.setLocationListener(this);
            mLocationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setGpsFirst(true);
            mLocationOption.setInterval(3000);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (map != null) {
            map.onResume();
        }
        // onPause stopped the client through deactivate.
        if (mlocationClient != null && !mlocationClient.isStarted()) {
            mlocationClient.startLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (map != null) {
            map.onPause();
        }
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (map != null) {
            map.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (map != null) {
            map.onDestroy();
        }
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * Styles the my-location marker with a custom icon, a translucent blue accuracy circle and no
     * outline, and enables the location layer with this class as its source. It also turns on the
     * scale bar, the compass, zoom controls at the right centre and the logo at the bottom left.
     */
    private void setUpMap() {
        List<LatLng> list = new ArrayList<>();
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.point112));
        myLocationStyle.radiusFillColor(Color.argb(100, 100, 149, 237));
        myLocationStyle.strokeWidth(0);
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setMyLocationEnabled(true);

        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        aMap.setLocationSource(this);
        aMap.getUiSettings().isCompassEnabled();
        aMap.getUiSettings().setScaleControlsEnabled(true);      // 设置显示比例尺
        aMap.getUiSettings().setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        // Relies on mlocationClient already existing from activate; otherwise the exception is
        // caught in init.
        mlocationClient.startLocation();

    }
    @Override
    public void onBackPressed() {
        // After the default back handling, MainActivity is started afresh and this activity is
        // finished.
        super.onBackPressed();
        Intent intent = new Intent(this,MainActivity.class);
        startActivity(intent);
        finish();
    }
}
