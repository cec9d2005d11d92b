package com.qc.wintrax;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared by the job tests: the backend stand-in behind the HTTP proxy, the main looper, GPS fixes. */
public final class TestEnv {
    private static long fixNanos = SystemClock.elapsedRealtimeNanos();

    private TestEnv() {
    }

    /** Starts the backend stand-in with users given as "name:password" and points the proxy at it. */
    public static Backend backend(String... users) throws java.io.IOException {
        Map<String, String> known = new HashMap<>();
        for (String user : users) {
            known.put(user.split(":")[0], user.split(":")[1]);
        }
        Backend backend = Backend.start(0, known);
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(backend.getPort()));
        return backend;
    }

    /** Runs the main looper for the given time, letting background threads post to it. */
    public static void idle(long millis) {
        for (long spent = 0; spent < millis; spent += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        }
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            sleep();
        }
        throw new AssertionError("condition not reached in 20 s");
    }

    /** Feeds a GPS fix through Android's LocationManager, 10 s after the previous one. */
    public static void fix(double lat, double lon, double altitude, float speed) {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAltitude(altitude);
        location.setSpeed(speed);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        fixNanos += 10_000_000_000L;
        location.setElapsedRealtimeNanos(fixNanos);
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds, creates, starts and resumes the activity that the intent names. */
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view with that id on a screen (an Activity) or in a view. */
    public static View view(Object screen, int id) {
        return (screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen).findViewById(id);
    }

    /** Taps the view, then lets the tap's posted work run (ButterKnife takes one tap at a time). */
    public static void tap(Object screen, int id) {
        view(screen, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Object screen, int id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    /** The first marker on the map with that title, or null. */
    public static Marker marker(AMap map, String title) {
        for (Marker marker : map.getMapScreenMarkers()) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Stands in for the phone's media store, which hands a camera file Uri on (CamerActivity). */
    public static class MediaScan extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle reply = new Bundle();
            reply.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return reply;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
