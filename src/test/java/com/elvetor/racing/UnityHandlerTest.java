/*
 * Calls four bridge callbacks on the UnityHandler singleton and checks that each one reaches the
 * UnityHandler scene object as a single log line, in call order.
 */
package com.elvetor.racing;

import static org.junit.Assert.assertEquals;

import com.yx.uabridge.UnityHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnityHandlerTest {

    @Test
    public void bridgeCallsReachTheSceneObject() {
        UnityHandler handler = UnityHandler.getInstance();
        handler.onPurchaseSuccess(42);
        handler.onGetServerTime(1700000000000L);
        handler.onClaimQuest("quest-7".getBytes());
        handler.onNewQuest("win 3 races");

        // The int and long arrive as decimal text, and the byte array arrives as its decoded
        // string.
        assertEquals(Arrays.asList("UnityHandler.PurchaseSuccess(42)",
                "UnityHandler.GetServerTime(1700000000000)",
                "UnityHandler.Claim(quest-7)",
                "UnityHandler.NewQuest(win 3 races)"), GameActivityTest.sceneMessages());
    }
}
