/*
 * Reports whether the GPS location provider is enabled, using the MyApp instance as context.
 */
package com.alnora.bhgy.happytour.map.utils;

import android.content.Context;
import android.location.LocationManager;

import com.alnora.bhgy.MyApp;

/**
 * Location helpers.
 */
public class GeoUtils {
    public static boolean gpsIsOpen() {
        LocationManager lm = (LocationManager) MyApp.getInstance().getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
