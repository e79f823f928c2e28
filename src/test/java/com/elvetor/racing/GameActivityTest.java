/*
 * Launches GameActivity the way the launcher would and checks what reaches the scene. Each check
 * reads the log lines that UnityPlayer.UnitySendMessage writes under UnityPlayer.TAG, formatted
 * "object.method(argument)". The tests cover the lifecycle order, rewarded-video playback, and the
 * API 23 path, where no ad becomes ready. The other test classes reuse launch and sceneMessages.
 */
package com.elvetor.racing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * The tests compare toasts with this text exactly, so a change to the app's wording must also
     * be made here.
     */
    static final String NO_VIDEO = "No video clips available! Please try it later.";

    /** What reached the scene, in order, as the Unity stand-in logs it. */
    static List<String> sceneMessages() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static ActivityController<GameActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Launch fails at the assertion below if the launcher intent resolves to any other
        // activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so every
        // onCreate-to-onResume message has been sent before the test continues.
        return Robolectric.buildActivity(GameActivity.class, intent).setup();
    }

    @Test
    public void startAndLeaveTellsTheSceneEachStep() {
        ActivityController<GameActivity> controller = launch();
        GameActivity activity = controller.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);

        // This finishes the lifecycle so that pause, stop and destroy also reach the scene.
        controller.pause().stop().destroy();
        List<String> handled = new ArrayList<>();
        for (String message : sceneMessages()) {
            // Only Handle lines are kept, because other calls, such as the ad-ready report, log
            // under the same tag.
            if (message.startsWith("UnityHandler.Handle(")) handled.add(message);
        }
        // Exact equality checks both the order and that each step arrives exactly once.
        assertEquals(Arrays.asList("UnityHandler.Handle(onCreate)", "UnityHandler.Handle(onStart)",
                "UnityHandler.Handle(onResume)", "UnityHandler.Handle(onPause)",
                "UnityHandler.Handle(onStop)", "UnityHandler.Handle(onDestroy)"), handled);
    }

    @Test
    public void rewardedVideoPlaysWhenReady() {
        GameActivity activity = launch().get();
        assertTrue(sceneMessages().contains("UnityHandler.UnityAdsReady(rewardedVideo)"));
        assertTrue(activity.isUnityAdsReady());

        // Clearing drops the messages sent at launch, so the list afterwards holds only what
        // showing the ad sends.
        ShadowLog.clear();
        activity.showUnityAds();
        assertEquals(Arrays.asList("UnityHandler.UnityAdsStart(rewardedVideo)",
                "UnityHandler.UnityAdsFinish(rewardedVideo)"), sceneMessages());
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void noVideoAtApi23ReportsErrorAndToast() {
        int sdk = Build.VERSION.SDK_INT;
        // The SDK level is forced before launch, so creation already sees 23. The finally block
        // restores it because the static field would otherwise leak into later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        try {
            GameActivity activity = launch().get();
            assertFalse(sceneMessages().contains("UnityHandler.UnityAdsReady(rewardedVideo)"));
            assertFalse(activity.isUnityAdsReady());

            activity.showUnityAds();
            // Only the last line is checked, since messages from launch are still in the log.
            assertEquals("UnityHandler.UnityAdsError(null)", sceneMessages().get(sceneMessages().size() - 1));
            assertEquals(NO_VIDEO, ShadowToast.getTextOfLatestToast());

            // Both logs are reset so the checks that follow can prove showUnityAdsText only toasts
            // and sends nothing to the scene.
            ShadowLog.clear();
            ShadowToast.reset();
            activity.showUnityAdsText();
            assertEquals(NO_VIDEO, ShadowToast.getTextOfLatestToast());
            assertEquals(new ArrayList<String>(), sceneMessages());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
