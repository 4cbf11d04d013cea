/*
 * A TextView styled from a GBSettingsFont: its typeface comes from DataManager's cache by URL, its
 * size is in sp and its colour is parsed from settings.
 */
package com.obvizo.v2.core.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;

/**
 * A text view that takes its typeface, size and colour from a settings font.
 */
public class GBTextView extends TextView {

    public GBTextView(Context context) {
        super(context);
    }

    public GBTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGBSettingsFont(GBSettingsFont pFont) {
        // The first request for a URL reads the font file on the calling thread; later requests
        // reuse the cached typeface.
        setTypeface(DataManager.instance().getTypeface(pFont.mUrl));
        setTextSize(pFont.mSize);
        setTextColor(pFont.getColor());
    }
}
