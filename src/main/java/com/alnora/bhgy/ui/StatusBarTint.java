package com.alnora.bhgy.ui;

import android.app.Activity;

import com.alnora.bhgy.R;

/**
 * Colours the status bar.
 */
public class StatusBarTint {
    /**
     * Sets the window's status bar to the app's status_bar colour resource.
     */
    public static void tintActivity(Activity activity) {
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.status_bar));
    }
}
