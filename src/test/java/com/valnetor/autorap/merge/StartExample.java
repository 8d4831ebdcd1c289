/*
 * Launches the activity the manifest names as launcher, then runs the main looper one second at a
 * time for up to ten seconds. Whenever an activity has been started, it builds that activity and
 * prints its visible texts and the latest toast. It stops early when a dialog is showing, after
 * printing the dialog's texts. Nothing is asserted; the printed output is the result.
 */
package com.valnetor.autorap.merge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import feedserver.FeedServer;

/**
 * Starts the app as a phone would: Robolectric is the host. It opens the manifest's launcher
 * activity, lets the clock run a second at a time, and prints what is on the screen.
 * Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // The beat feed's stand-in from stubs/, which the app's feed screen reads.
        FeedServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID is set before launch, so any code that reads it gets the same value
        // on every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The launcher intent is also handed to buildActivity, so the first screen receives the
        // same intent a phone's launcher would send.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        show(screen);
        for (int second = 1; second <= 10; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // getNextStartedActivity removes the intent from the queue, so each start is built
            // once; if two activities start within the same second, only the first is followed.
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                        .asSubclass(Activity.class), started).setup().get();
                System.out.println("after " + second + " s:");
                show(screen);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The latest dialog may belong to an earlier screen; checking isShowing skips one that
            // is already closed.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("after " + second + " s, a dialog is showing:" + texts(dialog.getWindow().getDecorView()));
                return;
            }
        }
    }

    private static void show(Activity screen) {
        System.out.println("screen " + screen.getClass().getSimpleName() + ":" + texts(screen.getWindow().getDecorView())
                + (ShadowToast.getTextOfLatestToast() == null ? "" : "\n  toast: " + ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Walks the view tree depth first and keeps only TextViews that are shown and not empty, each
     * on its own indented line.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
