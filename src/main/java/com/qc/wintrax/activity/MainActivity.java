/*
 * Hosts a four-tab main screen whose bottom bar switches which of four fragments is visible inside
 * the fl_content frame. A tap reaches onClick, which resets every tab to its grey look through
 * restartBotton, highlights the tapped tab, sets the title and calls initFragment. initFragment
 * hides every existing tab fragment and then adds or shows the chosen one in one transaction.
 * Fragments are created on first use and kept under tags equal to their index, so switching tabs
 * reuses them. Pressing back twice within two seconds stores isLogin as "0" and closes every
 * activity.
 */
package com.qc.wintrax.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.qc.wintrax.BaseActivity;
import com.qc.wintrax.R;
import com.qc.wintrax.WTApplication;
import com.qc.wintrax.fragment.EventFragment;
import com.qc.wintrax.fragment.LocateFragment;
import com.qc.wintrax.fragment.MineFragment;
import com.qc.wintrax.fragment.SearchFragment;

public class MainActivity extends BaseActivity {
    /**
     * Assigned only in Location(), which builds a new client each time it runs.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. It starts at 0, so
     * the first press always shows the hint.
     */
    private long mExitTime;
    /**
     * Set to the newest activity at the end of onCreate, after the first tab has been requested.
     */
    public static MainActivity instance=null;
    @Bind(R.id.fl_content)
    FrameLayout flContent;
    @Bind(R.id.id_tab_weixin_img)
    ImageButton idTabWeixinImg;
    @Bind(R.id.id_tab_weixin)
    LinearLayout idTabWeixin;
    @Bind(R.id.id_tab_address_img)
    ImageButton idTabAddressImg;
    @Bind(R.id.id_tab_address)
    LinearLayout idTabAddress;
    @Bind(R.id.id_tab_frd_img)
    ImageButton idTabFrdImg;
    @Bind(R.id.id_tab_frd)
    LinearLayout idTabFrd;

    @Bind(R.id.id_tab_settings_img)
    ImageButton idTabSettingsImg;
    @Bind(R.id.id_tab_settings)
    LinearLayout idTabSettings;
    @Bind(R.id.huodong_txt)
    TextView huodongTxt;
    @Bind(R.id.dingwei_txt)
    TextView dingweiTxt;
    @Bind(R.id.faxian_txt)
    TextView faxianTxt;
    @Bind(R.id.mine_txt)
    TextView mineTxt;
    @Bind(R.id.title_home)
    TextView titleHome;
    @Bind(R.id.bar)
    RelativeLayout bar;


    /**
     * One slot per tab, indexed 0 to 3 to match the tags used in initFragment. A slot stays null
     * until its tab is first opened or is restored by tag in onCreate.
     */
    private Fragment homeFragment;
    private Fragment contactsFragment;
    private Fragment searchFragment;
    private Fragment mineFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // After a recreation the fragment manager has restored the tabs added before; they are
        // taken up here so that initFragment hides and reuses them instead of adding new ones.
        homeFragment = getSupportFragmentManager().findFragmentByTag("0");
        contactsFragment = getSupportFragmentManager().findFragmentByTag("1");
        searchFragment = getSupportFragmentManager().findFragmentByTag("2");
        mineFragment = getSupportFragmentManager().findFragmentByTag("3");
        // Opens the event tab first. On a fresh start this adds an EventFragment; after recreation
        // it shows the restored one.
        initFragment(0);
        instance=this;
    }

    /**
     * Sets up a one-shot location request from device sensors only, then runs start, stop and
     * onDestroy in sequence on the same client.
     */
    private void Location() {
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {

            }
        };
        //声明AMapLocationClient类对象
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //声明AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Device_Sensors);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setInterval(3000);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //进行一次定位
        mLocationClient.startLocation();
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }
    /**
     * Hides every tab fragment that exists, then either adds the fragment for index under a tag
     * equal to the index or shows the kept one, all in one transaction so the switch is applied
     * together. Example: on the first tap of tab 2 while tab 0 is shown, homeFragment is hidden
     * and a new SearchFragment is added with tag "2"; a later tap on tab 2 only shows it. An index
     * outside 0 to 3 matches no case, so the transaction only hides.
     */
    private void initFragment(int index) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        // 开启事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 隐藏所有fragment
        hideFragment(transaction);
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new EventFragment();
                    // 向Activity中添加一个Fragment
                    transaction.add(R.id.fl_content, homeFragment, "0");
                } else {
                    // The cast holds because homeFragment is either the EventFragment created
                    // above or the fragment restored under tag "0", which is only ever added as an
                    // EventFragment. init runs only when an existing fragment is shown again, not
                    // on its first add.
                    EventFragment frgt = (EventFragment) homeFragment;
                    frgt.init();
                    // 显示fragment
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                if (contactsFragment == null) {
                    contactsFragment = new LocateFragment();
                    transaction.add(R.id.fl_content, contactsFragment, "1");
                } else {
                    LocateFragment frgt = (LocateFragment) contactsFragment;
                    frgt.init();
                    transaction.show(contactsFragment);
                }
                break;
            case 2:
                if (searchFragment == null) {

                    searchFragment = new SearchFragment();
                    transaction.add(R.id.fl_content, searchFragment, "2");
                } else {
                    // Unlike the other three tabs, the search tab is shown again without an init
                    // call.
                    transaction.show(searchFragment);
                }

                break;
            case 3:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.fl_content, mineFragment, "3");
                } else {
                    MineFragment frg = (MineFragment) mineFragment;
                    frg.init();
                    transaction.show(mineFragment);
                }
                break;
        }
        // 事务一定要提交
        transaction.commit();
    }

    /**
     * Each null check skips a tab that has never been opened. Hiding keeps a fragment attached
     * with its state, which is what lets initFragment reuse it.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (contactsFragment != null) {
            transaction.hide(contactsFragment);
        }
        if (searchFragment != null) {
            transaction.hide(searchFragment);
        }

        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }

    /**
     * Puts all four tabs back to the unselected icons and the huise color, so onClick only has to
     * highlight the tapped tab afterwards. Without this reset, the previously chosen tab would
     * stay highlighted.
     */
    private void restartBotton() {
        // ImageButton置为灰色
        idTabWeixinImg.setImageResource(R.mipmap.huodong);
        idTabAddressImg.setImageResource(R.mipmap.dingwei);
        idTabFrdImg.setImageResource(R.mipmap.faxian);
        idTabSettingsImg.setImageResource(R.mipmap.mine);
        // TextView置为灰色
        huodongTxt.setTextColor(getResources().getColor(R.color.huise));
        dingweiTxt.setTextColor(getResources().getColor(R.color.huise));
        faxianTxt.setTextColor(getResources().getColor(R.color.huise));
        mineTxt.setTextColor(getResources().getColor(R.color.huise));
    }

    /**
     * Reached through the tab containers' listeners installed by the view binder. restartBotton
     * must run before the switch because each case recolors only its own tab. An id outside the
     * four tabs falls to default and leaves every tab grey with the fragments unchanged.
     */
    @OnClick({R.id.id_tab_weixin, R.id.id_tab_address, R.id.id_tab_frd, R.id.id_tab_settings})
    public void onClick(View view) {
        restartBotton();
        switch (view.getId()) {
            // 设置底部Button的背景色为绿色，然后显示相关的Fragment，下面也是如此
            case R.id.id_tab_weixin:
                idTabWeixinImg.setImageResource(R.mipmap.huodong2);
                huodongTxt.setTextColor(getResources().getColor(R.color.lvse2));
                titleHome.setText(getResources().getString(R.string.event_title));
                initFragment(0);
                break;
            case R.id.id_tab_address:
                idTabAddressImg.setImageResource(R.mipmap.dingwei2);
                dingweiTxt.setTextColor(getResources().getColor(R.color.lvse2));
                titleHome.setText(getResources().getString(R.string.location_title));
                initFragment(1);
                break;
            case R.id.id_tab_frd:
                idTabFrdImg.setImageResource(R.mipmap.faxian2);
                faxianTxt.setTextColor(getResources().getColor(R.color.lvse2));
                titleHome.setText(getResources().getString(R.string.find_title));
                initFragment(2);

                break;
            case R.id.id_tab_settings:
                idTabSettingsImg.setImageResource(R.mipmap.mine2);
                mineTxt.setTextColor(getResources().getColor(R.color.lvse2));
                titleHome.setText(getResources().getString(R.string.mine_title));
                initFragment(3);

                break;
            default:

                break;
        }
    }

    /**
     * 監聽返回，點兩次退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: with mExitTime at t, a press at t+1500 gives a gap of 1500, which is not over
        // 2000, so the app exits. A press at t+2500 shows the hint again and restarts the window.
        // A gap of exactly 2000 also exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, getResources().getString(R.string.hint_quit), Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                // commit writes the preference synchronously, so isLogin is saved as "0" before
                // finishAllActivity closes the screens.
                SharedPreferences userInfo = getSharedPreferences("user", Context.MODE_APPEND);
                SharedPreferences.Editor user = userInfo.edit();
                user.putString("isLogin", "0");
                //提交当前数据
                user.commit();
                WTApplication.getInstance().finishAllActivity();
            }
            // Returning true consumes the back key, so the default back handling never finishes
            // this activity on its own; the menu key is swallowed the same way.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        // Every other key keeps the base class behavior.
        return super.onKeyDown(keyCode, event);
    }


}
