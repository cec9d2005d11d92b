/*
 * Shows a recorded route on an AMap map and lets the user view, add, edit and delete the points
 * attached to it. Track coordinates come from a GPX file or the database, and support points and
 * photo points come from the database by line name. Each point becomes a marker, and a marker
 * click is matched by index against a parallel list of KindBean records. Edits go to
 * MoreMarkersActivity; onActivityResult writes the returned change to the database, then clears
 * the map and rebuilds every list and marker through init, initData, initView and initAction in
 * that order. The activity is also the map's location source: activate starts a location client
 * and deactivate stops it.
 */
package com.qc.wintrax.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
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
import com.qc.wintrax.R;
import com.qc.wintrax.bean.MainBean;
import com.qc.wintrax.bean.PointBean;
import com.qc.wintrax.bean.RealBean;
import com.qc.wintrax.bean.SupportBean;
import com.qc.wintrax.fragment.ChartFragment;
import com.qc.wintrax.sqlite.DbOpenHelper;
import com.qc.wintrax.utils.CombineImage;
import com.qc.wintrax.utils.GPXUtil;
import com.qc.wintrax.utils.PreferencesUtils;
import com.qc.wintrax.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.alternativevision.gpx.beans.Waypoint;

/**
 * Acts as both the map's LocationSource and the location client's listener, so the map calls
 * activate and deactivate here and fixes arrive in onLocationChanged.
 */
public class EditActivity extends FragmentActivity implements LocationSource, AMapLocationListener {
    AMap aMap;
    /**
     * Track points in route order; initView draws them as one polyline and looks up altitude
     * heights here by point ID.
     */
    List<PointBean> listPoint = new ArrayList<>();
    /**
     * Support points of this line; each one with at least one recognized icon code becomes one
     * marker.
     */
    List<SupportBean> listSupport = new ArrayList<>();
    /**
     * Real-scene photo points of this line; each one becomes one marker with the photo icon.
     */
    List<RealBean> listReal = new ArrayList<>();

    /**
     * Every MarkerOptions built by setMarker is appended here; init resets it.
     */
    private ArrayList<MarkerOptions> markerList = new ArrayList<>();// marker数组
    /**
     * Markers in the order they were added; index i here matches index i in listKindofPoint, which
     * is how both click handlers find a marker's record.
     */
    private ArrayList<Marker> mList = new ArrayList<>();// 添加marker的集合
    private Marker marker;
    private Marker markers;
    /**
     * Position of the point being added or edited, set from the long-pressed spot or the clicked
     * marker; drawPoint and savePoint use it as the location of the new row.
     */
    private LatLng mlatlng;
    RelativeLayout relChart;
    ImageButton imgPath, imgHigh;
    MapView map;
    ChartFragment chartFrg;
    // 保存每个点的种类信息
    private List<KindBean> listKindofPoint = new ArrayList<>();
    // 定位
    private OnLocationChangedListener mListener;
    /**
     * Created in activate, destroyed and set to null in deactivate, so null means location updates
     * are stopped.
     */
    private AMapLocationClient mlocationClient = null;
    private AMapLocationClientOption mLocationOption;
    // 标识 自动定位到第一个点
    boolean isFirstLoacal = true;
    // 传入图标到海拔界面
    private ArrayList<Double> altiList = new ArrayList<>();
    /**
     * Read from the isEditor extra: "1" installs the view-only click handler, and "110" makes
     * onActivityResult return result 110 and finish after handling a result.
     */
    String isEditor;// 作为是否可编辑的标识

    /**
     * Main record of the line, loaded in initData; its file name keys the altitude preference, and
     * its user fields are copied into every new point.
     */
    MainBean beanMain;

    /**
     * One record per marker, kept in listKindofPoint. kind 1 is a support point with fixed icons
     * (pic holds its codes), kind 2 is a support point with the custom icon (name holds its
     * label), and kind 3 is a photo point (picUrl and picInd). id is the database row used for
     * update and delete, and pos is the index in listSupport or listReal.
     */
    public class KindBean {
        private int id;// id在增删改点是需要获得
        private int pos;
        private int kind;// 类型
        private String picUrl;// 现场实景url
        private String name;// 自定义点
        private String[] pic;// 固定点
        private String picInd;// 图片描述

        public String getPicInd() {
            return picInd;
        }

        public void setPicInd(String picInd) {
            this.picInd = picInd;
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
     * Sets up the views and the map, loads the data, draws it, then installs the marker handlers
     * for the chosen mode. map.onCreate must run before getMap, and initData must run before
     * initView because initView reads beanMain.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        map = (MapView) findViewById(R.id.map_view);
        chartFrg = (ChartFragment) getSupportFragmentManager().findFragmentById(R.id.map_high);
        relChart = (RelativeLayout) findViewById(R.id.rel_chart);
        imgPath = (ImageButton) findViewById(R.id.img_path);
        imgHigh = (ImageButton) findViewById(R.id.img_chart);
        map.onCreate(savedInstanceState);
        aMap = map.getMap();
        aMap.setLocationSource(this);

        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        setUpMap();
        initData();
        initView();
        // Any value other than "1", including a missing extra, installs the editing handlers from
        // initAction.
        isEditor = getIntent().getStringExtra("isEditor");
        if (isEditor != null && isEditor.equals("1")) {
            // 此时可显示图标
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {

                // View mode: a click on a photo point (kind 3) opens its image with url, id and
                // description, while other kinds do nothing. Returning false keeps the map's
                // default marker handling.
                @Override
                public boolean onMarkerClick(Marker marker) {
                    for (int i = 0; i < mList.size(); i++) {
                        if (marker.equals(mList.get(i)) && aMap != null) {
                            if (listKindofPoint.get(i).getKind() == 3) {
                                Intent intents = new Intent(EditActivity.this, ImageShowLoaclActivity.class);
                                intents.putExtra("picUrl", listKindofPoint.get(i).getPicUrl());
                                intents.putExtra("id", listKindofPoint.get(i).getId());
                                intents.putExtra("ind", listKindofPoint.get(i).getPicInd());
                                startActivity(intents);

                            }

                        }
                    }
                    return false;
                }
            });
        } else {
            /** 给Marker设置点击事件监听器 */
            initAction();

        }
    }

    /**
     * Loads the main record, the track, the support points and the photo points for the line named
     * by the lineName extra. When the distance extra is non-empty, the track is read from that GPX
     * path, and insertPoint turns each waypoint into a PointBean.
     */
    private void initData() {
        // A missing id extra reads as 0, and the long is narrowed to int for the lookup.
        long mainId=    getIntent().getLongExtra("id",0);
        beanMain=    DbOpenHelper.getDbOpenHelper(this).getBeanFromMain((int) mainId);
        String path = getIntent().getStringExtra("distance");
        Log.d("文件路径：", path + "");
        if (path != null && !path.equals("")) {
            List<Waypoint> pointList = GPXUtil.getGPX(path);
            for (int i = 0; i < pointList.size(); i++) {
                PointBean pointBean = insertPoint(pointList.get(i),getIntent().getExtras().getString("lineName") );
                listPoint.add(pointBean);
            }
        } else {
            // This branch replaces the list reference, but the GPX branch appends to the current
            // list, which is why init must empty the lists before a rebuild.
            listPoint = DbOpenHelper.getDbOpenHelper(this)
                    .getListFromPoint(getIntent().getExtras().getString("lineName"));
        }

        listSupport = DbOpenHelper.getDbOpenHelper(this).getListFromSupport(
                getIntent().getExtras().getString("lineName"));

        listReal = DbOpenHelper.getDbOpenHelper(this).getListFromRealBean(
                getIntent().getExtras().getString("lineName"));
    }
    /**
     * Draws the track, adds one marker per support and photo point, fills altiList, and binds the
     * two view-switch buttons. It appends to mList, listKindofPoint and altiList, so on a rebuild
     * those must be freshly emptied by init for the indexes to line up.
     */
    private void initView() {

        List<LatLng> latLngs = new ArrayList<LatLng>();
        for (int i = 0; i < listPoint.size(); i++) {

            // PointBean keeps latitude in pos_y and longitude in pos_x, as insertPoint shows.
            latLngs.add(new LatLng(listPoint.get(i).getPos_y(), listPoint.get(i).getPos_x()));
        }
        // The whole track becomes a single polyline of width 15 in opaque blue.
        aMap.addPolyline((new PolylineOptions()).addAll(latLngs).width(15).color(Color
                .argb(255, 18, 184, 246)));

        // 固定点 集合
        List<Bitmap> listBit;
        for (int j = 0; j < listSupport.size(); j++) {
            // sel_result holds icon codes joined by '#', the same form that drawPoint and the 1103
            // result write; for example "100000000000#001000000000" splits into two codes.
            String[] pic = listSupport.get(j).getSel_result().split("#");
            // The longitude is stored in the alt field (drawPoint writes it with setAlt), so
            // getAlt supplies the longitude here.
            LatLng lat = new LatLng(listSupport.get(j).getLat(), listSupport.get(j)
                    .getAlt());
            if (pic != null && pic.length > 0) {
                listBit = setBitmapList(pic, listSupport.get(j).getPt_name(),
                        listSupport.get(j).getId(), j);
                // setBitmapList adds a KindBean only when a code matched, so a marker is
                // added only then, keeping mList and listKindofPoint index for index.
                if (!listBit.isEmpty()) {
                    setMarker(lat, listSupport.get(j).getPt_name(),
                            conbinBitmap(listBit));
                }
            }
        }

        // Each photo point gets its kind 3 KindBean and its marker in the same step, so the two
        // lists stay aligned.
        for (int k = 0; k < listReal.size(); k++) {
            LatLng lat = new LatLng(listReal.get(k).getLat(), listReal.get(k)
                    .getAlt());

            Bitmap diyBmp = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.shijing);
            KindBean bean = new KindBean();
            bean.setName(listReal.get(k).getImg_only_name());
            bean.setPicUrl(listReal.get(k).getImg_file_name());
            bean.setId(listReal.get(k).getId());
            bean.setPos(k);
            bean.setKind(3);
            bean.setPicInd(listReal.get(k).getImg_introduce());
            listKindofPoint.add(bean);

            setMarker(lat, listReal.get(k).getImg_only_name(), diyBmp);

        }
        // -----定义增即点对应的海拔
        String high_code = PreferencesUtils.getString(EditActivity.this,
        		beanMain.getData_file_name()+".high");
        // The preference under the line file name plus ".high" holds '#'-separated point IDs; when
        // it has no value, nothing is added and altiList stays empty.
        if (high_code != null) {
            String[] poc = high_code.split("#");
            // The list starts with 0.0. For each non-empty entry, in order, it then gets the
            // height of the first track point with that ID; IDs with no match add nothing. For
            // "3##7" with both IDs present, the result is [0.0, height of 3, height of 7].
            altiList.add(0.0);
            if (poc != null && poc.length > 0) {

                for (int j = 0; j < poc.length; j++) {
                    for (int k = 0; k < listPoint.size(); k++) {
                        if (!poc[j].equals("")
                                && Integer.parseInt(poc[j]) == listPoint.get(k)
                                .getID()) {

                            altiList.add(listPoint.get(k).getHigh());
                            break;
                        }
                    }
                }
            }
        }

        // Shows the map and hides the chart; the chart becomes visible only through the other
        // button.
        imgPath.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                map.setVisibility(View.VISIBLE);
                relChart.setVisibility(View.INVISIBLE);

            }
        });
        // Each press hands the current altiList and line name to the chart before redrawing, so
        // the chart reflects the latest rebuild.
        imgHigh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                map.setVisibility(View.INVISIBLE);
                relChart.setVisibility(View.VISIBLE);
                // 把altiList值传出刷新海拔
                chartFrg.setElseList(altiList, getIntent().getExtras()
                        .getString("lineName"));
                chartFrg.handlerView(false);

            }
        });

    }

    // 点击图标弹出对话框
    private void initAction() {
        // Editing mode: a marker click opens MoreMarkersActivity with request 1102, passing the
        // record's kind, id, index and the fields of that kind. The marker position is kept in
        // mlatlng for the replacement row.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                for (int i = 0; i < mList.size(); i++) {

                    if (marker.equals(mList.get(i)) && aMap != null) {

                        Log.e("zbb1104^^^^", mList.size() + "");
                        mlatlng = mList.get(i).getPosition();

                        Intent intent = new Intent(EditActivity.this,
                                MoreMarkersActivity.class);
                        intent.putExtra("title", getResources().getString(R.string.edit_marks));
                        // The three kind checks are independent, so a record fills only the extras
                        // of its own kind.
                        if (listKindofPoint.get(i).getKind() == 1) {
                            intent.putExtra("kind", 1);
                            intent.putExtra("id", listKindofPoint.get(i).getId());
                            intent.putExtra("pic", listKindofPoint.get(i).getPic());
                            intent.putExtra("pos", i);

                        }
                        if (listKindofPoint.get(i).getKind() == 2) {
                            intent.putExtra("kind", 2);
                            intent.putExtra("id", listKindofPoint.get(i).getId());
                            intent.putExtra("name", listKindofPoint.get(i)
                                    .getName());
                            intent.putExtra("pos", i);
                        }
                        if (listKindofPoint.get(i).getKind() == 3) {
                            intent.putExtra("kind", 3);
                            intent.putExtra("name", listKindofPoint.get(i)
                                    .getName());
                            intent.putExtra("id", listKindofPoint.get(i).getId());
                            intent.putExtra("picUrl", listKindofPoint.get(i).getPicUrl());
                            intent.putExtra("picInd", listKindofPoint.get(i).getPicInd());
                            intent.putExtra("pos", i);
                        }
                        // The result arrives in onActivityResult, where request 1102 also deletes
                        // the old row once a replacement has been stored.
                        startActivityForResult(intent, 1102);

                    }

                }
                return false;
            }
        });
        /**
         * long 长点监听器
         */
        aMap.setOnMapLongClickListener(new AMap.OnMapLongClickListener() {
            // A long press opens MoreMarkersActivity with request 1 to add a point at the pressed
            // spot, and mlatlng keeps that spot for drawPoint or savePoint.
            @Override
            public void onMapLongClick(LatLng latLng) {
                // An exception while starting the activity is only logged.
                try {
                    mlatlng = latLng;
                    Intent intent = new Intent(EditActivity.this,
                            MoreMarkersActivity.class);
                    intent.putExtra("lat", mlatlng.latitude);
                    intent.putExtra("lng", mlatlng.longitude);
                    intent.putExtra("title", getResources().getString(R.string.addmarket));
                    startActivityForResult(intent, 1);

                } catch (Exception e) {
                    Log.i("长按事件", e.toString());
                    Log.e("zbb1029", "监听失败");
                }

            }
        });

    }

    /**
     * 添加点设置bitmap
     */
    public List<Bitmap> setBitmapList(String[] pic, String name, int id, int j) {
        // Collects one icon per recognized code, in the order of pic, and records a KindBean for
        // the point. Seven codes map to fixed icons and set kind 1, one maps to the custom icon
        // and sets kind 2, and any other code is ignored.
        List<Bitmap> bitmapList = new ArrayList<>();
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

        // 自定义点
        Bitmap diyBmp = BitmapFactory.decodeResource(getResources(),
                R.mipmap.zidingyi);

        // A later matching code overrides the kind set by an earlier one: {"100000000000",
        // "000000001000"} yields two icons and kind 2, so the bean stores the name and not the
        // codes.
        KindBean bean = new KindBean();
        for (int i = 0; i < pic.length; i++) {

            if (pic[i].equals("100000000000")) {

                bitmapList.add(startbmp);
                bean.setKind(1);
            }

            if (pic[i].equals("010000000000")) {
                bean.setKind(1);
                bitmapList.add(spbmp);
            }
            if (pic[i].equals("001000000000")) {
                bitmapList.add(cpbmp);
                bean.setKind(1);
            }
            if (pic[i].equals("000100000000")) {
                bitmapList.add(finbmp);
                bean.setKind(1);
            }
            if (pic[i].equals("000010000000")) {
                bitmapList.add(medbmp);
                bean.setKind(1);
            }
            if (pic[i].equals("000001000000")) {
                bitmapList.add(wcbmp);
                bean.setKind(1);
            }
            if (pic[i].equals("000000100000")) {
                bitmapList.add(phobmp);
                bean.setKind(1);
            }
            if (pic[i].equals("000000001000")) {
                bitmapList.add(diyBmp);
                bean.setKind(2);
            }

        }

        // The kind field starts at 0, so a point whose codes all failed to match is not recorded.
        if (bean.getKind() == 1) {
            bean.setKind(1);
            bean.setPic(pic);
            bean.setId(id);
            bean.setPos(j);
            listKindofPoint.add(bean);
        } else if (bean.getKind() == 2) {
            bean.setKind(2);
            bean.setName(name);
            bean.setId(id);
            bean.setPos(j);
            listKindofPoint.add(bean);
        }

        return bitmapList;

    }

    /**
     * 向地图添加marker
     */
    private void setMarker(LatLng latlon, String title, Bitmap sbitmap) {

        // Builds a draggable marker with perspective, the given title and the position's text as
        // snippet, adds it to the map and appends it to mList. Both callers add the matching
        // KindBean before calling this.
        BitmapDescriptor bitmaps = BitmapDescriptorFactory.fromBitmap(sbitmap);
        MarkerOptions options = new MarkerOptions().position(latlon)
                .icon(bitmaps).title(title);
        // ---------增加Marker点的关键
        Log.e("zbb103021", title);
        options.snippet(latlon.toString());
        options.draggable(true);
        // 设置近大远小效果
        options.perspective(true);
        // 点是否可拖拽
        options.draggable(true);
        markerList.add(options);

        markers = aMap.addMarker(options);

        mList.add(markers);

    }

    /**
     * 把bitmaplist图片进行合并
     */
    private Bitmap conbinBitmap(List<Bitmap> newBitmapList) {
        // Merges up to four icons through CombineImage, two at a time: three icons combine as
        // (1+2)+3 and four as (1+2)+(3+4). An empty list, or one with five or more icons, leaves
        // the result null.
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
     * Applies the outcome of MoreMarkersActivity to the database and rebuilds the map. When
     * checkTag is 0, result 1103 updates a support point's icon codes, 1104 a support point's name
     * and 1105 a photo point's name. Result 1107 deletes a row by kind whatever checkTag is. With
     * a non-zero checkTag, RESULT_OK or 102 stores a new support point and 101 a new photo point.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("zbb1104", resultCode + "" + requestCode);
        // A result without data is ignored entirely, including the isEditor check at the end.
        if (data != null) {
            try {


                // A missing checkTag reads as 0, which selects the update path.
                int checkTag = data.getIntExtra("checkTag", 0);

                if (checkTag == 0) {// 从弹出或者面板图片循环出点击图片进行的修改
                    if (resultCode == 1103) {
                        // --------得到用户选择的图标列表集合
                        String[] sel_results = data.getStringArrayExtra("sel_result");

                        String sel_result = "";
                        // Joins the codes with '#': {"010000000000","000100000000"} becomes
                        // "010000000000#000100000000", which initView splits on the same
                        // character.
                        for (int i = 0; i < sel_results.length; i++) {
                            if (i == 0) {
                                sel_result = sel_result + sel_results[0];
                            } else {
                                sel_result = sel_result + "#" + sel_results[i];
                            }

                            Log.e("zbb103013", sel_result);

                        }

                        int id = data.getIntExtra("id", 0);
                        data.getIntExtra("pos", 0);

                        DbOpenHelper.getDbOpenHelper(EditActivity.this)
                                .updateSupportBean(id, sel_result);

                        // Each rebuild clears the map, empties every list in init, then reloads
                        // and redraws. Skipping init would append a second copy of the records and
                        // break the index match between mList and listKindofPoint.
                        aMap.clear(true);
                        init();
                        initData();
                        initView();
                        initAction();
                        aMap.reloadMap();
                        Log.e("zbb1104---", mList.size() + "");

                    } else if (resultCode == 1104) {

                        int id = data.getIntExtra("id", 0);
                        String name = data.getStringExtra("name");
                        DbOpenHelper.getDbOpenHelper(EditActivity.this)
                                .updateSupportBeans(id, name);

                        aMap.clear(true);
                        init();
                        initData();
                        initView();
                        initAction();
                        aMap.reloadMap();

                    } else if (resultCode == 1105) {

                        int id = data.getIntExtra("id", 0);
                        String name = data.getStringExtra("name");
                        DbOpenHelper.getDbOpenHelper(EditActivity.this)
                                .updateRealBean(id, name);

                        aMap.clear(true);
                        init();
                        initData();
                        initView();
                        initAction();
                        aMap.reloadMap();
                    }
                }
                if (resultCode == 1107) {
                    int id = data.getIntExtra("id", 0);
                    // Here kind defaults to 1, so a missing kind is treated as a support point.
                    int kind = data.getIntExtra("kind", 1);

                    // Kinds 1 and 2 are stored in the support table and kind 3 in the photo table.
                    if (kind == 1 || kind == 2) {
                        DbOpenHelper.getDbOpenHelper(EditActivity.this)
                                .deleteBeanFromSupport(id);
                    }

                    if (kind == 3) {
                        DbOpenHelper.getDbOpenHelper(EditActivity.this)
                                .deleteBeanFromReal(id);
                    }

                    aMap.clear(true);
                    init();
                    initData();
                    initView();
                    initAction();
                    aMap.reloadMap();

                } else if (checkTag != 0) {
                    // 从面板进来进行的增添点修改
                    if (resultCode == RESULT_OK || resultCode == 102) {
                        // drawPoint reports whether the insert ran; when it returns false, the old
                        // row is kept.
                        boolean stored = drawPoint(data);
                        aMap.clear(true);

                        // Request 1102 comes from clicking an existing marker. Once the edited
                        // point has been inserted as a new row, the old row is deleted here by
                        // its id and kind.
                        if (requestCode == 1102 && stored) {
                            int id = data.getIntExtra("id", 0);
                            // Here a missing kind defaults to 0, which matches neither branch, so
                            // nothing is deleted.
                            int kind = data.getIntExtra("kind", 0);

                            if (kind == 1 || kind == 2) {
                                DbOpenHelper.getDbOpenHelper(EditActivity.this)
                                        .deleteBeanFromSupport(id);
                            }

                            if (kind == 3) {
                                DbOpenHelper.getDbOpenHelper(EditActivity.this)
                                        .deleteBeanFromReal(id);
                            }

                        }
                        init();
                        initData();
                        initView();
                        initAction();
                        aMap.reloadMap();

                    }
                    if (resultCode == 101) {

                        // Stores a photo point at mlatlng; for request 1102 the old row is then
                        // replaced the same way as above.
                        boolean stored = savePoint(data);
                        aMap.clear(true);

                        if (requestCode == 1102 && stored) {
                            int id = data.getIntExtra("id", 0);
                            int kind = data.getIntExtra("kind", 0);

                            if (kind == 1 || kind == 2) {
                                DbOpenHelper.getDbOpenHelper(EditActivity.this)
                                        .deleteBeanFromSupport(id);
                            }

                            if (kind == 3) {
                                DbOpenHelper.getDbOpenHelper(EditActivity.this)
                                        .deleteBeanFromReal(id);
                            }

                        }

                        init();
                        initData();
                        initView();
                        initAction();
                        aMap.reloadMap();

                    }

                }

                // After any handled result with data, isEditor "110" returns result 110 to the
                // caller and closes this screen.
                if (isEditor.equals("110")) {
                    setResult(110);
                    finish();

                }

            } catch (Exception e) {
                // Any exception in the handling is shown as a long toast with its text; steps
                // already done, such as a database write, stay done.
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * Replaces each list with a new empty one so the next initData and initView start from
     * nothing; every caller runs aMap.clear just before this.
     */
    private void init() {
        listPoint = new ArrayList<>();
        listSupport = new ArrayList<>();
        listReal = new ArrayList<>();
        markerList = new ArrayList<>();// marker数组
        mList = new ArrayList<>();// 添加marker的集合
        listKindofPoint = new ArrayList<>();
        altiList = new ArrayList<>();
    }

    // 绘制marker
    public boolean drawPoint(Intent data) {
        // Inserts a support point at mlatlng with the joined icon codes, biaoji as its name, the
        // current local time as sub_name and the owner fields of beanMain. A missing sel_result
        // array or a null mlatlng throws inside the try, so the method shows the exception and
        // returns false.
        try {
            String biaoji = data.getStringExtra("biaoji");
            Bitmap parcelableExtra = data.getParcelableExtra("Bitmap");

            String[] sel_results = data.getStringArrayExtra("sel_result");

            String sel_result = "";
            for (int i = 0; i < sel_results.length; i++) {
                if (i == 0) {
                    sel_result = sel_result + sel_results[0];
                } else {
                    sel_result = sel_result + "#" + sel_results[i];
                }

                Log.e("zbb103013", sel_result);

            }

            SupportBean bean = new SupportBean();
            bean.setLat(mlatlng.latitude);
            bean.setAlt(mlatlng.longitude);
            // The pattern ends with a space, which becomes part of the stored text.
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy年MM月dd日 HH:mm:ss ");
            Date curDate = new Date(System.currentTimeMillis());

            String str = formatter.format(curDate);
            bean.setSub_name(str);
            bean.setOrg_user_id(beanMain.getOrg_user_id());
            bean.setData_file_name(beanMain.getData_file_name());
            bean.setPt_name(biaoji);
            bean.setOrg_user_name(beanMain.getOrg_user_name());
            bean.setSel_result(sel_result);
            DbOpenHelper.getDbOpenHelper(this).inserListFromSupportBean(bean);
            Log.e("zbb110416", beanMain.getData_file_name() + "----" + getIntent().getExtras().getString("lineName"));
            return true;
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            return false;
        }

    }

    // 实景数据保存
    public boolean savePoint(Intent data) {
        // Inserts a photo point at mlatlng with the returned picture path and description, biaoji
        // as its name and the current time. On any exception it shows a toast and returns false,
        // so the caller deletes no old row.
        try {
            String biaoji = data.getStringExtra("biaoji");
            Bitmap parcelableExtra = data.getParcelableExtra("Bitmap");

            RealBean bean = new RealBean();
            bean.setLat(mlatlng.latitude);
            bean.setAlt(mlatlng.longitude);
            bean.setOrg_user_id(beanMain.getOrg_user_id());
            bean.setData_file_name(beanMain.getData_file_name());
            bean.setOrg_user_name(beanMain.getOrg_user_name());
            bean.setFilename(beanMain.getData_file_name());
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy年MM月dd日 HH:mm:ss ");
            Date curDate = new Date(System.currentTimeMillis());

            String str = formatter.format(curDate);
            bean.setImg_time(str);
            bean.setImg_file_name(data.getStringExtra("picUrl"));
            bean.setImg_only_name(biaoji);
            bean.setImg_introduce(data.getStringExtra("img_introduce"));
            DbOpenHelper.getDbOpenHelper(this).inserListFromRealBeans(bean);
            return true;
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            return false;
        }

    }

    /**
     * A fix with error code 0 is passed to the map's listener to draw the position, and any other
     * code shows the GPS error toast. The first good fix after the track has loaded moves the
     * camera to the first track point at zoom 17, once; until the track loads, the flag stays set.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                if (isFirstLoacal && !listPoint.isEmpty()) {
                    LatLng marker1 = new LatLng(listPoint.get(0).getPos_y(), listPoint.get(0).getPos_x());
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker1));// 定位到第一个点
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                    isFirstLoacal = false;
                }
            } else {
                ToastUtil.show(EditActivity.this, getResources()
                        .getString(R.string.gps_error));

            }
        }

    }

    // 激活定位
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

        // Keeps the map's listener and builds a client only if none exists: high-accuracy mode,
        // GPS first, a fix every 3000 ms, with this activity as its listener. A second call while
        // a client exists only swaps the listener.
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
            // 每隔固定时间发起一次定位请求
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {

        // The listener is dropped first, and the client field is set to null at the end; that null
        // is what onResume checks.
        mListener = null;
        if (mlocationClient != null) {
            // After this, mListener is null and the client is stopped and destroyed, so
            // onLocationChanged is not expected to run until the next activate.
            mlocationClient.unRegisterLocationListener(this);
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onResume() {
        // The MapView needs each lifecycle call forwarded to it; the same holds for pause, state
        // saving and destroy below.
        super.onResume();
        if (map != null) {
            map.onResume();
        }
        // onPause deactivated the location source; enabling the layer activates it again.
        if (mlocationClient == null && aMap != null) {
            aMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (map != null) {
            map.onPause();
        }
        // Location is stopped while paused. onResume restarts it through activate, which builds a
        // new client.
        deactivate();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (map != null) {
            map.onSaveInstanceState(outState);
        }
    }

    /**
     * 销毁map
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (map != null) {
            map.onDestroy();
        }
    }

    /**
     * Styles the location layer with a custom icon, a translucent fill and no stroke, turns it on
     * in locate mode, and sets up the compass, scale, zoom and logo controls. mlocationClient is
     * assigned only in activate, so the final startLocation depends on the enabling calls above
     * having activated this source.
     */
    private void setUpMap() {
        new ArrayList<>();

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.point112));
        myLocationStyle.radiusFillColor(Color.argb(100, 100, 149, 237));
        myLocationStyle.strokeWidth(0);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        aMap.setLocationSource(this);// 设置定位资源,如果不设置,定位按键按下后地图不会移动到对应特定位置
        aMap.getUiSettings().isCompassEnabled();
        aMap.getUiSettings().setScaleControlsEnabled(true);// 显示比例尺
        aMap.getUiSettings().setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);// 放大缩小按钮的位置
        aMap.getUiSettings().setCompassEnabled(true);
        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);// logo位置在左下
        aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false。
        mlocationClient.startLocation();
    }

    /**
     * Turns a GPX waypoint into an unsaved PointBean: latitude and longitude come from the
     * waypoint, the file name is the one given, the height is fixed at 1000, and the other numeric
     * fields are 0.
     */
    private PointBean insertPoint(Waypoint waypoint, String filename) {
        PointBean bean = new PointBean();
        bean.setPos_x(waypoint.getLongitude());
        bean.setPos_y(waypoint.getLatitude());
        bean.setLine_id(0);
        bean.setHigh(1000);
        bean.setData_file_name(filename);
        bean.setLine_type(0);
        bean.setOrg_user_id(0);
        bean.setOrg_user_name("");
        bean.setDist(0);
        return bean;
    }


}
