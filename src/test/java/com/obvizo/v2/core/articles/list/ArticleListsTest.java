/*
 * Checks each list template's layout against feeds written per test: the classic slideshow and
 * rows, the grid's big and half cells, visuels subtitles and minimal pictures or colours. Every
 * case edits the shipped settings in mSettings, then start() writes a feed, reloads the settings
 * and opens the section, so edits made before a call apply to that call's screen. Children of the
 * RecyclerView are read by index, so rows must fit on the tall screen the class's qualifiers set.
 */
package com.obvizo.v2.core.articles.list;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.sentele.R;
import com.obvizo.v2.core.articles.list.views.ArticleListGridUneCell1;
import com.obvizo.v2.core.articles.list.views.ArticleListGridUneCell2;
import com.obvizo.v2.core.articles.list.views.ArticleListGridUneCell3;
import com.obvizo.v2.core.articles.list.views.ArticleListMinimalCell;
import com.obvizo.v2.core.articles.list.views.ArticleListSlideshowCell1;
import com.obvizo.v2.core.articles.list.views.ArticleListVisuelsCell;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.views.CustomViewPager;
import com.obvizo.v2.core.data.content.DataManager;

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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ArticleListsTest {

    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * A fresh copy per test, so one test's edits never reach another.
     */
    private JSONObject mSettings;

    @Before
    public void setUp() throws Exception {
        mSettings = shippedSettings();
        // With no ads, each child index maps straight to an article.
        mSettings.remove("nativeAd");
    }

    /**
     * Points the section at a new feed of pItems articles, loads all of mSettings and returns the
     * started screen's first RecyclerView.
     */
    private RecyclerView start(String pSectionId, int pItems) throws Exception {
        section(mSettings, pSectionId).put("feedurl", feed(mFolder.getRoot(), pSectionId, pItems));
        load(mSettings);
        return list(startSection(pSectionId).get());
    }

    /**
     * Reads a dot's colour from its drawable's paint; the casts require each dot to be an
     * ImageView holding a ShapeDrawable.
     */
    private static int dotColor(ViewGroup pDots, int pIndex) {
        return ((ShapeDrawable) ((ImageView) pDots.getChildAt(pIndex)).getDrawable()).getPaint().getColor();
    }

    @Test
    public void classicListShowsASlideshowOfThreeThenRows() throws Exception {
        section(mSettings, "une").put("navbareffect", "TRANSPARENT").put("marginleft", 10).put("marginbottom", 4);
        RecyclerView list = start("une", 5);

        // Five articles give three adapter items: one slideshow holding articles 1 to 3, then
        // articles 4 and 5 as rows.
        assertEquals(3, list.getAdapter().getItemCount());
        ArticleListSlideshowCell1 slideshow = (ArticleListSlideshowCell1) list.getChildAt(0);
        ViewGroup dots = (ViewGroup) slideshow.findViewById(R.id.pager_container);
        assertEquals(3, dots.getChildCount());
        CustomViewPager pager = (CustomViewPager) slideshow.findViewById(R.id.slideshow_viewpager);
        pager.setCurrentItem(1);
        // After moving to page 1 that dot is opaque white and the others are grey with 0xCC alpha.
        assertEquals(0xFFFFFFFF, dotColor(dots, 1));
        assertEquals(0xCC9E9E9E, dotColor(dots, 0));
        assertTrue(texts(pager).contains("une title 2"));

        assertEquals("une title 4|01/02/2026 - Desk 4|", texts(list.getChildAt(1)));
        ImageView missing = (ImageView) list.getChildAt(2).findViewById(R.id.article_icon);
        // Article 5 is the feed's last, whose image file is missing, so its icon shows the very
        // bitmap DataManager returns for the default.png setting.
        assertSame(DataManager.instance().getSettingsBitmap("file:stubs/content/images/default.png"),
                ((BitmapDrawable) missing.getDrawable()).getBitmap());

        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) list.getLayoutParams();
        // The section's marginleft 10 and marginbottom 4 reach the list's layout params.
        assertEquals(10, margins.leftMargin);
        assertEquals(4, margins.bottomMargin);
        // With navbareffect TRANSPARENT the strip under the search bar is hidden.
        assertEquals(View.GONE, list.getRootView().findViewById(R.id.under_searchbar).getVisibility());

        // A tap on the page shown opens that page's article.
        long now = SystemClock.uptimeMillis();
        // Down and up at one point 10 ms apart make a tap rather than a swipe; page 1 is shown, so
        // the started intent carries selectedItem 1.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 20, 20, 0));
        RootActivity activity = (RootActivity) list.getContext();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("selectedItem", -1));
    }

    @Test
    public void sectionsShowTheirOwnFeedsAndAnEmptyFeedNothing() throws Exception {
        // The une section reads a feed named other, so the list follows feedurl and not the
        // section id.
        section(mSettings, "une").put("feedurl", feed(mFolder.getRoot(), "other", 4));
        load(mSettings);
        ActivityController<RootActivity> controller = startSection("une");
        assertTrue(texts(list(controller.get())).contains("other title 4"));
        // Recreated, as on a rotation, the screen shows the same section.
        controller.recreate();
        settle();
        assertTrue(texts(list(controller.get())).contains("other title 4"));
        // A feed of zero articles gives an adapter with no items at all.
        assertEquals(0, start("visuels", 0).getAdapter().getItemCount());
    }

    @Test
    public void gridShowsOneBigCellTwoHalvesThenRows() throws Exception {
        RecyclerView list = start("grid", 5);

        // Five articles give five children: a big cell for article 1, half cells for 2 and 3, and
        // full rows for 4 and 5.
        assertEquals(5, list.getChildCount());
        ArticleListGridUneCell1 big = (ArticleListGridUneCell1) list.getChildAt(0);
        assertEquals("grid title 1", big.getTitle().getText().toString());
        assertEquals(0xFF0D47A1, big.getTitle().getCurrentTextColor());
        View left = list.getChildAt(1);
        View right = list.getChildAt(2);
        assertTrue(left instanceof ArticleListGridUneCell2 && right instanceof ArticleListGridUneCell2);
        assertEquals(left.getTop(), right.getTop());
        // The right half starts at half the list's width, integer-divided, on the same top as the
        // left.
        assertEquals(list.getWidth() / 2, right.getLeft());
        assertEquals("grid title 3|01/02/2026 - Desk 3|", texts(right));
        assertTrue(list.getChildAt(3) instanceof ArticleListGridUneCell3);
        assertEquals("grid title 5|01/02/2026 - Desk 5|", texts(list.getChildAt(4)));

        list = start("grid", 2);
        assertEquals(3, list.getChildCount());
        // With two articles the third child stays INVISIBLE, keeping the empty half's place beside
        // article 2.
        assertEquals(View.INVISIBLE, list.getChildAt(2).getVisibility());
    }

    @Test
    public void visuelsCellsShowInfosElseSummaryElseNoSubtitle() throws Exception {
        // The returned section stays inside mSettings, so each later put on visuels applies to the
        // next start().
        JSONObject visuels = section(mSettings, "visuels").put("showinfos", true);
        // With showinfos true the subtitle is the date and author.
        assertEquals("visuels title 1|01/02/2026 - Desk 1|", texts(start("visuels", 2).getChildAt(0)));

        visuels.put("showinfos", false);
        RecyclerView list = start("visuels", 2);
        assertTrue(list.getChildAt(0) instanceof ArticleListVisuelsCell);
        // Without infos the summary is the subtitle.
        assertEquals("visuels title 1|Summary 1|", texts(list.getChildAt(0)));

        visuels.put("showsummary", false);
        // With neither, only the title is shown.
        assertEquals("visuels title 1|", texts(start("visuels", 2).getChildAt(0)));
    }

    @Test
    public void minimalCellsShowPicturesOrTheSectionsColoursInTurn() throws Exception {
        RecyclerView list = start("minimal", 4);
        assertTrue(list.getChildAt(0) instanceof ArticleListMinimalCell);
        // The minimal title is shown upper-cased.
        assertEquals("MINIMAL TITLE 1", ((TextView) list.getChildAt(0).findViewById(R.id.minimal_title)).getText());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.minimal_background).getVisibility());

        section(mSettings, "minimal").put("minimalmode", "COLOR");
        list = start("minimal", 4);
        // The fourth row repeats the first, so three colours take turns.
        int[] colours = {0xFF6A1B9A, 0xFF00695C, 0xFFAD1457, 0xFF6A1B9A};
        for (int i = 0; i < 4; i++) {
            assertEquals(colours[i], ((ColorDrawable) list.getChildAt(i).getBackground()).getColor());
        }
    }
}
