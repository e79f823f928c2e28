package com.elvetor.racing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game as Android would, from the launcher intent that the manifest declares, then
 * leaves it as a player would. Run by the README's start command; not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() {
        // The full lifecycle runs once; nothing is asserted beyond what launch checks.
        GameActivityTest.launch().pause().stop().destroy();
    }
}
