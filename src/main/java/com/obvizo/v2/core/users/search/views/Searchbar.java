/*
 * A horizontal bar whose children are centred vertically. initUI colours it and appends the title
 * TextView, and addLeftButton then inserts each button just before that title.
 */
package com.obvizo.v2.core.users.search.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.sentele.R;
import com.obvizo.v2.data.Settings;

/**
 * The bar across the top of a section's screens: its buttons on the left, then the section's title,
 * on the section's navbar colour.
 */
public class Searchbar extends LinearLayout {

    /**
     * Serves as the anchor that buttons are inserted in front of.
     */
    private TextView mTitle;

    public Searchbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void initUI(String pSectionId) {
        setBackgroundColor(Settings.getGbsettingsSectionsNavbarcolor(pSectionId));
        mTitle = new TextView(getContext());
        mTitle.setText(Settings.getGbsettingsSectionsTitle(pSectionId));
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(20);
        // The left padding is a quarter of the bar's height, e.g. 14 px for a 56 px bar.
        mTitle.setPadding(getNavBarHeight() / 4, 0, 0, 0);
        addView(mTitle);
    }

    public int getNavBarHeight() {
        return getResources().getDimensionPixelSize(R.dimen.navbar_height);
    }

    /**
     * Adds the button after the left buttons already there, before the title.
     */
    public void addLeftButton(View pButton, View.OnClickListener pListener) {
        pButton.setOnClickListener(pListener);
        // Inserting at the title's index pushes the title right: adding A then B gives A, B,
        // title. Before initUI, mTitle is null, indexOfChild returns -1 and the button is appended
        // at the end.
        addView(pButton, indexOfChild(mTitle));
    }
}
