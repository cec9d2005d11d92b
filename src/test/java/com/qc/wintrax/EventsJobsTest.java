/*
 * Drives the event flows end to end against a fake Backend. It covers listing events from the
 * server and from the cached query_data, opening and searching them, and downloading an event with
 * its photo into Download/<id>. It also covers listing, filtering and deleting downloads kept in
 * wintrax/download.txt, and drawing a downloaded track with markers, photo and height chart. The
 * static helpers build the point.txt, support.txt and real.txt bodies and the photo bytes an event
 * is made of, and they repeat the taps a user makes. DownloadRulesTest reuses them, so the numbers
 * these helpers produce are the ones asserted in both files.
 */
package com.qc.wintrax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.qc.wintrax.activity.DownloadPageActivity;
import com.qc.wintrax.activity.EventInfoActivity;
import com.qc.wintrax.activity.ImgShowActivity;
import com.qc.wintrax.activity.MainActivity;
import com.qc.wintrax.activity.SeachActivity;
import com.qc.wintrax.activity.ShowPathActivity;
import com.qc.wintrax.model.MainQueryEntity;
import com.qc.wintrax.utils.FileUtil;
import com.qc.wintrax.utils.SharedPreferencesUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.achartengine.GraphicalView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The events list, a download, the downloaded list, and showing a downloaded track. */
@RunWith(RobolectricTestRunner.class)
public class EventsJobsTest {

    /** point.txt as UpLoadActivity writes it: a track east along 31 N, a point each 20 m, 1 m higher each. */
    static String points(String name, int km) {
        // The loop runs i = 0..km*50, giving km*50+1 points. For km = 5 that is 251 points, with
        // dist from 0 to 5000 and high from 100 to 350.
        StringBuilder point = new StringBuilder("[");
        for (int i = 0; i <= km * 50; i++) {
            point.append(i == 0 ? "" : ",").append("{\"ID\":").append(i + 1)
                    .append(",\"org_user_id\":0,\"org_user_name\":\"demo\",\"data_file_name\":\"").append(name)
                    .append("\",\"pos_x\":").append(121.0 + i * 0.00021).append(",\"pos_y\":31.0,\"dist\":")
                    .append(i * 20).append(",\"high\":").append(100 + i).append(",\"line_id\":0,\"line_type\":0}");
        }
        return point.append("]").toString();
    }

    /** support.txt: one point with the start and finish flags of UpLoadActivity's sel_result. */
    static String support(String name) {
        // Start sits on the track's first point (121.0, 31.0). The Start marker is later expected
        // to carry both the start and the finish icon.
        return "[{\"id\":1,\"org_user_id\":0,\"org_user_name\":\"demo\",\"data_file_name\":\"" + name
                + "\",\"alt\":121.0,\"lat\":31.0,\"pt_name\":\"Start\",\"sel_result\":\"100100000000\",\"sub_name\":\"\"}]";
    }

    /** An event as UpLoadActivity sends it; real.txt names a photo by its path on the phone. */
    static String addEvent(Backend backend, String name, String date, int km) throws Exception {
        // The photo lies just east of the start under filename p1.png. After a download its copy
        // is looked for as <id>_p1.png in Download/<id>, and img_introduce is the text
        // ImgShowActivity is expected to show.
        String real = "[{\"id\":1,\"org_user_id\":0,\"org_user_name\":\"demo\",\"data_file_name\":\"" + name
                + "\",\"alt\":121.0004,\"lat\":31.0,\"filename\":\"p1.png\",\"img_file_name\":\"/sdcard/wintrax/p1.png\","
                + "\"img_time\":\"" + date + "\",\"img_only_name\":\"p1.png\",\"img_introduce\":\"Old bridge\"}]";
        return backend.addEvent("demo", name, "About " + name, date, points(name, km), support(name), real);
    }

    /** A small PNG, as a phone photo would be sent with the img request. */
    static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ImageIO runs on the JVM, not on Android. The image is blank and fixed, so each call
        // yields the same bytes, and one call's length can be compared with a stored copy.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Opens the events tab, taps the row, then EventInfoActivity's download_tv. */
    static DownloadPageActivity openDownload(int row) throws Exception {
        MainActivity main = TestEnv.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        final ListView list = main.findViewById(R.id.list_view);
        // The row must be in the adapter before it is clicked, and the list is filled from the
        // backend's answer.
        TestEnv.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
        list.performItemClick(null, row, row);
        // Each screen is taken from the next started intent, so the taps must come in this order.
        EventInfoActivity info = TestEnv.open(TestEnv.nextStarted());
        info.findViewById(R.id.download_tv).performClick();
        return TestEnv.open(TestEnv.nextStarted());
    }

    /** Downloads the event of that row as a user does and waits for the toast. */
    static void download(int row) throws Exception {
        DownloadPageActivity page = openDownload(row);
        // btn_name has to be tapped before start_view; start_view alone only toasts
        // click_linebook, as downloadStoresFilesPhotosAndListEntry shows.
        page.findViewById(R.id.btn_name).performClick();
        page.findViewById(R.id.start_view).performClick();
        final String done = page.getString(R.string.download_success);
        TestEnv.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** MainActivity's tab 1, LocateFragment's list. */
    static ListView downloadedTab() throws Exception {
        MainActivity main = TestEnv.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.id_tab_address).performClick();
        // A short idle lets the tab's content settle before its list is looked up.
        TestEnv.idle(100);
        return main.findViewById(R.id.contact_listview);
    }

    static String name(ListView list, int row) {
        // Adapter items are MainQueryEntity objects, and only the contest name is compared.
        return ((MainQueryEntity) list.getAdapter().getItem(row)).contest_name;
    }

    static File downloadList() {
        // download.txt holds a JSON array with one entry per downloaded event, and the tests read
        // and write it directly.
        return new File(Environment.getExternalStoragePublicDirectory("wintrax"), "download.txt");
    }

    @Test
    public void eventsListedCachedOpenedAndSearched() throws Exception {
        Backend backend = TestEnv.backend("demo:demo");
        addEvent(backend, "Lake run", "2018-05-01 09:00:00", 1);
        addEvent(backend, "Hill trail", "2019-06-01 09:00:00", 1);
        MainActivity main = TestEnv.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        final ListView list = main.findViewById(R.id.list_view);
        TestEnv.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Hill trail, dated 2019 and added second, comes first of the two.
        assertEquals("Hill trail", name(list, 0));
        // The server's answer is stored under query_data, and this is what the list is later
        // rebuilt from once the backend is stopped.
        assertTrue(((String) SharedPreferencesUtil.getParam(main, "query_data", "")).contains("Lake run"));

        // Row 1 is Lake run, the older event.
        list.performItemClick(null, 1, 1);
        EventInfoActivity info = TestEnv.open(TestEnv.nextStarted());
        assertEquals("Lake run", ((TextView) info.findViewById(R.id.title_view)).getText().toString());
        assertEquals("About Lake run", ((TextView) info.findViewById(R.id.content)).getText().toString());

        TextView search = main.findViewById(R.id.edit_search);
        search.setText("Hill");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SeachActivity matches = TestEnv.open(TestEnv.nextStarted());
        assertEquals(1, ((ListView) matches.findViewById(R.id.seach_list)).getAdapter().getCount());
        // No event matches "Sea", so no screen starts and the no_search toast shows.
        search.setText("Sea");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(TestEnv.nextStarted());
        assertEquals(main.getString(R.string.no_search), ShadowToast.getTextOfLatestToast());

        // A second MainActivity goes through its whole lifecycle while the test holds the
        // backend's monitor; the idle after it lets queued work finish.
        synchronized (backend) {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        }
        TestEnv.idle(500);

        // With the server stopped, a new MainActivity must show both rows at once, without any
        // wait, and in the same order as from the server.
        backend.stop();
        MainActivity again = TestEnv.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ListView cached = again.findViewById(R.id.list_view);
        assertEquals(2, cached.getAdapter().getCount());
        assertEquals("Hill trail", name(cached, 0));
    }

    @Test
    public void downloadStoresFilesPhotosAndListEntry() throws Exception {
        Backend backend = TestEnv.backend("demo:demo");
        String id = addEvent(backend, "Lake run", "2018-05-01 09:00:00", 1);
        backend.addImage(id, "p1.png", png());
        DownloadPageActivity page = openDownload(0);
        // Tapping start before choosing btn_name gives only the click_linebook toast and no
        // download.
        page.findViewById(R.id.start_view).performClick();
        assertEquals(page.getString(R.string.click_linebook), ShadowToast.getTextOfLatestToast());
        TestEnv.idle(100);
        page.findViewById(R.id.btn_name).performClick();
        page.findViewById(R.id.start_view).performClick();
        final String done = page.getString(R.string.download_success);
        TestEnv.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));

        File dir = new File(Environment.getExternalStoragePublicDirectory("Download"), id);
        // All four files must exist in Download/<id>.
        for (String name : new String[]{"point.txt", "support.txt", "real.txt", "line.txt"}) {
            assertTrue(name, new File(dir, name).isFile());
        }
        // The stored real.txt no longer names the phone path: img_file_name points into the
        // event's folder, and that file has the PNG's exact length.
        JSONObject real = new JSONArray(FileUtil.readFromFile(new File(dir, "real.txt"))).getJSONObject(0);
        File photo = new File(real.getString("img_file_name"));
        assertEquals(dir, photo.getParentFile());
        assertEquals(png().length, photo.length());
        JSONArray list = new JSONArray(FileUtil.readFromFile(downloadList()));
        assertEquals(1, list.length());
        assertEquals("Lake run", list.getJSONObject(0).getString("contest_name"));
    }

    @Test
    public void downloadedListFilteredDeletedAndOpened() throws Exception {
        TestEnv.backend("demo:demo");
        // Three entries with ids 1 to 3 and dates 2019-01-01 to 2019-01-03; this date string stays
        // valid only for up to nine entries.
        JSONArray file = new JSONArray();
        String[] names = {"Lake run", "Hill trail", "Lake swim"};
        for (int i = 0; i < names.length; i++) {
            file.put(new JSONObject().put("id", String.valueOf(i + 1)).put("contest_name", names[i])
                    .put("contest_date_str", "2019-01-0" + (i + 1) + " 09:00:00").put("contest_org_name", "demo")
                    .put("contest_all_img_path", "").put("contest_all_introduce", "")
                    .put("contest_thum_img_path", "").put("data_file_name", names[i]));
        }
        // Before download.txt exists, the tab has no rows, and filtering that empty list keeps it
        // at zero.
        ListView none = downloadedTab();
        ((TextView) ((View) none.getParent()).findViewById(R.id.edit_search)).setText("Lake");
        assertEquals(0, none.getAdapter().getCount());

        FileUtil.writeToFile(downloadList(), file.toString(), false);
        ListView list = downloadedTab();
        // Rows are shown in reverse file order, so Lake swim, written last, comes first, and Lake
        // run, written first, comes last.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Lake swim", name(list, 0));
        assertEquals("Lake run", name(list, 2));

        TextView filter = ((View) list.getParent()).findViewById(R.id.edit_search);
        filter.setText("Lake");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Lake swim", name(list, 0));
        // Deleting row 0 of the filtered view is confirmed with the dialog's negative button. Lake
        // swim then leaves both the view and download.txt.
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete_img).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestEnv.idle(50);
        assertEquals(1, list.getAdapter().getCount());
        // The file keeps the other two entries in their first order.
        JSONArray left = new JSONArray(FileUtil.readFromFile(downloadList()));
        assertEquals(2, left.length());
        assertEquals("Lake run", left.getJSONObject(0).getString("contest_name"));
        assertEquals("Hill trail", left.getJSONObject(1).getString("contest_name"));

        // Unfiltered, the rows read Hill trail then Lake run, so row 1 opens Lake run, whose id is
        // "1".
        filter.setText("");
        assertEquals("Hill trail", name(list, 0));
        list.performItemClick(null, 1, 1);
        Intent show = TestEnv.nextStarted();
        assertEquals(ShowPathActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("1", ((MainQueryEntity) show.getSerializableExtra("entity")).id);
    }

    @Test
    public void downloadedTrackDrawnWithMarkersPhotoAndChart() throws Exception {
        Backend backend = TestEnv.backend("demo:demo");
        // 5 km gives 251 points, with heights from 100 to 350 m.
        String id = addEvent(backend, "Lake run", "2018-05-01 09:00:00", 5);
        backend.addImage(id, "p1.png", png());
        download(0);
        ListView list = downloadedTab();
        list.performItemClick(null, 0, 0);
        ActivityController<ShowPathActivity> screen = Robolectric.buildActivity(ShowPathActivity.class, TestEnv.nextStarted()).setup();
        ShowPathActivity show = screen.get();
        show.findViewById(R.id.btn1).performClick();
        final AMap map = ((MapView) show.findViewById(R.id.map_views)).getMap();
        TestEnv.waitFor(() -> map.getPolylines().size() == 1 && TestEnv.marker(map, "p1.png") != null);
        // Exactly two markers are expected: Start and the photo.
        assertEquals(2, map.getMapScreenMarkers().size());
        assertEquals(31.0, map.getPolylines().get(0).getPoints().get(0).latitude, 1e-9);
        assertEquals(121.0, map.getPolylines().get(0).getPoints().get(0).longitude, 1e-9);
        // Start and finish share the one support point, so Start's icon is expected to be as wide
        // as the start and finish icons side by side.
        int both = BitmapFactory.decodeResource(show.getResources(), R.mipmap.startss).getWidth()
                + BitmapFactory.decodeResource(show.getResources(), R.mipmap.finish).getWidth();
        assertEquals(both, TestEnv.marker(map, "Start").getIcons().get(0).getBitmap().getWidth());

        final Marker photo = TestEnv.marker(map, "p1.png");
        final Intent[] started = new Intent[1];
        // performMarkerClick must return false and a screen must start. The click is repeated
        // until the photo screen's intent appears, and that intent is kept in started[0].
        TestEnv.waitFor(() -> !map.performMarkerClick(photo) && (started[0] = TestEnv.nextStarted()) != null);
        ImgShowActivity img = TestEnv.open(started[0]);
        assertEquals("Old bridge", ((TextView) img.findViewById(R.id.txt_ind)).getText().toString());
        // picUrl is the downloaded copy in the event's folder, not the phone path from real.txt.
        assertEquals(new File(new File(Environment.getExternalStoragePublicDirectory("Download"), id), id + "_p1.png"),
                new File(started[0].getStringExtra("picUrl")));
        final ImageView shown = img.findViewById(R.id.img_show);
        TestEnv.waitFor(() -> shown.getDrawable() != null);

        // Showing the chart, going back to the path and showing the chart again must still leave
        // exactly one chart view.
        show.findViewById(R.id.img_chart).performClick();
        show.findViewById(R.id.img_path).performClick();
        show.findViewById(R.id.img_chart).performClick();
        ViewGroup charts = show.findViewById(R.id.download_highview);
        assertEquals(1, charts.getChildCount());
        GraphicalView chart = (GraphicalView) charts.getChildAt(0);
        assertEquals(251, chart.getDataset().getSeriesAt(0).getItemCount());
        // Heights rise by 1 m per point from 100 to 350 m. So the average is (100 + 350) / 2 =
        // 225, the highest is 350 and the lowest is 100.
        assertEquals("225m", ((TextView) show.findViewById(R.id.high_average)).getText().toString());
        assertEquals("350m", ((TextView) show.findViewById(R.id.high_highest)).getText().toString());
        assertEquals("100m", ((TextView) show.findViewById(R.id.high_lowest)).getText().toString());

        LocationManager gps = (LocationManager) show.getSystemService(Context.LOCATION_SERVICE);
        // Pausing must remove the GPS request, and resuming must add exactly one back.
        screen.pause();
        assertEquals(0, shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).size());
        screen.resume();
        assertEquals(1, shadowOf(gps).getLocationRequests(LocationManager.GPS_PROVIDER).size());

        show = screen.recreate().get();
        // After recreation the fragment manager holds two fragments, and the line and a 251-point
        // chart are drawn again from the same files.
        assertEquals(2, show.getSupportFragmentManager().getFragments().size());
        show.findViewById(R.id.btn1).performClick();
        final AMap again = ((MapView) show.findViewById(R.id.map_views)).getMap();
        TestEnv.waitFor(() -> again.getPolylines().size() == 1);
        show.findViewById(R.id.img_chart).performClick();
        chart = (GraphicalView) ((ViewGroup) show.findViewById(R.id.download_highview)).getChildAt(0);
        assertEquals(251, chart.getDataset().getSeriesAt(0).getItemCount());
    }
}
