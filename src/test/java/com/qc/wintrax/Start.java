/*
 * Runs the app screen by screen inside Robolectric's simulated Android, with its plain HTTP
 * traffic sent to a local Backend through the JVM proxy properties. For each screen start() builds
 * the activity, drains the main looper with idle, prints its texts with print, then takes the next
 * intent from the shadow application's queue of started activities, tapping the button found by
 * firstButton when that queue is empty. print and firstButton both walk the view tree depth first.
 * At most five screens are visited, and the last one built is drawn into a bitmap.
 */
package com.qc.wintrax;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import backend.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start on its host, Robolectric (not a test: run it with the README's start command).
 * Starts the events backend stand-in, builds the manifest's launcher activity, then follows the
 * activities that the app itself starts, printing each screen's visible texts; where a screen
 * starts nothing by itself its first button is tapped. The last screen is saved as a PNG in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Port 0 is passed and the real port is read back through getPort; the map holds a single
        // known user.
        Backend backend = Backend.start(0, Collections.singletonMap("demo", "demo"));
        // These are JVM-wide system properties that HttpURLConnection reads, so the app's http
        // requests reach the backend without changing their URLs; they stay set for the rest of
        // the run.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(backend.getPort()));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // The cap of five ends a chain of screens that keep starting one another; the loop also
        // stops once a screen starts nothing and no tap starts anything.
        for (int screen = 0; screen < 5 && intent != null; screen++) {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, post-create and resume and makes
            // it visible.
            activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            System.out.println("== " + type.getSimpleName());
            print(activity.getWindow().getDecorView());
            // This pops only the oldest recorded start, so further starts from the same screen
            // stay queued and come out on later rounds.
            intent = shadowOf(app).getNextStartedActivity();
            if (intent == null) {
                // Only when the screen started nothing by itself is its first visible button
                // tapped, and the new start is read again after idling.
                Button button = firstButton(activity.getWindow().getDecorView());
                if (button != null) {
                    button.performClick();
                    idle();
                    intent = shadowOf(app).getNextStartedActivity();
                }
            }
        }
        // After the loop, activity is the last screen built.
        View root = activity.getWindow().getDecorView();
        // The size comes from Robolectric's layout pass; NATIVE graphics mode makes draw() produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so it resolves against the working directory, and the target
        // folder must already exist.
        File png = new File("target", activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getAbsolutePath());
        backend.stop();
    }

    /**
     * Ten rounds each advance the main looper's clock by 500 ms and run whatever falls due, then
     * sleep 100 ms of real time so background threads can post back. That gives 5 s of looper time
     * for about 1 s of wall time.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
    }

    /**
     * A view that is not VISIBLE is skipped with its whole subtree. Buttons and edit fields are
     * TextViews, so their non-empty text is printed too.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Returns the first visible Button in depth-first order, or null. Unlike print, hidden
     * ViewGroups are still searched.
     */
    private static Button firstButton(View view) {
        if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = firstButton(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
