/*
 * Small helpers over the default shared preferences. getInt and putInt use the MyApp instance as
 * their context, so they need MyApp.onCreate to have run; getBoolean uses the context it is given.
 */
package com.alnora.bhgy;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default preferences.
 */
public class PreferencesUtils
{
    public static boolean getBoolean(Context context, String key)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static int getInt(String key)
    {
        // -1 means the key was never written.
        return preferences().getInt(key, -1);
    }

    public static void putInt(String key, int value)
    {
        // commit writes to storage before it returns, so a later getInt sees the value.
        preferences().edit().putInt(key, value).commit();
    }

    private static SharedPreferences preferences()
    {
        return PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance());
    }
}
