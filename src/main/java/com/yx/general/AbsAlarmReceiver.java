package com.yx.general;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the game's alarm receiver: setAlarm wakes it every minute with ACTION_ALARM, which the
 * manifest routes to the receiver of this package.
 */
public abstract class AbsAlarmReceiver extends BroadcastReceiver {

    public static final String ACTION_ALARM = "com.yx.general.ALARM";
    public static final long INTERVAL = 60 * 1000;

    public static void setAlarm(Context context) {
        // setPackage makes the broadcast explicit to this app, since newer Android versions do not
        // deliver implicit broadcasts to receivers declared in the manifest.
        Intent intent = new Intent(ACTION_ALARM).setPackage(context.getPackageName());
        // The request code and intent are always the same, so calling this again reuses one
        // PendingIntent and replaces the alarm instead of adding another.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first alarm fires one interval after now, then every 60 000 ms, and it wakes the
        // device.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + INTERVAL, INTERVAL, operation);
    }
}
