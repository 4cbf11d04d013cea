/*
 * Checks data rules that need no screen: article summaries cut to a length and subtitles built
 * from date and author, section settings falling back to the app's values or to defaults, and a
 * feed that cannot be read reaching the items listener once as an empty list.
 */
package com.obvizo.v2.data;

import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.obvizo.v2.TestSupport.load;
import static com.obvizo.v2.TestSupport.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class DataRulesTest {

    @Test
    public void summariesAreCutAtAWordAndInfosJoinDateAndAuthor() throws Exception {
        GBArticle article = new GBArticle(new JSONObject().put("summary", "one two three").put("author", "Desk"));
        // A limit of 13 holds the whole 13-character summary, so it comes back unchanged.
        assertEquals("one two three", article.getSummaryWithCesure(13));
        // At 9 the cut "one two t" would split "three", so the expected text drops back to the
        // last whole word and adds "...".
        assertEquals("one two...", article.getSummaryWithCesure(9));
        // With no space to cut at, the word itself is split: limit 1 keeps "o".
        assertEquals("o...", new GBArticle(new JSONObject().put("summary", "onetwo")).getSummaryWithCesure(1));
        // Without a date the subtitle is the author alone; with one it is "date - author".
        assertEquals("Desk", article.formatSubtitle("s"));
        assertEquals("01/02 - Desk", new GBArticle(new JSONObject().put("date", "01/02").put("author", "Desk")).formatSubtitle("s"));
    }

    @Test
    public void sectionsFallBackToDefaultsAndTheAppsValues() throws Exception {
        load(new JSONObject().put("backgroundcolor", "#80112233").put("sections", new JSONArray()
                .put(new JSONObject().put("id", "a").put("marginleft", 5).put("cellbackgroundcolor", "#FF000001"))));
        // Section "a" has no background colour of its own, so the app-level value is used.
        assertEquals(0x80112233, Settings.getGbsettingsSectionsBackgroundcolor("a"));
        // The boolean chooses between 10 and the section's own 5 for the same section.
        assertEquals(10, Settings.getGbsettingsSectionsMarginLeft("a", true));
        assertEquals(5, Settings.getGbsettingsSectionsMarginLeft("a", false));
        // One cellbackgroundcolor value gives a one-element array.
        assertArrayEquals(new int[]{0xFF000001}, Settings.getGbsettingsSectionsMinimalColors("a"));
        assertEquals(SettingsConstants.TemplateType.ARTICLE_LIST_CLASSIC_UNE, Settings.getGbsettingsSectionListTemplate("a"));
        // An unknown section id still gets the default detail template and does not fail.
        assertEquals(SettingsConstants.TemplateType.ARTICLE_DETAIL_CLASSIC, Settings.getGbsettingsSectionDetailTemplate("missing"));
        assertTrue(Settings.getGbsettingsSectionsShowthumb("a"));
        // Half opacity on alpha 0xFF is expected to give 0x80, not 0x7F.
        assertEquals(0x80112233, UiUtils.addOpacity(0xFF112233, 0.5f));
    }

    @Test
    public void anUnreadableFeedGivesAnEmptyList() throws Exception {
        // A relative file URL that does not exist.
        load(new JSONObject().put("sections", new JSONArray().put(new JSONObject().put("id", "a").put("feedurl", "file:missing.json"))));
        final List<List<GBItem>> loaded = new ArrayList<>();
        // Collects every call, so the test can check both the count and the content.
        DataManager.instance().loadSectionItems("a", new DataManager.ItemsListener() {
            @Override
            public void onItemsLoaded(List<GBItem> pItems) {
                loaded.add(pItems);
            }
        });
        settle();
        // Exactly one call, with an empty list, for a feed that could not be read.
        assertEquals(1, loaded.size());
        assertTrue(loaded.get(0).isEmpty());
    }
}
