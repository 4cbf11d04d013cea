package com.obvizo.v2.core.articles.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.sentele.R;
import com.obvizo.v2.core.common.cell_parameters.CommonListCellBaseUIParameters;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.data.Settings;

/**
 * Classe associée à la vue de la cellule grille unique . Cellule type 2.
 */

public class ArticleListGridUneCell2 extends RelativeLayout
{
	
	/**
	 * Unlike types 1 and 3, this cell extends RelativeLayout and draws its own four border views
	 * instead of relying on the base spaced cell.
	 */
	private ViewGroup viewLayoutContainer;
    private GBTextView                  mSubtitle;											// Sous titre de l'article
    private GBTextView                  mTitle;											// Titre de l'article
    private GBTextView                  mCta;											// CTA de l'article
    public ImageView                    mIcon;
	private View                        mTopBorder;
	private View                        mBottomBorder;
	private View 						mRightBorder;
	private View 						mLeftBorder;
	
    public ArticleListGridUneCell2(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // Inflated straight into this view, because there is no base cell_content container here.
        LayoutInflater.from(context).inflate(R.layout.article_list_gridune_cell_2, this, true);

    }

    public ArticleListGridUneCell2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.article_list_gridune_cell_2, this, true);
    }

    public ArticleListGridUneCell2(Context context)
    {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.article_list_gridune_cell_2, this, true);

    }

    /**
     * This must run before showBorders or any getter. Until then the views and border fields are
     * null.
     */
    public void initUI(ArticleListGridUne2UIParams pUiParams){
    	
        // The cell background goes on this inner container, not on the RelativeLayout itself.
        viewLayoutContainer = (ViewGroup) findViewById(R.id.layout_cell_container);

        mTitle      = (GBTextView) findViewById(R.id.article_title);
        mSubtitle   = (GBTextView) findViewById(R.id.article_subtitle);
        mIcon       = (ImageView) findViewById(R.id.article_icon);
        mCta        = (GBTextView) findViewById(R.id.article_cta);
        mLeftBorder     = findViewById(R.id.cell_border_left);
        mTopBorder     = findViewById(R.id.cell_border_top);
        mRightBorder    = findViewById(R.id.cell_border_right);
        mBottomBorder   = findViewById(R.id.cell_border_bottom);
    	
		mTitle.setGBSettingsFont(pUiParams.mTitleFont);
		mSubtitle.setGBSettingsFont(pUiParams.mSubtitleFont);
		
		// Right gravity is only forced for RTL. Otherwise the layout's gravity is kept for title
		// and subtitle.
		if(pUiParams.mIsRtl){
        	mTitle.setGravity(Gravity.RIGHT);
        	mSubtitle.setGravity(Gravity.RIGHT);
        }
		// Gestion de la visibilité de la vignette
		mIcon.setVisibility(pUiParams.mShowThumb ? View.VISIBLE : View.GONE);

		// Background et couleurs de bordures
		viewLayoutContainer.setBackgroundColor(pUiParams.mCellBackgroundColor);
   		// All four borders share one color. Whether each is shown is decided separately by
   		// showBorders.
   		mTopBorder.setBackgroundColor(pUiParams.mBorderColor);
		mLeftBorder.setBackgroundColor(pUiParams.mBorderColor);
		mRightBorder.setBackgroundColor(pUiParams.mBorderColor);
		mBottomBorder.setBackgroundColor(pUiParams.mBorderColor);

    }

    
    /**
     * Fonction permettant d'afficher les bordures liées à la vue.
     * @param showLeft True si on souhaite afficher la bordure gauche, false sinon.
     * @param showTop True si on souhaite afficher la bordure haute, false sinon.
     * @param showRight True si on souhaite afficher la bordure droite, false sinon.
     * @param showBottom True si on souhaite afficher la bordure basse, false sinon.
     */
    public void showBorders(boolean showLeft, boolean showTop, boolean showRight, boolean showBottom) {

        // Hidden borders are GONE, so they take no space and the content can shift by the border
        // width. This needs initUI to have bound the border views first.
        mLeftBorder.setVisibility(showLeft ? View.VISIBLE : View.GONE);

        mTopBorder.setVisibility(showTop ? View.VISIBLE : View.GONE);

        mRightBorder.setVisibility(showRight ? View.VISIBLE : View.GONE);

        mBottomBorder.setVisibility(showBottom ? View.VISIBLE : View.GONE);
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
    public static class ArticleListGridUne2UIParams extends CommonListCellBaseUIParameters {
    	
    	public int mMarginLeft;
    	
    	@Override
        public ArticleListGridUne2UIParams generateParameters(String pSectionId) {
    		super.generateParameters(pSectionId);
    		
    		// This runs after super, so the section's "une" font replaces the base title font. The
    		// left margin is also read from the section settings.
    		mTitleFont = Settings.getGbsettingsSectionsUnefont(pSectionId);
    		mMarginLeft = Settings.getGbsettingsSectionsMarginLeft(pSectionId, true);
        	return this;
        }
    }
}
