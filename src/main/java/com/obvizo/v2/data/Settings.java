/*
 * A static holder of the parsed settings. load replaces the root object and rebuilds an index from
 * section id to section, and every getter reads from these through private helpers for colours,
 * enums, fonts, image URLs and margins. Before load, or for an unknown section id, getters see an
 * empty object and return their defaults. Nothing is cached beyond the parsed JSON, so each getter
 * parses its value again on every call.
 */
package com.obvizo.v2.data;

import android.content.res.Resources;
import android.graphics.Color;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.roots.BrowsingSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's settings, from one JSON file that GBApplication loads: app-wide keys at the root and,
 * in "sections", one object per section, found by its "id". Each getter's name tells its key.
 * Colours are "#AARRGGBB" strings and enums are given by name. A missing key gives the default.
 */
public class Settings {

    /**
     * Starts empty, so app-wide getters return their defaults before load runs.
     */
    private static JSONObject sSettings = new JSONObject();
    /**
     * Insertion-ordered, so getGbsettingsSections keeps the order of the file.
     */
    private static final Map<String, JSONObject> sSections = new LinkedHashMap<>();

    public static void load(InputStream pStream) throws IOException, JSONException {
        // The root is replaced and the index cleared before the sections are read. A file without
        // a "sections" array therefore throws but leaves the new root with an empty section index.
        sSettings = new JSONObject(Utils.readString(pStream));
        sSections.clear();
        JSONArray sections = sSettings.getJSONArray("sections");
        for (int i = 0; i < sections.length(); i++) {
            // A section without a string "id" makes getString throw. A repeated id replaces the
            // earlier object but keeps the earlier one's position in the order.
            sSections.put(sections.getJSONObject(i).getString("id"), sections.getJSONObject(i));
        }
    }

    private static JSONObject section(String pSectionId) {
        JSONObject section = sSections.get(pSectionId);
        // An empty object stands for an unknown section, so every section getter falls back to its
        // default instead of failing on null.
        return section != null ? section : new JSONObject();
    }

    private static int color(JSONObject pObject, String pKey, int pDefault) {
        // Only the key's presence is checked, so a malformed colour that is present makes
        // Color.parseColor throw IllegalArgumentException instead of giving the default.
        return pObject.has(pKey) ? Color.parseColor(pObject.optString(pKey)) : pDefault;
    }

    private static <E extends Enum<E>> E enumValue(JSONObject pObject, String pKey, E pDefault) {
        // Enum.valueOf needs the exact constant name, case included, and throws
        // IllegalArgumentException for an unknown name. The default value also supplies the enum
        // class.
        return pObject.has(pKey) ? Enum.valueOf(pDefault.getDeclaringClass(), pObject.optString(pKey)) : pDefault;
    }

    private static GBSettingsFont font(String pSectionId, String pKey) {
        JSONObject font = section(pSectionId).optJSONObject(pKey);
        // A missing or non-object entry gives a font built from an empty object, so all the
        // GBSettingsFont defaults apply.
        return new GBSettingsFont(font != null ? font : new JSONObject());
    }

    private static String imageUrl(String pSectionId, String pKey) {
        JSONObject image = section(pSectionId).optJSONObject(pKey);
        // The URL sits one level down, as in {"defaultthumb": {"imageurl": "..."}}. A missing
        // object or key gives null.
        return image != null ? image.optString("imageurl", null) : null;
    }

    private static int margin(String pSectionId, String pKey, boolean pInPixels) {
        int margin = section(pSectionId).optInt(pKey, 0);
        // Values in the file are in dp and are converted with the system display density. For
        // example, 8 gives 16 px at density 2.0 and 12 px at density 1.5.
        return pInPixels ? Math.round(margin * Resources.getSystem().getDisplayMetrics().density) : margin;
    }

    // App

    public static boolean isLaProvenceGroup() {
        return sSettings.optBoolean("laprovencegroup");
    }

    public static BrowsingSettings.GBBrowsingModeType getGbsettingsRootType() {
        // A missing key gives swipe mode.
        return enumValue(sSettings, "roottype", BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SWIPE);
    }

    public static int getGbsettingsBackgroundcolor() {
        // White by default. Sections without their own background colour inherit this value.
        return color(sSettings, "backgroundcolor", Color.WHITE);
    }

    /**
     * The native ad's block (title, calltoaction, imageurl, clickurl, index), or null.
     */
    public static JSONObject getGbsettingsNativead() {
        // Null, not an empty object, when the key is absent. This key is camel-cased, unlike the
        // others.
        return sSettings.optJSONObject("nativeAd");
    }

    /**
     * The sections' ids, in the order of the file.
     */
    public static List<String> getGbsettingsSections() {
        // A fresh copy on each call, so callers can change it without touching the index.
        return new ArrayList<>(sSections.keySet());
    }

    // Sections: content and navigation

    public static String getGbsettingsSectionsTitle(String pSectionId) {
        // An empty string when the title is missing.
        return section(pSectionId).optString("title");
    }

    public static String getGbsettingsSectionsFeedurl(String pSectionId) {
        // Null when the section sets no feed.
        return section(pSectionId).optString("feedurl", null);
    }

    public static SettingsConstants.ModuleType getGbsettingsSectionsType(String pSectionId) {
        // ARTICLES by default.
        return enumValue(section(pSectionId), "type", SettingsConstants.ModuleType.ARTICLES);
    }

    public static SettingsConstants.TemplateType getGbsettingsSectionListTemplate(String pSectionId) {
        // Missing keys give the classic article list and classic article detail templates.
        return enumValue(section(pSectionId), "listtemplate", SettingsConstants.TemplateType.ARTICLE_LIST_CLASSIC_UNE);
    }

    public static SettingsConstants.TemplateType getGbsettingsSectionDetailTemplate(String pSectionId) {
        return enumValue(section(pSectionId), "detailtemplate", SettingsConstants.TemplateType.ARTICLE_DETAIL_CLASSIC);
    }

    /**
     * These flags read false when their key is missing.
     */
    public static boolean getGbsettingsSectionsSearchenabled(String pSectionId) {
        return section(pSectionId).optBoolean("searchenabled");
    }

    public static boolean getGbsettingsSectionsUsebackbuttonmenu(String pSectionId) {
        return section(pSectionId).optBoolean("usebackbuttonmenu");
    }

    public static boolean getGbsettingsSectionsDisablenotificationplayer(String pSectionId) {
        return section(pSectionId).optBoolean("disablenotificationplayer");
    }

    public static boolean getGbsettingsSectionsLivenobufferwhenstopped(String pSectionId) {
        return section(pSectionId).optBoolean("livenobufferwhenstopped");
    }

    // Sections: navbar and background

    public static int getGbsettingsSectionsNavbarcolor(String pSectionId) {
        // Dark grey by default. Searchbar.initUI paints the bar with this colour.
        return color(section(pSectionId), "navbarcolor", Color.DKGRAY);
    }

    public static SettingsConstants.NavbarEffect getGbsettingsSectionsNavbarEffect(String pSectionId) {
        // NONE by default.
        return enumValue(section(pSectionId), "navbareffect", SettingsConstants.NavbarEffect.NONE);
    }

    public static String getGbsettingsSectionsBackgroundimageImageurl(String pSectionId) {
        // Null when the section has no background image.
        return imageUrl(pSectionId, "backgroundimage");
    }

    /**
     * The section's background colour, or the app's where the section sets none.
     */
    public static int getGbsettingsSectionsBackgroundcolor(String pSectionId) {
        return color(section(pSectionId), "backgroundcolor", getGbsettingsBackgroundcolor());
    }

    public static int getGbsettingsSectionsMarginTop(String pSectionId, boolean pInPixels) {
        // Pass true for pixels, or false for the raw dp value from the file.
        return margin(pSectionId, "margintop", pInPixels);
    }

    public static int getGbsettingsSectionsMarginBottom(String pSectionId, boolean pInPixels) {
        return margin(pSectionId, "marginbottom", pInPixels);
    }

    public static int getGbsettingsSectionsMarginRight(String pSectionId, boolean pInPixels) {
        return margin(pSectionId, "marginright", pInPixels);
    }

    public static int getGbsettingsSectionsMarginLeft(String pSectionId, boolean pInPixels) {
        return margin(pSectionId, "marginleft", pInPixels);
    }

    // Sections: cells

    public static GBSettingsFont getGbsettingsSectionsTitlefont(String pSectionId) {
        // Each call builds a new GBSettingsFont from the JSON.
        return font(pSectionId, "titlefont");
    }

    public static GBSettingsFont getGbsettingsSectionsSubtitlefont(String pSectionId) {
        return font(pSectionId, "subtitlefont");
    }

    public static int getGbsettingsSectionsBordercolor(String pSectionId) {
        // Light grey by default, like the divider colour.
        return color(section(pSectionId), "bordercolor", Color.LTGRAY);
    }

    public static SettingsConstants.DividerType getGbsettingsSectionsDividertype(String pSectionId) {
        // LINE by default, so CommonCell2 shows a divider unless the section sets NONE.
        return enumValue(section(pSectionId), "dividertype", SettingsConstants.DividerType.LINE);
    }

    public static int getGbsettingsSectionsDividercolor(String pSectionId) {
        return color(section(pSectionId), "dividercolor", Color.LTGRAY);
    }

    public static int getGbsettingsSectionsCellbackgroundcolor(String pSectionId) {
        // White by default. This is also the single fallback entry of
        // getGbsettingsSectionsMinimalColors.
        return color(section(pSectionId), "cellbackgroundcolor", Color.WHITE);
    }

    public static boolean getGbsettingsSectionsIsrtl(String pSectionId) {
        // False when missing.
        return section(pSectionId).optBoolean("isrtl");
    }

    public static boolean getGbsettingsSectionsShowthumb(String pSectionId) {
        // Thumbnails and the infos line are on unless set to false; the summary is off unless set
        // to true.
        return section(pSectionId).optBoolean("showthumb", true);
    }

    public static boolean getGbsettingsSectionsShowinfos(String pSectionId) {
        return section(pSectionId).optBoolean("showinfos", true);
    }

    public static boolean getGbsettingsSectionsShowsummary(String pSectionId) {
        return section(pSectionId).optBoolean("showsummary");
    }

    /**
     * How many characters of the summary a cell shows.
     */
    public static int getGbsettingsSectionsCesureoffset(String pSectionId) {
        // 100 by default.
        return section(pSectionId).optInt("cesureoffset", 100);
    }

    public static SettingsConstants.ThumbPosition getGbsettingsSectionsThumbposition(String pSectionId) {
        // LEFT by default.
        return enumValue(section(pSectionId), "thumbposition", SettingsConstants.ThumbPosition.LEFT);
    }

    public static String getGbsettingsSectionsDefaultthumbImageUrl(String pSectionId) {
        // Null when unset; readBitmap returns null for such a URL without reading anything.
        return imageUrl(pSectionId, "defaultthumb");
    }

    // Sections: une (slideshow and big cells)

    public static GBSettingsFont getGbsettingsSectionsUnefont(String pSectionId) {
        return font(pSectionId, "unefont");
    }

    public static String getGbsettingsSectionsUnefontUrl(String pSectionId) {
        // The three une font getters each parse the font object again, so reading
        // getGbsettingsSectionsUnefont once is cheaper when all three are needed.
        return getGbsettingsSectionsUnefont(pSectionId).mUrl;
    }

    public static int getGbsettingsSectionsUnefontSize(String pSectionId) {
        return getGbsettingsSectionsUnefont(pSectionId).mSize;
    }

    public static int getGbsettingsSectionsUnefontColor(String pSectionId) {
        return getGbsettingsSectionsUnefont(pSectionId).mColor;
    }

    public static float getGbsettingsSectionsUneopacity(String pSectionId) {
        // A missing key gives 1, and the double is narrowed to float. The pager opacity works the
        // same way.
        return (float) section(pSectionId).optDouble("uneopacity", 1);
    }

    public static int getGbsettingsSectionsUnebackgroundcolor(String pSectionId) {
        // Black by default.
        return color(section(pSectionId), "unebackgroundcolor", Color.BLACK);
    }

    public static int getGbsettingsSectionsPagercolor(String pSectionId) {
        // pagercolor is white by default and pageroffcolor grey.
        return color(section(pSectionId), "pagercolor", Color.WHITE);
    }

    public static int getGbsettingsSectionsPageroffcolor(String pSectionId) {
        return color(section(pSectionId), "pageroffcolor", Color.GRAY);
    }

    public static float getGbsettingsSectionsPageropacity(String pSectionId) {
        return (float) section(pSectionId).optDouble("pageropacity", 1);
    }

    // Sections: minimal list

    public static CommonConstants.MinimalMode getGbsettingsSectionsMinimalMode(String pSectionId) {
        // PICTURE by default.
        return enumValue(section(pSectionId), "minimalmode", CommonConstants.MinimalMode.PICTURE);
    }

    /**
     * The colours that colour mode cells take in turn; the cell background colour where none is set.
     */
    public static int[] getGbsettingsSectionsMinimalColors(String pSectionId) {
        JSONArray colors = section(pSectionId).optJSONArray("minimalcolors");
        if (colors == null || colors.length() == 0) {
            // A one-element array, so the result is never empty and cycling with i % length always
            // yields a colour.
            return new int[]{getGbsettingsSectionsCellbackgroundcolor(pSectionId)};
        }
        int[] result = new int[colors.length()];
        for (int i = 0; i < result.length; i++) {
            // Each entry must be a colour string; a malformed entry makes parseColor throw. For
            // example, ["#FF0000FF", "#FFFF0000"] gives two ints in that order.
            result[i] = Color.parseColor(colors.optString(i));
        }
        return result;
    }

    public static boolean getGbsettingsSectionsUppercasetitle(String pSectionId) {
        return section(pSectionId).optBoolean("uppercasetitle");
    }

    /**
     * A Gravity value: its vertical part places the texts' container, its horizontal part the texts.
     */
    public static int getGbsettingsSectionMinimalContentAlignGravity(String pSectionId, int pDefault) {
        // Read as a raw int, e.g. 17 for Gravity.CENTER. The caller's default applies when the key
        // is unset.
        return section(pSectionId).optInt("minimalcontentaligngravity", pDefault);
    }

    public static SettingsConstants.EffectImage getGbsettingsSectionsMinimalEffectimage(String pSectionId) {
        // NONE by default, which UiUtils.generateEffectImageOverlay turns into a cleared
        // background.
        return enumValue(section(pSectionId), "minimaleffectimage", SettingsConstants.EffectImage.NONE);
    }
}
