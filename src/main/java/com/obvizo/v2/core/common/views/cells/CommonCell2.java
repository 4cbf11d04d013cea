/*
 * A vertical LinearLayout that inflates the shared cell layout into itself in every constructor
 * and keeps handles on its four border views and its divider. initUI colours these from section
 * settings, and showBorders and showDivider toggle them for the cell's position in a list.
 * showDivider reads the divider type that initUI stored, so initUI is expected to run first.
 */
package com.obvizo.v2.core.common.views.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.obvizo.sentele.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Base of the list cells: a frame holding the cell's own layout in cell_content, its four borders
 * and a divider under it. Subclasses inflate their layout into cell_content.
 */
public class CommonCell2 extends LinearLayout {

    private View mLeftBorder;
    private View mTopBorder;
    private View mRightBorder;
    private View mBottomBorder;
    private View mDivider;
    /**
     * Null until initUI runs. A null type differs from NONE, so an earlier showDivider(true) would
     * show the divider.
     */
    private SettingsConstants.DividerType mDividerType;

    public CommonCell2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateBase();
    }

    public CommonCell2(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateBase();
    }

    public CommonCell2(Context context) {
        super(context);
        inflateBase();
    }

    private void inflateBase() {
        setOrientation(VERTICAL);
        // Attaching the layout to this view makes common_cell's views children of the cell, so the
        // findViewById calls below resolve within it.
        LayoutInflater.from(getContext()).inflate(R.layout.common_cell, this, true);
        mLeftBorder = findViewById(R.id.cell_border_left);
        mTopBorder = findViewById(R.id.cell_border_top);
        mRightBorder = findViewById(R.id.cell_border_right);
        mBottomBorder = findViewById(R.id.cell_border_bottom);
        mDivider = findViewById(R.id.cell_divider);
    }

    public void initUI(CommonListCellBaseUIParameters pUiParams) {
        // The parameter-object form passes no left margin.
        initUI(pUiParams.mBorderColor, pUiParams.mDividerType, pUiParams.mDividerColor, pUiParams.mCellBackgroundColor, 0);
    }

    /**
     * Colours the borders, the divider and the cell's frame, and leaves the left margin free of it.
     */
    public void initUI(int pBorderColor, SettingsConstants.DividerType pDividerType, int pDividerColor, int pBackgroundColor, int pLeftMargin) {
        mLeftBorder.setBackgroundColor(pBorderColor);
        mTopBorder.setBackgroundColor(pBorderColor);
        mRightBorder.setBackgroundColor(pBorderColor);
        mBottomBorder.setBackgroundColor(pBorderColor);
        mDividerType = pDividerType;
        mDivider.setBackgroundColor(pDividerColor);
        findViewById(R.id.cell_frame).setBackgroundColor(pBackgroundColor);
        // Padding on the whole cell shifts the frame, borders and divider right together. For
        // example, 16 leaves a 16 px strip on the left that none of the colours set here fill.
        setPadding(pLeftMargin, 0, 0, 0);
    }

    public void showBorders(boolean showLeft, boolean showTop, boolean showRight, boolean showBottom) {
        // GONE rather than INVISIBLE, so a hidden border takes no space.
        mLeftBorder.setVisibility(showLeft ? View.VISIBLE : View.GONE);
        mTopBorder.setVisibility(showTop ? View.VISIBLE : View.GONE);
        mRightBorder.setVisibility(showRight ? View.VISIBLE : View.GONE);
        mBottomBorder.setVisibility(showBottom ? View.VISIBLE : View.GONE);
    }

    /**
     * The divider shows only where the section's divider type draws one.
     */
    public void showDivider(boolean pShow) {
        // Example: showDivider(true) shows the divider with LINE and hides it with NONE;
        // showDivider(false) hides it whatever the type.
        mDivider.setVisibility(pShow && mDividerType != SettingsConstants.DividerType.NONE ? View.VISIBLE : View.GONE);
    }
}
