/*
 * An empty view with no drawing of its own, built from layout XML by its two-argument constructor.
 */
package com.obvizo.v2.core.common.views.categories;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A place of the searchbar fragment's layout for a section's categories, which are not shown.
 */
public class CircleBand extends View {

    public CircleBand(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
