/*
 * Handles an alarm broadcast by checking deadlines the game saved in its private
 * SharedPreferences. It posts a notification for each deadline that has passed. Deadlines are
 * strings holding epoch milliseconds, and "0" means none is set. After a notification is shown,
 * its key is reset to "0", so the same deadline does not notify again on a later alarm. Nothing is
 * checked unless the notification setting equals 1.
 */
package com.elvetor.racing;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.format.DateUtils;
import android.util.Log;

import com.yx.general.AbsAlarmReceiver;
import com.yx.general.NotificationHelper;

import java.util.Calendar;
import java.util.Locale;

public class GameAlarmReceiver extends AbsAlarmReceiver {

    public static String SETTING_NOTIFICTION = "setting_notify";
    public static String UPGRADECOMMPLETETIME = "UpgradeCommpleteTime";
    public static String MECHANICCOMMPLETETIME = "MechanicCommpleteTimeVehicle_"; // MechanicCommpleteTimeVehicle_01 ~ MechanicCommpleteTimeVehicle_19
    public static String USERRETURNTARGETTIME = "UserReturnTargetTime";
    public static String DAILY_REWARD_STATES = "Daily_Reward_States";
    public static String DAILYBONUSTIME = "DailyBonusTime";

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sp = context.getSharedPreferences("com.elvetor.racing", Context.MODE_PRIVATE);
        // A missing setting counts as 1, so notifications are on by default.
        boolean isNotificationOn = sp.getInt(SETTING_NOTIFICTION, 1)==1;
        // Every deadline below is compared against this single reading of the current time.
        long localTime = Calendar.getInstance(Locale.getDefault()).getTimeInMillis();

        if (isNotificationOn) {
            // 升级
            String targetTime = sp.getString(UPGRADECOMMPLETETIME, "0");
            // With a stored 1000 and localTime 1500, the difference is -500, which is <= 0, so it
            // notifies. A stored string that is not a number makes parseLong throw
            // NumberFormatException.
            if (targetTime!= null && !targetTime.equals("0") && Long.parseLong(targetTime)-localTime<=0) {
              NotificationHelper.showNotification(context, R.drawable.app_icon, R.string.txt_notification_upgrade_title, R.string.txt_notification_upgrade_content, GameActivity.class);
              // commit writes synchronously, so the reset is stored before the next key is
              // examined.
              sp.edit().putString(UPGRADECOMMPLETETIME, "0").commit();
            }


            // 机械师
            for (int i = 1; i <= 19; i++) {
                String key;
                // Pads single digits, so i = 7 gives MechanicCommpleteTimeVehicle_07 and i = 12
                // gives MechanicCommpleteTimeVehicle_12.
                if (i < 10) key = MECHANICCOMMPLETETIME + "0" + i;
                else key = MECHANICCOMMPLETETIME + i;

                targetTime = sp.getString(key, "0");
                if (targetTime!= null && !targetTime.equals("0")) {
                    Log.i("TimeSub:", Long.toString(Long.parseLong(targetTime) - localTime));
                    // Each vehicle whose time has passed posts its own notification with the same
                    // title and text, and has its own key cleared.
                    if (Long.parseLong(targetTime) - localTime <= 0) {
                        NotificationHelper.showNotification(context, R.drawable.app_icon, R.string.txt_notification_mechanic_title, R.string.txt_notification_mechanic_content, GameActivity.class);
                        sp.edit().putString(key, "0").commit();
                    }
                }

            }

            // 每日奖励
            if(Calendar.getInstance(Locale.getDefault()).getTime().getHours() == 9 && (Calendar.getInstance(Locale.getDefault()).getTime().getMinutes() > 0 || Calendar.getInstance(Locale.getDefault()).getTime().getMinutes() < 2) ) {
            // Reached only when the local hour is 9.
            targetTime = sp.getString(DAILYBONUSTIME, "0");
                if (targetTime!= null) {
                    // The int cast truncates to whole days: 36 hours gives 1.5, which becomes 1
                    // and notifies, while 50 hours gives 2 and is skipped. A stored "0" is
                    // measured from the epoch, so the count is far above 2. Resetting the key to
                    // "0" after notifying therefore stops repeats.
                    int days =(int)((localTime - Long.parseLong(targetTime))/(float)DateUtils.DAY_IN_MILLIS);
                    if (days >= 2) ; // 两天以上错过了每日奖励。
                    else if (days >= 1) {
                        NotificationHelper.showNotification(context, R.drawable.app_icon, R.string.txt_notification_dailyreward_title, R.string.txt_notification_dailyreward_content, GameActivity.class);
                        sp.edit().putString(DAILYBONUSTIME, "0").commit();
                    } else ; // 第一天，还不能通知。
                }
            }

            // 如果用户没有登录游戏。
            targetTime = sp.getString(USERRETURNTARGETTIME, "0");
            // Uses the same test and reset as the upgrade check, applied to USERRETURNTARGETTIME.
            if (targetTime!= null && !targetTime.equals("0") && Long.parseLong(targetTime)-localTime<=0) {
                NotificationHelper.showNotification(context, R.drawable.app_icon, R.string.txt_notification_return_title, R.string.txt_notification_return_content, GameActivity.class);
                sp.edit().putString(USERRETURNTARGETTIME, "0").commit();
            }


        }

    }
}
