/*
 * Provides app-wide helpers around the scene list kept in MyApp. readOnsiteData parses the
 * resource folder's scene index into that list, and the spot look-ups, the density check and the
 * region checks then read the list or the current scene. initSpotTypeData fills SpotTypeClass from
 * two resource arrays paired by index. The region checks return the caller's default when no
 * location fix or no scene is available.
 */
package com.alnora.bhgy.service;

import android.content.res.Resources;
import android.location.Location;
import android.preference.PreferenceManager;

import com.alnora.bhgy.ForJson.SpotTypeClass;
import com.alnora.bhgy.MyApp;
import com.alnora.bhgy.R;
import com.alnora.bhgy.data.SceneObject;
import com.alnora.bhgy.data.SpotPlace;
import com.alnora.bhgy.happytour.download.FileUtil;
import com.alnora.bhgy.happytour.utils.DefinitionAdv;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide data: the scenes of the resource pack, spot look-ups and region checks.
 */
public class GlobalParam {
    public static final String LIVE_VOICE_KEY = "live_voice";
    private static final GlobalParam instance = new GlobalParam();

    public static GlobalParam getInstance() {
        return instance;
    }

    public static void initSpotTypeData() {
        Resources res = MyApp.getInstance().getResources();
        int[] ids = res.getIntArray(R.array.spot_type_ids);
        String[] names = res.getStringArray(R.array.spot_type_names);
        // ids and names are paired by index, so names must have at least as many items as ids or
        // this loop throws.
        for (int i = 0; i < ids.length; i++) {
            SpotTypeClass.getInstance().putType(ids[i], names[i]);
        }
    }

    /**
     * A bounding box with inclusive edges: (30.2, 120.1) is inside, and (35.7, 139.7) is outside
     * because its longitude exceeds 135.
     */
    private static boolean isChina(double lat, double lng) {
        return lat >= 18 && lat <= 54 && lng >= 73 && lng <= 135;
    }

    public boolean checkUserIsChina(boolean def) {
        GeoCoordinate fix = MyApp.getInstance().lastCoord;
        // Without a location fix this returns def, so the caller decides the answer until a
        // location is known.
        return fix == null ? def : isChina(fix.getLat(), fix.getLng());
    }

    public boolean checkSpotIsChina(boolean def) {
        SceneObject so = MyApp.getInstance().getSceneObject();
        return so == null ? def : isChina(so.getLat(), so.getLng());
    }

    public static void tourDataUpdate(int type) {
        // Records a tour_data analytics event whose value is the type as text.
        MobclickAgent.onEvent(MyApp.getInstance(), "tour_data", String.valueOf(type));
    }

    public void readOnsiteData() {
        ArrayList<SceneObject> list = new ArrayList<>();
        try {
            String name = MyApp.getInstance().getString(R.string.sceneindex);
            JSONArray array = new JSONArray(FileUtil.readTxt(DefinitionAdv.getMainResourcefolder() + "/" + name, "utf-8"));
            for (int i = 0; i < array.length(); i++) {
                list.add(new SceneObject(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing drops scenes parsed before the failure, so the list is either complete or
            // empty.
            list.clear();
        }
        // The list is replaced even when it is empty, so a failed read also removes any earlier
        // scenes.
        MyApp.getInstance().sceneList = list;
    }

    public boolean isLiveVoice() {
        return PreferenceManager.getDefaultSharedPreferences(MyApp.getInstance()).getBoolean(LIVE_VOICE_KEY, false);
    }

    public int getAppMainSceneId() {
        SceneObject so = MyApp.getInstance().getSceneObject();
        return so == null ? -1 : so.getScene_id();
    }

    /**
     * Collects spots across all scenes in scene order; index 1000 takes every type, and any other
     * value takes only spots of that type.
     */
    public ArrayList<SpotPlace> getSpotPlaces(int index) {
        ArrayList<SpotPlace> places = new ArrayList<>();
        for (SceneObject so : MyApp.getInstance().sceneList) {
            addOfType(so.getSpotList(), index, places);
        }
        return places;
    }

    public ArrayList<SpotPlace> getSpotPlaces(int index, int sceneId) {
        ArrayList<SpotPlace> places = new ArrayList<>();
        SceneObject so = MyApp.getInstance().getSceneObject(sceneId);
        // An unknown scene id gives an empty list.
        if (so != null) {
            addOfType(so.getSpotList(), index, places);
        }
        return places;
    }

    private static void addOfType(List<SpotPlace> spots, int index, List<SpotPlace> out) {
        for (SpotPlace sp : spots) {
            if (index == 1000 || sp.getType() == index) {
                out.add(sp);
            }
        }
    }

    /**
     * Compares every pair of the current scene's spots, n(n-1)/2 distances in total; for example,
     * 4 spots make 6 checks. Any pair closer than 20 m fails. Having no scene, or fewer than two
     * spots, counts as ok.
     */
    public static boolean AppSceneDensityIsOk() {
        SceneObject so = MyApp.getInstance().getSceneObject();
        if (so == null) {
            return true;
        }
        List<SpotPlace> spots = so.getSpotList();
        // distanceBetween writes the distance in metres into result[0], and the same array is
        // reused for every pair.
        float[] result = new float[1];
        for (int i = 0; i < spots.size(); i++) {
            for (int j = i + 1; j < spots.size(); j++) {
                Location.distanceBetween(spots.get(i).getLat(), spots.get(i).getLng(), spots.get(j).getLat(), spots.get(j).getLng(), result);
                if (result[0] < 20) {
                    return false;
                }
            }
        }
        return true;
    }
}
