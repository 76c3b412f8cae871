/*
 * Holds one menu entry, a title and an activity name, each set once by the constructor and never
 * changed.
 */
package com.alnora.bhgy.ForJson;

/**
 * A menu entry of mainindex.json: its title and the activity it opens.
 */
public class DataTag {
    private String title;
    private String activity;

    public DataTag(String title, String activity) {
        this.title = title;
        this.activity = activity;
    }

    public String getTitle() {
        return title;
    }

    public String getActivity() {
        return activity;
    }
}
