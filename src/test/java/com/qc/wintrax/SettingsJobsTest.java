/*
 * Checks the settings tab, the find tab's entries, the account screens and the chart screen under
 * Robolectric. Each test opens MainActivity and picks a tab with openTab. It then clicks switches
 * or entries and compares the string stored in the FileMode or ViewMode preference file, read by
 * pref, the next started intent, or the shown texts. A GPS fix fed through TestEnv.fix sets the
 * coordinate mode by where it falls, and the language switch restarts MainActivity in the new
 * language.
 */
package com.qc.wintrax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.qc.wintrax.activity.GPSInfoActivity;
import com.qc.wintrax.activity.LineToCollectActivity;
import com.qc.wintrax.activity.LoginActivity;
import com.qc.wintrax.activity.MainActivity;
import com.qc.wintrax.activity.MapActivity;
import com.qc.wintrax.activity.ReleaseEventActivity;
import com.qc.wintrax.activity.SignAndSigterActivity;
import com.qc.wintrax.activity.SigterActivity;
import com.qc.wintrax.me.ShowMap;
import com.qc.wintrax.utils.SettingUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings, the find tab, the account screens, the chart screen, and the rules of the settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsTabStoresModesAndSwitchesLanguage() throws Exception {
        // Opens the launcher activity first, so the launch path runs before the tab is opened.
        TestEnv.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        MainActivity main = openTab(R.id.id_tab_settings);
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                TestEnv.text(main, R.id.version_view));
        // From the unsaved default, one click stores 0; the next test shows a second click stores
        // 1.
        main.findViewById(R.id.mCheck_lastview).performClick();
        assertEquals("0", pref("FileMode", "mode"));
        // A fix inside China stores coordinate mode 1; a click on the switch then stores 2.
        TestEnv.fix(39.9, 116.4, 50, 0);
        assertEquals("1", pref("ViewMode", "coordinate"));
        main.findViewById(R.id.mCheck_coordview).performClick();
        assertEquals("2", pref("ViewMode", "coordinate"));
        // The tab label is Chinese until the language switch stores en, finishes MainActivity and
        // starts it again with the English label.
        assertEquals("发现", TestEnv.text(main, R.id.faxian_txt));

        main.findViewById(R.id.mCheck_language).performClick();
        assertEquals("en", SettingUtils.get(app, "language"));
        assertTrue(main.isFinishing());
        Intent reopened = TestEnv.nextStarted();
        assertEquals(MainActivity.class.getName(), reopened.getComponent().getClassName());
        MainActivity english = TestEnv.open(reopened);
        assertEquals("Discover", TestEnv.text(english, R.id.faxian_txt));
    }

    @Test
    public void switchesWriteBothWaysAndShowStoredValuesAgain() throws Exception {
        MainActivity main = openTab(R.id.id_tab_settings);
        CheckBox fileMode = main.findViewById(R.id.mCheck_lastview);
        CheckBox coordinate = main.findViewById(R.id.mCheck_coordview);
        fileMode.performClick();
        fileMode.performClick();
        // Two clicks from the unsaved default end at 1, and one click on the unset coordinate
        // switch stores 1.
        assertEquals("1", pref("FileMode", "mode"));
        coordinate.performClick();
        assertEquals("1", pref("ViewMode", "coordinate"));

        // Values written straight to the files, then a tab round trip: 0 and 2 are read back as
        // unchecked switches.
        app.getSharedPreferences("FileMode", Context.MODE_PRIVATE).edit().putString("mode", "0").commit();
        app.getSharedPreferences("ViewMode", Context.MODE_PRIVATE).edit().putString("coordinate", "2").commit();
        main.findViewById(R.id.id_tab_weixin).performClick();
        TestEnv.idle(100);
        main.findViewById(R.id.id_tab_settings).performClick();
        TestEnv.idle(100);
        assertFalse(fileMode.isChecked());
        assertFalse(coordinate.isChecked());
    }

    @Test
    public void fixInsideOrOutsideChinaSetsTheCoordinateMode() throws Exception {
        MainActivity main = openTab(R.id.id_tab_settings);
        CheckBox coordinate = main.findViewById(R.id.mCheck_coordview);
        // A fix at 31.23, 121.47 checks the switch; one at 48.85, 2.35 stores 2 and unchecks it,
        // so each new fix resets the switch.
        TestEnv.fix(31.23, 121.47, 4, 0);
        assertTrue(coordinate.isChecked());
        TestEnv.fix(48.85, 2.35, 35, 0);
        assertEquals("2", pref("ViewMode", "coordinate"));
        assertFalse(coordinate.isChecked());
    }

    @Test
    public void findTabEntriesOpenTheirScreens() throws Exception {
        MainActivity main = openTab(R.id.id_tab_frd);
        int[] entries = {R.id.entry_line_collect, R.id.entry_map, R.id.entry_gps_info,
                R.id.entry_release_event, R.id.entry_sign};
        Class<?>[] screens = {LineToCollectActivity.class, MapActivity.class, GPSInfoActivity.class,
                ReleaseEventActivity.class, SignAndSigterActivity.class};
        // entries and screens are parallel arrays: entry i must start screens[i].
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), TestEnv.nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void accountScreensOpenAndClose() throws Exception {
        SignAndSigterActivity sign = TestEnv.open(new Intent(app, SignAndSigterActivity.class));
        // rightTxt opens registration, whose leftImage closes it; phone_btn opens login; leftImage
        // and back_iv close their screens.
        sign.findViewById(R.id.rightTxt).performClick();
        Intent sigter = TestEnv.nextStarted();
        assertEquals(SigterActivity.class.getName(), sigter.getComponent().getClassName());
        SigterActivity register = TestEnv.open(sigter);
        register.findViewById(R.id.leftImage).performClick();
        assertTrue(register.isFinishing());
        sign.findViewById(R.id.phone_btn).performClick();
        assertEquals(LoginActivity.class.getName(), TestEnv.nextStarted().getComponent().getClassName());
        sign.findViewById(R.id.leftImage).performClick();
        assertTrue(sign.isFinishing());

        ReleaseEventActivity release = TestEnv.open(new Intent(app, ReleaseEventActivity.class));
        release.findViewById(R.id.back_iv).performClick();
        assertTrue(release.isFinishing());
    }

    @Test
    public void chartScreenShowsItsCombinedChart() throws Exception {
        ShowMap showMap = TestEnv.open(new Intent(app, ShowMap.class));
        CombinedChart chart = showMap.findViewById(R.id.lenovoChartChart);
        // Ten x labels but only four line entries, from 15 at the first to 5 at x index 3.
        assertEquals(10, chart.getData().getXVals().size());
        List<Entry> values = chart.getData().getLineData().getDataSets().get(0).getYVals();
        assertEquals(4, values.size());
        assertEquals(15f, values.get(0).getVal(), 0);
        assertEquals(5f, values.get(3).getVal(), 0);
        assertEquals(3, values.get(3).getXIndex());
        assertTrue(chart.isShown());
    }

    private MainActivity openTab(int tab) throws Exception {
        MainActivity main = TestEnv.open(new Intent(app, MainActivity.class));
        main.findViewById(tab).performClick();
        // Lets the tab switch settle before its views are looked up.
        TestEnv.idle(100);
        return main;
    }

    private String pref(String name, String key) {
        // Null when the key was never saved.
        return app.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
    }
}
