/*
 * Process-wide singleton holding the menu and pinned entries that JsonFDate fills.
 */
package com.alnora.bhgy.ForJson;

import java.util.ArrayList;

/**
 * The menu and pinned entries read from the resource pack.
 */
public class MainResourceInfo {
    private static final MainResourceInfo instance = new MainResourceInfo();
    public final ArrayList<DataTag> mDataTag = new ArrayList<>();
    /**
     * Package-private, so only ForJson classes can change it. Other screens read it through the
     * size and index getters.
     */
    final ArrayList<TopDataTag> mTopDataTag = new ArrayList<>();

    public static MainResourceInfo getInstance() {
        return instance;
    }

    public int getmDataTagSize() {
        return mDataTag.size();
    }

    public int getmTopDataTagSize() {
        return mTopDataTag.size();
    }

    public TopDataTag getTopDataTag(int i) {
        return mTopDataTag.get(i);
    }
}
