/*
 * Holds only the browsing mode enum, which settings select by constant name.
 */
package com.obvizo.v2.core.roots;

/**
 * How the app is browsed: swiping between sections through the menu, or from a home screen.
 */
public class BrowsingSettings {

    public enum GBBrowsingModeType { BROWSING_MODE_SWIPE, BROWSING_MODE_LITTLE_SWIPE, BROWSING_MODE_HOME }
}
