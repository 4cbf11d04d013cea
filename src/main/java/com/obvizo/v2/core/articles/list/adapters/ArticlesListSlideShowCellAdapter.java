/*
 * A ViewPager adapter that shows a slideshow of articles and native ads, one inflated page per
 * entry in mItems. The constructor reads the section's title font, size, colour, background colour
 * and default thumbnail once; instantiateItem applies them to each new page, fills in title and
 * image, and records the page in mViews at its position. refresh swaps in a new item list and
 * rebinds the pages already saved in mViews in place, without notifying the pager itself. Because
 * getItemPosition answers POSITION_NONE, a notifyDataSetChanged makes the pager destroy and
 * rebuild every page through instantiateItem.
 */
package com.obvizo.v2.core.articles.list.adapters;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.sentele.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.ads.GBNativeAd;

import java.util.ArrayList;
import java.util.List;

public class ArticlesListSlideShowCellAdapter extends PagerAdapter {

    /**
     * Entries are expected to be GBArticle or GBNativeAd; a page for any other type gets the
     * styling but no title, image or click handling.
     */
    List<Object> mItems = new ArrayList<>();
    /**
     * Index i holds the last view inflated for position i, or null while none was. Entries stay
     * here after destroyItem removes them from the container.
     */
    List<View> mViews = new ArrayList<>();

    /**
     * Title styling and the page background are read once in the constructor, so later changes to
     * the section settings reach neither new nor existing pages.
     */
    Typeface mUneTitleTypeface;
    int mUneTitleSize;
    int mUneTitleColor;
    int mBackgroundColor;

    /**
     * Fallback bitmap passed to every image load on these pages.
     */
    Bitmap mDefaultIcon;

    /**
     * Only affects the title's gravity; the rest of the layout is not mirrored.
     */
    boolean isRTL = false;

    public ArticlesListSlideShowCellAdapter(String pSectionId) {
        mUneTitleTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsUnefontUrl(pSectionId));
        mUneTitleSize = Settings.getGbsettingsSectionsUnefontSize(pSectionId);
        mUneTitleColor = Settings.getGbsettingsSectionsUnefontColor(pSectionId);
        float opacity = Settings.getGbsettingsSectionsUneopacity(pSectionId);
        int color = Settings.getGbsettingsSectionsUnebackgroundcolor(pSectionId);
        mBackgroundColor = UiUtils.addOpacity(color, opacity);
        mDefaultIcon = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(pSectionId));
        isRTL = Settings.getGbsettingsSectionsIsrtl(pSectionId);
    }

    /**
     * The list is copied into mItems, so later changes to the caller's list do not reach the
     * adapter. Only saved pages are rebound here, and only their title, image and ad click
     * registration; font, colour, background and the CTA label keep what instantiateItem set.
     */
    public void refresh(List<Object> pItems) {
        mItems.clear();
        mItems.addAll(pItems);

        // Bounded by both lists. For example, with 5 items and 3 saved views, indexes 0 to 2 are
        // rebound and positions 3 and 4 are filled when the pager instantiates them.
        for (int i = 0; i < mItems.size() && i < mViews.size(); i++) {
            Object object = mItems.get(i);
            View vSaved = mViews.get(i);
            // A null entry marks a position whose page was never inflated.
            if (vSaved == null) {
                continue;
            }
            if (object instanceof GBArticle) {
                GBArticle article = (GBArticle) object;
                TextView title = (TextView) vSaved.findViewById(R.id.article_title);
                title.setText(article.getTitle());

                ImageView image = (ImageView) vSaved.findViewById(R.id.slideshow_image);
                DataManager.instance().loadItemImage(article.getLargeThumbnail(), image, mDefaultIcon);
            } else if (object instanceof GBNativeAd) {
                GBNativeAd gbNativeAd = (GBNativeAd) object;
                TextView title = (TextView) vSaved.findViewById(R.id.article_title);
                title.setText(gbNativeAd.getTitle());

                ImageView image = ((ImageView) vSaved.findViewById(R.id.slideshow_image));
                DataManager.instance().loadItemImage(gbNativeAd.getImageUrl(), image, mDefaultIcon);
                // The ad is registered again on the reused page, so clicks on it go to the ad now
                // at this index.
                gbNativeAd.registerViewForClick(vSaved);
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Inflated without a parent and then added by hand, since the pager container manages page
        // layout.
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.article_list_slideshow_fragment, null);
        container.addView(v);


        View background = v.findViewById(R.id.rl_comment);
        background.setBackgroundColor(mBackgroundColor);

        TextView title = (TextView) v.findViewById(R.id.article_title);
        TextView cta = (TextView) v.findViewById(R.id.article_cta);

        if (isRTL) {
            title.setGravity(Gravity.RIGHT);
        }

        title.setTextColor(mUneTitleColor);
        title.setTypeface(mUneTitleTypeface);
        title.setTextSize(mUneTitleSize);

        ImageView image = (ImageView) v.findViewById(R.id.slideshow_image);

        // Position comes from the pager and stays below getCount, which is mItems.size().
        Object object = mItems.get(position);
        if (object instanceof GBArticle) {
            GBArticle gbArticle = (GBArticle) object;
            DataManager.instance().loadItemImage(gbArticle.getLargeThumbnail(), image, mDefaultIcon);
            title.setText(gbArticle.getTitle());
        } else if (object instanceof GBNativeAd) {
            GBNativeAd gbNativeAd = (GBNativeAd) object;
            DataManager.instance().loadItemImage(gbNativeAd .getImageUrl(), image, mDefaultIcon);
            title.setText(gbNativeAd.getTitle());
            gbNativeAd.registerViewForClick(v);
            // The CTA label stays hidden in the layout for articles and is shown only for ads,
            // drawn in the title colour with a 2-pixel stroke of the same colour; the cast
            // requires the CTA background in the layout to be a GradientDrawable.
            cta.setText(gbNativeAd.getCallToAction());

            cta.setTextColor(mUneTitleColor);
            cta.setVisibility(View.VISIBLE);
            ((GradientDrawable)cta.getBackground()).setStroke(2, mUneTitleColor);
        }


       // Keeps mViews aligned with positions by replacing any saved entry. Positions not built yet
       // before this one hold null.
       while (mViews.size() < position) {
           mViews.add(null);
       }
       // For example, with 1 saved view and position 3, nulls fill indexes 1 and 2, then the page
       // goes in at 3; with 5 saved views and position 2, the old entry is removed and the new one
       // inserted, keeping the size at 5.
       if(mViews.size() > position){
           mViews.remove(position);
       }
        mViews.add(position, v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself.
        return view == object;
    }


    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so each one is rebuilt with the current item rather
        // than matched to an old position.
        return POSITION_NONE;
    }

}
