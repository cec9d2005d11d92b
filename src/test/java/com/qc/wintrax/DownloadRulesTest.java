/*
 * Checks three rules of downloading and showing a track, each against a fresh fake backend or
 * hand-written files. A second download of an event drops every old download.txt entry with its id
 * before adding the new one. A download whose photo the server lacks writes no list entry. A
 * downloaded track still draws when real.txt is not JSON, while a short track gets a notice
 * instead of a height chart. Screens are driven by clicks, and each test goes on once the expected
 * toast or map state appears.
 */
package com.qc.wintrax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import backend.Backend;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.qc.wintrax.activity.DownloadPageActivity;
import com.qc.wintrax.activity.ShowPathActivity;
import com.qc.wintrax.model.MainQueryEntity;
import com.qc.wintrax.utils.FileUtil;

import java.io.File;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules that downloading and showing a track rest on: download.txt's replace, a file that fails to parse, a short track. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {

    @Test
    public void downloadAgainReplacesEveryOldEntryOfTheEvent() throws Exception {
        Backend backend = TestEnv.backend("demo:demo");
        // The fake backend hands out the event's id, and the two old entries written below reuse
        // that id under another name.
        String id = backend.addEvent("demo", "Lake run", "About", "2018-05-01 09:00:00",
                EventsJobsTest.points("Lake run", 1), EventsJobsTest.support("Lake run"), "[]");
        String old = "{\"id\":\"" + id + "\",\"contest_name\":\"Old name\"}";
        // download.txt starts with an unrelated entry and the same old entry twice. Afterwards
        // exactly two entries are left: the unrelated one first and the fresh Lake run last. So
        // both duplicates are removed and the new entry is appended.
        FileUtil.writeToFile(EventsJobsTest.downloadList(), "[{\"id\":\"9\",\"contest_name\":\"Hill trail\"},"
                + old + "," + old + "]", false);
        DownloadPageActivity page = EventsJobsTest.openDownload(0);
        page.findViewById(R.id.btn_name).performClick();
        page.findViewById(R.id.start_view).performClick();
        // The toast awaited here is download_completed, while EventsJobsTest.download waits for
        // download_success.
        final String done = page.getString(R.string.download_completed);
        TestEnv.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));

        JSONArray list = new JSONArray(FileUtil.readFromFile(EventsJobsTest.downloadList()));
        assertEquals(2, list.length());
        assertEquals("Hill trail", list.getJSONObject(0).getString("contest_name"));
        assertEquals("Lake run", list.getJSONObject(1).getString("contest_name"));
    }

    @Test
    public void eventWithAPhotoNotDownloadedIsNotListed() throws Exception {
        Backend backend = TestEnv.backend("demo:demo");
        // real.txt names two photos, but the backend below is given only p1.png, so p2.png cannot
        // be fetched.
        String real = "[{\"img_file_name\":\"/sdcard/wintrax/p1.png\"},{\"img_file_name\":\"/sdcard/wintrax/p2.png\"}]";
        String id = backend.addEvent("demo", "Lake run", "About", "2018-05-01 09:00:00",
                EventsJobsTest.points("Lake run", 1), EventsJobsTest.support("Lake run"), real);
        backend.addImage(id, "p1.png", EventsJobsTest.png());
        DownloadPageActivity page = EventsJobsTest.openDownload(0);
        page.findViewById(R.id.btn_name).performClick();
        page.findViewById(R.id.start_view).performClick();
        final String failed = page.getString(R.string.download_failed);
        TestEnv.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        // Lets work still queued after the failure toast run before the files are checked.
        TestEnv.idle(500);

        File dir = new File(Environment.getExternalStoragePublicDirectory("Download"), id);
        // The photo that was found is kept as <id>_p1.png in the event's folder, yet download.txt
        // is never created.
        assertTrue(new File(dir, id + "_p1.png").isFile());
        assertFalse(EventsJobsTest.downloadList().exists());
    }

    @Test
    public void brokenPhotoFileStillDrawsTheTrackAndShortTrackShowsNotice() throws Exception {
        // Folder 7 is written by hand with no backend at all. real.txt holds HTML, so it cannot
        // parse as a JSON array, while point.txt and support.txt stay valid.
        File dir = new File(Environment.getExternalStoragePublicDirectory("Download"), "7");
        FileUtil.writeToFile(new File(dir, "point.txt"), EventsJobsTest.points("Lake run", 1), false);
        FileUtil.writeToFile(new File(dir, "support.txt"), EventsJobsTest.support("Lake run"), false);
        FileUtil.writeToFile(new File(dir, "real.txt"), "<html>not found</html>", false);
        MainQueryEntity entity = new MainQueryEntity();
        entity.id = "7";
        entity.contest_name = "Lake run";
        entity.data_file_name = "Lake run";
        ShowPathActivity show = TestEnv.open(new Intent(RuntimeEnvironment.getApplication(), ShowPathActivity.class)
                .putExtra("entity", entity));
        show.findViewById(R.id.btn1).performClick();
        final AMap map = ((MapView) show.findViewById(R.id.map_views)).getMap();
        // The line and the Start marker must still appear, and some toast is expected as well.
        TestEnv.waitFor(() -> map.getPolylines().size() == 1 && TestEnv.marker(map, "Start") != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());

        // points(..., 1) gives 51 points over 1000 m. With a track that short, the chart button
        // shows txt_notice and adds no chart to download_highview.
        show.findViewById(R.id.img_chart).performClick();
        assertEquals(View.VISIBLE, show.findViewById(R.id.txt_notice).getVisibility());
        assertEquals(0, ((ViewGroup) show.findViewById(R.id.download_highview)).getChildCount());
    }
}
