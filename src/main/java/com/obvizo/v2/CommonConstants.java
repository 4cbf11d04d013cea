package com.obvizo.v2;

/**
 * Constants shared across the app.
 */
public class CommonConstants {

    /**
     * Scheme of the app's own links, such as the one the music notification opens:
     * the scheme followed by "#!section=ID&item=ID".
     */
    public static final String DEEP_LINKING_CUSTOM_SCHEME = "sentele://";

    /**
     * Minimal list cells show the article's picture, or a plain colour.
     */
    public enum MinimalMode { PICTURE, COLOR }
}
