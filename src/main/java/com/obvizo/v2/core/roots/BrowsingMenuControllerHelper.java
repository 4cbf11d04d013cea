/*
 * Sends a local broadcast with no extras; only receivers registered with LocalBroadcastManager in
 * this process for this exact action string receive it.
 */
package com.obvizo.v2.core.roots;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Asks the root activity, by a local broadcast, to show or hide its browsing menu.
 */
public class BrowsingMenuControllerHelper {

    /**
     * Receivers must filter on this same string.
     */
    public static final String ACTION_TOGGLE_MENU_VISIBILITY = "com.obvizo.sentele.TOGGLE_MENU_VISIBILITY";

    public static void sendToggleMenuVisibilityAction(Context pContext) {
        LocalBroadcastManager.getInstance(pContext).sendBroadcast(new Intent(ACTION_TOGGLE_MENU_VISIBILITY));
    }
}
