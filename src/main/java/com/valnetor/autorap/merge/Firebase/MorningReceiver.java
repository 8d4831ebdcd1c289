/*
 * Posts the daily morning reminder and holds ShowReminder, which EveningReceiver also calls.
 * ShowReminder makes sure the notification channel exists on Android O and later, wraps an intent
 * to SplashScreenActivity in a PendingIntent, and posts the notification. The id argument serves
 * as both the notification id and the PendingIntent request code. This keeps the morning (1) and
 * evening (2) reminders apart.
 */
package com.valnetor.autorap.merge.Firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.valnetor.autorap.merge.Activity.SplashScreenActivity;
import com.valnetor.autorap.merge.R;
import com.valnetor.autorap.merge.Utils.Constant;

/**
 * Fired daily at 10:00 by the alarm that StartActivity.MorningTask sets.
 */
public class MorningReceiver extends BroadcastReceiver {

    /**
     * Used both when creating the channel and when building the notification; on Android O and
     * later the two must match for the notification to show.
     */
    static final String CHANNEL_ID = "daily_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        ShowReminder(context, Constant.fire_base_morning_message, 1);
    }

    /**
     * Posts the reminder, titled with the app's name, that opens the app when tapped.
     */
    static void ShowReminder(Context context, String message, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with this id adds no second channel, so doing
            // it before every reminder is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, SplashScreenActivity.class);
        // NEW_TASK is required because the start comes from a receiver context, not an activity.
        // CLEAR_TOP drops any screens above an existing splash screen in the task.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT keeps the existing PendingIntent for this request code and replaces
        // its extras with those of the new intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Posting again under the same id replaces that day's earlier reminder of the same kind;
        // the notification also goes away when tapped, through setAutoCancel.
        manager.notify(id, builder.build());
    }
}
