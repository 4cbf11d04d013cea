/*
 * Checks where the native ad appears in each section template and what tapping it does. setUp
 * points four sections of the shipped settings at local feeds of three items. start then adds a
 * "nativeAd" block at the given index, loads the settings, opens the section and returns its list,
 * so each call in a test rebuilds the screen with a new index. Ad rows are compared by their
 * joined texts against AD.
 */
package com.obvizo.v2.data.ads;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvizo.sentele.R;
import com.obvizo.v2.core.common.activities.RootActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.obvizo.v2.TestSupport.feed;
import static com.obvizo.v2.TestSupport.list;
import static com.obvizo.v2.TestSupport.load;
import static com.obvizo.v2.TestSupport.section;
import static com.obvizo.v2.TestSupport.settle;
import static com.obvizo.v2.TestSupport.shippedSettings;
import static com.obvizo.v2.TestSupport.startSection;
import static com.obvizo.v2.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen lets every row of these short lists be laid out, so getChildAt reaches the last
 * one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class NativeAdsTest {

    /**
     * The joined texts of an ad row: title, sponsored label and call to action, each followed by a
     * bar.
     */
    private static final String AD = "Ad title|Sponsored|Go|";

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    private JSONObject mSettings;

    @Before
    public void setUp() throws Exception {
        mSettings = shippedSettings();
        for (String sectionId : new String[]{"une", "grid", "visuels", "minimal"}) {
            // Three items per section, so an index of 3 or more is past the end.
            section(mSettings, sectionId).put("feedurl", feed(mFolder.getRoot(), sectionId, 3));
        }
    }

    private ActivityController<RootActivity> mController;

    private RecyclerView start(String pSectionId, int pIndex) throws Exception {
        // A local image keeps loading off the network; clickurl is what a tap must open.
        mSettings.put("nativeAd", new JSONObject().put("title", "Ad title").put("calltoaction", "Go")
                .put("imageurl", "file:stubs/content/images/ad.png").put("clickurl", "https://ads.example.com/a").put("index", pIndex));
        load(mSettings);
        mController = startSection(pSectionId);
        return list(mController.get());
    }

    @Test
    public void theAdOfIndexOneIsTheSecondItemOfEachList() throws Exception {
        // In "une" the first child holds the slideshow; the ad at index 1 shows there after item
        // 1, without the sponsored label.
        View pager = start("une", 1).getChildAt(0).findViewById(R.id.slideshow_viewpager);
        assertTrue(texts(pager).contains("une title 1|Ad title|Go|"));
        for (String sectionId : new String[]{"grid", "visuels", "minimal"}) {
            assertEquals(sectionId, AD, texts(start(sectionId, 1).getChildAt(1)));
        }
        // With index 3 the ad is expected as the row under the slideshow instead.
        RecyclerView classicRows = start("une", 3);
        assertEquals(AD, texts(classicRows.getChildAt(1)));
    }

    @Test
    public void anIndexPastTheEndPutsTheAdLastOnceAndANegativeOneNowhere() throws Exception {
        RecyclerView list = start("visuels", 5);
        // Index 5 is past the three items, so the ad is added once at the end: 4 items, the ad
        // last.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(AD, texts(list.getChildAt(3)));

        // A pause and resume must not add the ad a second time.
        mController.pause().resume();
        settle();
        assertEquals(4, list.getAdapter().getItemCount());

        list = start("visuels", -1);
        // Index -1 places no ad, and only the three items remain.
        assertEquals(3, list.getAdapter().getItemCount());
        assertFalse(texts(list).contains("Sponsored"));
    }

    @Test
    public void aTapOnTheAdOpensItsUrlAndNotTheDetail() throws Exception {
        // In a whole row, and in a half of the grid.
        for (int index : new int[]{0, 1}) {
            // Index 0 in "visuels" is a whole row; index 1 in "grid" is the second half of the
            // first grid row.
            RecyclerView list = start(index == 0 ? "visuels" : "grid", index);
            list.getChildAt(index).performClick();
            // The ad's tap starts a view intent on its click URL and does not start the detail
            // screen.
            Intent intent = shadowOf((RootActivity) list.getContext()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https://ads.example.com/a", intent.getDataString());
        }
    }
}
