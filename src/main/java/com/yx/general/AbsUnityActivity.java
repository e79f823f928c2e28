/*
 * Puts a UnityPlayer in the activity's content and forwards each lifecycle step to the scene
 * through the UnityHandler singleton, in the order the platform calls them. onCreate also
 * schedules the repeating alarm. Subclasses supply the per-build settings, but isLandscape is the
 * only one read here.
 */
package com.yx.general;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.yx.uabridge.UnityHandler;

/**
 * Hosts the Unity player as the activity's content and tells the scene each lifecycle step. The
 * per-build settings are supplied by the game's subclass.
 */
public abstract class AbsUnityActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    /**
     * When true, onCreate locks the activity to landscape, either way up; when false, this class
     * requests no orientation.
     */
    public abstract boolean isLandscape();

    public abstract boolean isFlurry();

    public abstract String getFlurryId();

    public abstract boolean isPlatform();

    public abstract String getPurchaseId();

    public abstract String[] getSkuId();

    public abstract String getAdmobId();

    public abstract String getGAId();

    public abstract boolean isTapjoy();

    public abstract String getTapjoyAppId();

    public abstract String getTapjoySecretKey();

    public abstract boolean isTestTime();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLandscape())
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // This runs on every create. AlarmManager replaces an alarm whose PendingIntent matches,
        // and setAlarm always builds the same one, so relaunching does not stack alarms.
        AbsAlarmReceiver.setAlarm(this);
        UnityHandler.getInstance().sendMessage(UnityHandler.Message.onCreate);
    }

    @Override
    protected void onStart() {
        super.onStart();
        UnityHandler.getInstance().sendMessage(UnityHandler.Message.onStart);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UnityHandler.getInstance().sendMessage(UnityHandler.Message.onResume);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UnityHandler.getInstance().sendMessage(UnityHandler.Message.onPause);
    }

    @Override
    protected void onStop() {
        super.onStop();
        UnityHandler.getInstance().sendMessage(UnityHandler.Message.onStop);
    }

    @Override
    protected void onDestroy() {
        // Unlike the other steps, the message goes out before super, so the scene hears of
        // destruction while the activity is still alive.
        UnityHandler.getInstance().sendMessage(UnityHandler.Message.onDestroy);
        super.onDestroy();
    }
}
