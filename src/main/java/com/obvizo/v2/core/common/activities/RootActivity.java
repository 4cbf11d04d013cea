/*
 * Builds the screen from the root_activity layout: a browsing menu with one text item per
 * configured section, and a content area holding the current section's list fragment, chosen by
 * the section's list template. A local broadcast with the toggle action flips the menu, and that
 * receiver lives from onCreate to onDestroy. popFragments walks back through replaced sections and
 * closes the activity from the first one.
 */
package com.obvizo.v2.core.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvizo.sentele.R;
import com.obvizo.v2.core.articles.list.fragments.ArticleListClassicUneFragment;
import com.obvizo.v2.core.articles.list.fragments.ArticleListGridUneFragment;
import com.obvizo.v2.core.articles.list.fragments.ArticleListMinimalFragment;
import com.obvizo.v2.core.articles.list.fragments.ArticleListVisuelsFragment;
import com.obvizo.v2.core.roots.BrowsingMenuControllerHelper;
import com.obvizo.v2.data.Settings;

/**
 * Shows the list fragment of the section in its "sectionId" extra, and a browsing menu of the
 * app's sections that the searchbar's menu button toggles. A section picked in the menu replaces
 * the fragment on the back stack. Opened with no section, it shows the menu alone.
 */
public class RootActivity extends FragmentActivity {

    /**
     * Read by onCreate; SplashscreenActivity and HomeRootActivity set it when they open a section.
     */
    public static final String EXTRA_SECTION_ID = "sectionId";

    /**
     * Cast to ViewGroup to take the section items. It is set in onCreate before the receiver is
     * registered, so the toggle never sees it null.
     */
    private View mMenu;

    private final BroadcastReceiver mToggleMenuReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mMenu.setVisibility(mMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.root_activity);

        mMenu = findViewById(R.id.browsing_menu);
        int padding = getResources().getDimensionPixelOffset(R.dimen.cell_padding);
        // Items follow the order of the configured sections. Each click goes through openSection,
        // so a subclass decides where the section opens.
        for (final String sectionId : Settings.getGbsettingsSections()) {
            TextView item = new TextView(this);
            item.setText(Settings.getGbsettingsSectionsTitle(sectionId));
            item.setTextSize(20);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSection(sectionId);
                }
            });
            ((ViewGroup) mMenu).addView(item);
        }

        String sectionId = getIntent().getStringExtra(EXTRA_SECTION_ID);
        if (sectionId == null) {
            mMenu.setVisibility(View.VISIBLE);
        } else if (savedInstanceState == null) {
            // On recreation the fragment manager brings back the earlier fragment by itself, so
            // adding one again would stack a second list over it.
            getSupportFragmentManager().beginTransaction().add(R.id.root_content, createListFragment(sectionId)).commit();
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(mToggleMenuReceiver,
                new IntentFilter(BrowsingMenuControllerHelper.ACTION_TOGGLE_MENU_VISIBILITY));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mToggleMenuReceiver);
        super.onDestroy();
    }

    protected void openSection(String pSectionId) {
        // The first section is added without the back stack and each picked one is pushed onto it.
        // Back then pops to the previous section, and popFragments finishes once the count is back
        // to zero.
        mMenu.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.root_content, createListFragment(pSectionId))
                .addToBackStack(null).commit();
    }

    /**
     * Back to the previous section, or out of the activity from the first one.
     */
    public void popFragments() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * The list fragment of the section's list template.
     */
    private static Fragment createListFragment(String pSectionId) {
        // Any template not matched here, unknown ones included, falls back to the classic list;
        // every fragment starts on subsection 0.
        switch (Settings.getGbsettingsSectionListTemplate(pSectionId)) {
            case ARTICLE_LIST_GRID_UNE:
                return new ArticleListGridUneFragment(pSectionId, 0);
            case ARTICLE_LIST_VISUELS:
                return new ArticleListVisuelsFragment(pSectionId, 0);
            case ARTICLE_LIST_MINIMAL:
                return new ArticleListMinimalFragment(pSectionId, 0);
            default:
                return new ArticleListClassicUneFragment(pSectionId, 0);
        }
    }
}
