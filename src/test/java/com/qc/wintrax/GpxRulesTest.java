/*
 * Checks how GPX files enter the app and are read back. A file picked from the history screen
 * becomes a stored track row with its points, and that row opens on the edit map. GPXMapActivity
 * thins the points it draws by the gap to each next point. GPXUtil.getGPX reads waypoints, route
 * points and track points with their name, elevation and time. The gpx, history and row helpers,
 * and the LAT, LON and METRES_PER_DEGREE constants, come from TrackFilesJobsTest.
 */
package com.qc.wintrax;

import static com.qc.wintrax.TrackFilesJobsTest.LAT;
import static com.qc.wintrax.TrackFilesJobsTest.LON;
import static com.qc.wintrax.TrackFilesJobsTest.METRES_PER_DEGREE;
import static com.qc.wintrax.TrackFilesJobsTest.gpx;
import static com.qc.wintrax.TrackFilesJobsTest.history;
import static com.qc.wintrax.TrackFilesJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.qc.wintrax.activity.EditActivity;
import com.qc.wintrax.activity.GPXMapActivity;
import com.qc.wintrax.activity.LineToCollectActivity;
import com.qc.wintrax.bean.MainBean;
import com.qc.wintrax.bean.PointBean;
import com.qc.wintrax.sqlite.DbOpenHelper;
import com.qc.wintrax.utils.GPXUtil;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.alternativevision.gpx.beans.Waypoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The GPX rules that opening a GPX file, the history and viewing and editing a track rest on. */
@RunWith(RobolectricTestRunner.class)
public class GpxRulesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void importedFileBecomesARowWithItsPointsAndOpensFromItsFile() throws Exception {
        // The database is reset through TrackFilesJobsTest before the import.
        new TrackFilesJobsTest().freshDatabase();
        // Three points 0, 11 and 22 m north of LAT along LON, as the checks on the third point
        // bear out.
        File file = gpx("my.trip.gpx", 0, 11, 22);
        LineToCollectActivity activity = TestEnv.open(new Intent(app, LineToCollectActivity.class));
        ListView list = history(activity);
        TestEnv.tap(activity, R.id.rl_history);
        // The history tap starts a picker for a result, and the test answers it with the file's
        // URI as if the user had chosen it.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // The name is the file's name less ".gpx"; the row keeps the file's path.
        MainBean row = DbOpenHelper.getDbOpenHelper(app).getBeanFromMain("my.trip");
        assertEquals(file.getPath(), row.getContest_name());
        List<PointBean> points = DbOpenHelper.getDbOpenHelper(app).getListFromPoint("my.trip");
        assertEquals(3, points.size());
        // Stored as the recorder stores its fixes: pos_x longitude, pos_y latitude.
        assertEquals(LON, points.get(2).getPos_x(), 1e-9);
        assertEquals(LAT + 22 / METRES_PER_DEGREE, points.get(2).getPos_y(), 1e-9);

        // Takes the earlier started intent off the queue, so the next one read is the EditActivity
        // started by the row tap.
        TestEnv.nextStarted();
        TestEnv.tap(row(list, "my.trip"), R.id.name_txt);
        EditActivity view = TestEnv.open(TestEnv.nextStarted());
        // The edit map draws all three stored points, without thinning.
        List<LatLng> line = ((MapView) view.findViewById(R.id.map_view)).getMap().getPolylines().get(0).getPoints();
        assertEquals(3, line.size());
        assertEquals(LAT + 22 / METRES_PER_DEGREE, line.get(2).latitude, 1e-9);
    }

    @Test
    public void mapKeepsEachPointWhoseNextLiesUnder30Metres() throws Exception {
        // Gaps of 10, 50 and 5 m: A and C are kept.
        File file = gpx("gaps.gpx", 0, 10, 60, 65);
        GPXMapActivity activity = TestEnv.open(new Intent(app, GPXMapActivity.class).putExtra("path", file.getPath()));
        final AMap aMap = ((MapView) activity.findViewById(R.id.map_views)).getMap();
        TestEnv.waitFor(() -> aMap.getPolylines().size() == 1);
        List<LatLng> line = aMap.getPolylines().get(0).getPoints();
        // Traced: A is kept because B is 10 m on. B is dropped because C is 50 m on. C is kept
        // because D is 5 m on. D has no next point. So the line is A then C.
        assertEquals(2, line.size());
        assertEquals(LAT + 60 / METRES_PER_DEGREE, line.get(1).latitude, 1e-9);
    }

    @Test
    public void readsEveryPointKindWithElevationTimeAndName() throws Exception {
        File file = new File(app.getFilesDir(), "kinds.gpx");
        FileWriter out = new FileWriter(file);
        // One waypoint, one route point and one track point, in that order, with a padded name and
        // a time at a +08:00 offset.
        out.write("<gpx xmlns=\"http://www.topografix.com/GPX/1/1\"><wpt lat=\"30.5\" lon=\"120.5\"><name> Hut </name></wpt>"
                + "<rte><rtept lat=\"30.6\" lon=\"120.6\"><ele>1500.5</ele></rtept></rte><trk><trkseg>"
                + "<trkpt lat=\"-30.7\" lon=\"-120.7\"><time>2016-05-01T16:00:00.250+08:00</time></trkpt></trkseg></trk></gpx>");
        out.close();
        List<Waypoint> points = GPXUtil.getGPX(file.getPath());
        assertEquals(3, points.size());
        // Surrounding spaces are trimmed from the name.
        assertEquals("Hut", points.get(0).getName());
        assertEquals(1500.5, points.get(1).getElevation(), 0);
        assertEquals(-120.7, points.get(2).getLongitude(), 0);
        // 16:00 at +08:00 is 08:00 UTC, which is 1462089600 s since the epoch. The .250 fraction
        // is not kept, leaving whole seconds.
        assertEquals(1462089600000L, points.get(2).getTime().getTime());
        // A missing file gives an empty list rather than an exception.
        assertTrue(GPXUtil.getGPX(new File(app.getFilesDir(), "missing.gpx").getPath()).isEmpty());
    }
}
