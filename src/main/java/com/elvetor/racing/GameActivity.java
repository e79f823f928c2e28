/*
 * Supplies fixed configuration values to the AbsUnityActivity base class through overridden
 * getters, and adds Unity Ads video support. onCreate initializes Unity Ads only when
 * AndroidVersion.IsHigherThan23 returns true, and each method here that calls UnityAds checks that
 * same condition first. Each IUnityAdsListener callback is forwarded to the UnityHandler
 * singleton. The error path and the not-ready path of showUnityAds also show the same toast on the
 * UI thread.
 */
package com.elvetor.racing;

import android.os.Bundle;
import android.widget.Toast;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.yx.general.AbsUnityActivity;
import com.yx.hardware.AndroidVersion;
import com.yx.uabridge.UnityHandler;

public class GameActivity extends AbsUnityActivity implements IUnityAdsListener{

    /**
     * Each constant below is returned unchanged by its matching getter override.
     */
    private static final boolean sIsLandScape = true;
    private static final boolean sIsPlatform = true;

    private static final boolean sIsFlurry = true;
    private static final String sFlurryId = "YOUR_FLURRY_API_KEY";
    private static final String sPurchaseId = "YOUR_PLAY_LICENSE_KEY";
    /**
     * getSkuId returns this same array instance, so writing into the returned array changes what
     * later calls see. The blank lines only group entries and the trailing comma adds no element,
     * so it holds 13 ids.
     */
    private static final String[] sSkuId = {
            "cash1_99",
            "cash4_99",
            "cash9_99",
            "cash19_99",
            "cash49_99",
            "cash99_99",

            "gold1_99",
            "gold4_99",
            "gold9_99",
            "gold19_99",
            "gold49_99",
            "gold99_99",

            "lto1_99",

    };

    private static final String sAdmobId = "YOUR_ADMOB_AD_UNIT_ID";
    private static final String sGAId = "YOUR_GA_TRACKING_ID";

    private static final boolean sIsTapjoy = true;
    private static final String sTapjoyAppId = "YOUR_TAPJOY_APP_ID";
    private static final String sTapjoySecretKey = "YOUR_TAPJOY_SECRET_KEY";

    private static final boolean sIsTestTime = false;

    @Override
    public boolean isLandscape() {
        return sIsLandScape;
    }

    @Override
    public boolean isFlurry() {
        return sIsFlurry;
    }


    @Override
    public String getFlurryId() {
        return sFlurryId;
    }

    @Override
    public boolean isPlatform() {
        return sIsPlatform;
    }


    @Override
    public String getPurchaseId() {
        return sPurchaseId;
    }

    @Override
    public String[] getSkuId() {
        return sSkuId;
    }

    @Override
    public String getAdmobId() {
        return sAdmobId;
    }

    @Override
    public String getGAId() {
        return sGAId;
    }

    @Override
    public boolean isTapjoy() {
        return sIsTapjoy;
    }

    @Override
    public String getTapjoyAppId() {
        return sTapjoyAppId;
    }

    @Override
    public String getTapjoySecretKey() {
        return sTapjoySecretKey;
    }

    @Override
    public boolean isTestTime() {
        return sIsTestTime;
    }

    /************* UnityAds ****************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean testMode = false;
        // An exception thrown during initialization is caught and dropped, so the activity still
        // finishes starting.
        try {
            if (AndroidVersion.IsHigherThan23())
                UnityAds.initialize(GameActivity.this, "YOUR_UNITY_GAME_ID", this, testMode);
        } catch (Exception e) {
        }
    }

    public boolean isUnityAdsReady(){
        // Returns false without asking UnityAds when the version check fails, which matches
        // onCreate skipping initialization in that case.
        return AndroidVersion.IsHigherThan23() ? UnityAds.isReady(): false;
    }

    public void showUnityAds(){
        // Plays a video only when both checks pass. Otherwise it reports an error with null
        // arguments to UnityHandler, so the game side is notified the same way as for a real ad
        // error. runOnUiThread lets the toast be shown whatever thread calls this.
        if (AndroidVersion.IsHigherThan23() && isUnityAdsReady()) {
            UnityAds.show(GameActivity.this);
        } else {
            UnityHandler.getInstance().onUnityAdsError(null, null);
            runOnUiThread(new Runnable(){
                @Override
                public void run(){
                    Toast.makeText(GameActivity.this, "No video clips available! Please try it later.", 3).show();
                }
            });
        }
    }

    /**
     * Shows only the unavailable message and does not notify UnityHandler, unlike the fallback
     * branch of showUnityAds.
     */
    public void showUnityAdsText(){
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                Toast.makeText(GameActivity.this, "No video clips available! Please try it later.", 3).show();
            }
        });
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message){
        UnityHandler.getInstance().onUnityAdsError(error, message);
        runOnUiThread(new Runnable(){
            @Override
            public void run(){
                Toast.makeText(GameActivity.this, "No video clips available! Please try it later.", 3).show();
            }
        });
    }

    @Override
    public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result){
        UnityHandler.getInstance().onUnityAdsFinish(zoneId, result);
    }

    @Override
    public void onUnityAdsReady(String zoneId){
        UnityHandler.getInstance().onUnityAdsReady(zoneId);
    }

    @Override
    public void onUnityAdsStart(String zoneId){
        UnityHandler.getInstance().onUnityAdsStart(zoneId);
    }

}
