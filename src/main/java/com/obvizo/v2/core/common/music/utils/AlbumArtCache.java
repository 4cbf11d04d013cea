/*
 * Reads each art URL once on a single background thread, scales a copy down to an icon no wider or
 * taller than ICON_SIZE, and keeps both in mCache for good. Requests for a URL that is still being
 * read wait in mWaiting. All map updates happen on the main thread, so fetch and getBigImage must
 * be called there too.
 */
package com.obvizo.v2.core.common.music.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.obvizo.v2.core.data.content.DataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the album art of the music notification: for each URL, the big image and a small icon.
 */
public class AlbumArtCache {

    private static final int ICON_SIZE = 128;
    /**
     * Positions of the two bitmaps in each cached array.
     */
    private static final int BIG_INDEX = 0;
    private static final int ICON_INDEX = 1;

    public interface FetchListener {
        void onFetched(String artUrl, Bitmap bigImage, Bitmap iconImage);
    }

    private static AlbumArtCache sInstance;

    private final Map<String, Bitmap[]> mCache = new HashMap<>();
    /**
     * The listeners of each URL being read, in the order they asked.
     */
    private final Map<String, List<FetchListener>> mWaiting = new HashMap<>();
    /**
     * One thread, so reads run one at a time in the order their first fetch came.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized AlbumArtCache getInstance() {
        if (sInstance == null) {
            sInstance = new AlbumArtCache();
        }
        return sInstance;
    }

    /**
     * The big image of the URL, or null until it was fetched.
     */
    public Bitmap getBigImage(String pUrl) {
        Bitmap[] images = mCache.get(pUrl);
        return images != null ? images[BIG_INDEX] : null;
    }

    /**
     * Hands the URL's images to the listener: at once when cached, otherwise on the main thread
     * once read off it. The URL is read once for all the listeners that ask while it is read, and
     * they get it together, in the order they asked. Nothing is called back when the image can't
     * be read.
     */
    public void fetch(final String pUrl, final FetchListener pListener) {
        Bitmap[] cached = mCache.get(pUrl);
        if (cached != null) {
            pListener.onFetched(pUrl, cached[BIG_INDEX], cached[ICON_INDEX]);
            return;
        }
        List<FetchListener> waiting = mWaiting.get(pUrl);
        if (waiting != null) {
            waiting.add(pListener);
            return;
        }
        // The listener list exists before the read is queued, so a second fetch of the URL during
        // the read joins it instead of reading again.
        mWaiting.put(pUrl, new ArrayList<>(Collections.singletonList(pListener)));
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap big = DataManager.readBitmap(pUrl);
                if (big == null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Removing the waiting entry lets a later fetch of the URL try again;
                            // the listeners that waited are dropped.
                            mWaiting.remove(pUrl);
                        }
                    });
                    return;
                }
                // A 512 by 256 image gives a scale of 0.25 and a 128 by 64 icon; an image already
                // within 128 keeps its size, since the scale is capped at 1.
                float scale = Math.min(1f, (float) ICON_SIZE / Math.max(big.getWidth(), big.getHeight()));
                // Each side is at least 1 pixel, so a 1000 by 1 strip still gives a valid 128 by 1
                // icon.
                final Bitmap icon = Bitmap.createScaledBitmap(big, Math.max(1, Math.round(big.getWidth() * scale)),
                        Math.max(1, Math.round(big.getHeight() * scale)), false);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cached before the listeners run, so a listener that fetches again from
                        // its callback gets the images at once.
                        mCache.put(pUrl, new Bitmap[]{big, icon});
                        for (FetchListener listener : mWaiting.remove(pUrl)) {
                            listener.onFetched(pUrl, big, icon);
                        }
                    }
                });
            }
        });
    }
}
