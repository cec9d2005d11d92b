/*
 * Shows a layout whose only handled actions come from two clickable views, back_iv and link_txt,
 * bound through ButterKnife, with back closing the screen through WTApplication.
 */
package com.qc.wintrax.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qc.wintrax.BaseActivity;
import com.qc.wintrax.R;
import com.qc.wintrax.WTApplication;

/**
 * @describe：发布活动
 */
public class ReleaseEventActivity extends BaseActivity {

    @Bind(R.id.back_iv)
    ImageView backIv;
    @Bind(R.id.title_view)
    TextView titleView;
    @Bind(R.id.map_view)
    TextView mapView;
    @Bind(R.id.link_txt)
    TextView linkTxt;
    @Bind(R.id.activity_release_event)
    LinearLayout activityReleaseEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_event);
        // Binding must follow setContentView, since every bound id is required to exist in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * Receives clicks from back_iv and link_txt and dispatches on the clicked view's id.
     */
    @OnClick({R.id.back_iv, R.id.link_txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv://返回
                // Closing is handed to the WTApplication instance, the same way MoreMarkerActivity
                // handles its back button.
                WTApplication.getInstance().finishActivity();
                break;
            case R.id.link_txt:
                break;
        }
    }
}
