/*
 * Fills each swipeable detail page with an ArticleDetailFragment for the given section and item
 * ids; the toolbar variants subclass it and keep this choice.
 */
package com.obvizo.v2.core.articles.detail.activities;

import android.support.v4.app.Fragment;

import com.obvizo.v2.core.articles.detail.fragments.ArticleDetailFragment;
import com.obvizo.v2.core.common.activities.DetailSwipeActivity;

/**
 * The articles' detail: one page per article.
 */
public class ArticleDetailClassicActivity extends DetailSwipeActivity {

    @Override
    protected Fragment createPageFragment(String pSectionId, String pItemId) {
        return new ArticleDetailFragment(pSectionId, pItemId);
    }
}
