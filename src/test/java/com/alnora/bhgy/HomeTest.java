package com.alnora.bhgy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.alnora.bhgy.ForJson.DataTag;
import com.alnora.bhgy.ForJson.MainResourceInfo;
import com.alnora.bhgy.happytour.utils.DefinitionAdv;
import com.alnora.bhgy.service.GeoCoordinate;
import com.alnora.bhgy.spotview.SpotActivityV3;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.iflytek.cloud.SpeechUtility;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;

import static android.os.Looper.getMainLooper;
import static com.alnora.bhgy.Pack.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest
{
    private final MyApp app = MyApp.getInstance();

    @After
    public void reset()
    {
        ApkXFInstaller.INSTALLE_APK = false;
    }

    private void offline()
    {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private void gps(boolean on)
    {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    private static int resId(View view)
    {
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void startShowsScenicNamePagesFootFileAndMenu() throws Exception
    {
        AudioTourTestActivityNew home = startHome();
        assertEquals("Lakeside Gardens", ((android.widget.TextView) home.getActionBar().getCustomView().findViewById(R.id.tv_title)).getText());
        assertEquals(2, ((ViewPager) home.findViewById(R.id.vp_viewpager)).getAdapter().getCount());
        File version = new File(DefinitionAdv.getFootfolder() + "V2.03");
        assertTrue(version.exists() && version.length() == 0);
        assertEquals(6, MainResourceInfo.getInstance().getmDataTagSize());
        assertEquals(2, MainResourceInfo.getInstance().getmTopDataTagSize());
    }

    @Test
    public void poiCountsKeepTopFourTypesAndPutTheRestUnder107() throws Exception
    {
        GridView pois = (GridView) startHome().findViewById(R.id.gv_pois);
        assertEquals(5, pois.getNumColumns());
        assertEquals(4, (int) ((Map<Integer, Integer>) pois.getAdapter().getItem(0)).get(1));
        // 11 spots in 7 types: four sights and three single types shown; three other types and the 107 spot.
        assertEquals(4, (int) ((Map<Integer, Integer>) pois.getAdapter().getItem(4)).get(107));
        assertEquals("Other", cell(pois, 4));
    }

    @Test
    public void hotSpotsAreTopSixByScoreAndOpenTheirDetail() throws Exception
    {
        AudioTourTestActivityNew home = startHome();
        GridView spots = (GridView) home.findViewById(R.id.gv_spots);
        // Stone Boat and Lotus Pond tie at 4.5: the later one in the pack comes first.
        String[] top = {"Long Corridor", "Jade Hall", "Hill Pavilion", "Lotus Pond", "Stone Boat", "Bell Tower"};
        assertEquals(top.length, spots.getAdapter().getCount());
        for (int i = 0; i < top.length; i++)
            assertEquals(top[i], cell(spots, i));
        spots.performItemClick(null, 3, 3);
        Intent intent = next(home, DetailSpotTestActivity.class);
        assertEquals(1000, intent.getIntExtra("spinnerindex", 0));
        assertEquals(8, intent.getIntExtra("listposi", -1));
    }

    @Test
    public void summaryIsCutAfter350CharsAndTheLinkTogglesIt() throws Exception
    {
        AudioTourTestActivityNew home = startHome();
        String note = app.getSceneObject().getScene_note();
        assertEquals(note.substring(0, 350) + "...", text(home, R.id.tv_baseinfomation));
        click(home, R.id.tv_fullinfomation);
        assertEquals(note, text(home, R.id.tv_baseinfomation));
        assertEquals(home.getString(R.string.pack_up), text(home, R.id.tv_fullinfomation));
        click(home, R.id.tv_fullinfomation);
        assertEquals(353, text(home, R.id.tv_baseinfomation).length());
        assertEquals(home.getString(R.string.full_infomation), text(home, R.id.tv_fullinfomation));
        note = note.substring(0, 350);
        writeScenes("[{\"scene_id\":1,\"scene_note\":\"" + note + "\"}]");
        home = start(AudioTourTestActivityNew.class, null);
        assertEquals(note, text(home, R.id.tv_baseinfomation));
        assertEquals(View.GONE, home.findViewById(R.id.tv_fullinfomation).getVisibility());
    }

    @Test
    public void moreMenuOpensEachScreenWhoseActivityNameMatches() throws Exception
    {
        AudioTourTestActivityNew home = startHome();
        int[] buttons = {R.id.btn_brief, R.id.btn_spot, R.id.btn_foot, R.id.btn_article, R.id.btn_moreapp, R.id.btn_set};
        Class<?>[] screens = {BriefActivityV2.class, SpotActivityV3.class, ShowFootListV2.class, WeiXinAbstartTest.class, WebMoreApp.class, AudioTourSetActivity.class};
        String[] titles = {"Brief", "Spots", "Footprints", "Articles", "More apps", "Settings"};
        for (int i = 0; i < buttons.length; i++)
        {
            click(home, R.id.btn_more);
            click(ShadowDialog.getLatestDialog(), buttons[i]);
            assertEquals(titles[i], next(home, screens[i]).getStringExtra("title"));
        }
        MainResourceInfo.getInstance().mDataTag.set(0, new DataTag("Brief", "SomethingElse"));
        click(home, R.id.btn_more);
        click(ShadowDialog.getLatestDialog(), R.id.btn_brief);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void allSpotsButtonOpensTheMainScenesSpots() throws Exception
    {
        AudioTourTestActivityNew home = startHome();
        click(home, R.id.btn_allspots);
        Intent intent = next(home, SpotActivityV3.class);
        assertEquals("Spots", intent.getStringExtra("title"));
        assertEquals(1, intent.getIntExtra("scene_id", -1));
    }

    @Test
    public void guideOnlineOpensTheGuideMap() throws Exception
    {
        AudioTourTestActivityNew home = startHome();
        click(home, R.id.ll_fab);
        next(home, NewGuidMapActivity_SdkMapNew.class);
    }

    @Test
    public void guideOfflineAsksAndNeedsGps() throws Exception
    {
        AudioTourTestActivityNew home = startHome();
        offline();
        gps(false);
        click(home, R.id.ll_fab);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.txt_offline_mode), text(info, R.id.tv_message));
        click(info, R.id.btn_negative);
        assertFalse(info.isShowing());
        click(home, R.id.ll_fab);
        click(ShadowDialog.getLatestDialog(), R.id.btn_positive);
        Dialog gpsDialog = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.tv_open_gps_info), text(gpsDialog, R.id.tv_message));
        click(gpsDialog, R.id.btn_positive);
        assertEquals(0x66, shadowOf(home).getNextStartedActivityForResult().requestCode);
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(home).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
        gps(true);
        shadowOf(home).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertFalse(next(home, NewPopSpotMapActivity.class).getBooleanExtra("isonline", true));
        click(home, R.id.ll_fab);
        click(ShadowDialog.getLatestDialog(), R.id.btn_positive);
        next(home, NewPopSpotMapActivity.class);
    }

    @Test
    public void actionBarTapOpensAuthorWithFirstPinnedImage() throws Exception
    {
        AudioTourTestActivityNew home = startHome();
        home.getActionBar().getCustomView().findViewById(R.id.ll_top).performClick();
        assertEquals("top1.jpg", next(home, AuthorInformation.class).getStringExtra("img"));
    }

    @Test
    public void dotsSwitchPagesAndRecolour() throws Exception
    {
        AudioTourTestActivityNew home = startHome();
        click(home, R.id.selector_two);
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vp_viewpager)).getCurrentItem());
        assertEquals(R.drawable.circle_selected, resId(home.findViewById(R.id.selector_two)));
        assertEquals(R.drawable.circle_unselected, resId(home.findViewById(R.id.selector_one)));
        click(home, R.id.selector_one);
        assertEquals(0, ((ViewPager) home.findViewById(R.id.vp_viewpager)).getCurrentItem());
        assertEquals(R.drawable.circle_selected, resId(home.findViewById(R.id.selector_one)));
    }

    @Test
    public void backTwiceExits() throws Exception
    {
        AudioTourTestActivityNew home = startHome();
        for (int press = 0; press < 2; press++)
        {
            assertFalse(home.isFinishing());
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(home.getString(R.string.app_exit_info), ShadowToast.getTextOfLatestToast());
        }
        assertTrue(home.isFinishing());
    }

    private static Map<Integer, Object> markers(AudioTourTestActivityNew home)
    {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(home, "mapLayout"), "markers");
    }

    @Test
    public void embeddedMapInChinaIsAMapWithoutGesturesWithSceneAndSpotMarkers() throws Exception
    {
        AudioTourTestActivityNew home = startHome();
        UiSettings settings = ((SupportMapFragment) home.getSupportFragmentManager().findFragmentByTag("amap_fragment")).getMap().getUiSettings();
        assertFalse(settings.isScrollGesturesEnabled() || settings.isZoomControlsEnabled() || settings.isCompassEnabled());
        // The two scenes, and the spots of types 1 and 11.
        assertEquals(Arrays.asList(100, 102, 103, 104, 108, 200, 201), Arrays.asList(new TreeSet<>(markers(home).keySet()).toArray()));
    }

    @Test
    public void embeddedMapOutsideChinaIsGoogleMapAndOfflineThePicture() throws Exception
    {
        app.lastCoord = new GeoCoordinate(48.85, 2.35, null);
        AudioTourTestActivityNew home = startHome();
        GoogleMap map = ((com.google.android.gms.maps.SupportMapFragment) home.getSupportFragmentManager().findFragmentByTag("gmap_fragment")).getMap();
        assertFalse(map.getUiSettings().isScrollGesturesEnabled() || map.getUiSettings().isZoomControlsEnabled());
        assertEquals(7, map.getMarkers().size());
        offline();
        home = start(AudioTourTestActivityNew.class, null);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("gmap_fragment"));
        assertEquals(R.drawable.nomap, resId(home.findViewById(R.id.riv_image)));
    }

    private static Object icon(Map<Integer, Object> markers, int tourId, Object before) throws InterruptedException
    {
        for (int i = 0; i < 60 && ((Marker) markers.get(tourId)).getIcons().get(0) == before; i++)
        {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        return ((Marker) markers.get(tourId)).getIcons().get(0);
    }

    @Test
    public void downloadedImagesRefreshSpotAndSceneMarkers() throws Exception
    {
        Map<Integer, Object> markers = markers(startHome());
        new File(DefinitionAdv.getMainResourcefolder(), "p104.jpg").delete();
        for (int tourId : new int[]{104, 103, 100})
        {
            Object before = ((Marker) markers.get(tourId)).getIcons().get(0);
            app.sendBroadcast(new Intent("ImageDownAction").putExtra("ImageDownActionId", tourId));
            shadowOf(getMainLooper()).idle();
            // 104 has no thumbnail file: no icon is made and its marker keeps its icon.
            assertEquals(tourId == 104, before == icon(markers, tourId, before));
        }
        assertTrue(new File(app.getSceneObject().getSpotList().get(2).getGoodSpotIconPath()).exists());
        assertTrue(new File(app.getSceneObject().getSceneMarkerPath()).exists());
    }

    private void speechService(boolean installed)
    {
        if (!installed)
        {
            shadowOf(app.getPackageManager()).removePackage(SpeechUtility.SERVICE_PACKAGE);
            return;
        }
        PackageInfo info = new PackageInfo();
        info.packageName = SpeechUtility.SERVICE_PACKAGE;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void firstLaunchWithoutSpeechServiceOffersItAndStoresTheChoice() throws Exception
    {
        AudioTourTestActivityNew home = startHome();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.xf_title), text(offer, R.id.tv_title));
        assertEquals(3, PreferencesUtils.getInt(ApkXFInstaller.PreferencesKey));
        click(offer, R.id.btn_positive);
        assertEquals("market://details?id=com.iflytek.speechcloud", shadowOf(home).getNextStartedActivity().getDataString());
        speechService(true);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertEquals(1, PreferencesUtils.getInt(ApkXFInstaller.PreferencesKey));
        assertFalse(offer.isShowing() || ApkXFInstaller.INSTALLE_APK);
        home = start(AudioTourTestActivityNew.class, null);
        click(ShadowDialog.getLatestDialog(), R.id.btn_negative);
        assertEquals(3, PreferencesUtils.getInt(ApkXFInstaller.PreferencesKey));
    }

    @Test
    public void speechServiceChoiceFollowsTheInstalledService() throws Exception
    {
        speechService(true);
        startHome();
        assertEquals(1, PreferencesUtils.getInt(ApkXFInstaller.PreferencesKey));
        assertNull(ShadowDialog.getLatestDialog());
        // A later launch, after the service was removed.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(AudioTourTestActivityNew.PreferencesfirstKey, true).commit();
        speechService(false);
        start(AudioTourTestActivityNew.class, null);
        assertEquals(3, PreferencesUtils.getInt(ApkXFInstaller.PreferencesKey));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateStoresTheAutoPlayDefaultOnce() throws Exception
    {
        startHome();
        android.content.SharedPreferences remind = app.getSharedPreferences("ifremind", 0);
        assertTrue(remind.getBoolean("SCENE_AUTO_PLAY_STATUS_TAG", false));
        remind.edit().putBoolean("SCENE_AUTO_PLAY_STATUS_TAG", false).commit();
        start(AudioTourTestActivityNew.class, null);
        assertFalse(remind.getBoolean("SCENE_AUTO_PLAY_STATUS_TAG", true));
    }
}
