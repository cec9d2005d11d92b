/*
 * Drives the map recorder and the screens around it. Simulated GPS fixes record a named line, and
 * a long press adds a marker through MoreMarkerActivity. On stop, the line's fixes and markers are
 * stored in the greenDAO database. The GPS info screen shows each fix. The recorder tests feed
 * fixes with TestEnv.fix, then check the distance text, the drawn polylines and markers, and the
 * rows stored under the newest LineName. The marker test checks which icon boxes may be combined
 * and what bitmap comes back.
 */
package com.qc.wintrax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.qc.wintrax.activity.GPSInfoActivity;
import com.qc.wintrax.activity.MainActivity;
import com.qc.wintrax.activity.MapActivity;
import com.qc.wintrax.activity.MoreMarkerActivity;
import com.qc.wintrax.db.DaoSession;
import com.qc.wintrax.db.MapInfoDao;
import com.qc.wintrax.db.MarkerInfoDao;

import greendao.LineName;
import greendao.MarkerInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The map recorder (MapActivity, MoreMarkerActivity) and the GPS info, opened from the find tab. */
@RunWith(RobolectricTestRunner.class)
public class MapRecorderJobsTest {

    @Test
    public void mapRecorderDrawsMarksAndStoresTheLine() throws Exception {
        TestEnv.backend("demo:demo");
        MainActivity main = TestEnv.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.id_tab_frd).performClick();
        TestEnv.idle(100);
        main.findViewById(R.id.entry_map).performClick();
        // The controller is kept so the recorder can be paused, stopped and restarted around the
        // marker screen.
        ActivityController<MapActivity> screen =
                Robolectric.buildActivity(MapActivity.class, TestEnv.nextStarted()).setup();
        MapActivity map = screen.get();
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();

        ((TextView) map.findViewById(R.id.name_et)).setText("ridge");
        TestEnv.tap(map, R.id.start_puse_btn);
        TestEnv.fix(30.000, 120.0, 50, 2);
        TestEnv.fix(30.001, 120.0, 52, 2);
        TestEnv.fix(30.003, 120.0, 55, 2);
        // The text shows the last step rather than a total. 30.001 to 30.003 is 0.002 degrees of
        // latitude, about 222.4 m, while the first step alone is 111.2 m.
        assertEquals("222.4 m ", ((TextView) map.findViewById(R.id.distance_view)).getText().toString());
        List<Polyline> lines = aMap.getPolylines();
        List<LatLng> drawn = lines.get(lines.size() - 1).getPoints();
        assertEquals(new LatLng(30.003, 120.0), drawn.get(drawn.size() - 1));

        // A long press starts MoreMarkerActivity for a result.
        aMap.performMapLongClick(new LatLng(30.002, 120.001));
        // The recorder goes to the background while the marker screen is in front.
        screen.pause().stop();
        ShadowActivity.IntentForResult choice = shadowOf(map).getNextStartedActivityForResult();
        ActivityController<MoreMarkerActivity> marker =
                Robolectric.buildActivity(MoreMarkerActivity.class, choice.intent).setup();
        TestEnv.tap(marker.get(), R.id.custom_cb);
        TestEnv.tap(marker.get(), R.id.save_tv);
        assertTrue(marker.get().isFinishing());
        // Restart, then result delivery, then resume: the result reaches the recorder before it
        // resumes, as on a device.
        screen.restart();
        shadowOf(map).receiveResult(choice.intent, shadowOf(marker.get()).getResultCode(),
                shadowOf(marker.get()).getResultIntent());
        screen.resume();
        marker.pause().stop().destroy();
        // The title that the custom choice gives shows among the titles of the markers on the map.
        assertTrue(titles(aMap).contains("自定义"));
        // Back from the marker screen, recording goes on.
        TestEnv.fix(30.004, 120.0, 57, 2);
        // 30.003 to 30.004 is 0.001 degrees of latitude, about 111.2 m.
        assertEquals("111.2 m ", ((TextView) map.findViewById(R.id.distance_view)).getText().toString());

        TestEnv.tap(map, R.id.stop_btn);
        assertTrue(map.isFinishing());
        DaoSession dao = WTApplication.getGSDaoSession();
        List<LineName> names = dao.getLineNameDao().loadAll();
        assertEquals("ridge", names.get(names.size() - 1).getMap_title());
        long id = names.get(names.size() - 1).getId();
        // Four fixes were given, so four MapInfo rows belong to the new line, and exactly one
        // marker row holds the long-pressed latitude.
        assertEquals(4, dao.getMapInfoDao().queryBuilder().where(MapInfoDao.Properties.Line_id.eq(id)).count());
        MarkerInfo stored = dao.getMarkerInfoDao().queryBuilder()
                .where(MarkerInfoDao.Properties.Line_id.eq(id)).unique();
        assertEquals("自定义", stored.getMarker_titleName());
        assertEquals(30.002, stored.getMarker_latitude(), 1e-9);
    }

    @Test
    public void gpsInfoShowsEachFix() throws Exception {
        // Target SDK 22: a device grants the manifest's location permission at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        // A fix given before the screen opens is shown as soon as it is set up.
        TestEnv.fix(31.2, 121.5, 4.0, 0f);
        ActivityController<GPSInfoActivity> screen = Robolectric.buildActivity(GPSInfoActivity.class).setup();
        GPSInfoActivity info = screen.get();
        assertEquals("31.2", TestEnv.text(info, R.id.tv_gps_info_lat));
        TestEnv.fix(30.5, 114.3, 25.0, 3.5f);
        assertEquals("114.3", TestEnv.text(info, R.id.tv_gps_info_lon));
        assertEquals("30.5", TestEnv.text(info, R.id.tv_gps_info_lat));
        assertEquals("25.0", TestEnv.text(info, R.id.tv_gps_info_hei));
        // The fourth argument of the fix is what tv_gps_info_time shows.
        assertEquals("3.5", TestEnv.text(info, R.id.tv_gps_info_time));
        // Closed, the screen gets no more fixes.
        screen.pause().stop().destroy();
        TestEnv.fix(30.6, 114.3, 25.0, 3.5f);
        assertEquals("30.5", TestEnv.text(info, R.id.tv_gps_info_lat));
    }

    @Test
    public void repeatedPausedAndCancelledInputStoresNothing() throws Exception {
        // No backend is set up here, and the recorder is opened directly rather than from the find
        // tab.
        MapActivity map = TestEnv.open(new Intent(RuntimeEnvironment.getApplication(), MapActivity.class));
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        TestEnv.tap(map, R.id.start_puse_btn);
        TestEnv.fix(30.000, 120.0, 50, 2);
        TestEnv.fix(30.001, 120.0, 50, 2);
        int lines = aMap.getPolylines().size();
        // Repeating the last position draws no new segment.
        TestEnv.fix(30.001, 120.0, 50, 2);
        assertEquals(lines, aMap.getPolylines().size());
        // A second tap pauses the recording, the button shows its start label again, and a fix
        // while paused draws nothing.
        TestEnv.tap(map, R.id.start_puse_btn);
        assertEquals("开始", ((TextView) map.findViewById(R.id.start_puse_btn)).getText().toString());
        TestEnv.fix(30.005, 120.0, 50, 2);
        assertEquals(lines, aMap.getPolylines().size());

        int markers = aMap.getMapScreenMarkers().size();
        aMap.performMapLongClick(new LatLng(30.002, 120.0));
        // A cancelled marker choice with no data adds no marker.
        shadowOf(map).receiveResult(shadowOf(map).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals(markers, aMap.getMapScreenMarkers().size());

        TestEnv.tap(map, R.id.stop_btn);
        DaoSession dao = WTApplication.getGSDaoSession();
        List<LineName> names = dao.getLineNameDao().loadAll();
        long id = names.get(names.size() - 1).getId();
        // Only the two distinct fixes taken while recording are stored; the repeat and the paused
        // fix are not, and no marker row is made.
        assertEquals(2, dao.getMapInfoDao().queryBuilder().where(MapInfoDao.Properties.Line_id.eq(id)).count());
        assertEquals(0, dao.getMarkerInfoDao().queryBuilder().where(MarkerInfoDao.Properties.Line_id.eq(id)).count());
    }

    @Test
    public void markerChoiceLimitsIconsAndKeepsGroupsApart() throws Exception {
        MoreMarkerActivity choice = TestEnv.open(new Intent(RuntimeEnvironment.getApplication(), MoreMarkerActivity.class));
        // Custom is chosen first, then the four icons; choosing icons unchecks custom.
        TestEnv.tap(choice, R.id.custom_cb);
        int[] icons = {R.id.start_cb, R.id.sp_cb, R.id.cp_cb, R.id.finish_cb};
        for (int icon : icons) {
            TestEnv.tap(choice, icon);
        }
        assertTrue(!((android.widget.CheckBox) choice.findViewById(R.id.custom_cb)).isChecked());
        TestEnv.tap(choice, R.id.save_tv);
        Intent four = shadowOf(choice).getResultIntent();
        Bitmap combined = four.getParcelableExtra("Bitmap");
        Bitmap one = ((android.graphics.drawable.BitmapDrawable)
                ((android.widget.ImageView) choice.findViewById(R.id.start_img)).getDrawable()).getBitmap();
        // The four icons are combined side by side into one bitmap four icon widths wide.
        assertEquals(4 * one.getWidth(), combined.getWidth());

        TestEnv.tap(choice, R.id.wc_cb);
        TestEnv.tap(choice, R.id.save_tv);
        // A fifth icon is refused: saving leaves the earlier result intent in place and toasts
        // markers_hint.
        assertSame(four, shadowOf(choice).getResultIntent());
        assertEquals(choice.getString(R.string.markers_hint), ShadowToast.getTextOfLatestToast());

        MoreMarkerActivity none = TestEnv.open(new Intent(RuntimeEnvironment.getApplication(), MoreMarkerActivity.class));
        TestEnv.tap(none, R.id.save_tv);
        // With nothing chosen, saving still returns RESULT_OK, but with no biaoji extra.
        assertEquals(Activity.RESULT_OK, shadowOf(none).getResultCode());
        assertNull(shadowOf(none).getResultIntent().getStringExtra("biaoji"));

        MoreMarkerActivity photo = TestEnv.open(new Intent(RuntimeEnvironment.getApplication(), MoreMarkerActivity.class));
        TestEnv.tap(photo, R.id.custom_cb);
        // Photography also clears custom, and its own icon bitmap is returned unchanged as the
        // very same object.
        TestEnv.tap(photo, R.id.photography_cb);
        assertTrue(!((android.widget.CheckBox) photo.findViewById(R.id.custom_cb)).isChecked());
        TestEnv.tap(photo, R.id.save_tv);
        assertSame(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) photo.findViewById(
                R.id.photography_img)).getDrawable()).getBitmap(), shadowOf(photo).getResultIntent().getParcelableExtra("Bitmap"));
    }

    /**
     * Collects the titles of the markers now on the map; as a set, a repeated title counts once.
     */
    private static java.util.Set<String> titles(AMap aMap) {
        java.util.Set<String> titles = new java.util.HashSet<String>();
        for (Marker marker : aMap.getMapScreenMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }
}
