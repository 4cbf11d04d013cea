/*
 * Builds one detail page. It looks up the article by the item id kept in its arguments, then
 * inflates the page layout into the searchbar fragment's content view. It fills the title and text
 * with the section's fonts and starts the large image loading. The back button is switched on in
 * onCreate, before the superclass builds the view.
 */
package com.obvizo.v2.core.articles.detail.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.sentele.R;
import com.obvizo.v2.core.common.fragments.SimpleSearchbarFragment;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.data.Settings;

/**
 * A page of the detail: the article's title, image and text under the searchbar and its back
 * button.
 */
public class ArticleDetailFragment extends SimpleSearchbarFragment {

    /**
     * Android re-creates fragments through this public no-argument constructor, so it must stay.
     */
    public ArticleDetailFragment() {
        super();
    }

    public ArticleDetailFragment(String pSectionId, String pItemId) {
        super(pSectionId);
        // The item id is stored in the fragment's arguments under "itemId", the key onCreateView
        // reads it back from.
        getArguments().putString("itemId", pItemId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShowBackButton = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The item is cast to GBArticle, so the id must name an article held by DataManager.
        GBArticle article = (GBArticle) DataManager.instance().getItem(getArguments().getString("itemId"));
        // With attachToRoot true, inflate returns the content view itself, so the finds below
        // search the whole content view.
        View page = inflater.inflate(R.layout.article_detail_page, getContentView(), true);

        GBTextView title = (GBTextView) page.findViewById(R.id.article_title);
        title.setGBSettingsFont(Settings.getGbsettingsSectionsUnefont(mSectionId));
        title.setText(article.getTitle());
        GBTextView text = (GBTextView) page.findViewById(R.id.article_text);
        text.setGBSettingsFont(Settings.getGbsettingsSectionsSubtitlefont(mSectionId));
        text.setText(article.getText());
        // A null default image is passed, so nothing stands in while the picture loads.
        DataManager.instance().loadItemImage(article.getLargeThumbnail(), (ImageView) page.findViewById(R.id.article_image), null);
        return rootView;
    }
}
