package com.qc.wintrax;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the screens that are plain activities: registers each one with WTApplication like
 * BaseActivity does.
 */
public class BaseTwoActivity extends Activity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        WTApplication.getInstance().setOnActivityCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WTApplication.getInstance().setOnActivityResume(this);
    }

    @Override
    protected void onDestroy() {
        WTApplication.getInstance().setOnActivityDestroy(this);
        super.onDestroy();
    }
}
