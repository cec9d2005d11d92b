/*
 * Shows a recorded route on an AMap map, using three JSON files in the public Download folder
 * under a subfolder named by id: point.txt holds the track, support.txt holds support points with
 * icon flags, and real.txt holds photo spots. onCreateView sets up the map, location and
 * text-to-speech, and starts the distance thread. initShowPath must be called from outside to load
 * the files and then draw them. The location client keeps nowLatLng current. While isPlay is true,
 * the distance thread posts the support point within 30 m to mHandler, which speaks its name and
 * distance.
 */
package com.qc.wintrax.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.qc.wintrax.R;
import com.qc.wintrax.activity.ImgShowActivity;
import com.qc.wintrax.bean.PointBean;
import com.qc.wintrax.bean.RealBean;
import com.qc.wintrax.bean.SupportBean;
import com.qc.wintrax.utils.CombineImage;
import com.qc.wintrax.utils.TTSController;
import com.qc.wintrax.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lint flags fragments with non-default constructors, because the system recreates them through
 * the no-argument one; the id argument bundle covers that case.
 */
@SuppressLint("ValidFragment")
public class ShowPathFragment extends Fragment implements LocationSource,
        AMapLocationListener {
    View view;
    MapView map;
    AMap aMap;

    /**
     * Base folder for path, which initData sets to this folder plus "/" plus id.
     */
    File file1 = Environment
            .getExternalStoragePublicDirectory("Download");
    String path = "";
    String dataFileName = "";
    /**
     * listPoint, listSupport and listReal are filled by initData and read by initGui, by
     * getDistance and by the marker click listener.
     */
    ArrayList<PointBean> listPoint = new ArrayList<PointBean>();
    ArrayList<SupportBean> listSupport = new ArrayList<SupportBean>();
    ArrayList<RealBean> listReal = new ArrayList<RealBean>();
    private Marker marker;
    /**
     * markerList keeps the options and mList the Marker of every marker added; markers is only the
     * most recent one.
     */
    private ArrayList<MarkerOptions> markerList = new ArrayList<MarkerOptions>();
    private Marker markers;
    private ArrayList<Marker> mList = new ArrayList<Marker>();
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient = null;
    /**
     * Stays true until the first successful fix, so the camera jumps to the user only once.
     */
    boolean isFirstLoacal = true;
    private AMapLocationClientOption mLocationOption;
    /**
     * Latest fix. It is written by onLocationChanged and read by getDistance on the distance
     * thread, and stays null until the first fix.
     */
    private LatLng nowLatLng;
    private Button bt_play;
    private TTSController ttsController;
    private boolean isPlay = false;
    /**
     * Set by getDistance just before the matching bean is posted; the handler reads it to build
     * the spoken text.
     */
    private double messageDisatance = 0;

    public ShowPathFragment() {
        super();
    }

    private String id;

    /**
     * id names the data folder under Download. It is kept in the arguments too, so a fragment that
     * the system recreates with the no-argument constructor gets it back in onCreateView.
     */
    public ShowPathFragment(String id) {
        super();
        this.id = id;
        Bundle args = new Bundle();
        args.putString("id", id);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments win over the field, so a fragment rebuilt by the system still knows its
        // folder.
        if (getArguments() != null) {
            id = getArguments().getString("id");
        }
        try {
            view = inflater.inflate(R.layout.frg_show_path, null);
            map = (MapView) view.findViewById(R.id.map_views);
            bt_play = (Button) view.findViewById(R.id.bt_play);
            // MapView must receive onCreate before getMap, and the lifecycle methods below forward
            // the matching calls.
            map.onCreate(savedInstanceState);
            aMap = map.getMap();
            aMap.setLocationSource(this);
            aMap.getUiSettings().setMyLocationButtonEnabled(true);
            setUpMap();

            ttsController = TTSController.getInstance(getActivity());
            ttsController.init();

            // Started once here; Thread.start on the same object a second time would throw
            // IllegalThreadStateException.
            distanceThread.start();

        } catch (Exception e) {
        }


        // Toggles the flag that the distance loop tests; the button itself is hidden just below.
        bt_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlay) {
                    isPlay = false;
                } else {
                    isPlay = true;
                }
            }
        });
        bt_play.setVisibility(View.GONE);

        return view;
    }

    /**
     * Runs on the looper of the thread that builds the fragment. For what 0 it speaks either
     * "arrived at" plus the point name when the distance is under 3 m, or else the name with the
     * remaining metres; for example, 12.5 yields "距离" + name + "还有12.5米".
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    SupportBean bean = (SupportBean) msg.obj;
                    if (bean != null) {

                        String message = bean.getPt_name();
                        String result = "";
                        if (messageDisatance < 3) {
                            result = "已到达" + message;
                        } else {
                            result = "距离" + message + "还有" + messageDisatance + "米";
                        }
                        ttsController.playText(result);
                    }
                    break;
            }
        }
    };


    /**
     * Runs on the initShowPath thread. Each file must hold a JSON array; Gson maps every element
     * to its bean class. The lists are appended to and never cleared, so each run adds to what
     * earlier runs loaded. Text that is not a JSON array, including the empty result
     * readFileSdcardFile gives on failure, makes getAsJsonArray throw.
     */
    private void initData() {
        try {
            path = file1.getAbsolutePath() + "/" + id;
            Log.e("trace1105--", path + "/point.txt");
            String str = readFileSdcardFile((path + "/point.txt"));
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            Log.e("trace1105--", str);

            JsonArray Jarray = parser.parse(str).getAsJsonArray();
            for (JsonElement obj : Jarray) {
                PointBean cse = gson.fromJson(obj, PointBean.class);
                listPoint.add(cse);
                Log.e("trace1105---point", cse.getPos_x() + "");
            }
            String strS = readFileSdcardFile((path + "/support.txt"));
            Log.e("trace1105--", strS);
            for (JsonElement obj : parser.parse(strS).getAsJsonArray()) {
                SupportBean cse = gson.fromJson(obj, SupportBean.class);
                listSupport.add(cse);

                Log.e("trace1105---support", cse.getAlt() + "");
            }
            String strR = readFileSdcardFile((path + "/real.txt"));
            Log.e("trace1105--", strR);
            for (JsonElement obj : parser.parse(strR).getAsJsonArray()) {
                RealBean cse = gson.fromJson(obj, RealBean.class);
                listReal.add(cse);
                Log.e("trace1105---support", cse.getImg_file_name() + "");
            }

        } catch (final Exception e) {
            // A failure in any of the three files stops the loading of the rest, but items parsed
            // before it stay in the lists. This runs on the loading thread: the toast goes to the
            // main thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(getActivity(), e.toString());
                }
            });
        }

    }

    /**
     * On a marker click, the first listReal entry within 10 m of the clicked marker opens
     * ImgShowActivity with its image name, the folder id and its introduction text. Any marker
     * near a photo spot matches, not only the spot's own. Returning false leaves the map's default
     * click handling in place.
     */
    private void initAction() {
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                LatLng lng = marker.getPosition();
                for (int i = 0; i < listReal.size(); i++) {
                    // getAlt supplies the second, longitude coordinate here, as it does everywhere
                    // else in this class.
                    LatLng lng2 = new LatLng(listReal.get(i).getLat(), listReal.get(i).getAlt());
                    if (AMapUtils.calculateLineDistance(lng, lng2) < 10 && aMap != null) {
                        String picUrl = listReal.get(i).getImg_file_name();
                        String ind = listReal.get(i).getImg_introduce();

                        Intent intent = new Intent(getActivity(), ImgShowActivity.class);
                        intent.putExtra("picUrl", picUrl);
                        intent.putExtra("id", id);
                        intent.putExtra("ind", ind);
                        Log.e("trace110518", picUrl);
                        startActivity(intent);
                        break;
                    }
                }
                return false;
            }
        });

    }

    /**
     * Sizes the buffer from available(), fills it with a single read and decodes it as UTF-8. Any
     * exception is only printed, and the method then returns "".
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

    /**
     * Draws the track, then the support-point markers, then the photo-spot markers, from the lists
     * initData filled.
     */
    private void initGui() {
        List<LatLng> latLngs = new ArrayList<LatLng>();
        if (listPoint != null && listPoint.size() > 0) {

        }
        // Point i is kept only when the next point lies under 30 m away, and the last point is
        // never added. For A, B, C with AB = 10 m and BC = 50 m, only A is kept.
        for (int i = 0; i < listPoint.size(); i++) {
            if (i < listPoint.size() - 1) {
                double result = AMapUtils.calculateLineDistance(new LatLng(listPoint.get(i).getPos_y(), listPoint.get(i).getPos_x()),
                        new LatLng(listPoint.get(i + 1).getPos_y(), listPoint.get(i + 1).getPos_x()));
                if (result < 30) {
                    latLngs.add(new LatLng(listPoint.get(i).getPos_y(), listPoint.get(i).getPos_x()));
                }
            }
        }
        // If no point was kept, get(0) throws and nothing is drawn; the exception ends in
        // initShowPath's catch.
        LatLng marker1 = new LatLng(latLngs.get(0).latitude,
                latLngs.get(0).longitude);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker1));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));

        aMap.addPolyline((new PolylineOptions().addAll(latLngs).width(12).color(
                Color.argb(255, 0, 0, 255))));
        for (int j = 0; j < listSupport.size(); j++) {
            String sel_result = listSupport.get(j).getSel_result();
            Log.e("trace110517", sel_result);
            String pic = sel_result;
            // Support points whose latitude is 90 or more get no marker.
            if (listSupport.get(j).getLat() < 90.0) {

                LatLng lat = new LatLng(listSupport.get(j).getLat(), listSupport.get(j).getAlt());
                Log.d("坐标精度:", String.valueOf(listSupport.get(j).getLat()));
                Log.d("坐标纬度:", String.valueOf(listSupport.get(j).getAlt()));

                // An empty or null flag string gives no marker. Otherwise the chosen icons are
                // merged into one bitmap.
                if (pic != null && pic.length() > 0) {
                    List<Bitmap> listBit = setBitmapList(pic, listSupport.get(j).getPt_name(), listSupport.get(j).getId(), j);
                    setMarker(lat, listSupport.get(j).getPt_name(), conbinBitmap(listBit));
                }
            }
        }
        //添加景点marker
        for (int k = 0; k < listReal.size(); k++) {
            Log.e("trace0114", listReal.get(k).getImg_file_name());
            LatLng lat = new LatLng(listReal.get(k).getLat(), listReal.get(k).getAlt());
            Bitmap diyBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.shijing);
            setMarker(lat, listReal.get(k).getImg_only_name(), diyBmp);
        }

    }


    /**
     * Reads pic as a flag string: a '1' at position i selects the i-th of the eight icons in the
     * order they are added to list. Position 8 maps to the last icon as well, so positions 7 and 8
     * both give it. For "100100001" the result is the icons at 0, 3 and 7. A '1' past position 8
     * makes list.get throw.
     */
    public List<Bitmap> setBitmapList(String pic, String name, int id, int j) {
        List<Bitmap> bitmapList = new ArrayList<Bitmap>();
        //添加图标
        Bitmap startbmp = BitmapFactory.decodeResource(getResources(),
                R.mipmap.startss);
        Bitmap spbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.sp);
        Bitmap cpbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.cp);
        Bitmap finbmp = BitmapFactory.decodeResource(getResources(),
                R.mipmap.finish);
        Bitmap medbmp = BitmapFactory.decodeResource(getResources(),
                R.mipmap.yiliao);
        Bitmap wcbmp = BitmapFactory.decodeResource(getResources(), R.mipmap.wc);
        Bitmap phobmp = BitmapFactory.decodeResource(getResources(),
                R.mipmap.sheying);
        Bitmap diyBmp = BitmapFactory.decodeResource(getResources(),
                R.mipmap.zidingyi);
        List<Bitmap> list = new ArrayList<Bitmap>();
        list.add(startbmp);
        list.add(spbmp);
        list.add(cpbmp);
        list.add(finbmp);
        list.add(medbmp);
        list.add(wcbmp);
        list.add(phobmp);
        list.add(diyBmp);

        for (int i = 0; i < pic.length(); i++) {
            if (i == 8 && pic.charAt(i) == '1') {
                bitmapList.add(list.get(7));
            } else {
                if (pic.charAt(i) == '1') {
                    bitmapList.add(list.get(i));
                }
            }
        }
        return bitmapList;
    }


    private void setMarker(LatLng latlon, String pt_name, Bitmap sbitmap) {
        // 覆盖物显示内容
        BitmapDescriptor bitmaps = BitmapDescriptorFactory.fromBitmap(sbitmap);

        // 添加 marker
        MarkerOptions options = new MarkerOptions().position(latlon)
                .icon(bitmaps).title(pt_name);
        Log.e("trace103021", pt_name);
        // 设置 snippet
        options.snippet(latlon.toString());
        options.draggable(true);
        options.perspective(true);
        options.draggable(true);
        // markerList keeps every option added so far; each call adds only its own marker.
        markerList.add(options);
        markers = aMap.addMarker(options);
        mList.add(markers);
    }

    /**
     * One icon is returned as-is. Two are merged by CombineImage.combineImageView. Three are
     * merged as (first + second) + third, and four as (first + second) + (third + fourth). An
     * empty list or five or more icons gives null.
     */
    private Bitmap conbinBitmap(List<Bitmap> newBitmapList) {
        Bitmap bmsmap = null;
        if (newBitmapList.size() < 5) {
            if (newBitmapList.size() == 1) {
                bmsmap = newBitmapList.get(0);
            } else if (newBitmapList.size() == 2) {
                bmsmap = CombineImage.combineImageView(newBitmapList.get(0),
                        newBitmapList.get(1));
            } else if (newBitmapList.size() == 3) {
                Bitmap newBp = CombineImage.combineImageView(
                        newBitmapList.get(0), newBitmapList.get(1));
                bmsmap = CombineImage.combineImageView(newBp,
                        newBitmapList.get(2));
            } else if (newBitmapList.size() == 4) {
                Bitmap staBp = CombineImage.combineImageView(
                        newBitmapList.get(0), newBitmapList.get(1));
                Bitmap twoBp = CombineImage.combineImageView(
                        newBitmapList.get(2), newBitmapList.get(3));
                bmsmap = CombineImage.combineImageView(staBp, twoBp);
            }

        }
        return bmsmap;
    }


    /**
     * Centres on the first raw track point, with levels 1 to 5 giving zoom 16, 13, 11, 9 and 7.
     * Any other value, or an empty track, leaves the camera alone.
     */
    public void setZoom(int i) {
        if (listPoint != null && listPoint.size() > 0) {
            if (i == 1) {
                LatLng marker1 = new LatLng(listPoint.get(0).getPos_y(),
                        listPoint.get(0).getPos_x());
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker1));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
            } else if (i == 2) {
                LatLng marker1 = new LatLng(listPoint.get(0).getPos_y(),
                        listPoint.get(0).getPos_x());
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker1));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
            } else if (i == 3) {
                LatLng marker1 = new LatLng(listPoint.get(0).getPos_y(),
                        listPoint.get(0).getPos_x());
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker1));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(11));
            } else if (i == 4) {
                LatLng marker1 = new LatLng(listPoint.get(0).getPos_y(),
                        listPoint.get(0).getPos_x());
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker1));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(9));
            } else if (i == 5) {
                LatLng marker1 = new LatLng(listPoint.get(0).getPos_y(),
                        listPoint.get(0).getPos_x());
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker1));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(7));
            }

        }

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // Error code 0 marks a successful fix. mListener was set in activate before the client
        // started, so it is present here.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点：mListener为地图的监听器,
            if (isFirstLoacal) {
                LatLng marker1 = new LatLng(aMapLocation.getLatitude(),
                        aMapLocation.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker1));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                isFirstLoacal = false;

            }
            // Updated on every good fix, after the one-time camera move.
            nowLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        }

    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        // The client is built when there is none, at first or after deactivate. Otherwise
        // activate only replaces the listener.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // GPS-first high-accuracy fixes are requested every 3000 ms, matching the distance
            // thread's sleep.
            mLocationOption.setGpsFirst(true);
            mLocationOption.setInterval(3000);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }

    }

    /**
     * Stops and releases the client (at onPause too); activate builds a new one, as onResume asks.
     */
    @Override
    public void deactivate() {
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (map != null) {
            map.onResume();
        }
        // mListener is set only after the map has called activate once, so the client is rebuilt
        // only in that case, to pair with deactivate in onPause.
        if (mListener != null) {
            activate(mListener);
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
        // The map's own state goes into the same bundle that onCreate later passes to
        // map.onCreate.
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
    }

    /**
     * Styles the location dot with a custom icon, a translucent fill and no border, and sets this
     * fragment as the location source and the UI controls.
     */
    private void setUpMap() {
        List<Polyline> mpolylines = new ArrayList<Polyline>();
        // 自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.point112));// 设置小蓝点的图标
        myLocationStyle.radiusFillColor(Color.argb(100, 100, 149, 237));
        myLocationStyle.strokeWidth(0f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(1);
        // 设置定位监听
        aMap.setLocationSource(this);
        aMap.getUiSettings().isCompassEnabled();
        // 是否显示比例尺控件
        aMap.getUiSettings().setScaleControlsEnabled(true);
        aMap.getUiSettings().setZoomPosition(1);
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.getUiSettings().setLogoPosition(0);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        // startLocation needs the client that activate builds.
        mlocationClient.startLocation();// 启动定位

    }

    /**
     * Public entry that loads and draws the route off the main thread. The order matters: initGui
     * and the click listener read the lists that initData fills. An exception in any step silently
     * ends the remaining steps.
     */
    public void initShowPath() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    initData();
                    initGui();
                    initAction();

                } catch (Exception e) {

                }

            }
        }).start();
    }

    /**
     * isPlay is checked before each pass, so the loop only continues while it is true; once it
     * ends, this thread object does not run again. Each pass posts at most one message, then
     * sleeps 3 s.
     */
    private Thread distanceThread = new Thread() {
        @Override
        public void run() {
            super.run();
            while (isPlay) {
                try {

                    SupportBean bean = getDistance();
                    if (bean != null) {
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = bean;
                        mHandler.sendMessage(msg);
                    }
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    };


    /**
     * Checks every support point against the latest fix. The last one in list order within 30 m
     * wins, not the nearest: with A at 20 m listed before B at 5 m, B is returned, and in the
     * reverse order A is. messageDisatance is set to the distance of the point returned.
     */
    private SupportBean getDistance() {
        SupportBean bean = null;
        for (int i = 0; i < listSupport.size(); i++) {
            LatLng lng2 = new LatLng(listSupport.get(i).getLat(), listSupport.get(i).getAlt());
            double makerDistance = AMapUtils.calculateLineDistance(nowLatLng, lng2);
            if (makerDistance < 30) {
                bean = listSupport.get(i);
                messageDisatance = makerDistance;
            }

        }
        return bean;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference does not stop a running thread; only isPlay turning false ends
        // its loop.
        distanceThread = null;
    }
}
