/*
 * Colour and overlay helpers for images. One rewrites the alpha byte of an ARGB int; the other
 * sets an overlay view's background from a settings effect.
 */
package com.obvizo.v2.core.common.utils.ui;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.obvizo.v2.data.SettingsConstants;

public class UiUtils {

    /**
     * Replaces the colour's alpha by the opacity, from 0 (transparent) to 1 (opaque).
     */
    public static int addOpacity(int pColor, float pOpacity) {
        // Example: 0xFF336699 with 0.5 keeps 0x336699 and takes round(127.5) = 128 = 0x80 as
        // alpha, giving 0x80336699.
        return (pColor & 0x00FFFFFF) | (Math.round(pOpacity * 255) << 24);
    }

    /**
     * Paints the overlay laid over an image: a dark veil, a gradient darkening towards the bottom,
     * or nothing.
     */
    public static void generateEffectImageOverlay(SettingsConstants.EffectImage pEffect, View pOverlay) {
        if (pEffect == SettingsConstants.EffectImage.DARK) {
            pOverlay.setBackgroundColor(0x80000000);
        } else if (pEffect == SettingsConstants.EffectImage.GRADIENT) {
            pOverlay.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 0xCC000000}));
        } else {
            // Clearing the background drops any earlier effect when the same overlay view is
            // reused.
            pOverlay.setBackground(null);
        }
    }
}
