package com.valnetor.autorap.merge;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdRequest;
import com.valnetor.autorap.merge.Activity.SplashScreenActivity;
import com.valnetor.autorap.merge.Activity.StartActivity;
import com.valnetor.autorap.merge.Utils.Constant;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import feedserver.FeedServer;

/** The host's part that every test shares: the device, the clock, and a user's way through the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class UserFlow {

    protected Application app;

    @Before
    public void device() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Android's part: the device has an id and its MediaPlayer can open any audio source,
        // failing as a device's does on a call in the wrong state.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // These statics outlive a single test, so held purchases, the ad count and Constant's
        // fields are reset before each one.
        BillingClient.resetForTest();
        AdRequest.requestsForTest = 0;
        Constant.isfromstart = false;
        Constant.musicpath = "";
        // Starts the server only once per JVM; later calls return at once.
        FeedServer.start();
    }

    protected static void idle(long seconds) {
        // Advances the main looper's clock and runs every task that falls due meanwhile.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper while an AsyncTask works on its own thread, until done holds. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 400 rounds with a 25 ms sleep: about 10 s before the test fails.
        for (int i = 0; i < 400; i++) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // idle() alone does not wait for the worker thread; the sleep gives it time.
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** Builds the activity that the app started last, from the intent it started it with. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next() throws Exception {
        // Each call removes the intent it returns, so repeated calls see screens in the order they
        // were started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, and makes the activity visible.
        return (T) Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The host's part: the app was installed from the Play Store, which the splash reads at launch. */
    protected void installedFromPlayStore() {
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
    }

    protected void offline() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    protected void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    /** First launch, online: the splash, its consent dialog answered "continue", then the start screen. */
    protected StartActivity startScreen() throws Exception {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        idle(5);
        // getLatestDialog is null if no dialog showed within those 5 s, and the click then throws.
        ShadowDialog.getLatestDialog().findViewById(R.id.eudialog_rel_continue).performClick();
        idle(4);
        return next();
    }

    /** Start (R.id.rl_start) or My work (R.id.rl_mywork) on the start screen, permissions granted. */
    protected <T extends Activity> T fromStart(int button) throws Exception {
        // Granted before any screen is built.
        grantPermissions();
        StartActivity start = startScreen();
        start.findViewById(button).performClick();
        return next();
    }
}
