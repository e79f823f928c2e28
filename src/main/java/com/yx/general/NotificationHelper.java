/*
 * Posts a single notification that opens a given activity. On API 26 and later it first makes sure
 * the "game" channel exists, named after the app's label, and builds the notification on that
 * channel. Older devices build without a channel.
 */
package com.yx.general;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class NotificationHelper {

    public static final String CHANNEL_ID = "game";

    /**
     * Posts a notification under the title's id, so each kind replaces its own earlier one; tapping
     * it opens activityClass and clears it.
     */
    public static void showNotification(Context context, int icon, int title, int content, Class<?> activityClass) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
            // This runs on every post. Creating a channel whose id already exists does not change
            // its importance, so repeated calls are harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent intent = new Intent(context, activityClass);
        // The title resource id serves as the request code, so each kind of notification keeps its
        // own PendingIntent. FLAG_UPDATE_CURRENT refreshes a matching one in place.
        PendingIntent contentIntent = PendingIntent.getActivity(context, title, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(icon)
                .setContentTitle(context.getString(title))
                .setContentText(context.getString(content))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // Because the title id is also the notification id, two kinds with different titles show
        // side by side.
        manager.notify(title, builder.build());
    }
}
