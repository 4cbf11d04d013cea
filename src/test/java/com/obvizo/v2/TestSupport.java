/*
 * Shared steps the Robolectric tests chain together: read the shipped settings.json, edit a
 * section in the JSON, write a local feed for it, load the result into Settings, start
 * RootActivity on a section, then walk the view tree to find views and read their texts. The tests
 * call load before startSection so the screen starts on the edited settings.
 */
package com.obvizo.v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.data.Settings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the tests: the shipped settings to change and load, feeds of their own, and the
 * screens' views.
 */
public class TestSupport {

    /**
     * Lets the content loaded off the main thread (feeds, images) reach the screen.
     */
    public static void settle() throws InterruptedException {
        // Fifteen rounds of 20 ms: each sleep gives background threads real time, and each idleFor
        // runs the main-looper tasks due within the next 20 ms of fake clock, about 300 ms in all;
        // work slower than that is not waited for.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    public static JSONObject shippedSettings() throws Exception {
        // Relative to the working directory, so the tests must run from the module root.
        return new JSONObject(Utils.readString(new FileInputStream("src/main/assets/settings.json")));
    }

    /**
     * Returns the object held inside pSettings, so puts on it change the settings that load()
     * later serializes.
     */
    public static JSONObject section(JSONObject pSettings, String pSectionId) throws Exception {
        JSONArray sections = pSettings.getJSONArray("sections");
        for (int i = 0; i < sections.length(); i++) {
            if (sections.getJSONObject(i).getString("id").equals(pSectionId)) {
                return sections.getJSONObject(i);
            }
        }
        // An unknown id throws with the id as message instead of returning null.
        throw new IllegalArgumentException(pSectionId);
    }

    public static void load(JSONObject pSettings) throws Exception {
        // Serializes the edited JSON to UTF-8 bytes because Settings.load reads a stream.
        Settings.load(new ByteArrayInputStream(pSettings.toString().getBytes("UTF-8")));
    }

    /**
     * Writes a feed of articles "<prefix>-1".."<prefix>-count", the last one's image missing, and
     * returns its file: URL.
     */
    public static String feed(File pDir, String pPrefix, int pCount) throws Exception {
        JSONArray items = new JSONArray();
        // For example feed(dir, "grid", 3) writes grid-1 to grid-3, titled "grid title 1" to "grid
        // title 3" with authors "Desk 1" to "Desk 3", and only grid-3 points at file:missing.png.
        for (int i = 1; i <= pCount; i++) {
            items.put(new JSONObject().put("id", pPrefix + "-" + i).put("title", pPrefix + " title " + i)
                    .put("date", "01/02/2026").put("author", "Desk " + i).put("summary", "Summary " + i)
                    .put("largethumbnail", i < pCount ? "file:stubs/content/images/blue.png" : "file:missing.png"));
        }
        // Named after the prefix, so a second call with the same prefix in the same folder
        // overwrites the first file.
        File file = new File(pDir, pPrefix + ".json");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(items.toString().getBytes("UTF-8"));
        }
        // A file: URL with the absolute path, the form the tests put in a section's feedurl.
        return "file:" + file.getAbsolutePath();
    }

    public static ActivityController<RootActivity> startSection(String pSectionId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RootActivity.class).putExtra(RootActivity.EXTRA_SECTION_ID, pSectionId);
        // setup() runs create, start and resume, so the section's list exists once it returns.
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class, intent).setup();
        settle();
        return controller;
    }

    public static RecyclerView list(Activity pActivity) {
        return find(pActivity.getWindow().getDecorView(), RecyclerView.class);
    }

    /**
     * Depth-first and pre-order: the view itself, then each child in order; returns the first
     * match, or null if none.
     */
    public static <V extends View> V find(View pView, Class<V> pType) {
        if (pType.isInstance(pView)) {
            return pType.cast(pView);
        }
        for (int i = 0; pView instanceof ViewGroup && i < ((ViewGroup) pView).getChildCount(); i++) {
            V found = find(((ViewGroup) pView).getChildAt(i), pType);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The texts shown in the view, "|" between them.
     */
    public static String texts(View pView) {
        // isShown is false when this view or any ancestor is not VISIBLE or the view is detached,
        // so hidden branches add nothing.
        if (!pView.isShown()) {
            return "";
        }
        StringBuilder texts = new StringBuilder();
        // Empty TextViews are skipped so they add no separator; a title and date give
        // "title|date|", always ending with '|'.
        if (pView instanceof TextView && ((TextView) pView).getText().length() > 0) {
            texts.append(((TextView) pView).getText()).append('|');
        }
        for (int i = 0; pView instanceof ViewGroup && i < ((ViewGroup) pView).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) pView).getChildAt(i)));
        }
        return texts.toString();
    }
}
