/*
 * Forwards Android-side events into Unity by calling UnityPlayer.UnitySendMessage, which invokes a
 * named method on a named GameObject with one string argument. Every method targets the object
 * named GAMEOBJECT_NAME and picks the receiving method from one of the string fields, turning its
 * payload into text. Callers share one lazily created instance through getInstance.
 */
package com.yx.uabridge;

import com.unity3d.ads.UnityAds;
import com.unity3d.player.UnityPlayer;

public class UnityHandler {

    /**
     * Each constant is sent by its name, so onPause arrives in Unity as the string "onPause" on
     * the Handle method.
     */
    public enum Message {
        onCreate,
        onStart,
        onResume,
        onPause,
        onStop,
        onDestroy,
        onFullScreenClosed
    }

    private static UnityHandler sUnityHandler;
    /**
     * These must match the GameObject and method names in the Unity scene; they are not final, so
     * reassigning them redirects later messages.
     */
    public static String GAMEOBJECT_NAME = "UnityHandler";
    public static String HANDLE = "Handle";
    public static String PURCHASE = "PurchaseSuccess";
    public static String GET_SERVER_TIME = "GetServerTime";
    public static String CLAIM = "Claim";
    public static String NEW_QUEST = "NewQuest";
    public static String UNITYADS_ERROR = "UnityAdsError";
    public static String UNITYADS_FINISH = "UnityAdsFinish";
    public static String UNITYADS_READY= "UnityAdsReady";
    public static String UNITYADS_START= "UnityAdsStart";


    /**
     * Created on first call; later calls return that same instance.
     */
    public static UnityHandler getInstance() {
        if (sUnityHandler == null) {
            sUnityHandler = new UnityHandler();
        }
        return sUnityHandler;
    }

    public void sendMessage(Message message) {
        UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, HANDLE, message.toString());
    }

    public void onPurchaseSuccess(int transactionId) {
        UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, PURCHASE, "" + transactionId);
    }

    public void onGetServerTime(long serverTime) {
        UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, GET_SERVER_TIME, "" + serverTime);
    }

    public void onClaimQuest(byte [] quest){
        // The bytes are decoded with the platform default charset.
        UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, CLAIM, new String(quest));
    }

    public void onNewQuest(String logic){
        UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, NEW_QUEST, logic);
    }

    /**
     * Only the text is forwarded; the error value is not passed to Unity.
     */
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message){
        UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, UNITYADS_ERROR, message);
    }

    /**
     * Only the zone id is sent; the finish state is dropped.
     */
    public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result){
        UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, UNITYADS_FINISH, zoneId);
    }

    public void onUnityAdsReady(String zoneId){
        UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, UNITYADS_READY, zoneId);
    }

    public void onUnityAdsStart(String zoneId){
        UnityPlayer.UnitySendMessage(GAMEOBJECT_NAME, UNITYADS_START, zoneId);
    }
}
