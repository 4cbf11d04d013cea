/*
 * Thin static wrappers that pass the tag, the message and, for errors, the throwable straight to
 * android.util.Log at debug, info and error level.
 */
package com.obvizo.v2.core.common.utils;

import android.util.Log;

/**
 * The app's log.
 */
public class GBLog {

    public static void d(String pTag, String pMessage) {
        Log.d(pTag, pMessage);
    }

    public static void i(String pTag, String pMessage) {
        Log.i(pTag, pMessage);
    }

    public static void e(String pTag, String pMessage, Throwable pError) {
        Log.e(pTag, pMessage, pError);
    }
}
