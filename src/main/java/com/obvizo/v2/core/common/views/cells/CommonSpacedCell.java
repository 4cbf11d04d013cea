/*
 * Adds two optional touches to the base cell: a uniform padding on the cell_content container,
 * taken from the cell_padding dimension, and a top spacer view that is shown or removed.
 */
package com.obvizo.v2.core.common.views.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obvizo.sentele.R;

/**
 * A cell that can keep a space above it and pad its content.
 */
public class CommonSpacedCell extends CommonCell2 {

    public CommonSpacedCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CommonSpacedCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonSpacedCell(Context context) {
        super(context);
    }

    public void addCommonPadding() {
        int padding = getResources().getDimensionPixelOffset(R.dimen.cell_padding);
        findViewById(R.id.cell_content).setPadding(padding, padding, padding, padding);
    }

    public void showTopSpace(boolean pShow) {
        // GONE takes the spacer's height out of the layout, not just its drawing.
        findViewById(R.id.cell_top_space).setVisibility(pShow ? View.VISIBLE : View.GONE);
    }
}
