/*
 * Drives the app from the splash screen through its two navigation modes. In swipe mode the Menu
 * button toggles a menu that switches sections inside one RootActivity and Back returns to the
 * first section. In home mode each chosen section opens as a new HomeRootActivity that finishes on
 * Back or Menu. A link opens its section, and the strip under the search bar scales a section's
 * image to the screen's width or falls back to a plain colour.
 */
package com.obvizo.v2.core.common.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.obvizo.sentele.R;
import com.obvizo.v2.GBApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static com.obvizo.v2.TestSupport.load;
import static com.obvizo.v2.TestSupport.section;
import static com.obvizo.v2.TestSupport.settle;
import static com.obvizo.v2.TestSupport.shippedSettings;
import static com.obvizo.v2.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public class NavigationTest {

    /**
     * Starts the splash screen, opened by the link if any, and then the screen it opens.
     */
    private static <A extends Activity> A startApp(Class<A> pOpened, String pLink) throws Exception {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashscreenActivity.class);
        // A null link launches plainly; otherwise the link becomes the intent's data, as when a
        // link opens the app.
        Activity splash = Robolectric.buildActivity(SplashscreenActivity.class, pLink == null ? launch : launch.setData(Uri.parse(pLink))).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Fails unless the splash chose the expected screen.
        assertEquals(pOpened.getName(), next.getComponent().getClassName());
        A activity = Robolectric.buildActivity(pOpened, next).setup().get();
        settle();
        return activity;
    }

    private static void tapText(Activity pActivity, String pText) throws Exception {
        ArrayList<View> found = new ArrayList<>();
        // Collects views whose text contains pText, ignoring case, including hidden ones.
        pActivity.getWindow().getDecorView().findViewsWithText(found, pText, View.FIND_VIEWS_WITH_TEXT);
        for (View candidate : found) {
            // Only the first shown match is clicked, so copies in a closed menu are passed over.
            if (candidate.isShown()) {
                candidate.performClick();
                settle();
                return;
            }
        }
        // Throws when no matching view is shown.
        throw new AssertionError(pText + " not shown");
    }

    @Test
    public void inSwipeModeTheMenuOpensSectionsAndBackReturns() throws Exception {
        RootActivity root = startApp(RootActivity.class, null);
        View menu = root.findViewById(R.id.browsing_menu);
        // Before any tap the screen starts with the Menu button and then the first section's
        // title, Headlines.
        assertTrue(texts(root.getWindow().getDecorView()).startsWith("Menu|Headlines|"));

        tapText(root, "Menu");
        assertEquals(View.VISIBLE, menu.getVisibility());
        // Menu toggles: the first tap shows the menu, the second hides it.
        tapText(root, "Menu");
        assertEquals(View.GONE, menu.getVisibility());
        tapText(root, "Menu");
        tapText(root, "Grid");
        // Choosing a section also closes the menu.
        assertEquals(View.GONE, menu.getVisibility());
        // The same RootActivity now shows Grid's title, then its first article.
        assertTrue(texts(root.getWindow().getDecorView()).startsWith("Menu|Grid|New library"));

        // Back returns to the first section rather than leaving the screen.
        root.onBackPressed();
        settle();
        assertTrue(texts(root.getWindow().getDecorView()).startsWith("Menu|Headlines|"));
    }

    @Test
    public void aLinkOpensItsSection() throws Exception {
        RootActivity root = startApp(RootActivity.class, "sentele://#!section=minimal&item=minimal-2");
        // The section part of the link picks the section; the item part is not checked.
        assertEquals("minimal", root.getIntent().getStringExtra(RootActivity.EXTRA_SECTION_ID));
    }

    @Test
    public void inHomeModeASectionOpensOverTheHomeWithBackOrHome() throws Exception {
        // BROWSING_MODE_HOME makes the splash open HomeRootActivity, checked in startApp.
        JSONObject settings = shippedSettings().put("roottype", "BROWSING_MODE_HOME");
        section(settings, "visuels").put("usebackbuttonmenu", true);
        load(settings);
        // Set through a static method, so the depth is reset to 0 before the home screen starts.
        GBApplication.setNavigationDepth(0);
        HomeRootActivity home = startApp(HomeRootActivity.class, null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.browsing_menu).getVisibility());

        // Grid keeps its default Back button; Visuels, with usebackbuttonmenu true, shows Menu
        // instead, and either one finishes the section screen.
        for (String[] sectionAndButton : new String[][]{{"Grid", "Back"}, {"Visuels", "Menu"}}) {
            tapText(home, sectionAndButton[0]);
            Intent intent = shadowOf(home).getNextStartedActivity();
            // Each section opens as its own HomeRootActivity, built from the intent the home
            // started.
            HomeRootActivity section = Robolectric.buildActivity(HomeRootActivity.class, intent).setup().get();
            settle();
            assertTrue(texts(section.getWindow().getDecorView()).startsWith(sectionAndButton[1] + "|" + sectionAndButton[0] + "|"));
            tapText(section, sectionAndButton[1]);
            assertTrue(section.isFinishing());
        }
    }

    @Test
    public void theStripUnderTheSearchbarShowsTheSectionsImageAtTheScreensWidthElseTheAppColour() throws Exception {
        RootActivity root = startApp(RootActivity.class, null);
        ImageView strip = (ImageView) root.findViewById(R.id.under_searchbar);
        float[] matrix = new float[9];
        strip.getImageMatrix().getValues(matrix);
        // The horizontal scale equals 400, the width the qualifiers set, over the image's own
        // width, so the image spans the screen at any size.
        assertEquals(400f / strip.getDrawable().getIntrinsicWidth(), matrix[Matrix.MSCALE_X], 0.001);

        tapText(root, "Menu");
        tapText(root, "Grid");
        strip = (ImageView) root.findViewById(R.id.under_searchbar);
        // Grid has no strip image, so the strip shows the plain colour 0xFFECEFF1.
        assertEquals(0xFFECEFF1, ((ColorDrawable) strip.getDrawable()).getColor());
    }
}
