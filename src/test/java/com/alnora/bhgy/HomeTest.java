/*
 * Robolectric tests of the home screen AudioTourTestActivityNew. Each test starts it with
 * Pack.startHome on the sample pack, so every run reads the same scenes, menu tags and images.
 * Each test then drives the screen with Pack's click, text, cell and next helpers and checks the
 * titles, grids, dialogs and started intents that result. The helpers offline and gps change
 * shadowed system services, so they must run before the action they should affect. Setting
 * app.lastCoord before startHome picks the embedded map. Preferences, dialogs and files from one
 * step carry over into later starts within the same test.
 */
package com.alnora.bhgy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;
import java.util.TreeSet;

import static android.os.Looper.getMainLooper;
import static com.alnora.bhgy.Pack.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest
{
    /**
     * The app singleton behind every helper here: offline and gps shadow its system services, and
     * its lastCoord decides which map a later start embeds.
     */
    private final MyApp app = MyApp.getInstance();

    /**
     * Clears the shadowed active network, so screens started or clicked after this call take their
     * offline path.
     */
    private void offline()
    {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Turns the GPS provider on or off in the shadowed LocationManager; the guide button behaves
     * differently on each setting when offline.
     */
    private void gps(boolean on)
    {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /**
     * Returns the resource id a view's picture was inflated from: the drawable of an ImageView,
     * else the view's background, so dot and map-picture checks can compare against R.drawable
     * ids.
     */
    private static int resId(View view)
    {
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    /**
     * Checks the scenic name in the custom action bar, the two pager pages, the V2.03 entry in the
     * foot folder after the start, and the six menu tags read from the pack.
     */
    @Test
    public void startShowsScenicNamePagesFootFileAndMenu() throws Exception
    {
        AudioTourTestActivityNew home = startHome();
        assertEquals("Lakeside Gardens", text(home.getActionBar().getCustomView(), R.id.tv_title));
        assertEquals(2, ((ViewPager) home.findViewById(R.id.vp_viewpager)).getAdapter().getCount());
        assertTrue(new File(DefinitionAdv.getFootfolder() + "V2.03").exists());
        assertEquals(6, MainResourceInfo.getInstance().getmDataTagSize());
    }

    /**
     * Each POI grid item is a map from type to count: item 0 holds type 1 with four spots, and
     * item 4 holds the remainder under key 107.
     */
    @Test
    public void poiCountsKeepTopFourTypesAndPutTheRestUnder107() throws Exception
    {
        GridView pois = (GridView) startHome().findViewById(R.id.gv_pois);
        assertEquals(4, (int) ((Map<Integer, Integer>) pois.getAdapter().getItem(0)).get(1));
        // 11 spots of 7 types: four sights and three single types shown; three more and the 107 spot.
        assertEquals(4, (int) ((Map<Integer, Integer>) pois.getAdapter().getItem(4)).get(107));
    }

    @Test
    public void hotSpotsAreTopSixByScoreAndOpenTheirDetail() throws Exception
    {
        AudioTourTestActivityNew home = startHome();
        GridView spots = (GridView) home.findViewById(R.id.gv_spots);
        StringBuilder names = new StringBuilder();
        // Names are read through Pack.cell, which builds each cell from the adapter, and joined
        // with a trailing comma.
        for (int i = 0; i < spots.getCount(); i++)
            names.append(cell(spots, i)).append(",");
        // Stone Boat and Lotus Pond tie at 4.5: the later one in the pack comes first.
        assertEquals("Long Corridor,Jade Hall,Hill Pavilion,Lotus Pond,Stone Boat,Bell Tower,", names.toString());
        // Position 3 is Lotus Pond, but the detail gets listposi 8, so the grid position is not
        // passed on unchanged.
        spots.performItemClick(null, 3, 3);
        assertEquals(8, next(home, DetailSpotTestActivity.class).getIntExtra("listposi", -1));
    }

    @Test
    public void summaryIsCutAfter350CharsAndTheLinkTogglesIt() throws Exception
    {
        AudioTourTestActivityNew home = startHome();
        String note = app.getSceneObject().getScene_note();
        // A note longer than 350 characters shows its first 350 characters followed by three dots.
        assertEquals(note.substring(0, 350) + "...", text(home, R.id.tv_baseinfomation));
        click(home, R.id.tv_fullinfomation);
        assertEquals(note, text(home, R.id.tv_baseinfomation));
        // The second tap returns to the cut form: 350 characters plus "..." gives 353.
        click(home, R.id.tv_fullinfomation);
        assertEquals(353, text(home, R.id.tv_baseinfomation).length());
        // A note of exactly 350 characters is not cut, and the toggle link is gone; a new home is
        // started so that it shows the rewritten scene.json.
        writeScenes("[{\"scene_note\":\"" + note.substring(0, 350) + "\"}]");
        home = start(AudioTourTestActivityNew.class, null);
        assertEquals(350, text(home, R.id.tv_baseinfomation).length());
        assertEquals(View.GONE, home.findViewById(R.id.tv_fullinfomation).getVisibility());
    }

    @Test
    public void moreMenuOpensEachScreenWhoseActivityNameMatches() throws Exception
    {
        AudioTourTestActivityNew home = startHome();
        // These are parallel arrays: buttons[i] must open screens[i], and the title of menu tag i
        // must arrive as that screen's "title" extra.
        int[] buttons = {R.id.btn_brief, R.id.btn_spot, R.id.btn_foot, R.id.btn_article, R.id.btn_moreapp, R.id.btn_set};
        Class<?>[] screens = {BriefActivityV2.class, SpotActivityV3.class, ShowFootListV2.class, WeiXinAbstartTest.class, WebMoreApp.class, AudioTourSetActivity.class};
        for (int i = 0; i < buttons.length; i++)
        {
            // The More menu is opened anew for each button, and the latest dialog is the one
            // clicked.
            click(home, R.id.btn_more);
            click(ShadowDialog.getLatestDialog(), buttons[i]);
            assertEquals(MainResourceInfo.getInstance().mDataTag.get(i).getTitle(), next(home, screens[i]).getStringExtra("title"));
        }
        // Once tag 0 names a different activity, the brief button starts nothing, so buttons are
        // matched to tags by activity name and not by position alone.
        MainResourceInfo.getInstance().mDataTag.set(0, new DataTag("Brief", "SomethingElse"));
        click(home, R.id.btn_more);
        click(ShadowDialog.getLatestDialog(), R.id.btn_brief);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Scene id 1 is the main scene id that RulesTest gets for this pack.
     */
    @Test
    public void allSpotsButtonOpensTheMainScenesSpots() throws Exception
    {
        AudioTourTestActivityNew home = startHome();
        click(home, R.id.btn_allspots);
        assertEquals(1, next(home, SpotActivityV3.class).getIntExtra("scene_id", -1));
    }

    @Test
    public void guideOpensTheMapOnlineAndAsksForGpsOffline() throws Exception
    {
        AudioTourTestActivityNew home = startHome();
        // While online, the floating button goes straight to the guide map.
        click(home, R.id.ll_fab);
        next(home, NewGuidMapActivity_SdkMapNew.class);
        offline();
        gps(false);
        click(home, R.id.ll_fab);
        Dialog info = ShadowDialog.getLatestDialog();
        // Offline with GPS off, the button shows a dialog, and its negative button closes it.
        click(info, R.id.btn_negative);
        assertFalse(info.isShowing());
        click(home, R.id.ll_fab);
        // Accepting the offline dialog while GPS is off brings up a second dialog asking for GPS;
        // accepting that starts the location settings for a result with request code 0x66.
        click(ShadowDialog.getLatestDialog(), R.id.btn_positive);
        assertEquals(home.getString(R.string.tv_open_gps_info), text(ShadowDialog.getLatestDialog(), R.id.tv_message));
        click(ShadowDialog.getLatestDialog(), R.id.btn_positive);
        assertEquals(0x66, shadowOf(home).getNextStartedActivityForResult().requestCode);
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        // Even a cancelled result from the settings screen opens the offline spot map (isonline
        // false), once GPS has been turned on.
        gps(true);
        shadowOf(home).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertFalse(next(home, NewPopSpotMapActivity.class).getBooleanExtra("isonline", true));
        // With GPS already on, accepting the offline dialog opens the spot map at once, with no
        // GPS prompt.
        click(home, R.id.ll_fab);
        click(ShadowDialog.getLatestDialog(), R.id.btn_positive);
        next(home, NewPopSpotMapActivity.class);
    }

    @Test
    public void actionBarTapOpensAuthorWithFirstPinnedImage() throws Exception
    {
        AudioTourTestActivityNew home = startHome();
        // ll_top in the custom action bar opens AuthorInformation, passing top1.jpg as the img
        // extra.
        home.getActionBar().getCustomView().findViewById(R.id.ll_top).performClick();
        assertEquals("top1.jpg", next(home, AuthorInformation.class).getStringExtra("img"));
    }

    @Test
    public void dotsSwitchPagesAndRecolour() throws Exception
    {
        AudioTourTestActivityNew home = startHome();
        // Tapping dot two moves the pager to page 1 and turns dot one to circle_unselected;
        // tapping dot one selects it again.
        click(home, R.id.selector_two);
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vp_viewpager)).getCurrentItem());
        assertEquals(R.drawable.circle_unselected, resId(home.findViewById(R.id.selector_one)));
        click(home, R.id.selector_one);
        assertEquals(R.drawable.circle_selected, resId(home.findViewById(R.id.selector_one)));
    }

    @Test
    public void backTwiceExits() throws Exception
    {
        AudioTourTestActivityNew home = startHome();
        for (int press = 0; press < 2; press++)
        {
            // This is checked before each press, so the first press must only show the exit toast,
            // and finishing happens on the second.
            assertFalse(home.isFinishing());
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        assertEquals(home.getString(R.string.app_exit_info), ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    /**
     * Reads, by reflection, the id-keyed markers map inside the home's private mapLayout field;
     * renaming either field breaks the tests below.
     */
    private static Map<Integer, Object> markers(AudioTourTestActivityNew home)
    {
        return ReflectionHelpers.getField(ReflectionHelpers.getField(home, "mapLayout"), "markers");
    }

    @Test
    public void embeddedMapInChinaIsAMapWithoutGesturesWithSceneAndSpotMarkers() throws Exception
    {
        // Without a coordinate the user counts as inside China, so the AMap fragment is embedded
        // with scrolling, zoom controls and compass all off.
        AudioTourTestActivityNew home = startHome();
        UiSettings settings = ((SupportMapFragment) home.getSupportFragmentManager().findFragmentByTag("amap_fragment")).getMap().getUiSettings();
        assertFalse(settings.isScrollGesturesEnabled() || settings.isZoomControlsEnabled() || settings.isCompassEnabled());
        // The two scenes, and the spots of types 1 and 11.
        assertEquals("[100, 102, 103, 104, 108, 200, 201]", new TreeSet<>(markers(home).keySet()).toString());
    }

    @Test
    public void embeddedMapOutsideChinaIsGoogleMapAndOfflineThePicture() throws Exception
    {
        // A coordinate outside China makes the home embed the Google map fragment instead.
        app.lastCoord = new GeoCoordinate(48.85, 2.35, null);
        AudioTourTestActivityNew home = startHome();
        GoogleMap map = ((com.google.android.gms.maps.SupportMapFragment) home.getSupportFragmentManager().findFragmentByTag("gmap_fragment")).getMap();
        assertFalse(map.getUiSettings().isScrollGesturesEnabled() || map.getUiSettings().isZoomControlsEnabled());
        // There are seven markers, the same count as the seven ids in the AMap test.
        assertEquals(7, map.getMarkers().size());
        // Offline, no map fragment is added at all, and riv_image shows the nomap picture.
        offline();
        home = start(AudioTourTestActivityNew.class, null);
        assertTrue(home.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals(R.drawable.nomap, resId(home.findViewById(R.id.riv_image)));
    }

    @Test
    public void downloadedImagesRefreshSpotAndSceneMarkers() throws Exception
    {
        Map<Integer, Object> markers = markers(startHome());
        // Deleting p104.jpg leaves tour 104 without a thumbnail to build an icon from.
        new File(DefinitionAdv.getMainResourcefolder(), "p104.jpg").delete();
        for (int tourId : new int[]{104, 103, 100})
        {
            Object before = ((Marker) markers.get(tourId)).getIcons().get(0);
            // The action and extra names must match what the home listens for; the id selects the
            // marker to refresh.
            app.sendBroadcast(new Intent("ImageDownAction").putExtra("ImageDownActionId", tourId));
            // The icon changes asynchronously, so the loop polls up to 40 times at 50 ms, idling
            // the main looper each round, until the first icon object changes; for 104 it runs the
            // full 2 s.
            for (int i = 0; i < 40 && ((Marker) markers.get(tourId)).getIcons().get(0) == before; i++)
            {
                Thread.sleep(50);
                shadowOf(getMainLooper()).idle();
            }
            // 104 has no thumbnail file: no icon is made and its marker keeps its icon.
            assertEquals(tourId == 104, before == ((Marker) markers.get(tourId)).getIcons().get(0));
        }
    }

    /**
     * Installs or removes the SpeechUtility.SERVICE_PACKAGE package in the shadowed
     * PackageManager, which controls whether the speech service is seen as installed at the next
     * start or resume.
     */
    private void speechService(boolean installed)
    {
        PackageInfo info = new PackageInfo();
        info.packageName = SpeechUtility.SERVICE_PACKAGE;
        if (installed)
            shadowOf(app.getPackageManager()).installPackage(info);
        else
            shadowOf(app.getPackageManager()).removePackage(info.packageName);
    }

    @Test
    public void firstLaunchWithoutSpeechServiceOffersItAndStoresTheChoice() throws Exception
    {
        AudioTourTestActivityNew home = startHome();
        Dialog offer = ShadowDialog.getLatestDialog();
        // With no service installed, the stored ApkXFInstaller choice is 3 right after the start,
        // while the offer is showing.
        assertEquals(3, PreferencesUtils.getInt(ApkXFInstaller.PreferencesKey));
        click(offer, R.id.btn_positive);
        // Accepting the offer opens the market page of the speech service.
        assertEquals("market://details?id=com.iflytek.speechcloud", shadowOf(home).getNextStartedActivity().getDataString());
        speechService(true);
        // Resuming after the install changes the choice to 1 and closes the offer.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertEquals(1, PreferencesUtils.getInt(ApkXFInstaller.PreferencesKey));
        assertFalse(offer.isShowing());
        start(AudioTourTestActivityNew.class, null);
        // Declining the dialog shown on the next start stores 3 again.
        click(ShadowDialog.getLatestDialog(), R.id.btn_negative);
        assertEquals(3, PreferencesUtils.getInt(ApkXFInstaller.PreferencesKey));
    }

    @Test
    public void speechServiceChoiceFollowsTheInstalledService() throws Exception
    {
        // With the service installed before the first start, no dialog appears and the choice is
        // 1.
        speechService(true);
        startHome();
        assertEquals(1, PreferencesUtils.getInt(ApkXFInstaller.PreferencesKey));
        assertNull(ShadowDialog.getLatestDialog());
        // A later launch, after the service was removed.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(AudioTourTestActivityNew.PreferencesfirstKey, true).commit();
        speechService(false);
        start(AudioTourTestActivityNew.class, null);
        // At that later start, the missing service sets the choice back to 3 with no click.
        assertEquals(3, PreferencesUtils.getInt(ApkXFInstaller.PreferencesKey));
    }

    /**
     * The first start writes SCENE_AUTO_PLAY_STATUS_TAG true to the ifremind preferences; once
     * false has been stored, a later start must leave it false.
     */
    @Test
    public void updateStoresTheAutoPlayDefaultOnce() throws Exception
    {
        startHome();
        SharedPreferences remind = app.getSharedPreferences("ifremind", 0);
        assertTrue(remind.getBoolean("SCENE_AUTO_PLAY_STATUS_TAG", false));
        remind.edit().putBoolean("SCENE_AUTO_PLAY_STATUS_TAG", false).commit();
        start(AudioTourTestActivityNew.class, null);
        assertFalse(remind.getBoolean("SCENE_AUTO_PLAY_STATUS_TAG", true));
    }
}
