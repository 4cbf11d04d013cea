/*
 * Hosts a screen with a search bar on top and a content area below, all tied to one section id.
 * The id arrives through the fragment arguments, is copied into the saved state by
 * onSaveInstanceState and is read back in onCreate. onCreateView then uses it to style the search
 * bar, the strip behind it and the page background. It also adds back, menu and home buttons to
 * the search bar, all hidden, and shows at most one of them. The showXButton methods either toggle
 * a built button or, before the view exists, store a flag that onCreateView reads when it chooses.
 */
package com.obvizo.v2.core.common.fragments;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.sentele.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.activities.DetailSwipeActivity;
import com.obvizo.v2.core.common.activities.HomeRootActivity;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.views.categories.CategorieDropdown;
import com.obvizo.v2.core.common.views.categories.CategorieIconCircleBand;
import com.obvizo.v2.core.common.views.categories.CategoryPagerIndicator;
import com.obvizo.v2.core.common.views.categories.CircleBand;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.roots.BrowsingMenuControllerHelper;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.users.search.views.Searchbar;
import com.obvizo.v2.data.Settings;

public class SimpleSearchbarFragment extends Fragment {

	private static final String TAG = SimpleSearchbarFragment.class.getSimpleName();

    protected ViewGroup mAdView;
    public Searchbar mSearchbar;
    private ViewGroup mContent;
    private CommonNavbarButton mBackButton;
    protected CommonNavbarButton mMenuButton;
    protected CommonNavbarButton mHomeButton;
    public ImageView mUnderSeachbar;
    public ImageView mFirstCell;

    public CategorieIconCircleBand mCategorieIconCircleBand;
    public CircleBand mCircleBand;
    public CategoryPagerIndicator mCategoryPagerIndicator;
    public CategorieDropdown mCategorieDropdown;
	
    /**
     * Section id passed to every Settings lookup in onCreateView; it is null when neither the
     * arguments nor the saved state carry it.
     */
    protected String mSectionId;
    protected boolean mProfileIconAlreadySet;
    protected View mRootView;
    /**
     * Requests recorded by the show methods before the buttons exist, read by onCreateView when it
     * picks the visible button. mShowBackButton is also set there when the navigation depth picks
     * back, so a view built again for the same instance keeps that choice.
     */
    protected boolean mShowBackButton;
    protected boolean mShowMenuButton;
    protected boolean mShowHomeButton;

    /**
     * Reads the section id from either the arguments or the saved state; a null bundle leaves
     * mSectionId unchanged.
     */
    protected void recoverBundle(Bundle args) {
        if (args != null) {
            mSectionId = args.getString("sectionId");
        }
    }

    /**
     * Returns the live arguments bundle, so changes to it reach the fragment's arguments, or a
     * fresh bundle when none is set; a fresh one only takes effect once passed to setArguments.
     */
    public Bundle createOrGetBundle() {
        Bundle args = getArguments();
        if (args == null)
            args = new Bundle();
        return args;
    }

    public SimpleSearchbarFragment() {
        super();
        recoverBundle(getArguments());
    }

    /**
     * Stores the section id in the arguments rather than a field, so it survives re-creation of
     * the fragment; onCreate copies it into mSectionId.
     */
    public SimpleSearchbarFragment(String sectionId) {
        super();
        Bundle bundle = createOrGetBundle();
        bundle.putString("sectionId", sectionId);
        setArguments(bundle);
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Saved state wins over the arguments; both hold the section id because
		// onSaveInstanceState copies the arguments into it.
		Bundle params = savedInstanceState;

        if (params == null)
            params = getArguments();
        recoverBundle(params);
        super.onCreate(savedInstanceState);
	}

    /**
     * The arguments go into the saved state, which onCreate reads in their place.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putAll(createOrGetBundle());
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        GBLog.i(TAG, "onCreateView");
        mRootView = inflater.inflate(R.layout.simple_searchbar_fragment, null, false);

        mSearchbar = (Searchbar) mRootView.findViewById(R.id.searchbar);
        mSearchbar.initUI(mSectionId);

        mUnderSeachbar = (ImageView) mRootView.findViewById(R.id.under_searchbar);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mUnderSeachbar.getLayoutParams();
        // The strip under the search bar is given the navigation bar height, so it lies exactly
        // behind the bar.
        lp.height = mSearchbar.getNavBarHeight();
        mUnderSeachbar.setLayoutParams(lp);
        String url = Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId);
        // The strip falls back to the global background color, while the page background further
        // down uses the section's own color.
        mUnderSeachbar.setImageDrawable(DataManager.getDefaultDrawable(url, Settings.getGbsettingsBackgroundcolor()));

        if (url != null) {
            mUnderSeachbar.setScaleType(ImageView.ScaleType.MATRIX);   //required
            Matrix m = mUnderSeachbar.getImageMatrix();
            // The scale goes through the image matrix so the image fills the screen width with its
            // aspect kept and its top-left corner fixed. Example: a screen 1080 px wide and a
            // drawable 540 px wide give ratio 2.0, doubling both axes.
            float ratio = getResources().getDisplayMetrics().widthPixels / (float) mUnderSeachbar.getDrawable().getIntrinsicWidth();
            m.setScale(ratio, ratio);
            mUnderSeachbar.setImageMatrix(m);
        }

        mFirstCell = new ImageView(getActivity());

        // Each button is added to the left side of the search bar and hidden at once; the decision
        // block below makes one of them visible.
        mBackButton = CommonNavbarButton.createBackButton(getActivity(), mSectionId);
        mSearchbar.addLeftButton(mBackButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GBLog.d(TAG, "Back button clicked in fragment!");
                // In a HomeRootActivity or DetailSwipeActivity host, back leaves the activity; any
                // other host must be a RootActivity, whose fragment stack is popped.
                if (getActivity() instanceof HomeRootActivity || getActivity() instanceof DetailSwipeActivity)
                    getActivity().finish();
                else
                    ((RootActivity) getActivity()).popFragments();
            }
        });
        mBackButton.setVisibility(View.GONE);

        mMenuButton = CommonNavbarButton.createMenuButton(getActivity(), mSectionId);
        mSearchbar.addLeftButton(mMenuButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowsingMenuControllerHelper.sendToggleMenuVisibilityAction(getContext());
            }
        });
        mMenuButton.setVisibility(View.GONE);

        mHomeButton = CommonNavbarButton.createMenuButton(getActivity(), mSectionId);
        mSearchbar.addLeftButton(mHomeButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mHomeButton.setVisibility(View.GONE);

        // An explicit back request wins. Inside HomeRootActivity, back is shown at navigation
        // depth above 1 unless the section uses the back button menu; otherwise home is shown.
        // Elsewhere, a requested home button is shown, else the menu button for the swipe root
        // modes or when it was requested.
        if (mShowBackButton) {
            showBackButton(true);
        } else if (getActivity() instanceof HomeRootActivity) {
            if (GBApplication.getNavigationDepth() > 1 && !Settings.getGbsettingsSectionsUsebackbuttonmenu(mSectionId)) {
                showBackButton(true);
                mShowBackButton = true;
            } else {
                showHomeButton(true);
            }
        } else if (mShowHomeButton) {
            showHomeButton(true);
        } else if (Settings.getGbsettingsRootType() == BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SWIPE ||
                mShowMenuButton ||
                Settings.getGbsettingsRootType() == BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_LITTLE_SWIPE)
            showMenuButton(true);

            // These category views are exposed as public fields for other classes to fill; this
            // fragment only looks them up.
            mCircleBand = (CircleBand) mRootView.findViewById(R.id.circleband);
            mCategoryPagerIndicator = (CategoryPagerIndicator) mRootView.findViewById(R.id.category_pager_indicator);
            mCategorieIconCircleBand = (CategorieIconCircleBand) mRootView.findViewById(R.id.categorie_iconcircleband);

            mCategorieDropdown = (CategorieDropdown) mRootView.findViewById(R.id.categorie_icondropdown);

            ImageView background = (ImageView) mRootView.findViewById(R.id.main_background);
            Drawable bg = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId), Settings.getGbsettingsSectionsBackgroundcolor(mSectionId));
            background.setImageDrawable(bg);

            mContent = (ViewGroup) mRootView.findViewById(R.id.main_content);
            mAdView = (ViewGroup) mRootView.findViewById(R.id.ad_view);

		// Reset each time the view is created.
		mProfileIconAlreadySet = false;

        return mRootView;
	}
	
	/**
	 * Returns the container found in onCreateView, so it is null until that method has run.
	 */
	public ViewGroup getContentView() {
		return mContent;
	}

    /**
     * Before onCreateView the button is null and the request is stored in mShowBackButton for the
     * decision block there; afterwards only the visibility changes. The menu and home variants
     * below follow the same pattern.
     */
    public void showBackButton(boolean show) {
        if (mBackButton != null)
            mBackButton.setVisibility(show ? View.VISIBLE : View.GONE);
        else
            mShowBackButton = show;
    }

    public void showMenuButton(boolean show) {
        if (mMenuButton != null)
            mMenuButton.setVisibility(show ? View.VISIBLE : View.GONE);
        else
            mShowMenuButton = show;
    }

    public void showHomeButton(boolean show) {
        if (mHomeButton != null)
            mHomeButton.setVisibility(show ? View.VISIBLE : View.GONE);
        else
            mShowHomeButton = show;
    }

}
