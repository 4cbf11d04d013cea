/*
 * An immutable article built from one JSON object of a feed. Its fields are read once in the
 * constructor, and two helpers format text for list cells.
 */
package com.obvizo.v2.core.data.models.content;

import com.obvizo.v2.core.common.utils.Utils;

import org.json.JSONObject;

/**
 * An article of a section's feed. Music sections' items are articles with an audio URL.
 */
public class GBArticle extends GBItem {

    private final String mTitle;
    private final String mDate;
    private final String mAuthor;
    private final String mSummary;
    private final String mText;
    private final String mLargeThumbnail;
    private final String mOriginalThumbnail;
    private final String mDistance;
    private final String mAudioUrl;

    public GBArticle(JSONObject pJson) {
        // A missing id gives "", and a missing type gives "article".
        super(pJson.optString("id"), pJson.optString("type", "article"));
        mTitle = pJson.optString("title");
        mDate = pJson.optString("date");
        mAuthor = pJson.optString("author");
        mSummary = pJson.optString("summary");
        mText = pJson.optString("text");
        // The optional fields default to null rather than "", so absent can be told from empty.
        // The original thumbnail falls back to the large one.
        mLargeThumbnail = pJson.optString("largethumbnail", null);
        mOriginalThumbnail = pJson.optString("originalthumbnail", mLargeThumbnail);
        mDistance = pJson.optString("distance", null);
        mAudioUrl = pJson.optString("audiourl", null);
    }

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }

    public String getLargeThumbnail() {
        return mLargeThumbnail;
    }

    public String getOriginalThumbnail() {
        return mOriginalThumbnail;
    }

    public String getDistance() {
        return mDistance;
    }

    public String getAudioUrl() {
        return mAudioUrl;
    }

    /**
     * The infos line shown under the title in the section's lists: date and author, the ones set.
     */
    public String formatSubtitle(String pSectionId) {
        if (Utils.isStringValid(mDate) && Utils.isStringValid(mAuthor)) {
            // Example: date "D" and author "A" give "D - A". With only the author set it returns
            // "A"; with neither set it returns the author as read, which is "" when missing.
            return mDate + " - " + mAuthor;
        }
        return Utils.isStringValid(mDate) ? mDate : mAuthor;
    }

    /**
     * The summary cut at the last word that ends within pOffset characters, followed by "...".
     */
    public String getSummaryWithCesure(int pOffset) {
        if (mSummary.length() <= pOffset) {
            return mSummary;
        }
        // The search runs back from index pOffset itself. Example: "Hello big world" with 8 cuts
        // at the space at index 5, giving "Hello...". With no space after index 0, it cuts hard at
        // pOffset.
        int cut = mSummary.lastIndexOf(' ', pOffset);
        return mSummary.substring(0, cut > 0 ? cut : pOffset) + "...";
    }
}
