/*
 * Splash screen that applies the saved language and, after one second, opens either the GPX map
 * view for a file passed in the intent or the guide screen. The delay runs through a handler whose
 * message code picks the next screen, and that screen then replaces this one.
 */
package com.qc.wintrax.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.qc.wintrax.BaseTwoActivity;
import com.qc.wintrax.R;
import com.qc.wintrax.WTApplication;
import com.qc.wintrax.utils.IntentUtil;
import com.qc.wintrax.utils.SettingUtils;

import java.util.Locale;

public class WelcomeActivity extends BaseTwoActivity {
    private static final String SHAREDPREFERENCES_NAME = "first_pref";
    boolean isFirstIn;

    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    private static final int GO_MAP = 1002;

    /**
     * Delay in milliseconds before the handler message is delivered.
     */
    private static final long SPLASH_DELAY_MILLIS = 1000;

    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);     //全屏
        setContentView(R.layout.activity_welcome);

        initView();
        isFirstIn=false;
    }


    /**
     * Turns the delayed message code from initView into a screen change.
     */
    private Handler mHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case GO_HOME:
                    goHome();
                    break;
                case GO_GUIDE:
                    goGuide();
                    break;
                case GO_MAP:
                    goMap();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private void initView(){
        getSharedPreferences(SHAREDPREFERENCES_NAME,MODE_PRIVATE);
        String language= SettingUtils.get(this, "language");
        // Both "cn" and an empty setting select simplified Chinese; any other value selects
        // English.
        if (language.equals("cn")){
            selectLanguage(Locale.SIMPLIFIED_CHINESE);
        }else if (language.equals("")){
            selectLanguage(Locale.SIMPLIFIED_CHINESE);
        }else{
            selectLanguage(Locale.ENGLISH);
        }

        //读取存在的文件路径
        Intent intent = getIntent();
        // When the intent carries a data URI, its path is kept for goMap and GO_MAP is posted;
        // otherwise GO_GUIDE is posted.
        Uri data = intent.getData();
        if (data!=null){
            path = data.getPath();
            Log.d("文件路径：",path);
            mHandler.sendEmptyMessageDelayed(GO_MAP, SPLASH_DELAY_MILLIS);
        }else {
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAY_MILLIS);
        }
    }
    private void goHome(){
        IntentUtil.startActivity(MainActivity.class);
        WTApplication.getInstance().finishActivity();
    }

    private void goGuide(){
        IntentUtil.startActivity(GuideActivity.class);
        WTApplication.getInstance().finishActivity();
    }

    private void goMap(){
        // A path whose characters 1 to 4 are "root" loses its first five characters, so
        // "/root/sdcard/a.gpx" becomes "/sdcard/a.gpx".
        if (path.substring(1,5).equals("root")){
            path.replace("root/","");
            path=path.substring(5,path.length());
        }
        Intent intent = new Intent(this, GPXMapActivity.class);
        intent.putExtra("path", path);
        startActivity(intent);
        finish();
    }

    /**
     * Changes the locale of the application-wide resources, so screens opened afterwards use the
     * chosen language.
     */
    private void selectLanguage(Locale l) {
        // 本地语言设置
        Resources resources = WTApplication.getContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = l;
        resources.updateConfiguration(config, dm);
    }

}
