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
 * Classe associée à la vue de la cellule grille unique. Cellule type 3.
 */

public class ArticleListGridUneCell3 extends CommonSpacedCell
{
    private GBTextView                  mSubtitle;											// Sous titre de l'article
    private GBTextView                  mTitle;											// Titre de l'article
    private GBTextView                  mCta;											// CTA de l'article
    public ImageView                    mIcon;											// IMG de l'article
	
    /**
     * super() inflates the base layout first, so cell_content exists. This cell's content is then
     * added inside it. The same applies to the other constructors.
     */
    public ArticleListGridUneCell3(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // On complète le cell_layout de la base avec le contenu de celui-ci
        final ViewGroup contentParent = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_gridune_cell_3, contentParent, true);

    }

    public ArticleListGridUneCell3(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // On complète le cell_layout de la base avec le contenu de celui-ci
        final ViewGroup contentParent = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_gridune_cell_3, contentParent, true);

    }

    public ArticleListGridUneCell3(Context context)
    {
        super(context);

        // On complète le cell_layout de la base avec le contenu de celui-ci
        final ViewGroup contentParent = (ViewGroup) findViewById(R.id.cell_content);
        LayoutInflater.from(context).inflate(R.layout.article_list_gridune_cell_3, contentParent, true);

    }
    
    /**
     * Fonction permettant d'initialiser les vues de la cellule.
     * @param pUiParams Classe de paramètres.
     */
    public void initUI(ArticleListGridUne3UIParams pUiParams){
    	
    	// Unlike type 1, the section's left margin is passed through to the base cell.
    	super.initUI(pUiParams.mBorderColor, pUiParams.mDividerType, pUiParams.mDividerColor, pUiParams.mCellBackgroundColor, pUiParams.mMarginLeft);
    	
        mTitle      = (GBTextView) findViewById(R.id.article_title);
        // The subtitle is bound to the article_infos view, not to an article_subtitle view as in
        // types 1 and 2.
        mSubtitle   = (GBTextView) findViewById(R.id.article_infos);  	
        mIcon       = (ImageView) findViewById(R.id.article_icon);        

        // Gestion de la visibilité de la vignette
		mIcon.setVisibility(View.VISIBLE);
        // GONE lets the texts take the thumbnail's space when thumbnails are off.
		mIcon.setVisibility(pUiParams.mShowThumb ? View.VISIBLE : View.GONE);
		 
		mTitle.setGBSettingsFont(pUiParams.mTitleFont);
		mSubtitle.setGBSettingsFont(pUiParams.mSubtitleFont);

        // The CTA is looked up after the fonts are applied and gets no font of its own here.
        mCta       = (GBTextView) findViewById(R.id.article_cta);
        
    	// Right gravity is only forced for RTL. Otherwise the layout's gravity is kept.
    	if(pUiParams.mIsRtl){
        	mTitle.setGravity(Gravity.RIGHT);
        	mSubtitle.setGravity(Gravity.RIGHT);
        }
        
        // All four borders are shown before the common padding is added.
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
    public static class ArticleListGridUne3UIParams extends CommonListCellBaseUIParameters {
    	
    	public int mMarginLeft;

    	@Override
    	public ArticleListGridUne3UIParams generateParameters(String pSectionId) {
    		super.generateParameters(pSectionId);
    		
    		// The section's left margin is read here and handed to the base cell in initUI.
    		mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(pSectionId, true);
    		
    		return this;
    	}
    }
}
