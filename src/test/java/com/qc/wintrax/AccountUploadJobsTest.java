/*
 * Robolectric tests that drive login, the upload of a recorded track, and the upload and download
 * services against a stub backend. recordTrack writes a track straight into the database as the
 * recording screen would, and the upload test then checks the exported point, support and real
 * files and what the backend lists. Receiver stands in for the services' result receivers, and the
 * tests poll it. The upload pool is shared, so task counts are measured from a baseline.
 */
package com.qc.wintrax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.widget.EditText;
import android.widget.ListView;

import backend.Backend;

import com.qc.wintrax.activity.LoginActivity;
import com.qc.wintrax.activity.UpLoadActivity;
import com.qc.wintrax.bean.MainBean;
import com.qc.wintrax.bean.PointBean;
import com.qc.wintrax.bean.RealBean;
import com.qc.wintrax.bean.SupportBean;
import com.qc.wintrax.service.DownloadConfigService;
import com.qc.wintrax.service.SerializableMap;
import com.qc.wintrax.service.UploadIntentService;
import com.qc.wintrax.service.UploadObject;
import com.qc.wintrax.sqlite.DbOpenHelper;
import com.qc.wintrax.utils.FileUtil;

import com.lzy.okserver.task.ExecutorWithListener;
import com.lzy.okserver.upload.UploadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, upload of a recorded track, and the upload and download services. */
@RunWith(RobolectricTestRunner.class)
public class AccountUploadJobsTest {

    @Test
    public void loginStoresTheUserAndOpensTheUpload() throws Exception {
        // The backend is set up for user "demo" with password "pw", which the fields below type
        // in.
        TestEnv.backend("demo:pw");
        Application app = RuntimeEnvironment.getApplication();
        // The "name" extra must survive the login and reach the upload screen, as checked below.
        LoginActivity login = TestEnv.open(new Intent(app, LoginActivity.class).putExtra("name", "Lake"));
        ((EditText) login.findViewById(R.id.login_username)).setText("demo");
        ((EditText) login.findViewById(R.id.login_userpwd)).setText("pw");
        login.findViewById(R.id.login_btn).performClick();
        // Waits for the login activity to finish before reading the next started intent.
        TestEnv.waitFor(login::isFinishing);
        Intent next = TestEnv.nextStarted();
        assertEquals(UpLoadActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Lake", next.getStringExtra("name"));
        SharedPreferences user = app.getSharedPreferences("user", Context.MODE_PRIVATE);
        assertEquals("demo", user.getString("name", null));
        assertEquals("pw", user.getString("password", null));
        // The same three "user" keys that the upload test sets by hand to start out logged in.
        assertEquals("1", user.getString("isLogin", null));
    }

    @Test
    public void uploadSendsTheTrackThenEachPhotoOnceAndIsListed() throws Exception {
        Backend backend = TestEnv.backend("demo:pw");
        // This event gives the name list a known first entry, "Old walk".
        backend.addEvent("demo", "Old walk", "before", "2020-01-01 10:00:00", "[]", "[]", "[]");
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("name", "demo").putString("password", "pw").putString("isLogin", "1").commit();
        // Besides the two photos, an empty photo path adds a third real row, so real.txt is
        // expected to hold three entries.
        long id = recordTrack(app, "Lake", photo(app, "a.jpg"), photo(app, "b.jpg"), "");
        ExecutorWithListener uploads = UploadManager.getInstance().getThreadPool().getExecutor();
        // The upload pool is a shared singleton, so only task counts above this baseline belong to
        // this test.
        long tasksBefore = uploads.getTaskCount();

        // As LineListAdapter's passback_btn opens it for a logged-in user.
        UpLoadActivity upload = TestEnv.open(new Intent(app, UpLoadActivity.class)
                .putExtra("name", "Lake").putExtra("id", id));
        ListView names = upload.findViewById(R.id.list_upload);
        TestEnv.waitFor(() -> names.getAdapter() != null);
        assertEquals("Old walk", names.getAdapter().getItem(0));
        ((EditText) upload.findViewById(R.id.name)).setText("Lake walk");
        ((EditText) upload.findViewById(R.id.ed1)).setText("Round the lake");
        upload.findViewById(R.id.txt_upload).performClick();
        // Waits for at least three finished uploads and a closed progress dialog. The exact count
        // of three is asserted after idling, so a duplicate upload fails the test.
        TestEnv.waitFor(() -> uploads.getCompletedTaskCount() - tasksBefore >= 3
                && !ShadowDialog.getLatestDialog().isShowing());
        TestEnv.idle(1000);
        assertEquals(3, uploads.getTaskCount() - tasksBefore);
        assertEquals(app.getString(R.string.upload_success), ShadowToast.getTextOfLatestToast());

        File wintrax = Environment.getExternalStoragePublicDirectory("wintrax");
        JSONArray points = new JSONArray(FileUtil.readFromFile(new File(wintrax, "point.txt")));
        // The two points from recordTrack; the second has pos_x 116.4 + 1/10.0, expected to equal
        // 116.5 with no tolerance.
        assertEquals(2, points.length());
        assertEquals(116.5, points.getJSONObject(1).getDouble("pos_x"), 0);
        JSONObject support = new JSONArray(FileUtil.readFromFile(new File(wintrax, "support.txt"))).getJSONObject(0);
        // The stored sel_result "100000000000#000000001000" is expected to be exported as
        // "100000010000".
        assertEquals("100000010000", support.getString("sel_result"));
        assertEquals(3, new JSONArray(FileUtil.readFromFile(new File(wintrax, "real.txt"))).length());

        // Listed by query_list with its photo, and downloadable by down?id=.
        JSONObject event = new JSONArray(get("http://www.backend.example/app/index.php/main/query_list"
                + "?contest_name=Lake")).getJSONObject(0);
        assertEquals("Round the lake", event.getString("contest_all_introduce"));
        // The thumbnail must be one of the two uploaded photos, named with an "_a.jpg" or "_b.jpg"
        // ending.
        assertTrue(event.getString("contest_thum_img_path").matches(".*_[ab]\\.jpg"));
        // The "msg" field is itself JSON text, so it is parsed a second time to reach the file
        // links.
        JSONObject files = new JSONObject(new JSONObject(get("http://www.backend.example/app/index.php/main/down?id="
                + event.getString("id"))).getString("msg"));
        // The downloaded point file must match the local point.txt exactly.
        assertEquals(points.toString(), get(files.getString("point_file_name")));
        JSONArray real = new JSONArray(get(files.getString("real_file_name")));
        // The second real row's image is expected as a web link instead of the local path.
        assertTrue(real.getJSONObject(1).getString("img_file_name").startsWith("http://"));
    }

    @Test
    public void servicesPostAFileAndFetchItBack() throws Exception {
        TestEnv.backend("demo:pw");
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<UploadObject> files = new ArrayList<>();
        for (String part : new String[]{"point", "support", "real"}) {
            File file = new File(app.getFilesDir(), part + ".txt");
            // Each file holds a one-element JSON array naming its part, for example
            // [{"part":"real"}].
            FileUtil.writeToFile(file, "[{\"part\":\"" + part + "\"}]", false);
            files.add(new UploadObject(part, file.getPath(), "text/plain"));
        }
        HashMap<String, String> fields = new HashMap<>();
        fields.put("org_user_name", "demo");
        fields.put("org_user_pd", "pw");
        fields.put("data_file_name", "Hill");
        fields.put("data_file_desc", "Up the hill");
        SerializableMap data = new SerializableMap();
        data.setData(fields);
        Receiver uploaded = new Receiver();
        // flags 0 and startId 1 deliver the intent as one start request would.
        Robolectric.buildService(UploadIntentService.class, new Intent(app, UploadIntentService.class)
                .putExtra(UploadIntentService.UPLOAD_URL, "http://www.trackapp.example/app/index.php/main/activity_add")
                .putExtra(UploadIntentService.UPLOAD_DATA, data)
                .putParcelableArrayListExtra(UploadIntentService.UPLOAD_FILES, files)
                .putExtra(UploadIntentService.UPLOAD_RECEIVER, uploaded)).create().startCommand(0, 1);
        // code stays 0 until the service sends a result.
        TestEnv.waitFor(() -> uploaded.code != 0);
        assertEquals(UploadIntentService.UPLOAD_FINISH, uploaded.code);
        // The service hands back the backend's raw reply text, which must contain code 100.
        assertTrue(uploaded.data.getString("result").contains("\"code\":100"));
        // The worker thread clears the flag in its finally block, just after the reply is sent.
        TestEnv.waitFor(() -> !UploadIntentService.isUploading);

        File saved = new File(app.getFilesDir(), "down/real.txt");
        Receiver downloaded = new Receiver();
        Robolectric.buildService(DownloadConfigService.class, new Intent(app, DownloadConfigService.class)
                .putExtra(DownloadConfigService.REQUEST_PATH, "http://www.trackhost.example/app//uploads/1/real.txt")
                .putExtra(DownloadConfigService.SAVE_PATH, saved.getPath())
                .putExtra(DownloadConfigService.DOWNLOAD_RECEIVER, downloaded)).create().startCommand(0, 1);
        TestEnv.waitFor(() -> downloaded.code != 0);
        assertEquals(DownloadConfigService.DOWNLOAD_FINISH, downloaded.code);
        assertEquals("finish", downloaded.data.getString("result"));
        // The real part uploaded above must come back unchanged.
        assertEquals("[{\"part\":\"real\"}]", FileUtil.readFromFile(saved));
    }

    /** Stores a track as LineFragment does: its main row, two points, a marker and one real row per photo. */
    static long recordTrack(Context context, String name, String... photos) {
        DbOpenHelper db = DbOpenHelper.getDbOpenHelper(context);
        MainBean main = new MainBean();
        main.setData_file_name(name);
        main.setOrg_user_name("");
        db.inserListFromMainBean(main);
        for (int i = 0; i < 2; i++) {
            PointBean point = new PointBean();
            point.setData_file_name(name);
            // Points at longitude 116.4 and 116.5 with distances 0 and 100.
            point.setPos_x(116.4 + i / 10.0);
            point.setPos_y(39.9);
            point.setDist(i * 100);
            db.inserListFromPointBean(point);
        }
        SupportBean support = new SupportBean();
        support.setData_file_name(name);
        support.setPt_name("camp");
        support.setSel_result("100000000000#000000001000");
        db.inserListFromSupportBean(support);
        for (String photo : photos) {
            RealBean real = new RealBean();
            real.setData_file_name(name);
            real.setFilename(name);
            real.setImg_file_name(photo);
            db.inserListFromRealBeans(real);
        }
        // The main row is looked up by name to get the id that the upload screen takes as its "id"
        // extra.
        return db.getBeanFromMain(name).getID();
    }

    static String photo(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        FileUtil.writeToFile(file, "jpeg " + name, false);
        return file.getPath();
    }

    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // body; an empty body gives "".
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    static class Receiver extends ResultReceiver {
        volatile int code;
        volatile Bundle data;

        Receiver() {
            // With no handler, onReceiveResult runs on the thread that sends the result.
            super(null);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // data is written before code; both are volatile, so once the polling thread sees a
            // non-zero code it also sees the bundle.
            data = resultData;
            code = resultCode;
        }
    }
}
