/*
 * White text buttons for the searchbar, built only through the two factories, which differ only in
 * their label string.
 */
package com.obvizo.v2.core.common.views.navbar;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.obvizo.sentele.R;

/**
 * A searchbar button, shown as its word.
 */
public class CommonNavbarButton extends TextView {

    private CommonNavbarButton(Context pContext, int pLabel) {
        super(pContext);
        setText(pLabel);
        setTextColor(Color.WHITE);
        setTextSize(16);
        // Padding is in raw pixels, 24 on each side, while the text size above is in sp.
        setPadding(24, 0, 24, 0);
    }

    public static CommonNavbarButton createBackButton(Context pContext, String pSectionId) {
        return new CommonNavbarButton(pContext, R.string.label_back);
    }

    public static CommonNavbarButton createMenuButton(Context pContext, String pSectionId) {
        return new CommonNavbarButton(pContext, R.string.label_menu);
    }
}
