/*
 * Stand-in for the Unity Ads SDK, an ad service that no registry here serves: initialize keeps
 * the listener and reports its one placement ready; isReady is true once initialized; show plays
 * that placement at once, reporting start and then a completed finish to the listener.
 */
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    public enum FinishState {
        COMPLETED
    }

    /** The stand-in never fails, so it reports none of these. */
    public enum UnityAdsError {
    }

    public static final String PLACEMENT_ID = "rewardedVideo";

    private static IUnityAdsListener sListener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        sListener = listener;
        // Reported ready at once here; the real SDK reports it after loading.
        listener.onUnityAdsReady(PLACEMENT_ID);
    }

    public static boolean isReady() {
        return sListener != null;
    }

    public static void show(Activity activity) {
        sListener.onUnityAdsStart(PLACEMENT_ID);
        sListener.onUnityAdsFinish(PLACEMENT_ID, FinishState.COMPLETED);
    }
}
