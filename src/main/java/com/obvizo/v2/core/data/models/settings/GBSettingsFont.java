/*
 * Parses one settings font object into public final fields.
 */
package com.obvizo.v2.core.data.models.settings;

import android.graphics.Color;

import org.json.JSONObject;

/**
 * A font from settings: {"url": typeface file, "size": in sp, "color": "#AARRGGBB"}.
 */
public class GBSettingsFont {

    public final String mUrl;
    public final int mSize;
    public final int mColor;

    public GBSettingsFont(JSONObject pFont) {
        mUrl = pFont.optString("url", null);
        // Missing keys give size 14, opaque black and a null URL. A malformed colour string makes
        // parseColor throw IllegalArgumentException.
        mSize = pFont.optInt("size", 14);
        mColor = Color.parseColor(pFont.optString("color", "#FF000000"));
    }

    public int getColor() {
        return mColor;
    }
}
