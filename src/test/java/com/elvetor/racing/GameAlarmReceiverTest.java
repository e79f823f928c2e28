/*
 * Drives GameAlarmReceiver by seeding timers in the app's SharedPreferences as epoch-millisecond
 * strings, then calling onReceive directly or firing the alarm that launch schedules. The posted
 * notifications are read back from the shadow NotificationManager. A timer before now posts its
 * notification and is reset to "0"; a timer after now is left alone. A notification setting of int
 * 0 suppresses everything, and timers then keep their values.
 */
package com.elvetor.racing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class GameAlarmReceiverTest {

    static final long HOUR = 60 * 60 * 1000;

    Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the preferences file the receiver reads and writes, as the assertions on its keys
     * show.
     */
    SharedPreferences sp = app.getSharedPreferences("com.elvetor.racing", Context.MODE_PRIVATE);
    /** The receiver's own clock. */
    long now = Calendar.getInstance().getTimeInMillis();

    List<Notification> posted() {
        // This lists every notification currently showing, so a replaced notification counts once.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Titles of the posted notifications, sorted. */
    List<String> postedTitles() {
        List<String> titles = new ArrayList<>();
        for (Notification notification : posted()) {
            titles.add(notification.extras.getString(Notification.EXTRA_TITLE));
        }
        // Sorting makes the comparisons independent of the order in which the receiver checks its
        // timers.
        Collections.sort(titles);
        return titles;
    }

    void receive() {
        // The intent is empty, so the receiver's work here does not depend on the action it
        // carries.
        new GameAlarmReceiver().onReceive(app, new Intent());
    }

    @Test
    public void gameStartSetsAlarmWhoseBroadcastPostsDueTimer() throws Exception {
        // commit writes synchronously, so this one-second-old timer is stored before the alarm
        // fires.
        sp.edit().putString(GameAlarmReceiver.UPGRADECOMMPLETETIME, Long.toString(now - 1000)).commit();
        // Launching runs onCreate, which calls AbsAlarmReceiver.setAlarm, and that alarm is what
        // the next lines fire.
        GameActivityTest.launch();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // This is AbsAlarmReceiver.INTERVAL: 60 × 1000 = 60000 ms.
        assertEquals(60 * 1000, alarm.interval);
        alarm.operation.send();
        // send only queues the broadcast; idling the main looper delivers it to the receiver
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("Upgrade complete"), postedTitles());
        Notification notification = posted().get(0);
        assertEquals(R.drawable.app_icon, notification.getSmallIcon().getResId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(GameActivity.class.getName(), tap.getComponent().getClassName());
        // The due timer is reset to "0" after posting, so the next alarm does not post it again.
        assertEquals("0", sp.getString(GameAlarmReceiver.UPGRADECOMMPLETETIME, null));
    }

    @Test
    public void dueTimersNotifyAndResetWhileOthersWait() {
        String later = Long.toString(now + HOUR);
        // The keys with the suffixes "07" and "12" are separate timers, each checked on its own:
        // one is due and one waits an hour.
        sp.edit()
                .putString(GameAlarmReceiver.MECHANICCOMMPLETETIME + "07", Long.toString(now - 1000))
                .putString(GameAlarmReceiver.MECHANICCOMMPLETETIME + "12", later)
                .putString(GameAlarmReceiver.USERRETURNTARGETTIME, Long.toString(now - 1000))
                .putString(GameAlarmReceiver.UPGRADECOMMPLETETIME, later)
                .commit();
        receive();

        assertEquals(Arrays.asList("Come back and race", "Mechanic finished"), postedTitles());
        assertEquals("0", sp.getString(GameAlarmReceiver.MECHANICCOMMPLETETIME + "07", null));
        assertEquals("0", sp.getString(GameAlarmReceiver.USERRETURNTARGETTIME, null));
        assertEquals(later, sp.getString(GameAlarmReceiver.MECHANICCOMMPLETETIME + "12", null));
        assertEquals(later, sp.getString(GameAlarmReceiver.UPGRADECOMMPLETETIME, null));
    }

    @Test
    public void settingOffPostsNothing() {
        String due = Long.toString(now - 1000);
        // The setting is stored as an int, unlike the timers, which are strings.
        sp.edit().putInt(GameAlarmReceiver.SETTING_NOTIFICTION, 0)
                .putString(GameAlarmReceiver.UPGRADECOMMPLETETIME, due).commit();
        receive();

        assertEquals(new ArrayList<String>(), postedTitles());
        // Nothing is consumed while notifications are off, so the timer stays due for later.
        assertEquals(due, sp.getString(GameAlarmReceiver.UPGRADECOMMPLETETIME, null));
    }

    @Test
    public void dailyRewardAtNineAfterOneWholeDay() {
        TimeZone original = TimeZone.getDefault();
        // A zone where it is now half past nine.
        long offset = (9 * HOUR + HOUR / 2 - now % (24 * HOUR) + 36 * HOUR) % (24 * HOUR) - 12 * HOUR;
        // The offset above shifts local time to 09:30. For example, at 03:00 UTC, now % day is 3
        // h: 9.5 − 3 + 36 = 42.5 h, 42.5 mod 24 = 18.5 h, and 18.5 − 12 = +6.5 h, giving 09:30.
        // The +36 h keeps the modulo positive, and the −12 h keeps the offset within ±12 h.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Nine"));
        try {
            String minutesBack = Long.toString(now - 2 * 60 * 1000);
            // Two minutes is less than one day, so nothing posts and the stored time stays
            // unchanged.
            sp.edit().putString(GameAlarmReceiver.DAILYBONUSTIME, minutesBack).commit();
            receive();
            assertEquals(new ArrayList<String>(), postedTitles());
            assertEquals(minutesBack, sp.getString(GameAlarmReceiver.DAILYBONUSTIME, null));

            // With 25 hours elapsed and the local clock at 09:30, the reward posts and the time
            // resets to "0".
            sp.edit().putString(GameAlarmReceiver.DAILYBONUSTIME, Long.toString(now - 25 * HOUR)).commit();
            receive();
            assertEquals(Arrays.asList("Daily reward"), postedTitles());
            assertEquals("0", sp.getString(GameAlarmReceiver.DAILYBONUSTIME, null));
        } finally {
            // The default zone is process-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(original);
        }
    }
}
