package com.obvizo.v2.core.articles.list.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obvizo.sentele.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;

/**
 * Classe associée à la vue de la cellule minimal.
 */

public class ArticleListMinimalCell extends RelativeLayout{

    /**
     * Subtitle and distance share the subtitle font and color. mDistance is only bound for
     * isLaProvenceGroup.
     */
    protected GBTextView mTitle;																// Titre de l'article
    protected GBTextView mSubtitle, mDistance;													// Sous titre de l'article
    public ImageView mIcon;																		// Vignette associée à l'article

    private View mOverlay;																		
    private String mSectionId;
    private int mListBackgroundColor;

    protected boolean mShowInfos;																
    protected boolean mShowSummary;
    protected boolean mShowThumb;
    protected int mCesureOffset;

    /**
     * This constructor inflates no layout, so initUI would find no views. Only the mode
     * constructor builds a usable cell.
     */
    public ArticleListMinimalCell(Context pContext) {
        super(pContext);
    }

    // Ce constructeur gère le choix entre les deux templates possibles pour cette vue

    public ArticleListMinimalCell(Context pContext,
            final CommonConstants.MinimalMode pMinimalMode) {

        super(pContext);

        // PICTURE selects the picture layout. Any other mode falls back to the color-mode layout.
        int layoutId = pMinimalMode == CommonConstants.MinimalMode.PICTURE ? R.layout.article_list_minimal_cell
                : R.layout.article_list_minimal_colormode_cell;

        LayoutInflater.from(pContext).inflate(layoutId, this, true);

        // Child views get the first chance to take focus, and the cell only takes it if none of
        // them does.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
    }
    
    /**
     * Fonction permettant d'initialiser les vues.
     * @param pShowInfos Boolean de gestion d'affichage des informations. True si on souhaite l'affichage, false sinon.
     * @param pShowSummary Boolean de gestion d'affichage des résumés. True si on souhaite l'affichage, false sinon.
     * @param pShowThumb Boolean de gestion d'affichage des vignettes. True si on souhaite l'affichage, false sinon.
     * @param pTitleFont Paramètre de police du titre.
     * @param pTitleColor Paramètre de couleur du titre.
     * @param pSubtitleFont Paramètre de police du sous titre.
     * @param pSubtitleColor Paramètre de couleur du sous titre.
     * @param pCellBackgroundColor Paramètre de couleur de fond de la cellule.
     * @param pCesureOffset Nombre de caractères pour les résumés de voir.
     * @param pSectionId ID de la section associée.
     * @param pListBackgroundColorWithOpacity Paramètre de couleur de fond associée à la liste.
     */
    public void initUI(boolean pShowInfos, boolean pShowSummary, boolean pShowThumb, GBSettingsFont pTitleFont, int pTitleColor, GBSettingsFont pSubtitleFont, int pSubtitleColor, int pCellBackgroundColor, int pCesureOffset, String pSectionId, int pListBackgroundColorWithOpacity) {

        setBackgroundColor(pCellBackgroundColor);

		mSectionId = pSectionId;

        mTitle = (GBTextView) findViewById(R.id.minimal_title);
        mSubtitle = (GBTextView) findViewById(R.id.minimal_subtitle);
        mIcon = (ImageView) findViewById(R.id.minimal_background);
        mOverlay = findViewById(R.id.minimal_overlay);

        mShowThumb = pShowThumb;
        mShowInfos = pShowInfos;
        mShowSummary = pShowSummary;
        mCesureOffset = pCesureOffset;

        // The icon is only ever switched to visible here. When thumbnails are off, it keeps the
        // visibility set in the layout.
        if (mShowThumb) {
            mIcon.setVisibility(View.VISIBLE);
        }

        mTitle.setGBSettingsFont(pTitleFont);
        mTitle.setTextColor(pTitleColor);

        mSubtitle.setGBSettingsFont(pSubtitleFont);
        mSubtitle.setTextColor(pSubtitleColor);
        
        mListBackgroundColor = pListBackgroundColorWithOpacity;

        // The setting holds both axes. For example, BOTTOM|RIGHT puts BOTTOM on the container and
        // RIGHT on the texts. The default is horizontal centering with no vertical part.
        int contentAlignGravity = Settings.getGbsettingsSectionMinimalContentAlignGravity(mSectionId, Gravity.CENTER_HORIZONTAL);

        // La partie verticale du gravity s'applique au conteneur
        LinearLayout infoscont = (LinearLayout) findViewById(R.id.minimal_infos_container);
        infoscont.setGravity(contentAlignGravity & Gravity.VERTICAL_GRAVITY_MASK);

        // La partie horizontale du gravity s'applique aux textes
        mTitle.setGravity(contentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        mSubtitle.setGravity(contentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        
        // mDistance stays null for other groups, so every later use is guarded by the same check.
        if (Settings.isLaProvenceGroup()) {
        	mDistance = (GBTextView) findViewById(R.id.minimal_distance_subtitle);
        	mDistance.setGBSettingsFont(pSubtitleFont);
        	mDistance.setTextColor(pSubtitleColor);
        	mDistance.setGravity(contentAlignGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        }

        UiUtils.generateEffectImageOverlay(Settings.getGbsettingsSectionsMinimalEffectimage(mSectionId), mOverlay);
    }
    
    /**
     * Fonction permettant d'initialiser les vues dans le mode des images.
     * @param pItem Article associé aux vues.
     * @param pUppercaseTitle Boolean de mise en forme majuscule du titre.
     */
    public void instantiatePictureModeCell(GBArticle pItem, boolean pUppercaseTitle) {
        
		// toUpperCase() without arguments uses the device's default locale.
		mTitle.setText(pUppercaseTitle ? pItem.getTitle().toUpperCase() : pItem.getTitle());

        // Infos win over the summary, and only one of them is shown. Picture mode hides the
        // subtitle with INVISIBLE, so its space is kept.
        if (mShowInfos) {
            mSubtitle.setText(pItem.formatSubtitle(mSectionId));
            mSubtitle.setVisibility(View.VISIBLE);
        } else if (mShowSummary) {
        	mSubtitle.setText(pItem.getSummaryWithCesure(mCesureOffset));
        	mSubtitle.setVisibility(View.VISIBLE);
        } else {
            mSubtitle.setVisibility(View.INVISIBLE);
        }
        
        // The distance is only shown when it is a valid string. Otherwise it is GONE for that
        // group.
        if (Settings.isLaProvenceGroup() && Utils.isStringValid(pItem.getDistance())){
        	mDistance.setText(pItem.getDistance());
        	mDistance.setVisibility(View.VISIBLE);
        }
        else if(Settings.isLaProvenceGroup()){
        	mDistance.setVisibility(View.GONE);
        }

        mOverlay.setVisibility(View.VISIBLE);

        // Image de remplacement unie à la couleur de fond de la liste
        Bitmap placeHolderBitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(placeHolderBitmap);
        ColorDrawable colorDrawable = new ColorDrawable(mListBackgroundColor);
        colorDrawable.setBounds(0, 0, 2, 2);
        colorDrawable.draw(canvas);

        if (mShowThumb) {
            DataManager.instance().loadItemImage(pItem.getOriginalThumbnail(), mIcon, placeHolderBitmap);
        }
    }

    /**
     * Fonction permettant d'initialiser les vues dans le mode des couleurs.
     * @param pItem Article associé aux vues.
     * @param pUppercaseTitle Boolean de mise en forme majuscule du titre.
     */
    public void instantiateColorModeCell(GBArticle pItem, boolean pUppercaseTitle, int pColor) {

        // Same title and subtitle rules as picture mode, except that a hidden subtitle is GONE and
        // frees its space.
        mTitle.setText(pUppercaseTitle ? pItem.getTitle().toUpperCase() : pItem.getTitle());

        if (mShowInfos) {
        	mSubtitle.setText(pItem.formatSubtitle(mSectionId));
        	mSubtitle.setVisibility(View.VISIBLE);
        } else if (mShowSummary) {
        	mSubtitle.setText(pItem.getSummaryWithCesure(mCesureOffset));
        	mSubtitle.setVisibility(View.VISIBLE);
        } else {
        	mSubtitle.setVisibility(View.GONE);
        }

        // The per-item color replaces the cell background set in initUI.
        setBackgroundColor(pColor);
    }
}
