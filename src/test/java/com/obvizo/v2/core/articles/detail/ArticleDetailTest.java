/*
 * Follows the path from an article list to its detail screen. A grid tap opens the grid section's
 * detail activity on the tapped article, with every feed id but not the ad, while a visuels tap
 * opens the classic detail. The detail pager then pages through the five articles, and the navbar
 * button finishes the activity.
 */
package com.obvizo.v2.core.articles.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.obvizo.v2.core.articles.detail.activities.ArticleDetailClassicActivity;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailToolbarUpActivity;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static com.obvizo.v2.TestSupport.feed;
import static com.obvizo.v2.TestSupport.find;
import static com.obvizo.v2.TestSupport.list;
import static com.obvizo.v2.TestSupport.load;
import static com.obvizo.v2.TestSupport.section;
import static com.obvizo.v2.TestSupport.settle;
import static com.obvizo.v2.TestSupport.shippedSettings;
import static com.obvizo.v2.TestSupport.startSection;
import static com.obvizo.v2.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ArticleDetailTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * Starts RootActivity on the section, clicks the list child at pRow, so that row must be laid
     * out, and returns the intent the click started, which the shadow records rather than
     * launches.
     */
    private static Intent tap(String pSectionId, int pRow) throws Exception {
        RecyclerView list = list(startSection(pSectionId).get());
        list.getChildAt(pRow).performClick();
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    @Test
    public void aTapOnTheThirdArticleOpensTheSectionsDetailOnItWithoutTheAd() throws Exception {
        JSONObject settings = shippedSettings();
        // Index 1 puts the ad in the second row, moving every later article down one row.
        settings.getJSONObject("nativeAd").put("index", 1);
        section(settings, "grid").put("feedurl", feed(mFolder.getRoot(), "grid", 5));
        section(settings, "visuels").put("feedurl", feed(mFolder.getRoot(), "visuels", 2));
        load(settings);

        // Rows: the big cell, the ad, then the second and third articles.
        Intent intent = tap("grid", 3);
        // Grid and visuels open different detail activities, so each section picks its own detail
        // template.
        assertEquals(ArticleDetailToolbarUpActivity.class.getName(), intent.getComponent().getClassName());
        // Only article ids are passed: five articles, and no ad id.
        assertEquals(Arrays.asList("grid-1", "grid-2", "grid-3", "grid-4", "grid-5"), intent.getStringArrayListExtra("items_ids"));
        assertEquals(ArticleDetailClassicActivity.class.getName(), tap("visuels", 0).getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(ArticleDetailToolbarUpActivity.class, intent).setup().get();
        settle();
        ViewPager pager = find(detail.getWindow().getDecorView(), ViewPager.class);
        assertEquals(5, pager.getAdapter().getCount());
        // 2 is the zero-based position of grid-3 among the five ids, so the pager opens on the
        // tapped article.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(texts(pager).contains("Back|Grid|grid title 3|"));
        // Page 3 holds grid-4; ViewPager also builds the neighbouring page, grid-5, so its title
        // is among the pager's views.
        pager.setCurrentItem(3);
        settle();
        assertTrue(texts(pager).contains("grid title 5|"));

        // The first CommonNavbarButton inside the pager is the one shown before the section title,
        // the Back of "Back|Grid|".
        find(pager, CommonNavbarButton.class).performClick();
        assertTrue(detail.isFinishing());
    }
}
