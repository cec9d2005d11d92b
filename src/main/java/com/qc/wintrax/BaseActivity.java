package com.qc.wintrax;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens: registers each one with WTApplication, so that its current-activity
 * and finish-all calls see it.
 */
public class BaseActivity extends FragmentActivity {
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
