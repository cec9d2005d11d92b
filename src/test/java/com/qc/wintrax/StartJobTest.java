/*
 * Robolectric tests of the app's start. One follows the launcher through the guide to the main
 * screen, switches tabs and exits with two back presses. One sets a language before launch and
 * checks the resource locale. One recreates the main screen and counts its fragments. TestEnv
 * opens activities and pops started intents, and visibleFragment reports which tab's fragment is
 * shown.
 */
package com.qc.wintrax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.qc.wintrax.activity.GuideActivity;
import com.qc.wintrax.activity.MainActivity;
import com.qc.wintrax.fragment.EventFragment;
import com.qc.wintrax.fragment.LocateFragment;
import com.qc.wintrax.utils.SettingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start: the launcher's splash, the guide, the main tabs and the double back press. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    @Test
    public void splashGuideMainTabsAndExit() throws Exception {
        // The backend is started and HTTP routed to it before any activity opens.
        TestEnv.backend("demo:demo");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        TestEnv.open(launch);
        // 1500 ms of looper time lets the launcher's delayed work run, so nextStarted must then
        // return the guide's intent.
        TestEnv.idle(1500);
        Intent guide = TestEnv.nextStarted();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        GuideActivity guideActivity = TestEnv.open(guide);
        // Tapping the enter button starts MainActivity, which is popped from the queue next.
        guideActivity.findViewById(R.id.guide_enter_btn).performClick();
        Intent main = TestEnv.nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = TestEnv.open(main);
        // The events tab is the one shown at first.
        assertTrue(visibleFragment(mainActivity) instanceof EventFragment);

        // Switching tabs is a fragment transaction; the 100 ms idle lets it commit before the
        // visible fragment is checked.
        mainActivity.findViewById(R.id.id_tab_address).performClick();
        TestEnv.idle(100);
        assertTrue(visibleFragment(mainActivity) instanceof LocateFragment);
        TextView title = mainActivity.findViewById(R.id.title_home);
        assertEquals(mainActivity.getString(R.string.location_title), title.getText().toString());
        ImageView icon = mainActivity.findViewById(R.id.id_tab_address_img);
        // getCreatedFromResId tells which drawable resource built the icon, here the selected-tab
        // image.
        assertEquals(R.mipmap.dingwei2, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // The selected tab's label takes colour lvse2 and the other tab's label huise.
        assertEquals(mainActivity.getResources().getColor(R.color.lvse2),
                ((TextView) mainActivity.findViewById(R.id.dingwei_txt)).getCurrentTextColor());
        assertEquals(mainActivity.getResources().getColor(R.color.huise),
                ((TextView) mainActivity.findViewById(R.id.huodong_txt)).getCurrentTextColor());

        // The first back press leaves the screen open. The second finishes it and the guide,
        // stores isLogin "0" and brings WTApplication's activity count to zero.
        mainActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(!mainActivity.isFinishing());
        mainActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(mainActivity.isFinishing());
        assertTrue(guideActivity.isFinishing());
        assertEquals("0", app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("isLogin", null));
        assertEquals(0, WTApplication.getInstance().getActivitysCount());
    }

    @Test
    public void languageSettingPicksTheStrings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The setting is written before launch; the launcher applies it to the application's
        // configuration, and an empty value gives "zh".
        SettingUtils.set(app, "language", "en");
        TestEnv.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals("en", app.getResources().getConfiguration().locale.getLanguage());
        SettingUtils.set(app, "language", "");
        TestEnv.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertEquals("zh", app.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void rotatedMainShowsOneFragmentPerTab() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Another tab is selected first so that recreation is tested away from the default tab.
        main.get().findViewById(R.id.id_tab_frd).performClick();
        TestEnv.idle(100);
        // recreate() destroys the activity and rebuilds it from its saved state, as a rotation
        // does; the fragment manager restores the fragments it held.
        main.recreate();
        TestEnv.idle(100);
        int visible = 0;
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            visible += fragment.isVisible() ? 1 : 0;
        }
        // Restored fragments are not doubled: two in all, only one visible, and it is the events
        // fragment rather than the tab tapped before.
        assertEquals(2, main.get().getSupportFragmentManager().getFragments().size());
        assertEquals(1, visible);
        assertTrue(visibleFragment(main.get()) instanceof EventFragment);
    }

    /**
     * Returns the first visible fragment in the manager's order, or null when none is visible.
     */
    private static Fragment visibleFragment(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
