/*
 * Drives the login screen, the upload screen and the upload and download services against the
 * in-memory events backend, and checks the toast text or result code each one reports. Each test
 * starts a backend that knows the user demo with password pw and then provokes a refusal: a wrong
 * account or password, no server, a short reply, a missing description, a stale stored password, a
 * path the backend does not serve, or a file that is missing or empty. The private helpers start a
 * screen action or a service, then wait until a new toast or a nonzero result code shows up.
 */
package com.qc.wintrax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import backend.Backend;

import com.lzy.okserver.task.ExecutorWithListener;
import com.lzy.okserver.upload.UploadManager;
import com.qc.wintrax.activity.LoginActivity;
import com.qc.wintrax.activity.UpLoadActivity;
import com.qc.wintrax.service.DownloadConfigService;
import com.qc.wintrax.service.SerializableMap;
import com.qc.wintrax.service.UploadIntentService;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login codes, a refused or incomplete upload, and the upload service's error reply. */
@RunWith(RobolectricTestRunner.class)
public class UploadRulesTest {

    @Test
    public void loginOtherThan100ToastsTheReasonAndStoresNothing() throws Exception {
        Backend backend = TestEnv.backend("demo:pw");
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = TestEnv.open(new Intent(app, LoginActivity.class));
        // The fields are not checked on the phone: an empty account is the server's unknown user.
        assertEquals(app.getString(R.string.account_notfound), login(login, "", "pw"));
        assertEquals(app.getString(R.string.password_error), login(login, "demo", "wrong"));
        backend.stop();
        // With the backend stopped there is no reply at all, which gives a third toast text,
        // distinct from the 106 and 105 ones.
        assertEquals(app.getString(R.string.login_failed), login(login, "demo", "pw"));
        // A reply shorter than the logged part of the usual one.
        HttpServer brief = HttpServer.create(new InetSocketAddress(0), 0);
        brief.createContext("/", ex -> {
            // The length 12 is the exact byte count of the body written below, so the reply ends
            // cleanly.
            ex.sendResponseHeaders(200, 12);
            ex.getResponseBody().write("{\"code\":106}".getBytes("UTF-8"));
            ex.close();
        });
        brief.start();
        // Requests go out through the HTTP proxy port, so pointing it at this server sends the
        // next login to the short reply instead of the backend.
        System.setProperty("http.proxyPort", String.valueOf(brief.getAddress().getPort()));
        assertEquals(app.getString(R.string.account_notfound), login(login, "demo", "pw"));
        brief.stop(0);
        // None of the four refusals may finish the screen, start another screen or store a user
        // name.
        assertFalse(login.isFinishing());
        assertNull(TestEnv.nextStarted());
        assertNull(app.getSharedPreferences("user", Context.MODE_PRIVATE).getString("name", null));
    }

    @Test
    public void uploadNeedsNameAndDescriptionAndStopsWhenRefused() throws Exception {
        TestEnv.backend("demo:pw");
        Application app = RuntimeEnvironment.getApplication();
        // A stored password that the server no longer takes: activity_add answers 105.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("name", "demo").putString("password", "old").putString("isLogin", "1").commit();
        AccountUploadJobsTest.recordTrack(app, "Pond", AccountUploadJobsTest.photo(app, "c.jpg"));
        ExecutorWithListener uploads = UploadManager.getInstance().getThreadPool().getExecutor();
        // Only the difference from this count matters: it is the number of upload tasks submitted
        // during this test.
        long tasksBefore = uploads.getTaskCount();
        UpLoadActivity upload = TestEnv.open(new Intent(app, UpLoadActivity.class).putExtra("name", "Pond"));
        ((EditText) upload.findViewById(R.id.name)).setText("Pond walk");
        upload.findViewById(R.id.txt_upload).performClick();
        assertEquals(app.getString(R.string.remarks_not_null), ShadowToast.getTextOfLatestToast());
        // A name without a description is stopped on the phone, so no upload task is submitted.
        assertEquals(0, uploads.getTaskCount() - tasksBefore);

        ((EditText) upload.findViewById(R.id.ed1)).setText("Round the pond");
        upload.findViewById(R.id.txt_upload).performClick();
        // The toast is only checked once the dialog shown for the upload has closed.
        TestEnv.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        TestEnv.idle(500);
        assertEquals(app.getString(R.string.upload_failed), ShadowToast.getTextOfLatestToast());
        // The refusal comes from the server, so exactly one task was submitted even though the
        // upload failed.
        assertEquals(1, uploads.getTaskCount() - tasksBefore);
    }

    @Test
    public void uploadServiceReportsAnErrorReply() throws Exception {
        Backend backend = TestEnv.backend("demo:pw");
        Application app = RuntimeEnvironment.getApplication();
        SerializableMap data = new SerializableMap();
        data.setData(new HashMap<String, String>());
        // The backend has no handler for main/none and answers 404, which the service reports as
        // an error with no result text.
        AccountUploadJobsTest.Receiver receiver = upload(app, "http://www.trackapp.example/app/index.php/main/none", data);
        assertEquals(UploadIntentService.UPLOAD_ERROR, receiver.code);
        assertNull(receiver.data.getString("result"));

        // A missing file is a download error; an empty one is a finished download.
        File saved = new File(app.getFilesDir(), "down/point.txt");
        String url = "http://www.trackhost.example/app//uploads/";
        // No event has id 9, so the backend answers 404 for its file.
        assertEquals(DownloadConfigService.DOWNLOAD_ERROR, download(app, url + "9/point.txt", saved).code);
        // The point text is empty, so the stored point.txt is empty too. The returned id makes the
        // download URL for the next line.
        String id = backend.addEvent("demo", "Blank", "", "2020-01-01 10:00:00", "", "[]", "[]");
        assertEquals(DownloadConfigService.DOWNLOAD_FINISH, download(app, url + id + "/point.txt", saved).code);
        // An empty file still counts as a finished download and is saved with zero bytes.
        assertEquals(0, saved.length());

        // No server: the upload service reports the failure.
        backend.stop();
        AccountUploadJobsTest.Receiver failed = upload(app, "http://www.trackapp.example/app/index.php/main/activity_add", data);
        assertEquals(UploadIntentService.UPLOAD_ERROR, failed.code);
        assertNotNull(failed.data.getString(UploadIntentService.UPLOAD_ERROR_MSG));
    }

    private static AccountUploadJobsTest.Receiver upload(Application app, String url, SerializableMap data) throws Exception {
        AccountUploadJobsTest.Receiver receiver = new AccountUploadJobsTest.Receiver();
        // startCommand(0, 1) runs the service's start handling once, with no flags and start id 1,
        // for this one intent.
        Robolectric.buildService(UploadIntentService.class, new Intent(app, UploadIntentService.class)
                .putExtra(UploadIntentService.UPLOAD_URL, url)
                .putExtra(UploadIntentService.UPLOAD_DATA, data)
                .putExtra(UploadIntentService.UPLOAD_RECEIVER, receiver)).create().startCommand(0, 1);
        // A code of 0 is read as no reply yet, so the wait ends when the service reports any
        // nonzero code.
        TestEnv.waitFor(() -> receiver.code != 0);
        return receiver;
    }

    private static AccountUploadJobsTest.Receiver download(Application app, String url, File saved) throws Exception {
        AccountUploadJobsTest.Receiver receiver = new AccountUploadJobsTest.Receiver();
        Robolectric.buildService(DownloadConfigService.class, new Intent(app, DownloadConfigService.class)
                .putExtra(DownloadConfigService.REQUEST_PATH, url)
                .putExtra(DownloadConfigService.SAVE_PATH, saved.getPath())
                .putExtra(DownloadConfigService.DOWNLOAD_RECEIVER, receiver)).create().startCommand(0, 1);
        TestEnv.waitFor(() -> receiver.code != 0);
        return receiver;
    }

    private static CharSequence login(LoginActivity login, String name, String password) throws Exception {
        // The toast count is taken before the click, so the wait below ends only on the toast this
        // attempt shows, not on an earlier one.
        int toasts = ShadowToast.shownToastCount();
        ((EditText) login.findViewById(R.id.login_username)).setText(name);
        ((EditText) login.findViewById(R.id.login_userpwd)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        TestEnv.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }
}
