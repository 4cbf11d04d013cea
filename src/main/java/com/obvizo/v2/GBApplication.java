/*
 * Loads the app's settings once at start-up and keeps a process-wide count of open home screens.
 * Other code reads and writes the count through the static accessors, so every screen shares it.
 */
package com.obvizo.v2;

import android.app.Application;

import com.obvizo.v2.data.Settings;

import org.json.JSONException;

import java.io.IOException;

/**
 * The app: loads the settings at start and counts the home screens open.
 */
public class GBApplication extends Application {

    private static int sNavigationDepth;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // A missing or malformed settings.json stops start-up, because the screens read their
            // fonts, colours and modes from Settings.
            Settings.load(getAssets().open("settings.json"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("settings.json not read", e);
        }
    }

    /**
     * How many HomeRootActivity screens are open: 1 on the home, more in the sections opened from it.
     */
    public static int getNavigationDepth() {
        return sNavigationDepth;
    }

    public static void setNavigationDepth(int pNavigationDepth) {
        sNavigationDepth = pNavigationDepth;
    }
}
