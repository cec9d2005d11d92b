/*
 * Hosts a route fragment and a history fragment in one container, switches between them with two
 * tabs, and runs a background location service around the route fragment's status. A receiver
 * watches for the home key and, when the route fragment reports status 1, starts LocationService
 * with that fragment's id. onResume then stops the service and asks the fragment to reload its
 * maps, or onDestroy stops it if the activity ends first. The isServiceStart flag is the state
 * these callbacks share. While status is 1, the back key opens a confirmation dialog whose OK
 * button finishes the activity.
 */
package com.qc.wintrax.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qc.wintrax.BaseActivity;
import com.qc.wintrax.R;
import com.qc.wintrax.fragment.HistoryFragment;
import com.qc.wintrax.fragment.LineFragment;
import com.qc.wintrax.me.LocationService;

public class LineToCollectActivity extends BaseActivity {
    @Bind(R.id.fl_content)
    FrameLayout flContent;
    @Bind(R.id.id_tab_line_img)
    ImageButton idTabLineImg;
    @Bind(R.id.caiji_txt)
    TextView caijiTxt;
    @Bind(R.id.id_tab_line)
    LinearLayout idTabLine;
    @Bind(R.id.id_tab_lishi_img)
    ImageButton idTabLishiImg;
    @Bind(R.id.lishi_txt)
    TextView lishiTxt;
    @Bind(R.id.id_tab_history)
    LinearLayout idTabHistory;

    /**
     * Both fragments are set by initFragment and read by onClick, the receiver and the lifecycle
     * callbacks without further lookup.
     */
    public HistoryFragment historyFragment;
    public LineFragment lineFragment;
    private Intent mService;
    /**
     * True only between the receiver starting the service and onResume or onDestroy stopping it,
     * so stopService runs only after a start.
     */
    boolean isServiceStart = false;

    /**
     * Set in onStop when the route fragment's status is 1, and reset to false on every onResume.
     */
    public boolean isFromBackGroud = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_to_collect);
        ButterKnife.bind(this);
        // One Intent is reused for every start and stop; each home press overwrites its "id" extra
        // before starting the service.
        mService = new Intent(LineToCollectActivity.this, LocationService.class);

        // Registered here and unregistered in onDestroy. The pair must stay matched, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

        initFragment(0);
    }

    public void initFragment(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After the activity is recreated, the fragment manager restores fragments by tag. Looking
        // them up first reuses them instead of adding a second copy to the container.
        lineFragment = (LineFragment) fragmentManager.findFragmentByTag("line");
        historyFragment = (HistoryFragment) fragmentManager.findFragmentByTag("history");
        if (lineFragment != null && historyFragment != null) {
            return;
        }
        lineFragment = new LineFragment();
        historyFragment = new HistoryFragment();

        transaction.add(R.id.fl_content, lineFragment, "line");
        transaction.add(R.id.fl_content, historyFragment, "history");

        // Both fragments share fl_content, so only hide and show decide which one is visible. The
        // route fragment starts visible and the history fragment starts hidden.
        transaction.hide(historyFragment);
        transaction.show(lineFragment);

        transaction.commit();
    }

    /**
     * Puts both tabs in their unselected state: the plain icons and grey text.
     */
    private void restartBotton() {
        idTabLineImg.setBackgroundResource(R.mipmap.xianlu);
        idTabLishiImg.setBackgroundResource(R.mipmap.lishi);
        caijiTxt.setTextColor(getResources().getColor(R.color.huise));
        lishiTxt.setTextColor(getResources().getColor(R.color.huise));
    }

    @OnClick({R.id.id_tab_line, R.id.id_tab_history})
    public void onClick(View view) {
        // Tabs switch with hide and show instead of replace, so both fragments and their state
        // stay alive across switches.
        switch (view.getId()) {
            case R.id.id_tab_line:
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.hide(historyFragment);
                transaction.show(lineFragment);

                transaction.commit();
                // The icon ending in 2 marks the selected tab. Here the route tab gets it and the
                // history tab goes back to its plain icon.
                idTabLineImg.setBackgroundResource(R.mipmap.xianlu2);
                idTabLishiImg.setBackgroundResource(R.mipmap.lishi);
                break;
            case R.id.id_tab_history:
                FragmentManager fragmentManagers = getSupportFragmentManager();
                FragmentTransaction transactions = fragmentManagers.beginTransaction();
                transactions.hide(lineFragment);
                transactions.show(historyFragment);

                // The history fragment receives the route fragment's current status before it is
                // shown.
                historyFragment.setStatus(lineFragment.getStatus());
                transactions.commit();

                idTabLineImg.setBackgroundResource(R.mipmap.xianlu);
                idTabLishiImg.setBackgroundResource(R.mipmap.lishi2);
        }
    }

    // Starts the location service when the home key is pressed while collecting.
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        // ACTION_CLOSE_SYSTEM_DIALOGS carries a "reason" extra. "homekey" marks a home press and
        // "recentapps" marks the recents key.
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String reason = "";
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    // The service starts only when the route fragment exists and its status is 1,
                    // the same value that gates the back-key dialog and the isFromBackGroud flag.
                    if (lineFragment != null && lineFragment.getStatus() == 1) {
                        isServiceStart = true;
                        // The route fragment's id is passed to the service under the "id" extra.
                        int id = lineFragment .id();
                        mService.putExtra("id",id);
                        startService(mService);

                    }
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mHomeKeyEventReceiver);
        // If the activity is destroyed while the service is still running, it is stopped here and
        // the flag is reset.
        if (isServiceStart) {
            isServiceStart = false;
            stopService(mService);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the foreground clears the background marks set in onStop.
        isFromBackGroud = false;
        if (lineFragment != null) {
            lineFragment.setBackGround(false);
        }
        // The service only covers the time spent away after a home press. Once back, it is
        // stopped, and the fragment reloads its maps to take over again.
        if (isServiceStart) {
            isServiceStart = false;
            stopService(mService);
            if (lineFragment != null) {
                lineFragment.reLoadMaps();
            }
        }
    }

    @Override
    protected void onRestart() {
        // onRestart runs before onStart and onResume, so the fragment is marked as foreground as
        // early as possible after a stop.
        super.onRestart();
        if (lineFragment != null) {
            lineFragment.setBackGround(false);
        }
    }

    @Override
    protected void onStop() {
        // Each stop marks the fragment as in the background, but isFromBackGroud is set only while
        // status is 1.
        super.onStop();
        if (lineFragment != null) {
            lineFragment.setBackGround(true);
            if (lineFragment.getStatus() == 1) {
                isFromBackGroud = true;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the dialog is shown, flag stays true, which consumes the back key so the activity
        // does not finish. Every other key, and back when status is not 1, gets the default
        // handling. This path reads lineFragment without a null check, so it relies on
        // initFragment having set it.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (lineFragment.getStatus() == 1) {
                // The size is 220 by 110 in density-independent units. The constructor multiplies
                // by screen density, so at density 2.0 the dialog is 440 by 220 pixels.
                InputKeyDialog dialog = new InputKeyDialog(LineToCollectActivity.this, 220, 110);
                dialog.show();

            } else {
                flag = super.onKeyDown(keyCode, event);
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * A non-static inner class, so the finish() called from its OK handler finishes the enclosing
     * activity.
     */
    public class InputKeyDialog extends Dialog {
        ImageButton ImgBtnCancle;
        private Button btnOk;
        private Button btnCancel;
        private EditText edtKey;
        private int default_width = 160;
        private int default_height = 120;

        public InputKeyDialog(Context context, int width, int height) {
            super(context, R.style.Theme_dialog);
            setContentView(R.layout.input_key_dialog);

            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            float density = getDensity(context);
            // The cast truncates. At density 1.33, 110 * 1.33 = 146.3 becomes 146 pixels.
            params.width = (int) (width * density);
            params.height = (int) (height * density);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            // initGui must run before initAction, because initAction attaches listeners to the
            // buttons that initGui looks up.
            initGui();
            initAction();
        }

        private float getDensity(Context context) {
            Resources resources = context.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            return dm.density;
        }

        private void initGui() {
            btnCancel = (Button) findViewById(R.id.btn_key_cancle);
            btnOk = (Button) findViewById(R.id.btn_key_ok);
            edtKey = (EditText) findViewById(R.id.edt_key);
            String text = "l?";
            TextView txt = (TextView) findViewById(R.id.txt_choose);
            txt.setText(text);
        }

        private void initAction() {
            // Each button gets its own Onclick instance, and the shared handler tells them apart
            // by view id.
            btnOk.setOnClickListener(new Onclick());
            btnCancel.setOnClickListener(new Onclick());
        }

        public class Onclick implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_key_cancle) {
                    InputKeyDialog.this.dismiss();
                }
                if (v.getId() == R.id.btn_key_ok) {
                    // OK dismisses the dialog and finishes the activity, which leads to onDestroy
                    // stopping the service if it was started.
                    InputKeyDialog.this.dismiss();
                    finish();
                }
            }
        }
    }
}
