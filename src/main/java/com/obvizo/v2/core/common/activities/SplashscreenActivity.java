/*
 * Reads the section from the launch link and picks the root activity of the configured browsing
 * mode. It starts that activity and finishes at once, so it never stays on the back stack.
 */
package com.obvizo.v2.core.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.data.Settings;

/**
 * The launcher. It opens the root activity of the browsing mode on the first section, or on the
 * section of the link it was opened by (CommonConstants.DEEP_LINKING_CUSTOM_SCHEME followed by
 * "#!section=ID&item=ID"). In the home mode the home opens first, the linked section over it.
 */
public class SplashscreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sectionId = getLinkedSectionId(getIntent().getData());
        if (Settings.getGbsettingsRootType() == BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_HOME) {
            Intent home = new Intent(this, HomeRootActivity.class);
            if (sectionId == null) {
                startActivity(home);
            } else {
                // startActivities stacks the home under the section, so Back from the linked
                // section returns to the home.
                startActivities(new Intent[]{home, new Intent(this, HomeRootActivity.class).putExtra(RootActivity.EXTRA_SECTION_ID, sectionId)});
            }
        } else {
            // Without a link the first configured section opens, so the settings must list at
            // least one section.
            startActivity(new Intent(this, RootActivity.class).putExtra(RootActivity.EXTRA_SECTION_ID,
                    sectionId != null ? sectionId : Settings.getGbsettingsSections().get(0)));
        }
        finish();
    }

    private static String getLinkedSectionId(Uri pLink) {
        if (pLink == null || pLink.getFragment() == null) {
            return null;
        }
        // A fragment of "!section=12&item=5" loses its leading "!" and splits into "section=12"
        // and "item=5", yielding "12". The first section parameter wins, and a link without one
        // gives null.
        for (String parameter : pLink.getFragment().replaceFirst("^!", "").split("&")) {
            if (parameter.startsWith("section=")) {
                return parameter.substring("section=".length());
            }
        }
        return null;
    }
}
