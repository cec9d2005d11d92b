/*
 * Settings tab with three switches, a version label and a location watcher. The last-view switch
 * stores "1" or "0" under FileMode "mode". The coordinate switch stores "1" or "2" under ViewMode
 * "coordinate". The language switch stores "cn" or "en" through SettingUtils and restarts
 * MainActivity in that locale. The fragment also follows GPS or network location, and each fix
 * rewrites ViewMode "coordinate" according to whether GpsCorrect places the point outside China,
 * then moves the coordinate switch to match. Location and user therefore both write that one
 * value, until onDestroyView stops the updates.
 */
package com.qc.wintrax.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qc.wintrax.R;
import com.qc.wintrax.WTApplication;
import com.qc.wintrax.activity.MainActivity;
import com.qc.wintrax.utils.GpsCorrect;
import com.qc.wintrax.utils.SettingUtils;
import com.qc.wintrax.widget.CheckSwitchButton;

import java.util.List;
import java.util.Locale;

public class MineFragment extends BaseFragment {


    @Bind(R.id.mCheck_lastview)
    CheckSwitchButton mCheckLastview;
    @Bind(R.id.mCheck_coordview)
    CheckSwitchButton mCheckCoordview;
    @Bind(R.id.mCheck_language)
    CheckSwitchButton mCheckLanguage;
    @Bind(R.id.version_view)
    TextView versionView;
    /**
     * Set by getLocation even when no provider is enabled; onDestroyView uses it to remove
     * locationListener.
     */
    private LocationManager locationManager;
    private String provider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab04, container, false);
        ButterKnife.bind(this, view);
        // Runs before initAction. A last-known fix therefore sets the coordinate switch before
        // that switch has a listener.
        getLocation();
        versionView.setText(getVersion());
        initAction();
        SharedPreferences fileMode = getActivity().getSharedPreferences("FileMode",
                Context.MODE_APPEND);
        // A missing mode counts as "1", so the last-view switch starts on.
        String mode = fileMode.getString("mode", "1");
        if (mode.equals("1")) {
            mCheckLastview.setChecked(true);
        } else {
            mCheckLastview.setChecked(false);
        }
        SharedPreferences viewMode = getActivity().getSharedPreferences("ViewMode",
                Context.MODE_APPEND);
        // Both "cn" and an empty value leave the switch off (Chinese); any other stored value
        // turns it on (English).
        String language = SettingUtils.get(getActivity(), "language");
        if(language.equals("cn")){
            mCheckLanguage.setChecked(false);
        }else if(language.equals("")){
            mCheckLanguage.setChecked(false);
        }else {
            mCheckLanguage.setChecked(true);
        }
        // Attached after the initial setChecked, so restoring the saved language doesn't call
        // selectLanguage and restart MainActivity.
        mCheckLanguage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    selectLanguage(Locale.SIMPLIFIED_CHINESE);
                    SettingUtils.set(getActivity(), "language", "cn");
                } else {
                    selectLanguage(Locale.ENGLISH);
                    SettingUtils.set(getActivity(), "language", "en");
                }
            }
        });
        return view;
    }

    /**
     * Gives the fixed text below when the package lookup succeeds, and an empty string when that
     * lookup throws.
     */
    public String getVersion() {
        String versionName = "";
        try {
            PackageManager pm = getActivity().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
            versionName = "1.00.0002";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (locationManager != null) {
            // 销毁视图时将监听器移除
            locationManager.removeUpdates(locationListener);
        }
    }

    private void initAction() {
        // commit writes synchronously, so any later read of FileMode sees the new mode at once.
        mCheckLastview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences fileMode = getActivity().getSharedPreferences("FileMode",
                            Context.MODE_APPEND);
                    SharedPreferences.Editor editor = fileMode.edit();
                    editor.putString("mode", "1");
                    editor.commit();
                } else {
                    SharedPreferences fileMode = getActivity().getSharedPreferences("FileMode",
                            Context.MODE_APPEND);
                    SharedPreferences.Editor editor = fileMode.edit();
                    editor.putString("mode", "0");
                    editor.commit();
                }
            }
        });
        // Stores "1" when on and "2" when off, the same values showLocation writes for inside and
        // outside China.
        mCheckCoordview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferences fileMode = getActivity().getSharedPreferences("ViewMode",
                            Context.MODE_APPEND);
                    SharedPreferences.Editor editor = fileMode.edit();
                    editor.putString("coordinate", "1");
                    editor.commit();
                } else {
                    SharedPreferences fileMode = getActivity().getSharedPreferences("ViewMode",
                            Context.MODE_APPEND);
                    SharedPreferences.Editor editor = fileMode.edit();
                    editor.putString("coordinate", "2");
                    editor.commit();
                }
            }
        });
    }

    /**
     * Reapplies both stored switch states, each defaulting to "1" (on). It uses bound views, so it
     * works only between onCreateView and onDestroyView.
     */
    public void init() {
        SharedPreferences fileMode = getActivity().getSharedPreferences("FileMode",
                Context.MODE_APPEND);
        String mode = fileMode.getString("mode", "1");
        if (mode.equals("1")) {
            mCheckLastview.setChecked(true);
        } else {
            mCheckLastview.setChecked(false);
        }
        SharedPreferences viewMode = getActivity().getSharedPreferences("ViewMode",
                Context.MODE_APPEND);
        String coordinate = viewMode.getString("coordinate", "1");
        if (coordinate.equals("1")) {
            mCheckCoordview.setChecked(true);
        } else {
            mCheckCoordview.setChecked(false);
        }
    }

    /**
     * Changes the application-wide resource locale, then replaces the running MainActivity with a
     * new one so it inflates with the new strings. MainActivity.instance must be non-null here.
     */
    private void selectLanguage(Locale language) {
        Resources resources = WTApplication.getContext().getResources();// 获得res资源对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        Configuration config = resources.getConfiguration();// 获得设置对象
        config.locale = language;
        resources.updateConfiguration(config, dm);
        MainActivity.instance.finish();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);

    }

    private void getLocation() {
        //获取地理位置管理器
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        //获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        // Only enabled providers are listed here. GPS wins over network; with neither, the method
        // returns before registering locationListener and locationProvider stays null.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            return;
        }

        //获取Location
        Location location = locationManager.getLastKnownLocation(locationProvider);
        // A stored fix is shown at once. Updates then come at most every 3000 ms and only after a
        // move of at least 1 m; both calls need location permission or throw SecurityException.
        if (location != null) {
            //不为空,显示地理位置经纬度
            showLocation(location);
        }
        //监视地理位置变化
        locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);

    }

    /**
     * A field initializer, so getLocation registers and onDestroyView removes this same instance.
     * Only onLocationChanged does anything.
     */
    LocationListener locationListener = new LocationListener() {

        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        // Provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {

        }

        // Provider被disable时触发此函数，比如GPS被关闭
        @Override
        public void onProviderDisabled(String provider) {

        }

        // 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
        @Override
        public void onLocationChanged(Location location) {
            //如果位置发生变化,重新显示
            showLocation(location);
        }

    };

    /**
     * Null until getLocation finds an enabled GPS or network provider.
     */
    private String locationProvider;

    /**
     * The coordinate value is "2" outside China (per GpsCorrect) and "1" inside. It is stored in
     * the ViewMode "coordinate" preference, which the switch then follows.
     */
    private void showLocation(Location location) {
        String currentPosition = "维度：" + location.getLatitude() + "\n"

                + "经度：" + location.getLongitude();
        // Each fix overwrites the user's coordinate choice. For example, a point outside China
        // stores "2" and turns the switch off.
        if (GpsCorrect.outOfChina(location.getLatitude(), location.getLongitude())) {
            getActivity().getSharedPreferences("ViewMode", Context.MODE_APPEND).edit().putString("coordinate", "2").commit();
        } else {
            getActivity().getSharedPreferences("ViewMode", Context.MODE_APPEND).edit().putString("coordinate", "1").commit();
        }
        SharedPreferences viewMode = getActivity().getSharedPreferences("ViewMode",
                Context.MODE_APPEND);
        // Reads back the value just committed, so the switch follows the latest fix.
        String coordinate = viewMode.getString("coordinate", "1");
        if (coordinate.equals("1")) {
            mCheckCoordview.setChecked(true);
        } else {
            mCheckCoordview.setChecked(false);
        }
    }
}
