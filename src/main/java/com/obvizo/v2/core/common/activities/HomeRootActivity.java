/*
 * Keeps the app-wide navigation depth equal to the number of live HomeRootActivity instances. Each
 * section opens as a new activity stacked on this one instead of swapping fragments.
 */
package com.obvizo.v2.core.common.activities;

import android.content.Intent;
import android.os.Bundle;

import com.obvizo.v2.GBApplication;

/**
 * Root of the home browsing mode: opened with no section it is the home, listing the sections,
 * and each section picked there opens in a HomeRootActivity of its own.
 */
public class HomeRootActivity extends RootActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Raised before super.onCreate, so code run while the base class builds the screen already
        // sees the new depth; the home plus one section gives 2.
        GBApplication.setNavigationDepth(GBApplication.getNavigationDepth() + 1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GBApplication.setNavigationDepth(GBApplication.getNavigationDepth() - 1);
    }

    @Override
    protected void openSection(String pSectionId) {
        startActivity(new Intent(this, HomeRootActivity.class).putExtra(EXTRA_SECTION_ID, pSectionId));
    }
}
