/*
 * A base item with an id and a type string, both set once in the constructor and read through
 * getters.
 */
package com.obvizo.v2.core.data.models.content;

/**
 * An item of a section's list: an article, or a native ad.
 */
public class GBItem {

    protected String mId;
    protected String mType;

    public GBItem(String pId, String pType) {
        mId = pId;
        mType = pType;
    }

    public String getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }
}
