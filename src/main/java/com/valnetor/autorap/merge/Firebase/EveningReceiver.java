/*
 * Posts the evening reminder through MorningReceiver's shared method, with id 2 so it neither
 * replaces nor shares a pending intent with the morning one (id 1).
 */
package com.valnetor.autorap.merge.Firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valnetor.autorap.merge.Utils.Constant;

/**
 * Fired daily at 18:00 by the alarm that StartActivity.EveningTask sets.
 */
public class EveningReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MorningReceiver.ShowReminder(context, Constant.fire_base_evening_message, 2);
    }
}
