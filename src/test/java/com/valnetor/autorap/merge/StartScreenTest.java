/*
 * Taps through the start screen and checks what each tap opens. Start and my work open only once
 * the permissions and the write-settings access allow it, and a refusal brings up Dexter's
 * permission screen and a toast. Remove ads is bought through the billing client's test hooks, and
 * settings offers its rating and privacy links. Back leads to the exit screen, and two daily
 * reminder alarms post their notifications. buy() runs the confirm dialog, held() reads back the
 * purchases the billing client holds, and at() computes the time an alarm is expected to fire.
 */
package com.valnetor.autorap.merge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.appizona.yehiahd.fastsave.FastSave;
import com.karumi.dexter.DexterActivity;
import com.valnetor.autorap.merge.Activity.ExitActivity;
import com.valnetor.autorap.merge.Activity.MyWorkActivity;
import com.valnetor.autorap.merge.Activity.SelectAudioActivity;
import com.valnetor.autorap.merge.Activity.SettingActivity;
import com.valnetor.autorap.merge.Activity.SplashScreenActivity;
import com.valnetor.autorap.merge.Activity.StartActivity;
import com.valnetor.autorap.merge.Utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;

/** Jobs 3 to 7: the start screen, remove ads, settings, exit and the daily reminders. */
public class StartScreenTest extends UserFlow {

    @Test
    public void startAndMyWorkOpenTheirScreensOncePermitted() throws Exception {
        assertTrue(fromStart(R.id.rl_start) instanceof SelectAudioActivity);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.rl_mywork).performClick();
        assertTrue(next() instanceof MyWorkActivity);
        // Opening my work from the start screen sets the flag that my work's back button reads.
        assertTrue(Constant.isfromstart);
    }

    @Test
    public void writeSettingsAreAskedForFirst() throws Exception {
        grantPermissions();
        StartActivity start = startScreen();
        // With the app op set to errored, write settings count as not granted, so the tap shows a
        // dialog instead of opening a screen.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        start.findViewById(R.id.rl_start).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog button's click is handled through a posted message, so the looper is idled
        // before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Read from the activity's for-result queue, not the application's, because the settings
        // screen is opened for a result.
        Intent settings = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // The user turns it on and comes back: the next tap goes on.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        shadowOf(start).receiveResult(settings, Activity.RESULT_OK, null);
        start.findViewById(R.id.rl_start).performClick();
        assertTrue(next() instanceof SelectAudioActivity);

        // Below Android M the install grants it: the first tap goes on.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to 22 and restored in finally, so later tests keep the real level even if
        // the click throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            Robolectric.buildActivity(StartActivity.class).setup().get().findViewById(R.id.rl_start).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertTrue(next() instanceof SelectAudioActivity);
    }

    @Test
    public void refusedPermissionsGiveTheToast() throws Exception {
        StartActivity start = startScreen();
        start.findViewById(R.id.rl_start).performClick();
        // Without grantPermissions(), the tap leads to Dexter's permission activity.
        DexterActivity dexter = next();
        String[] asked = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        // A single denial among the three permissions is enough to bring the toast.
        dexter.onRequestPermissionsResult(42, asked, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("need Storage permission and Record audio"));
        // The only intent started is the system permission request, so a refusal opens no further
        // screen.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Taps the ad-free button and confirms; the dialog must close on yes, and one idle step runs
     * before the caller checks the stored flag.
     */
    private void buy(StartActivity start) {
        start.findViewById(R.id.addfree).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertFalse(confirm.isShowing());
        idle(1);
    }

    /** The purchases that the store holds for this user. */
    private List<Purchase> held() {
        // A new client with an empty listener, used only to query the INAPP purchases.
        return BillingClient.newBuilder(app).enablePendingPurchases().setListener((r, p) -> { })
                .build().queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList();
    }

    @Test
    public void removeAdsIsBoughtOnlyWhenPaid() throws Exception {
        installedFromPlayStore();
        StartActivity start = startScreen();
        buy(start);
        // The first buy had no approval, so no flag is stored and the ad-free button stays
        // visible.
        assertFalse(FastSave.getInstance().getBoolean(Constant.REMOVE_ADS_KEY, false));
        assertEquals(View.VISIBLE, start.findViewById(R.id.addfree).getVisibility());

        BillingClient.approveNextPurchaseForTest();
        buy(start);
        assertTrue(FastSave.getInstance().getBoolean(Constant.REMOVE_ADS_KEY, false));
        assertEquals(View.GONE, start.findViewById(R.id.ad_layout).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.ad_layout_banner).getVisibility());
        assertEquals(View.GONE, start.findViewById(R.id.addfree).getVisibility());
        // The paid purchase is acknowledged once it is stored.
        assertTrue(held().get(0).isAcknowledged());
    }

    @Test
    public void onlyUnacknowledgedPurchasesAreAcknowledged() {
        // Two purchases are held for the same SKU: the first is acknowledged, the second is not.
        Purchase confirmed = BillingClient.holdPurchaseForTest(Constant.remove_ads_sku, Purchase.PurchaseState.PURCHASED, true);
        BillingClient.holdPurchaseForTest(Constant.remove_ads_sku, Purchase.PurchaseState.PURCHASED, false);
        Robolectric.buildActivity(StartActivity.class).setup();
        idle(1);
        List<Purchase> held = held();
        // The first is still the very object that was held, so it was left alone, while the second
        // has become acknowledged.
        assertSame(confirmed, held.get(0));
        assertTrue(held.get(1).isAcknowledged());
        assertTrue(FastSave.getInstance().getBoolean(Constant.REMOVE_ADS_KEY, false));
    }

    @Test
    public void settingsOpenRatingAndPrivacyPages() throws Exception {
        StartActivity start = startScreen();
        start.findViewById(R.id.rl_setting).performClick();
        SettingActivity settings = next();
        settings.findViewById(R.id.rl_rate).performClick();
        // The rating link is the rate URL with the app's package name appended.
        assertEquals(Constant.rate_url + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.rl_privacy).performClick();
        assertEquals(Constant.privacy_policy_url, shadowOf(app).getNextStartedActivity().getDataString());
        settings.findViewById(R.id.iv_back).performClick();
        assertTrue(settings.isFinishing());
        // Back in settings closes only settings; the start screen stays open.
        assertFalse(start.isFinishing());
    }

    @Test
    public void backOffersTheExitScreen() throws Exception {
        StartActivity start = startScreen();
        start.onBackPressed();
        // Back closes the start screen and opens the exit screen in its place.
        assertTrue(start.isFinishing());
        ExitActivity exit = next();
        exit.findViewById(R.id.btn_no).performClick();
        // No brings the start screen back.
        assertTrue(next() instanceof StartActivity);
        assertTrue(exit.isFinishing());

        start.onBackPressed();
        exit = next();
        exit.findViewById(R.id.btn_yes).performClick();
        assertTrue(exit.isFinishing());
        // Yes closes the exit screen and opens nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Gives the next moment the clock shows hour:00:00.000: today if that moment is still ahead,
     * otherwise tomorrow. At 11:30, at(10) is tomorrow at 10:00 and at(18) is today at 18:00.
     */
    private static long at(int hour) {
        Calendar when = Calendar.getInstance();
        when.set(Calendar.HOUR_OF_DAY, hour);
        when.set(Calendar.MINUTE, 0);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        if (Calendar.getInstance().after(when)) {
            when.add(Calendar.DATE, 1);
        }
        return when.getTimeInMillis();
    }

    @Test
    public void dailyRemindersAtTenAndSixPostTheirNotifications() throws Exception {
        StartActivity start = startScreen();
        // Both schedulers are called directly, so exactly these two alarms are expected.
        start.MorningTask();
        start.EveningTask();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        List<ShadowAlarmManager.ScheduledAlarm> set = alarms.getScheduledAlarms();
        assertEquals(2, set.size());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : set) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            // Each alarm fires at either the next 10:00 or the next 18:00; the check below that
            // they differ rules out both being set to the same hour.
            assertTrue(alarm.getTriggerAtMs() == at(10) || alarm.getTriggerAtMs() == at(18));
            // Sending each alarm's PendingIntent runs its broadcast now instead of waiting for the
            // hour; the looper idle below lets the receivers post.
            alarm.operation.send();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(2, posted.size());
        assertNotEquals(set.get(0).getTriggerAtMs(), set.get(1).getTriggerAtMs());
        for (Notification n : posted) {
            String text = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
            assertTrue(text.equals(Constant.fire_base_morning_message) || text.equals(Constant.fire_base_evening_message));
            assertEquals("Auto Rap", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            // Tapping either notification opens the splash screen.
            assertEquals(SplashScreenActivity.class.getName(),
                    shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
    }
}
