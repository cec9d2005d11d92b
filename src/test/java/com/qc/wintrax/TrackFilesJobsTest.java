/*
 * Robolectric tests of the track screens: a GPX file opened from outside reaches the map screen,
 * the history tab lists, imports, uploads and deletes tracks, and a track is viewed and edited
 * with markers, a photo and an elevation chart. Tracks are written straight into the app's
 * database through DbOpenHelper and then driven through the record screen's history list, whose
 * rows row() builds from the adapter. Screens started for a result are opened by hand and their
 * result is fed back with receiveResult, so each request is paired with its answer in order.
 * Before each test the helper's static instance is cleared.
 */
package com.qc.wintrax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.qc.wintrax.activity.CamerActivity;
import com.qc.wintrax.activity.EditActivity;
import com.qc.wintrax.activity.EditMapInfoActivity;
import com.qc.wintrax.activity.GPXMapActivity;
import com.qc.wintrax.activity.ImageShowLoaclActivity;
import com.qc.wintrax.activity.LineToCollectActivity;
import com.qc.wintrax.activity.LoginActivity;
import com.qc.wintrax.activity.MainActivity;
import com.qc.wintrax.activity.MoreMarkersActivity;
import com.qc.wintrax.activity.UpLoadActivity;
import com.qc.wintrax.activity.WelcomeActivity;
import com.qc.wintrax.bean.MainBean;
import com.qc.wintrax.bean.PointBean;
import com.qc.wintrax.bean.RealBean;
import com.qc.wintrax.bean.SupportBean;
import com.qc.wintrax.me.DBhelper;
import com.qc.wintrax.sqlite.DbOpenHelper;

import greendao.LineName;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Opening a GPX file, the history, and viewing and editing a track. */
@RunWith(RobolectricTestRunner.class)
public class TrackFilesJobsTest {
    /**
     * LAT and LON are the origin of every track point written here, in the database and in GPX
     * files alike.
     */
    static final double LAT = 30.0;
    static final double LON = 120.0;
    /** 0.0001 degree of latitude: 11 m rounded. */
    static final double STEP = 0.0001;
    /**
     * Metres per degree of latitude, so metresNorth / METRES_PER_DEGREE gives degrees: 11 m
     * becomes about 0.0000989°.
     */
    static final double METRES_PER_DEGREE = 111195;

    /**
     * Robolectric gives each test a new application, and with it new files.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabase() throws Exception {
        // The helper is a process-wide singleton; each test has its own application and files.
        Field shared = DbOpenHelper.class.getDeclaredField("DbMananger");
        // setAccessible allows the write whatever the field's access; the null target sets the
        // static field, so the previous test's instance is not reused.
        shared.setAccessible(true);
        shared.set(null, null);
    }

    /** A GPX file of track points at LON, each the given metres north of LAT, with an elevation and a time. */
    static File gpx(String name, double... metresNorth) throws Exception {
        // Robolectric's external storage folder, where the app can read the file back by its path.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\"?>\n<gpx version=\"1.1\" creator=\"t\""
                + " xmlns=\"http://www.topografix.com/GPX/1/1\"><trk><name>t</name><trkseg>\n");
        for (int i = 0; i < metresNorth.length; i++) {
            // Point i lies metresNorth[i] north of LAT, with elevation 100 + 10·i (i = 4 gives
            // 140). Its index is appended to the time as one digit, so the times stay well formed
            // only up to ten points.
            s.append("<trkpt lat=\"" + (LAT + metresNorth[i] / METRES_PER_DEGREE) + "\" lon=\"" + LON + "\"><ele>"
                    + (100 + 10 * i) + "</ele><time>2016-05-01T08:00:1" + i + "Z</time></trkpt>\n");
        }
        FileWriter out = new FileWriter(file);
        out.write(s.append("</trkseg></trk></gpx>\n").toString());
        out.close();
        return file;
    }

    @Test
    public void gpxFileOpensOnTheMap() throws Exception {
        // Five points 11 m apart, from 0 to 44 m north.
        File file = gpx("ridge.gpx", 0, 11, 22, 33, 44);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/gpx+xml");
        // Resolving through the package manager checks that the manifest's filter for this type
        // points to WelcomeActivity.
        ResolveInfo handler = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(WelcomeActivity.class.getName(), handler.activityInfo.name);
        // The class name is set so TestEnv.open can build the activity from the intent's
        // component.
        TestEnv.open(view.setClassName(app, handler.activityInfo.name));
        TestEnv.idle(1500);
        Intent map = TestEnv.nextStarted();
        // The file path travels to the map screen in the "path" extra.
        assertEquals(file.getPath(), map.getStringExtra("path"));
        // Counting the GPS listeners before the screen exists lets the checks below show what the
        // screen itself registers.
        int located = gpsListeners();
        ActivityController<GPXMapActivity> screen = Robolectric.buildActivity(GPXMapActivity.class, map).setup();
        GPXMapActivity activity = screen.get();
        // Setup registers exactly one more location listener.
        assertEquals(located + 1, gpsListeners());
        // Paused, the screen stops locating; resumed, it locates again.
        screen.pause();
        assertEquals(located, gpsListeners());
        screen.resume();
        assertEquals(located + 1, gpsListeners());
        final AMap aMap = ((MapView) activity.findViewById(R.id.map_views)).getMap();
        // The line is drawn later, not during setup, so the looper runs until it appears, for up
        // to 20 s.
        TestEnv.waitFor(() -> aMap.getPolylines().size() == 1);
        // Each point is kept when the next one lies under 30 m away; the last has no next.
        assertEquals(4, aMap.getPolylines().get(0).getPoints().size());
        // The camera is centred on the first point's latitude, LAT, at zoom 16.
        assertEquals(LAT, aMap.getCameraPosition().target.latitude, 1e-9);
        assertEquals(16, aMap.getCameraPosition().zoom, 0);

        ArrayList<View> plus = new ArrayList<>();
        // findViewsWithText collects views under the map whose text contains "+"; the first one is
        // used as zoom-in.
        activity.findViewById(R.id.map_views).findViewsWithText(plus, "+", View.FIND_VIEWS_WITH_TEXT);
        plus.get(0).performClick();
        // One zoom-in step raises 16 to 17 at once, with no idling needed.
        assertEquals(17, aMap.getCameraPosition().zoom, 0);

        // Back finishes the map screen and starts MainActivity as well.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), TestEnv.nextStarted().getComponent().getClassName());
    }

    @Test
    public void historyListsImportsAndDeletesTracks() throws Exception {
        // One recorded track, Hill, with six points.
        recorded("Hill", 6);
        LineToCollectActivity activity = TestEnv.open(new Intent(app, LineToCollectActivity.class));
        ListView list = history(activity);
        assertTrue(activity.historyFragment.isVisible());
        assertEquals(1, list.getAdapter().getCount());

        // This row starts a content pick for a result; answering it with a file Uri imports that
        // file.
        TestEnv.tap(activity, R.id.rl_history);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The import is named after the file without its extension, Lake. All four points are
        // stored, whereas the map screen's drawing drops points.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(gpx("Lake.gpx", 0, 11, 22, 33))));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(4, db().getListFromPoint("Lake").size());

        // Discards the oldest queued start so the next read is the one this tap causes.
        TestEnv.nextStarted();
        // Without isLogin "1", the upload button starts LoginActivity with the track's name.
        TestEnv.tap(row(list, "Hill"), R.id.passback_btn);
        Intent login = TestEnv.nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("Hill", login.getStringExtra("name"));
        // commit() writes synchronously, so the next tap already sees the user as logged in.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("isLogin", "1").commit();
        TestEnv.tap(row(list, "Hill"), R.id.passback_btn);
        Intent upload = TestEnv.nextStarted();
        assertEquals(UpLoadActivity.class.getName(), upload.getComponent().getClassName());
        // The upload screen gets Hill's database id; the default of -1 would not match it.
        assertEquals(db().getBeanFromMain("Hill").getID(), upload.getLongExtra("id", -1));

        // The dialog's "sure" is its negative button, "cancel" its positive one.
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            // Checked before each pass: the first pass presses cancel, so both rows are still
            // there for the second.
            assertEquals(2, db().getListFromMain().size());
            TestEnv.tap(row(list, "Lake"), R.id.delete_btn);
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
            // Lets the deletion and the list refresh that the dialog posts run.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, db().getListFromMain().size());
        assertEquals("Hill", db().getListFromMain().get(0).getData_file_name());

        // The fragment's root view, which holds the header controls tapped below.
        View header = activity.historyFragment.getView();
        // Tapping the name stores one row in token.db.
        TestEnv.tap(header, R.id.name_txt);
        // Opens the same token.db file at version 1 to count and remove that row.
        DBhelper token = new DBhelper(app, "token.db", null, 1);
        assertEquals(1, token.query().getCount());
        // Deleting by the shown name empties the table, so the stored row is keyed by that name.
        token.delete(TestEnv.text(header, R.id.name_txt));
        assertEquals(0, token.query().getCount());
        TestEnv.tap(header, R.id.edit_img);
        assertEquals(EditMapInfoActivity.class.getName(), TestEnv.nextStarted().getComponent().getClassName());
        // With no name stored, the header's upload button still leads to login.
        TestEnv.tap(header, R.id.passback_btn);
        assertEquals(LoginActivity.class.getName(), TestEnv.nextStarted().getComponent().getClassName());
        // Logged in, the photo upload shows its overlay until it ends, here failing.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("name", "demo").commit();
        TestEnv.tap(header, R.id.passback_btn);
        // The overlay is shown as soon as the tap has run; waitFor then runs the looper until the
        // upload ends and hides it.
        View overlay = header.findViewById(R.id.rel_upload);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        TestEnv.waitFor(() -> overlay.getVisibility() == View.GONE);
    }

    @Test
    public void viewAndEditTrackFromHistory() throws Exception {
        // A second track in the list checks that rows carry their own track's id.
        recorded("Other", 2);
        MainBean hill = recorded("Hill", 6);
        SupportBean wc = new SupportBean();
        wc.setLat(LAT);
        wc.setAlt(LON);
        wc.setPt_name("WC");
        wc.setSel_result("000001000000");
        wc.setData_file_name("Hill");
        // The point is stored under Hill, so it appears on Hill's map as a marker.
        db().inserListFromSupportBean(wc);
        LineToCollectActivity activity = TestEnv.open(new Intent(app, LineToCollectActivity.class));
        ListView list = history(activity);

        // Tapping the name opens the view screen with Hill's id, not the other track's.
        TestEnv.tap(row(list, "Hill"), R.id.name_txt);
        Intent show = TestEnv.nextStarted();
        assertEquals(hill.getID(), show.getLongExtra("id", -1));
        int located = gpsListeners();
        ActivityController<EditActivity> screen = Robolectric.buildActivity(EditActivity.class, show).setup();
        EditActivity view = screen.get();
        // As on the GPX screen, pausing removes the location listener and resuming adds it back.
        screen.pause();
        assertEquals(located, gpsListeners());
        screen.resume();
        assertEquals(located + 1, gpsListeners());
        AMap aMap = ((MapView) view.findViewById(R.id.map_view)).getMap();
        assertEquals(6, aMap.getPolylines().get(0).getPoints().size());
        // Point 5 lies at LAT + 5·STEP, so the drawn line keeps the stored order and values.
        assertEquals(new LatLng(LAT + 5 * STEP, LON), aMap.getPolylines().get(0).getPoints().get(5));
        assertEquals("WC", aMap.getMapScreenMarkers().get(0).getTitle());
        // The chart icon adds a GraphicalView to download_highview; its first series has one
        // height per point, the last 100 + 10·5 = 150.
        TestEnv.tap(view, R.id.img_chart);
        GraphicalView chart = (GraphicalView) ((ViewGroup) view.findViewById(R.id.download_highview)).getChildAt(0);
        XYSeries heights = chart.getDataset().getSeriesAt(0);
        assertEquals(6, heights.getItemCount());
        assertEquals(150, heights.getY(5), 0);

        TestEnv.tap(row(list, "Hill"), R.id.edit_img);
        EditActivity edit = TestEnv.open(TestEnv.nextStarted());
        aMap = ((MapView) edit.findViewById(R.id.map_view)).getMap();
        // A long click asks for a new marker through MoreMarkersActivity for a result; marker()
        // answers the request with a name and a button.
        aMap.performMapLongClick(new LatLng(LAT + 2 * STEP, LON + STEP));
        marker(edit, "Spring", R.id.save_tv);
        // Stored in insertion order, with WC first and Spring second.
        List<SupportBean> stored = db().getListFromSupport("Hill");
        assertEquals(2, stored.size());
        assertEquals("Spring", stored.get(1).getPt_name());
        assertEquals(LAT + 2 * STEP, stored.get(1).getLat(), 1e-9);
        Marker spring = TestEnv.marker(aMap, "Spring");
        // Clicking an existing marker reopens the marker screen; saving a new name renames it in
        // place, still at index 1.
        aMap.performMarkerClick(spring);
        marker(edit, "Well", R.id.save_tv);
        assertEquals("Well", db().getListFromSupport("Hill").get(1).getPt_name());
        aMap.performMarkerClick(TestEnv.marker(aMap, "Well"));
        // Cancel on an existing marker removes it both from the database and from the map.
        marker(edit, "", R.id.cancle_tv);
        assertEquals(1, db().getListFromSupport("Hill").size());
        assertEquals(null, TestEnv.marker(aMap, "Well"));

        // An icon ticked and unticked again stores a point with no icon; a later marker still opens as itself.
        aMap.performMapLongClick(new LatLng(LAT + 3 * STEP, LON));
        // This request is answered by hand so the start checkbox can be ticked and unticked before
        // saving.
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        MoreMarkersActivity none = TestEnv.open(asked.intent);
        TestEnv.tap(none, R.id.start_cb);
        TestEnv.tap(none, R.id.start_cb);
        TestEnv.tap(none, R.id.save_tv);
        shadowOf(edit).receiveResult(asked.intent, shadowOf(none).getResultCode(), shadowOf(none).getResultIntent());
        aMap.performMapLongClick(new LatLng(LAT + 4 * STEP, LON));
        marker(edit, "Pond", R.id.save_tv);
        aMap.performMarkerClick(TestEnv.marker(aMap, "Pond"));
        // Clicking Pond opens the marker screen with Pond's own name, not the icon-less point
        // stored before it.
        assertEquals("Pond", shadowOf(edit).getNextStartedActivityForResult().intent.getStringExtra("name"));
        // One marker each for WC and Pond.
        assertEquals(2, aMap.getMapScreenMarkers().size());
    }

    @Test
    public void photoMarkerAddedInEditModeOpensInView() throws Exception {
        // Registers MediaScan under the "media" authority, so CamerActivity's provider call
        // returns a file Uri.
        Robolectric.setupContentProvider(TestEnv.MediaScan.class, "media");
        recorded("Hill", 2);
        LineToCollectActivity activity = TestEnv.open(new Intent(app, LineToCollectActivity.class));
        ListView list = history(activity);
        TestEnv.tap(row(list, "Hill"), R.id.edit_img);
        EditActivity edit = TestEnv.open(TestEnv.nextStarted());
        ((MapView) edit.findViewById(R.id.map_view)).getMap().performMapLongClick(new LatLng(LAT, LON + STEP));
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        MoreMarkersActivity more = TestEnv.open(asked.intent);
        ((EditText) more.findViewById(R.id.scenery_et)).setText("Bridge");
        // With the scenery box ticked, save starts the camera screen for a result instead of
        // finishing.
        TestEnv.tap(more, R.id.scenery_cb);
        TestEnv.tap(more, R.id.save_tv);
        ShadowActivity.IntentForResult camera = shadowOf(more).getNextStartedActivityForResult();
        CamerActivity camer = TestEnv.open(camera.intent);
        TestEnv.tap(camer, R.id.camer_take_btn);
        // The shot's EXTRA_OUTPUT names the file the app expects the picture in.
        ShadowActivity.IntentForResult shot = shadowOf(camer).getNextStartedActivityForResult();
        File photo = new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A real 8×8 JPEG is written so the app finds a decodable image at that path.
        FileOutputStream jpg = new FileOutputStream(photo);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpg);
        jpg.close();
        // RESULT_OK with an empty intent, since the picture is already in the EXTRA_OUTPUT file.
        shadowOf(camer).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        ((EditText) camer.findViewById(R.id.camer_introduce_et)).setText("River");
        TestEnv.tap(camer, R.id.camer_save_btn);
        // Results are passed back up the chain: camera screen to marker screen, marker screen to
        // edit screen.
        shadowOf(more).receiveResult(camera.intent, shadowOf(camer).getResultCode(), shadowOf(camer).getResultIntent());
        TestEnv.tap(more, R.id.save_tv);
        shadowOf(edit).receiveResult(asked.intent, shadowOf(more).getResultCode(), shadowOf(more).getResultIntent());
        // One photo row for Hill, with the typed introduction and the photo's path.
        List<RealBean> real = db().getListFromRealBean("Hill");
        assertEquals(1, real.size());
        assertEquals("River", real.get(0).getImg_introduce());
        assertEquals(photo.getPath(), real.get(0).getImg_file_name());

        // Discards a queued start so the next read comes from the name tap.
        TestEnv.nextStarted();
        TestEnv.tap(row(list, "Hill"), R.id.name_txt);
        EditActivity view = TestEnv.open(TestEnv.nextStarted());
        AMap aMap = ((MapView) view.findViewById(R.id.map_view)).getMap();
        // In view mode, clicking the photo marker opens ImageShowLoaclActivity with the photo path
        // in "picUrl".
        aMap.performMarkerClick(TestEnv.marker(aMap, "Bridge"));
        Intent shown = TestEnv.nextStarted();
        assertEquals(ImageShowLoaclActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(photo.getPath(), shown.getStringExtra("picUrl"));
    }

    /** A track as LineFragment's recording stores it: a db_ip_main row and its points, 1 km apart. */
    MainBean recorded(String name, int points) {
        // Stores the main row first, then the points: point i sits at LAT + i·STEP with height 100
        // + 10·i and dist 1000·i, so six points end at 150 and 5000.
        MainBean main = new MainBean();
        main.setData_file_name(name);
        main.setContest_name("");
        main.setContest_date_str("2016年05月01日 08:00:00 ");
        db().inserListFromMainBean(main);
        for (int i = 0; i < points; i++) {
            PointBean point = new PointBean();
            point.setPos_x(LON);
            point.setPos_y(LAT + i * STEP);
            point.setHigh(100 + 10 * i);
            point.setDist(1000 * i);
            point.setData_file_name(name);
            db().inserListFromPointBean(point);
        }
        // Read back so the returned bean carries the id the database gave it.
        return db().getBeanFromMain(name);
    }

    /** The history list's row for the track. */
    static View row(ListView list, String name) {
        // Rows match on LineName's map title. getView with a null convertView builds a new row on
        // each call, so each tap uses a fresh view bound to the same adapter.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((LineName) adapter.getItem(i)).getMap_title().equals(name)) {
                return adapter.getView(i, null, list);
            }
        }
        throw new AssertionError("no row " + name);
    }


    /** Opens the history tab of the record screen; returns its list. */
    static ListView history(LineToCollectActivity activity) {
        // The history fragment's view exists only once its tab has been tapped.
        TestEnv.tap(activity, R.id.id_tab_history);
        return activity.historyFragment.getView().findViewById(R.id.line_listview);
    }

    /** Answers the marker screen that the edit screen started with what the user does there. */
    static void marker(EditActivity edit, String name, int button) throws Exception {
        // Takes the edit screen's next for-result request, from either a long click or a marker
        // click.
        ShadowActivity.IntentForResult asked = shadowOf(edit).getNextStartedActivityForResult();
        MoreMarkersActivity screen = TestEnv.open(asked.intent);
        ((EditText) screen.findViewById(R.id.custom_et)).setText(name);
        // The custom box is ticked only when saving a non-empty name for request code 1; other
        // requests and cancels send the name as typed.
        if (name.length() > 0 && button == R.id.save_tv && asked.requestCode == 1) {
            TestEnv.tap(screen, R.id.custom_cb);
        }
        TestEnv.tap(screen, button);
        // The tapped button must finish the screen before its result is read and passed back.
        assertTrue(screen.isFinishing());
        shadowOf(edit).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Counts the listeners registered on the shadow LocationManager, which the pause and resume
     * checks compare.
     */
    int gpsListeners() {
        return shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().size();
    }

    DbOpenHelper db() {
        return DbOpenHelper.getDbOpenHelper(app);
    }
}
