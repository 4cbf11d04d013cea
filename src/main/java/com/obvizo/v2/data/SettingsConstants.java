/*
 * Groups the fixed choices settings can name: a section's list and detail templates, navbar
 * effect, thumbnail side, module kind, divider and image effect.
 */
package com.obvizo.v2.data;

/**
 * Values that settings.json gives by name.
 */
public class SettingsConstants {

    /**
     * List templates pick a section's list fragment, detail templates its detail activity.
     */
    public enum TemplateType {
        ARTICLE_LIST_CLASSIC_UNE, ARTICLE_LIST_GRID_UNE, ARTICLE_LIST_VISUELS, ARTICLE_LIST_MINIMAL,
        /**
         * The first four constants are list templates and these four are detail templates.
         */
        ARTICLE_DETAIL_CLASSIC, ARTICLE_DETAIL_TOOLBARUP, ARTICLE_DETAIL_TOOLBAR_SWIPE, ARTICLE_DETAIL_TOOLBAR_ANDROID
    }

    /**
     * Settings give the constant's exact name, as the list tests do with "navbareffect":
     * "TRANSPARENT".
     */
    public enum NavbarEffect { NONE, TRANSPARENT }

    public enum ThumbPosition { LEFT, RIGHT }

    public enum ModuleType { ARTICLES, PODCAST, LIVE }

    public enum DividerType { NONE, LINE }

    public enum EffectImage { NONE, DARK, GRADIENT }
}
