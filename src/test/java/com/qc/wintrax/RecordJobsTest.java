/*
 * Drives the track-recording screen under Robolectric. Each test opens LineToCollectActivity,
 * either directly or through MainActivity, types a title and taps start, then feeds GPS fixes
 * through TestEnv.fix. It then checks the stored rows through the DbOpenHelper singleton and the
 * readouts and overlays on the AMap. The helpers at the end script the gestures: start and stop
 * press the recording buttons, track feeds fixes 11 m apart, and homeKey hands recording to
 * LocationService. longPress, photo and giveBack carry the marker and camera screens through their
 * activity results. setUp must run first, and giveBack must follow each screen started for result
 * before its effect is asserted.
 */
package com.qc.wintrax;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;


import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;

import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.qc.wintrax.activity.CamerActivity;
import com.qc.wintrax.activity.EditActivity;
import com.qc.wintrax.activity.ImageShowLoaclActivity;
import com.qc.wintrax.activity.LineToCollectActivity;
import com.qc.wintrax.activity.MainActivity;
import com.qc.wintrax.activity.MoreMarkersActivity;
import com.qc.wintrax.activity.ShowHighActivity;
import com.qc.wintrax.bean.PointBean;
import com.qc.wintrax.bean.RealBean;
import com.qc.wintrax.bean.SupportBean;
import com.qc.wintrax.me.LocationService;
import com.qc.wintrax.sqlite.DbOpenHelper;
import com.qc.wintrax.utils.PreferencesUtils;
import com.qc.wintrax.utils.TimerUtil;


import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.achartengine.GraphicalView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Recording a track, markers while recording, background recording, and their rules. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {
    /**
     * Start point of every fed track; track moves only the latitude, northwards from here, so LON
     * stays the same for every fix.
     */
    private static final double LAT = 39.9;
    private static final double LON = 116.4;
    /** 0.0001 degree of latitude: 11 m rounded. */
    private static final double STEP = 0.0001;
    /**
     * The test's application; Robolectric makes a new one for each test, which is why setUp clears
     * the database helper.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Shown windows, as on a device: the chronometer ticks only in a visible window.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        // The helper is a process-wide singleton; each test has its own application and files.
        Field shared = DbOpenHelper.class.getDeclaredField("DbMananger");
        // The field is private static, so it is made writable and set to null on the class (null
        // first argument); the next db() call then does not reuse a helper from an earlier test's
        // application.
        shared.setAccessible(true);
        shared.set(null, null);
    }

    @After
    public void tearDown() {
        // Clearing the property keeps the visible-window setting from reaching test classes run
        // later in the same JVM.
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    @Test
    public void recordTrackFromTheFindTab() throws Exception {
        MainActivity main = TestEnv.open(new Intent(app, MainActivity.class));
        TestEnv.tap(main, R.id.id_tab_frd);
        // The find tab's line-collect entry starts LineToCollectActivity; nextStarted returns that
        // intent and open builds the screen from it.
        TestEnv.tap(main, R.id.entry_line_collect);
        // Typed with a trailing space, as phone keyboards add; the track is stored as "Hill".
        View line = start(TestEnv.<LineToCollectActivity>open(TestEnv.nextStarted()), "Hill ");
        // The trimmed title keys the main row, the point rows and the start-time preference read
        // next.
        assertTrue(db().isExistFileNameFromMain("Hill"));
        // Start time stored under the track name, in seconds as the +3 below shows: after three
        // idle seconds the chronometer reads started + 3.
        int started = PreferencesUtils.getInt(app, "Hill");

        // Four fixes, i = 0..3, at altitudes 100..103 and 2.5 m/s; two are stored, the distance
        // 0.022 km is two 11 m steps, and the altitude readout 103.0 is the last fix's 100 + 3.
        track(0, 4, 2.5f);
        TestEnv.idle(3000);
        assertEquals(2, db().getListFromPoint("Hill").size());
        assertEquals("0.022", TestEnv.text(line, R.id.distance_txt));
        assertEquals("6.67", TestEnv.text(line, R.id.speed_txt));
        assertEquals("103.0", TestEnv.text(line, R.id.haiba_txt));
        String elapsed = TimerUtil.FormatMiss(started + 3);
        assertEquals(elapsed, TestEnv.text(line, R.id.toal_time));
        // The stored track, empty at the start, then a segment for each stored fix.
        assertEquals(3, map(line).getPolylines().size());

        // The first tap pauses: fix i = 4 arrives while paused and is neither stored nor timed, so
        // the point count and the elapsed time stay as before.
        TestEnv.tap(line, R.id.puse_img);
        track(4, 5, 2.5f);
        TestEnv.idle(2000);
        assertEquals(2, db().getListFromPoint("Hill").size());
        assertEquals(elapsed, TestEnv.text(line, R.id.toal_time));
        // The second tap resumes; fix i = 5 at speed 0 is stored as the third point, the distance
        // doubles to 0.044 km and the speed readout drops to 0.0.
        TestEnv.tap(line, R.id.puse_img);
        track(5, 6, 0f);
        assertEquals(3, db().getListFromPoint("Hill").size());
        assertEquals("0.044", TestEnv.text(line, R.id.distance_txt));
        assertEquals("0.0", TestEnv.text(line, R.id.speed_txt));
        // The segment added after the resume is the fourth polyline and is dotted.
        assertTrue(map(line).getPolylines().get(3).isDottedLine());

        // The elevation screen reads the three stored points: its chart series holds one item for
        // each, and the labels give whole metres.
        TestEnv.tap(line, R.id.elevation_img);
        ShowHighActivity high = TestEnv.open(TestEnv.nextStarted());
        assertEquals("103m", TestEnv.text(high, R.id.high_average));
        assertEquals("105m", TestEnv.text(high, R.id.high_highest));
        assertEquals("102m", TestEnv.text(high, R.id.high_lowest));
        GraphicalView graph = (GraphicalView) ((ViewGroup) TestEnv.view(high, R.id.excel_high)).getChildAt(0);
        assertEquals(3, graph.getDataset().getSeriesAt(0).getItemCount());

        // Stopping resets the readouts and shows start_img again; fix i = 6 afterwards leaves
        // three points, so nothing is stored until start is tapped again.
        stop(line);
        assertEquals(View.VISIBLE, TestEnv.view(line, R.id.start_img).getVisibility());
        assertEquals("0.00", TestEnv.text(line, R.id.distance_txt));
        assertEquals("00:00:00", TestEnv.text(line, R.id.toal_time));
        track(6, 7, 2f);
        assertEquals(3, db().getListFromPoint("Hill").size());
    }

    @Test
    public void markersWhileRecording() throws Exception {
        // Registers TestEnv.MediaScan under the media authority before any photo is taken in this
        // test.
        Robolectric.setupContentProvider(TestEnv.MediaScan.class, "media");
        // Built through a controller rather than TestEnv.open, so the test can pause, stop,
        // restart and resume the recording screen around the marker screens.
        ActivityController<LineToCollectActivity> screen = Robolectric.buildActivity(LineToCollectActivity.class).setup();
        LineToCollectActivity activity = screen.get();
        AMap map = map(start(activity, "Ridge"));
        // Long-press 0.002 degrees, about 220 m, north of LAT opens the marker screen for a custom
        // marker.
        MoreMarkersActivity custom = longPress(activity, map, LAT + 0.002);
        // The marker screen covers the recording one, as on a phone.
        screen.pause().stop();
        TestEnv.tap(custom, R.id.custom_cb);
        ((EditText) TestEnv.view(custom, R.id.custom_et)).setText("Spring");
        TestEnv.tap(custom, R.id.save_tv);
        // Restart before giveBack and resume after it follow the platform order, where
        // onActivityResult arrives before onResume.
        screen.restart();
        giveBack(activity, custom);
        screen.resume();
        assertNotNull(markerAt(map, LAT + 0.002));
        // Four fixes give two stored points, as in the find-tab test, with a marker already on the
        // map.
        track(0, 4, 2f);
        assertEquals(2, db().getListFromPoint("Ridge").size());

        MoreMarkersActivity icons = longPress(activity, map, LAT + 0.001);
        // Five icons at once: the save is refused with the markers_hint toast and the screen stays
        // open; clearing medical leaves four, which save.
        for (int id : new int[]{R.id.start_cb, R.id.sp_cb, R.id.cp_cb, R.id.finish_cb, R.id.medical_cb}) {
            TestEnv.tap(icons, id);
        }
        TestEnv.tap(icons, R.id.save_tv);
        assertEquals(icons.getString(R.string.markers_hint), ShadowToast.getTextOfLatestToast());
        TestEnv.tap(icons, R.id.medical_cb);
        TestEnv.tap(icons, R.id.save_tv);
        giveBack(activity, icons);
        // Index 1, since the custom marker saved first is row 0.
        SupportBean support = db().getListFromSupport("Ridge").get(1);
        // One 12-character group for each chosen icon, joined with #, each with a single 1 at that
        // icon's place; pt_name joins the icon names with / in the same order.
        assertEquals("100000000000#010000000000#001000000000#000100000000", support.getSel_result());
        assertEquals("Start/SP/CP/Finish", support.getPt_name());

        // Scenery marker 0.003 degrees north: the first save with a name opens the camera screen,
        // and the second, after photo returns, stores the name and caption as a RealBean.
        MoreMarkersActivity scenery = longPress(activity, map, LAT + 0.003);
        TestEnv.tap(scenery, R.id.scenery_cb);
        ((EditText) TestEnv.view(scenery, R.id.scenery_et)).setText("View");
        TestEnv.tap(scenery, R.id.save_tv);
        photo(scenery, "Lake below");
        TestEnv.tap(scenery, R.id.save_tv);
        giveBack(activity, scenery);
        RealBean real = db().getListFromRealBean("Ridge").get(0);
        assertEquals("View", real.getImg_only_name());
        assertEquals("Lake below", real.getImg_introduce());

        // Tapping a photo marker opens the local image viewer with its caption and a decoded
        // image.
        map.performMarkerClick(markerAt(map, LAT + 0.003));
        ImageShowLoaclActivity show = TestEnv.open(TestEnv.nextStarted());
        assertEquals("Lake below", TestEnv.text(show, R.id.txt_ind));
        assertNotNull(((ImageView) TestEnv.view(show, R.id.img_show)).getDrawable());

        // Tapping the custom marker reopens the marker screen for result; saving a new text
        // renames the same support row.
        map.performMarkerClick(markerAt(map, LAT + 0.002));
        MoreMarkersActivity edit = startedForResult(activity);
        ((EditText) TestEnv.view(edit, R.id.custom_et)).setText("Well");
        TestEnv.tap(edit, R.id.save_tv);
        giveBack(activity, edit);
        assertEquals("Well", db().getListFromSupport("Ridge").get(0).getPt_name());

        // cancle_tv on an existing icon marker deletes it: its row and its marker go, leaving the
        // renamed custom marker and the photo marker.
        map.performMarkerClick(markerAt(map, LAT + 0.001));
        MoreMarkersActivity delete = startedForResult(activity);
        TestEnv.tap(delete, R.id.cancle_tv);
        giveBack(activity, delete);
        assertEquals(1, db().getListFromSupport("Ridge").size());
        assertNull(markerAt(map, LAT + 0.001));
        // One marker for each stored point: Well and View.
        assertEquals(2, map.getMapScreenMarkers().size());
    }

    @Test
    public void markerScreenReturnsEditedSceneryAndPhotography() throws Exception {
        Robolectric.setupContentProvider(TestEnv.MediaScan.class, "media");
        // What EditActivity sends when a photo marker is tapped.
        MoreMarkersActivity edit = TestEnv.open(new Intent(app, MoreMarkersActivity.class)
                .putExtra("title", app.getString(R.string.edit_marks)).putExtra("kind", 3).putExtra("name", "View"));
        TestEnv.tap(edit, R.id.save_tv);
        photo(edit, "Lake");
        TestEnv.tap(edit, R.id.save_tv);
        // A returned photo comes back with result code 101 rather than RESULT_OK, and with the
        // image as the Bitmap extra.
        assertEquals(101, shadowOf(edit).getResultCode());
        assertNotNull(shadowOf(edit).getResultIntent().getParcelableExtra("Bitmap"));

        // What LineFragment sends on a long press: photography after scenery is an icon marker.
        MoreMarkersActivity photography = TestEnv.open(new Intent(app, MoreMarkersActivity.class)
                .putExtra("title", app.getString(R.string.marker_title)));
        TestEnv.tap(photography, R.id.scenery_cb);
        TestEnv.tap(photography, R.id.photography_cb);
        TestEnv.tap(photography, R.id.save_tv);
        assertEquals(Activity.RESULT_OK, shadowOf(photography).getResultCode());
        // Photography checked after scenery gives one icon group with the seventh place set and
        // the plain RESULT_OK code.
        assertArrayEquals(new String[]{"000000100000"}, shadowOf(photography).getResultIntent().getStringArrayExtra("sel_result"));
    }

    @Test
    public void homeKeyWhileRecordingKeepsStoring() throws Exception {
        ActivityController<LineToCollectActivity> screen = Robolectric.buildActivity(LineToCollectActivity.class).setup();
        View line = start(screen.get(), "Valley");
        track(0, 4, 2f);
        ServiceController<LocationService> service = homeKey(screen);
        // The service's int extra id is the main row id of the track being recorded.
        assertEquals(db().getBeanFromMain("Valley").getID(), service.getIntent().getIntExtra("id", -1));
        // Three fixes, i = 4..6, while the activity is stopped are stored through the service:
        // five points in all.
        track(4, 7, 2f);
        List<PointBean> points = db().getListFromPoint("Valley");
        assertEquals(5, points.size());
        // Distances are cumulative metres: from index 1 to index 4, three 11 m steps add 33.
        assertEquals(33, points.get(4).getDist() - points.get(1).getDist(), 0);

        // Returning to the screen stops the service; the stop is checked before the controller
        // destroys it.
        screen.restart().resume();
        assertEquals(LocationService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        // After the reload the first polyline holds all five stored points, and the distance
        // readout is the last point's metres divided by 1000.
        assertEquals(5, map(line).getPolylines().get(0).getPoints().size());
        assertEquals(String.valueOf(points.get(4).getDist() / 1000), TestEnv.text(line, R.id.distance_txt));
        // The fix after the return is stored again (six points) and drawn as a second polyline.
        track(7, 8, 2f);
        assertEquals(6, db().getListFromPoint("Valley").size());
        assertEquals(2, map(line).getPolylines().size());
    }

    // The rules the jobs rest on.

    @Test
    public void lastFileContinuesAndATakenTitleAsks() throws Exception {
        // A stopped four-fix track named Lake sets up the next opening of the screen.
        View first = start(TestEnv.open(new Intent(app, LineToCollectActivity.class)), "Lake");
        track(0, 4, 2f);
        stop(first);

        // The settings' FileMode "mode", never saved, means "continue the last file".
        LineToCollectActivity activity = TestEnv.open(new Intent(app, LineToCollectActivity.class));
        View line = activity.lineFragment.getView();
        // The title, the 0.011 km distance and the two-point polyline are reloaded from the stored
        // Lake track.
        assertEquals("Lake", TestEnv.text(line, R.id.title_edit));
        assertEquals("0.011", TestEnv.text(line, R.id.distance_txt));
        assertEquals(2, map(line).getPolylines().get(0).getPoints().size());
        // Starting on the reloaded title appends to Lake; the main table keeps one row.
        TestEnv.tap(line, R.id.start_img);
        track(4, 7, 2f);
        assertEquals(1, db().getListFromMain().size());
        assertEquals(3, db().getListFromPoint("Lake").size());
        // The dotted second polyline joins the earlier end to the new fixes; its first point is
        // fix i = 3, LAT + 3 * STEP.
        Polyline joint = map(line).getPolylines().get(1);
        assertTrue(joint.isDottedLine());
        assertEquals(LAT + 3 * STEP, joint.getPoints().get(0).latitude, 1e-9);

        stop(line);
        // Starting again on a stopped title that is already stored shows the name_existed toast
        // and a dialog; its btn_key_ok leaves start_img hidden and still one main row.
        TestEnv.tap(line, R.id.start_img);
        assertEquals(app.getString(R.string.name_existed), ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_key_ok).performClick();
        assertEquals(View.INVISIBLE, TestEnv.view(line, R.id.start_img).getVisibility());
        assertEquals(1, db().getListFromMain().size());
        // back_imge asks for confirmation; the positive button finishes the screen, checked after
        // a short idle.
        TestEnv.tap(line, R.id.back_imge);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.idle(100);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returnBeforeAnyStoredPointKeepsRecording() throws Exception {
        ActivityController<LineToCollectActivity> screen = Robolectric.buildActivity(LineToCollectActivity.class).setup();
        View line = start(screen.get(), "Short");
        // Away and back before any fix: the reload finds no stored point.
        ServiceController<LocationService> idle = homeKey(screen);
        screen.restart().resume();
        idle.destroy();
        // One fix, then Home again: no toast with Exception text may follow.
        track(0, 1, 2f);
        ServiceController<LocationService> service = homeKey(screen);
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Exception"));
        // The first fix away starts the stored track.
        track(1, 3, 2f);
        // The stored track starts while away: first point at 0 m, second 11 m on.
        List<PointBean> away = db().getListFromPoint("Short");
        assertEquals(2, away.size());
        assertEquals(0, away.get(0).getDist(), 0);
        assertEquals(11, away.get(1).getDist(), 0);
        screen.restart().resume();
        service.destroy();
        // Back on the screen the stored 11 m reloads as 0.011 km, and two more fixes make four
        // points.
        assertEquals("0.011", TestEnv.text(line, R.id.distance_txt));
        track(3, 5, 2f);
        assertEquals(4, db().getListFromPoint("Short").size());
    }

    @Test
    public void editChoiceOpensTheChosenTrack() throws Exception {
        View line = start(TestEnv.open(new Intent(app, LineToCollectActivity.class)), "North");
        track(0, 4, 2f);
        stop(line);
        ((EditText) TestEnv.view(line, R.id.title_edit)).setText("South");
        // A new title typed after stopping starts a separate track with no points and an empty
        // first polyline, leaving North's two points.
        TestEnv.tap(line, R.id.start_img);
        assertEquals(0, db().getListFromPoint("South").size());
        assertEquals(0, map(line).getPolylines().get(0).getPoints().size());
        assertEquals(2, db().getListFromPoint("North").size());
        // South is walked 2.2 km from where North ended; its first fix is only the reference.
        track(200, 203, 2f);
        // Fixes i = 200..202 give 0.022 km, two steps, so the distance counts from South's first
        // fix and not from where North ended.
        assertEquals("0.022", TestEnv.text(line, R.id.distance_txt));
        assertEquals(0, db().getListFromPoint("South").get(0).getDist(), 0);

        // A touch on the title while recording offers the stored tracks.
        TestEnv.view(line, R.id.layout_intercepet).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9, 9, 0));
        TestEnv.idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.idle(100);
        // The positive button with the dialog's default choice opens EditActivity for North,
        // passing its name and its main row id as a long.
        Intent edit = TestEnv.nextStarted();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("North", edit.getStringExtra("lineName"));
        assertEquals(db().getBeanFromMain("North").getID(), edit.getLongExtra("id", 0));
    }

    @Test
    public void rotationKeepsOneRecordingScreen() throws Exception {
        ActivityController<LineToCollectActivity> screen = Robolectric.buildActivity(LineToCollectActivity.class).setup();
        // recreate rebuilds the activity as a rotation does; afterwards the history tab must leave
        // only historyFragment visible, with no fragment left over from before shown.
        screen.recreate();
        TestEnv.tap(screen.get(), R.id.id_tab_history);
        for (Fragment shown : screen.get().getSupportFragmentManager().getFragments()) {
            assertEquals(shown == screen.get().historyFragment, shown.isVisible());
        }
    }

    @Test
    public void stickyRestartWithoutItsIntentRecordsNothing() throws Exception {
        start(TestEnv.open(new Intent(app, LineToCollectActivity.class)), "Pass");
        // Built and created by hand rather than from a started intent, then given a null intent as
        // after a sticky restart.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create();
        // The system restarts a killed sticky service with no intent.
        service.get().onStartCommand(null, 0, 1);
        TestEnv.idle(300);
        track(0, 4, 2f);
        // Two points, the same count the four fixes store with no service, so the intentless
        // service adds no rows.
        assertEquals(2, db().getListFromPoint("Pass").size());
        service.destroy();
    }

    /** The Home key while recording: the app starts LocationService, which the test runs. */
    private ServiceController<LocationService> homeKey(ActivityController<LineToCollectActivity> screen)
            throws Exception {
        // ACTION_CLOSE_SYSTEM_DIALOGS with reason homekey is the broadcast the system sends for
        // the Home key; it is delivered before the pause and stop.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        TestEnv.idle(100);
        screen.pause().stop();
        // Built from the intent the screen started, so the id extra is the one the tests compare.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        service.create().startCommand(0, 1);
        // Its timer thread starts the location client.
        LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The request is made on another thread, so waitFor polls until a GPS request is
        // registered before fixes are fed.
        TestEnv.waitFor(() -> shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).size() > 0);
        return service;
    }

    /** Types the title and taps start_img; returns LineFragment's view. */
    private static View start(LineToCollectActivity activity, String title) {
        View line = activity.lineFragment.getView();
        ((EditText) TestEnv.view(line, R.id.title_edit)).setText(title);
        TestEnv.tap(line, R.id.start_img);
        return line;
    }

    /** cancel_img, then the confirming button. */
    private static void stop(View line) {
        TestEnv.tap(line, R.id.cancel_img);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the confirmation's handler finish before the caller checks the reset readouts.
        TestEnv.idle(100);
    }

    /** Feeds fixes from..to-1 northwards in 11 m steps, altitude 100 + i. */
    private static void track(int from, int to, float speed) {
        for (int i = from; i < to; i++) {
            // Fix i lies at LAT + i * STEP, so fixes a and b are 11 m times (b - a) apart; i = 0
            // and 3 are 33 m apart.
            TestEnv.fix(LAT + i * STEP, LON, 100 + i, speed);
        }
    }


    /** Takes a photo with a caption on the camera screen that the host opened. */
    private static void photo(Activity host, String caption) throws Exception {
        CamerActivity camera = startedForResult(host);
        TestEnv.tap(camera, R.id.camer_take_btn);
        // The capture intent the camera screen sent; EXTRA_OUTPUT names the file it reads back.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 40 by 30 PNG is written to that path, then the camera screen is given RESULT_OK for
        // the capture.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent());
        ((EditText) TestEnv.view(camera, R.id.camer_introduce_et)).setText(caption);
        // Saving with the caption finishes the camera screen; giveBack hands its result to the
        // host.
        TestEnv.tap(camera, R.id.camer_save_btn);
        giveBack(host, camera);
    }

    /** Long-presses the map north of the track and opens the marker screen it starts. */
    private static MoreMarkersActivity longPress(Activity host, AMap map, double lat) throws Exception {
        // The long click makes the host start the marker screen for result, which startedForResult
        // opens.
        map.performMapLongClick(new LatLng(lat, LON));
        return startedForResult(host);
    }

    private static <T extends Activity> T startedForResult(Activity host) throws Exception {
        // Opens the host's latest start-for-result intent; the cast to T is unchecked, so the
        // caller's type must match the screen started.
        return TestEnv.open(shadowOf(host).getNextStartedActivityForResult().intent);
    }

    /** Hands the finished screen's result to the screen that started it. */
    private static void giveBack(Activity host, Activity done) {
        // Fails the test when the screen did not close, for example after a refused save.
        assertTrue(done.isFinishing());
        // The done screen's own start intent identifies which start-for-result request the result
        // answers.
        shadowOf(host).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        TestEnv.idle(100);
    }

    private static Marker markerAt(AMap map, double lat) {
        for (Marker marker : map.getMapScreenMarkers()) {
            LatLng at = marker.getPosition();
            // Matches within 1e-9 degrees on both axes; null when no on-screen marker is there, as
            // after a delete.
            if (Math.abs(at.latitude - lat) < 1e-9 && Math.abs(at.longitude - LON) < 1e-9) {
                return marker;
            }
        }
        return null;
    }

    private static AMap map(View line) {
        return ((MapView) TestEnv.view(line, R.id.map)).getMap();
    }

    private static DbOpenHelper db() {
        // The process-wide helper for this test's application; setUp clears the cached one first.
        return DbOpenHelper.getDbOpenHelper(RuntimeEnvironment.getApplication());
    }
}
