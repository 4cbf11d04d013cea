/*
 * A process-wide singleton that fetches and caches content. Feeds and item images are read on a
 * two-thread pool and delivered through a main-looper handler, so listeners and image views are
 * touched only on the main thread. Settings fonts and images are read on the calling thread and
 * cached by URL, failures included, so a URL that failed once is not tried again.
 */
package com.obvizo.v2.core.data.content;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.data.Settings;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the content: a section's items from the feed URL of its settings (a JSON list, read with
 * java.net.URL, so file: and http: URLs both work), the items' images off the main thread, and
 * the fonts and images that settings name, kept once read.
 */
public class DataManager {

    private static final String TAG = DataManager.class.getSimpleName();

    public interface ItemsListener {
        void onItemsLoaded(List<GBItem> pItems);
    }

    private static DataManager sInstance;

    /**
     * With two workers, at most two feed or image reads run at once; further tasks wait in the
     * queue.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written only in main-handler callbacks. An item stays here until a later load brings an item
     * with the same id, which replaces it.
     */
    private final Map<String, GBItem> mItems = new HashMap<>();
    private final Map<String, Typeface> mTypefaces = new HashMap<>();
    /**
     * May hold null for images that failed; getSettingsBitmap tells these apart from absent
     * entries with containsKey.
     */
    private final Map<String, Bitmap> mSettingsBitmaps = new HashMap<>();

    /**
     * Synchronized, so two threads calling it first can't build two instances.
     */
    public static synchronized DataManager instance() {
        if (sInstance == null) {
            sInstance = new DataManager();
        }
        return sInstance;
    }

    /**
     * Reads the section's feed off the main thread and hands its items to the listener on the main
     * thread: an empty list where the feed can't be read.
     */
    public void loadSectionItems(String pSectionId, final ItemsListener pListener) {
        final String url = Settings.getGbsettingsSectionsFeedurl(pSectionId);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Items parsed before a read or parse error stay in the list, so a feed that
                // breaks halfway still delivers its first entries.
                final List<GBItem> items = new ArrayList<>();
                try {
                    JSONArray feed = new JSONArray(Utils.readString(new URL(url).openStream()));
                    for (int i = 0; i < feed.length(); i++) {
                        items.add(new GBArticle(feed.getJSONObject(i)));
                    }
                } catch (IOException | JSONException e) {
                    GBLog.e(TAG, "Feed not read: " + url, e);
                }
                // Posting back keeps mItems and the listener on the main thread.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (GBItem item : items) {
                            mItems.put(item.getId(), item);
                        }
                        pListener.onItemsLoaded(items);
                    }
                });
            }
        });
    }

    /**
     * An item of a feed that was loaded, by its id.
     */
    public GBItem getItem(String pId) {
        return mItems.get(pId);
    }

    /**
     * The typeface of the font file at the URL; the default one without a URL or file.
     */
    public Typeface getTypeface(String pUrl) {
        if (!Utils.isStringValid(pUrl)) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = mTypefaces.get(pUrl);
        if (typeface == null) {
            try {
                // Typeface.createFromFile needs a file, so the font is first copied into a temp
                // file.
                File file = File.createTempFile("font", ".ttf");
                try (OutputStream out = new FileOutputStream(file)) {
                    Utils.copy(new URL(pUrl).openStream(), out);
                }
                typeface = Typeface.createFromFile(file);
            } catch (IOException e) {
                GBLog.e(TAG, "Font not read: " + pUrl, e);
                typeface = Typeface.DEFAULT;
            }
            // A failed read caches Typeface.DEFAULT, so a broken URL is tried only once.
            mTypefaces.put(pUrl, typeface);
        }
        return typeface;
    }

    /**
     * An image that settings name, or null.
     */
    public Bitmap getSettingsBitmap(String pUrl) {
        // The image is read on the calling thread on first request. A null result is stored too,
        // so a missing image is not fetched again.
        if (!mSettingsBitmaps.containsKey(pUrl)) {
            mSettingsBitmaps.put(pUrl, readBitmap(pUrl));
        }
        return mSettingsBitmaps.get(pUrl);
    }

    /**
     * Shows the default bitmap at once, then the image of the URL once read off the main thread,
     * unless the view was given another URL in the meantime.
     */
    public void loadItemImage(final String pUrl, final ImageView pImageView, Bitmap pDefaultBitmap) {
        pImageView.setImageBitmap(pDefaultBitmap);
        // The URL as tag marks which image the view wants now. A recycled view that is given a new
        // URL changes its tag, and so discards late results for the old URL.
        pImageView.setTag(pUrl);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = readBitmap(pUrl);
                // A failed read leaves the default bitmap in place.
                if (bitmap != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (pUrl.equals(pImageView.getTag())) {
                                pImageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The image that settings name, or a plain drawable of the colour where it can't be had.
     */
    public static Drawable getDefaultDrawable(String pUrl, int pColor) {
        Bitmap bitmap = instance().getSettingsBitmap(pUrl);
        // Resources.getSystem() gives the drawable the system's display density.
        return bitmap != null ? new BitmapDrawable(Resources.getSystem(), bitmap) : new ColorDrawable(pColor);
    }

    /**
     * The image at the URL, read on the calling thread, or null.
     */
    public static Bitmap readBitmap(String pUrl) {
        if (!Utils.isStringValid(pUrl)) {
            return null;
        }
        try (InputStream in = new URL(pUrl).openStream()) {
            // decodeStream gives null for data that isn't an image, which both getDefaultDrawable
            // and loadItemImage treat like a failed read.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            GBLog.e(TAG, "Image not read: " + pUrl, e);
            return null;
        }
    }
}
