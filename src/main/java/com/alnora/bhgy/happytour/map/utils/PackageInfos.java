/*
 * Compares the installed version code with the one saved in default preferences. updateStatus is
 * true on the first start and after every install that changes the code.
 */
package com.alnora.bhgy.happytour.map.utils;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.alnora.bhgy.MyApp;

/**
 * Tells whether the app was installed or updated since its last start.
 */
public class PackageInfos {
    private static final String VERSION_KEY = "app_version_code";
    public boolean updateStatus;

    public static PackageInfos getShareAdObject() {
        MyApp app = MyApp.getInstance();
        PackageInfos infos = new PackageInfos();
        try {
            int code = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
            // A missing key reads as -1, so the first start counts as an update.
            infos.updateStatus = preferences.getInt(VERSION_KEY, -1) != code;
            if (infos.updateStatus) {
                // Saved right away, so a second call in the same version returns false.
                preferences.edit().putInt(VERSION_KEY, code).commit();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, updateStatus keeps its default of false.
            e.printStackTrace();
        }
        return infos;
    }
}
