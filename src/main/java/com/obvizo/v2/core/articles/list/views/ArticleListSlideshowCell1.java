package com.obvizo.v2.core.articles.list.views;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.sentele.R;
import com.obvizo.v2.core.articles.list.adapters.ArticlesListSlideShowCellAdapter;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.CustomViewPager;
import com.obvizo.v2.core.common.views.cells.CommonCell2;
import com.obvizo.v2.data.Settings;

import java.util.List;

/**
 * Classe associée à la vue de la cellule pagée par défaut dans les listes d'articles.
 */

public class ArticleListSlideshowCell1 extends CommonCell2 implements CustomViewPager.OnPagerListener
{
    private CustomViewPager pager;																												// ViewPager associé à la vue
    private SlideshowListener listener;																											// Listener
    private int mOnColor, mOffColor;																											// Couleurs des points de pagination
    private int mDotSpacing, mDotDiameter;																										// Espacement et diamètre en pixels des points de pagination
    private ArticlesListSlideShowCellAdapter pageAdapter;

    private ViewGroup mContainer;																												// Conteneur
    public int currentIndex = 0;																												// Index courant

    public ArticleListSlideshowCell1(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // On complète le cell_layout de la base avec le contenu de celui-ci
        final ViewGroup contentParent = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_slideshow_cell_1, contentParent, true);
    }

    public ArticleListSlideshowCell1(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // On complète le cell_layout de la base avec le contenu de celui-ci
        final ViewGroup contentParent = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_slideshow_cell_1, contentParent, true);

    }

    public ArticleListSlideshowCell1(Context context)
    {
        super(context);

        // On complète le cell_layout de la base avec le contenu de celui-ci
        final ViewGroup contentParent = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_slideshow_cell_1, contentParent, true);
    }

    /**
     * Fonction permettant d'initialiser les vues de la cellule.
     * @param pListener Listener à associer à la vue.
     * @param pUiParams Paramètres de rendu associés à la section.
     */
    public void initUI(SlideshowListener pListener, ArticleListSlideshowCell1UIParameters pUiParams){

        // Borders, background and divider come from the base cell before the pager is set up.
        super.initUI(pUiParams);

        // Both values are resource dimensions converted to whole pixels.
        mDotSpacing = getContext().getResources().getDimensionPixelOffset(R.dimen.article_detail_pager_spacing);
        mDotDiameter = getContext().getResources().getDimensionPixelOffset(R.dimen.article_detail_pager_diameter);

        pager = (CustomViewPager) findViewById(R.id.slideshow_viewpager);
        pager.setOnPagerListener(this);

        // This keeps the dots in step with swipes, because every page selection repaints them.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageSelected(int position)
            {
                setSelection(position);
            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}
        });

        listener = pListener;
        // A new adapter is created on each initUI. refresh needs it and mContainer, so it must
        // only be called after initUI.
        pageAdapter = new ArticlesListSlideShowCellAdapter(pUiParams.mSectionId);
        pager.setAdapter(pageAdapter);

        mOnColor    = pUiParams.pageOnColor;
        mOffColor   = pUiParams.pageOffColor;

        mContainer = (LinearLayout) findViewById(R.id.pager_container);

        // This resets the index to 0 and colors any dots that already exist.
        setSelection(0);
    }

    /**
     * Fonction permettant de rafraichir les éléments de la vue.
     * @param pItems Items à afficher au sein de la vue.
     */
    public void refresh(List<Object> pItems){

        // The dots are rebuilt with one per item, so an empty list leaves no dots at all.
        mContainer.removeAllViews();
        for(int i=0; i<pItems.size(); i++){
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mDotDiameter, mDotDiameter);
            // Every dot, including the last, gets a right-side gap.
            lp.setMargins(0, 0, mDotSpacing, 0);

            ImageView iv = new ImageView(getContext());
            iv.setLayoutParams(lp);

            // Each dot gets its own drawable, because setSelection recolors it through that
            // drawable's paint.
            ShapeDrawable dotDrawable = new ShapeDrawable(new OvalShape());
            dotDrawable.setIntrinsicHeight(mDotDiameter);
            dotDrawable.setIntrinsicWidth(mDotDiameter);

            iv.setImageDrawable(dotDrawable);

            mContainer.addView(iv);
        }

        // The adapter is refreshed before setSelection so that the loop covers the new item count.
        // currentIndex is kept as is, so if the list shrinks below it, no dot is highlighted.
        pageAdapter.refresh(pItems);
        setSelection(currentIndex);
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * Fonction permettant de rafraichir la sélection au sein de la vue.
     * @param newIndex Nouvel index à associer à la vue.
     */
    public void setSelection(int newIndex)
    {
        currentIndex = newIndex;

        // The loop is bounded by the adapter's count. A missing dot view gives null and is
        // skipped.
        for(int i=0; i<pageAdapter.getCount(); i++)
        {
            ImageView iv = (ImageView) mContainer.getChildAt(i);

            if(iv != null){
                ShapeDrawable circle = (ShapeDrawable) iv.getDrawable();

                int circleColor = mOffColor;
                if(i==currentIndex)
                    circleColor = mOnColor;

                circle.getPaint().setColor(circleColor);

                iv.invalidate();
            }
        }
    }

    @Override
    public void onScroll(float distanceX) {
        // do nothing
    }

    @Override
    public void onFling(float velocityX) {
        // do nothing
    }

    @Override
    public void onPagerClick() {
        // This reports the index tracked from page selection, not a value taken from the click
        // event.
        listener.onClickItem(currentIndex);
    }

    public interface SlideshowListener {
        void onClickItem(int index);
    }
    
    public static class ArticleListSlideshowCell1UIParameters extends CommonListCellBaseUIParameters {
    	
    	public int pageOnColor;
    	public int pageOffColor;
    	
    	@Override
        public ArticleListSlideshowCell1UIParameters generateParameters(String pSectionId) {
    		super.generateParameters(pSectionId);
    		
    		pageOnColor = Settings.getGbsettingsSectionsPagercolor(pSectionId);
            pageOffColor = Settings.getGbsettingsSectionsPageroffcolor(pSectionId);
            // Only the off color gets the section's pager opacity. The on color is used as stored.
            pageOffColor = UiUtils.addOpacity(pageOffColor, Settings.getGbsettingsSectionsPageropacity(pSectionId));
            return this;
        }
    }
}
