package com.obvizo.v2.core.articles.detail.activities;

/**
 * The detail of the sections whose detail template is toolbar up; it looks like the classic one.
 */
public class ArticleDetailToolbarUpActivity extends ArticleDetailClassicActivity {
}
