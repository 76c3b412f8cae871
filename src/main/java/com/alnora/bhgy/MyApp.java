/*
 * The Application object. It keeps a static reference to itself, the parsed scene list, the last
 * network status and the most recent location fix. Static helpers such as checkNetworkStatus and
 * getSpotForTourId go through that reference, so they work only after onCreate has run. Location
 * updates start in startBaiduLocation and stop in quitApplication, and both use the same listener
 * object.
 */
package com.alnora.bhgy;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alnora.bhgy.data.SceneObject;
import com.alnora.bhgy.data.SpotPlace;
import com.alnora.bhgy.service.GeoCoordinate;
import com.alnora.bhgy.service.GlobalParam;
import com.iflytek.cloud.SpeechUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the scene list, the network status and the last location fix.
 */
public class MyApp extends Application
{
    private static MyApp instance;
    /**
     * Filled elsewhere. BriefActivityV2, getSceneObject and getSpotForTourId read it in list
     * order.
     */
    public ArrayList<SceneObject> sceneList = new ArrayList<SceneObject>();
    /**
     * 0 means no connection, 1 Wi-Fi and 2 any other network, as returned by checkNetworkStatus.
     */
    public int networkStatus;
    public GeoCoordinate lastCoord;
    /**
     * Every fix replaces lastCoord. The third GeoCoordinate argument is null because a fix belongs
     * to no scene or spot.
     */
    private LocationListener locationListener = location -> lastCoord = new GeoCoordinate(location.getLatitude(), location.getLongitude(), null);

    public static MyApp getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Assigned before the speech setup and readOnsiteData, so code reached from them can
        // already use getInstance.
        instance = this;
        SpeechUtility.createUtility(this, "appid=" + getPackageName());
        GlobalParam.getInstance().readOnsiteData();
    }

    public static int checkNetworkStatus()
    {
        ConnectivityManager cm = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            return 0;
        // Any connected network that is not Wi-Fi, mobile data for example, gives 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public boolean getNetworkStatus()
    {
        networkStatus = checkNetworkStatus();
        return networkStatus != 0;
    }

    public void startBaiduLocation()
    {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try
        {
            for (String provider : lm.getProviders(true))
            {
                Location last = lm.getLastKnownLocation(provider);
                // The cached fix is used only while no fix is known, so it never overwrites a
                // newer one.
                if (last != null && lastCoord == null)
                    locationListener.onLocationChanged(last);
                // Asks every enabled provider for updates at most every 5000 ms with no minimum
                // distance. A missing location permission raises the SecurityException caught
                // below.
                lm.requestLocationUpdates(provider, 5000, 0, locationListener);
            }
        }
        catch (SecurityException e)
        {
            e.printStackTrace();
        }
    }

    public void quitApplication()
    {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
    }

    public SceneObject getSceneObject()
    {
        // The first scene counts as the main one. Returns null while the list is empty.
        return sceneList.isEmpty() ? null : sceneList.get(0);
    }

    public SceneObject getSceneObject(int sceneId)
    {
        for (SceneObject so : sceneList)
        {
            if (so.getScene_id() == sceneId)
                return so;
        }
        return null;
    }

    /**
     * Searches scenes in order and checks each scene's own tourId before its spots and then its
     * explore spots. The first match is returned, with the matching object attached. Returns null
     * when nothing matches.
     */
    public static GeoCoordinate getSpotForTourId(int tourId)
    {
        for (SceneObject so : instance.sceneList)
        {
            if (so.getTourId() == tourId)
                return new GeoCoordinate(so.getLat(), so.getLng(), so);
            // Works on a copy, so adding the explore spots leaves the scene's own spot list
            // unchanged.
            List<SpotPlace> spots = new ArrayList<SpotPlace>(so.getSpotList());
            spots.addAll(so.getExploreSpotList());
            for (SpotPlace sp : spots)
            {
                if (sp.getTourId() == tourId)
                    return new GeoCoordinate(sp.getLat(), sp.getLng(), sp);
            }
        }
        return null;
    }
}
