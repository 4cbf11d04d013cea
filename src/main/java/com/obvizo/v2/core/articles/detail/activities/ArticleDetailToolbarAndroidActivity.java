package com.obvizo.v2.core.articles.detail.activities;

/**
 * The detail of the sections whose detail template is toolbar android; it looks like the classic one.
 */
public class ArticleDetailToolbarAndroidActivity extends ArticleDetailClassicActivity {
}
