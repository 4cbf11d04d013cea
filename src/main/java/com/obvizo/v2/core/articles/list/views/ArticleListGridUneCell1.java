package com.obvizo.v2.core.articles.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.sentele.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.cells.CommonSpacedCell;
import com.obvizo.v2.data.Settings;

/**
 * Classe associée à la vue de la cellule grille unique. Cellule type 1.
 */

public class ArticleListGridUneCell1 extends CommonSpacedCell
{
    private GBTextView                  mSubtitle;										// Sous titre de l'article
    private GBTextView                  mTitle;											// Titre de l'article
    private GBTextView                  mCta;											// CTA de l'article
    public ImageView                   	mIcon;											// IMG associée à l'article				

    /**
     * The base cell's layout must already be inflated by super() so that cell_content exists. This
     * cell's content is then added inside that container, not replacing it. The other two
     * constructors repeat the same step.
     */
    public ArticleListGridUneCell1(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // On complète le cell_layout de la base avec le contenu de celui-ci
        final ViewGroup contentParent = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_gridune_cell_1, contentParent, true);

    }

    public ArticleListGridUneCell1(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // On complète le cell_layout de la base avec le contenu de celui-ci
        final ViewGroup contentParent = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_gridune_cell_1, contentParent, true);

    }

    public ArticleListGridUneCell1(Context context)
    {
        super(context);

        // On complète le cell_layout de la base avec le contenu de celui-ci
        final ViewGroup contentParent = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_gridune_cell_1, contentParent, true);

    }

    /**
     * Fonction permettant d'initialiser les vues de la cellule.
     * @param pUiParams Classe de paramètres.
     */
    public void initUI(ArticleListGridUneCell1UIParams pUiParams){
    	
    	// This cell passes a left margin of 0 to the base cell, while grid type 3 passes the
    	// section's margin.
    	super.initUI(pUiParams.mBorderColor, pUiParams.mDividerType, pUiParams.mDividerColor, pUiParams.mCellBackgroundColor, 0);
    	
        // Child views are looked up here, not in the constructors, so every getter returns null
        // until initUI has run.
        mTitle      = (GBTextView) findViewById(R.id.article_title);
        mSubtitle   = (GBTextView) findViewById(R.id.article_subtitle);
        mIcon       = (ImageView) findViewById(R.id.article_icon);
        mCta        = (GBTextView) findViewById(R.id.article_cta);
        
        // Right gravity is only forced for RTL. Otherwise the gravity from the layout is kept, and
        // the CTA is never realigned.
        if(pUiParams.mIsRtl){
        	mTitle.setGravity(Gravity.RIGHT);
        	mSubtitle.setGravity(Gravity.RIGHT);
        }
    	
    	mTitle.setGBSettingsFont(pUiParams.mTitleFont);
    	mSubtitle.setGBSettingsFont(pUiParams.mSubtitleFont);

        // GONE, rather than INVISIBLE, lets the texts take the thumbnail's space when it is
        // hidden.
        mIcon.setVisibility(pUiParams.mShowThumb ? View.VISIBLE : View.GONE);

        showBorders(true, true, true, true);
        addCommonPadding();
    }
	

    /**
     * Fonction retournant la vue titre de la cellule.
     * @return Vue titre.
     */
    public GBTextView getTitle() {
        return mTitle;
    }

    /**
     * Fonction retournant la vue sous titre de la cellule.
     * @return Vue sous titre.
     */    
    public GBTextView getSubtitle() {
        return mSubtitle;
    }

    /**
     * Fonction retournant la vue icon de la cellule.
     * @return Vue icon.
     */    
    public ImageView getIcon() {
        return mIcon;
    }

    /**
     * Fonction retournant le CTA de la cellule.
     * @return Vue CTA.
     */
    public GBTextView getCta() {
        return mCta;
    }
    
    
    /**
     * Classe de paramètres permettant de changer les paramètres de rendu de la vue.
     */
    public static class ArticleListGridUneCell1UIParams extends CommonListCellBaseUIParameters {
    	
    	@Override
        public ArticleListGridUneCell1UIParams generateParameters(String pSectionId) {
    		super.generateParameters(pSectionId);
    		// This runs after super, so the section's "une" font replaces whatever title font the
    		// base parameters set.
    		mTitleFont = Settings.getGbsettingsSectionsUnefont(pSectionId);
        	return this;
        }
    }
    
}
