/*
 * Stand-in for the Unity engine's player, which can't be had here: a plain view in place of the
 * scene, and UnitySendMessage writes the object, method and argument to android.util.Log, since
 * no scene runs to receive them.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {

    public static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String argument) {
        Log.i(TAG, gameObject + "." + method + "(" + argument + ")");
    }
}
