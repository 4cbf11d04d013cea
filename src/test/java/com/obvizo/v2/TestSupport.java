package com.obvizo.v2;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the tests.
 */
public class TestSupport {

    /**
     * Lets the content loaded off the main thread (feeds, images) reach the screen.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
