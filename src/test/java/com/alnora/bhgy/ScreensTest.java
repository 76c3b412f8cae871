/*
 * Robolectric tests of the screens reached from the home: brief, spot lists, explore, the
 * staggered grid and search, articles, footprints, more apps, settings and the two map screens.
 * Each test starts from a home on the sample pack and opens screens as a user would, by clicking
 * and then starting the activity from the recorded intent. Robolectric records a started intent
 * without launching it, so both steps are needed. menu and tap combine the two steps, and sceneRow
 * builds the first row of a brief page.
 */
package com.alnora.bhgy;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alnora.bhgy.camera.CameraLib;
import com.alnora.bhgy.search.SearchActivity;
import com.alnora.bhgy.service.GlobalParam;
import com.alnora.bhgy.spotrectification.SpotExploreActivity;
import com.alnora.bhgy.spotview.DetailInfoActivity;
import com.alnora.bhgy.spotview.SpotActivityV3;
import com.alnora.bhgy.staggeredview.SpotActivityTestNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.alnora.bhgy.Pack.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
    /**
     * Set anew before every test; menu clicks on it and takes its started intents.
     */
    private AudioTourTestActivityNew home;

    @Before
    public void startHomeOnSamplePack() throws Exception
    {
        home = startHome();
    }

    /** Opens a screen from the home's More menu, as a user does. */
    private <T extends Activity> T menu(int button, Class<T> screen)
    {
        // The new screen gets the very intent the home started, so extras such as title reach it
        // as they do in the app.
        click(home, R.id.btn_more);
        click(ShadowDialog.getLatestDialog(), button);
        return start(screen, next(home, screen));
    }

    /** Taps a grid cell and starts the screen it opens. */
    private static <T extends Activity> T tap(Activity from, GridView grid, int position, Class<T> screen)
    {
        // The clicked view passed is null, so handlers reached this way can use only the position
        // and id.
        grid.performItemClick(null, position, position);
        return start(screen, next(from, screen));
    }

    private static View sceneRow(BriefActivityV2 brief, int page)
    {
        // The pager must already have created the page; a ViewPager keeps only pages next to the
        // current one, which covers pages 0 and 1 here.
        ListView list = (ListView) ((ViewPager) brief.findViewById(R.id.vp_viewpager)).getChildAt(page);
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void briefShowsEachSceneWithCutOverviewAndNonBlankBlocks()
    {
        BriefActivityV2 brief = menu(R.id.btn_brief, BriefActivityV2.class);
        View row = sceneRow(brief, 0);
        String note = MyApp.getInstance().getSceneObject().getScene_note();
        // The brief cuts the overview to 97 characters plus three dots, 100 in all, unlike the
        // home's 350.
        assertEquals(note.substring(0, 97) + "...", text(row, R.id.tv_general_situation));
        // Blocks with content show and blank ones are gone: the first scene has ticket data but no
        // tips, and the second scene the reverse.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_ticket_bussiness).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ll_tips).getVisibility());
        View hill = sceneRow(brief, 1);
        assertEquals(View.GONE, hill.findViewById(R.id.ll_ticket_bussiness).getVisibility());
        assertEquals(View.VISIBLE, hill.findViewById(R.id.ll_tips).getVisibility());
        // Tapping the overview opens DetailInfoActivity with the whole note.
        row.findViewById(R.id.ll_general_situation).performClick();
        assertEquals(note, text(start(DetailInfoActivity.class, next(brief, DetailInfoActivity.class)), R.id.tv_content));
    }

    @Test
    public void sceneRowOpensTopSpotsExploreSpotsAndAllSpots()
    {
        BriefActivityV2 brief = menu(R.id.btn_brief, BriefActivityV2.class);
        View row = sceneRow(brief, 0);
        GridView top = (GridView) row.findViewById(R.id.gv_spots);
        // The scene row shows six top spots.
        assertEquals(6, top.getCount());
        // The third best of the scene is eighth in its list.
        assertEquals("Lotus Pond", text(tap(brief, top, 2, DetailSpotTestActivity.class), R.id.tv_title));
        // Cell 1 of the explore grid opens SpotExploreActivity on Old Well.
        assertEquals("Old Well", text(tap(brief, (GridView) row.findViewById(R.id.gv_explore), 1, SpotExploreActivity.class), R.id.tv_title));
        row.findViewById(R.id.btn_allspots).performClick();
        SpotActivityV3 all = start(SpotActivityV3.class, next(brief, SpotActivityV3.class));
        // In the scene's all-spots list, cell 4 opens Tea House.
        assertEquals("Tea House", text(tap(all, (GridView) all.findViewById(R.id.gv_list), 4, DetailSpotTestActivity.class), R.id.tv_title));
    }

    @Test
    public void exploreSpotsAreCappedAtSix() throws Exception
    {
        StringBuilder explore = new StringBuilder();
        // Builds eight explore entries with tour ids 300 to 307, so the check can show that only
        // six are kept.
        for (int i = 0; i < 8; i++)
            explore.append(i == 0 ? "" : ",").append("{\"tour_id\":").append(300 + i).append("}");
        writeScenes("[{\"scene_id\":3,\"explore_spots\":[" + explore + "]}]");
        BriefActivityV2 brief = menu(R.id.btn_brief, BriefActivityV2.class);
        View row = sceneRow(brief, 0);
        assertEquals(6, ((GridView) row.findViewById(R.id.gv_explore)).getCount());
    }

    @Test
    public void staggeredGridShowsAllSpotsAndSearches()
    {
        // Started directly with a title extra, which appears in the custom action bar.
        SpotActivityTestNew grid = start(SpotActivityTestNew.class, new Intent().putExtra("title", "All spots"));
        assertEquals("All spots", text(grid.getActionBar().getCustomView(), R.id.txt_title));
        RecyclerView list = (RecyclerView) grid.findViewById(R.id.rv_main);
        assertEquals(11, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Here the detail gets listposi 1 for position 1, unlike the home's hot-spot grid.
        assertEquals(1, next(grid, DetailSpotTestActivity.class).getIntExtra("listposi", -1));
        grid.getActionBar().getCustomView().findViewById(R.id.menu_coordinate).performClick();
        Intent intent = next(grid, SearchActivity.class);
        assertEquals(1000, intent.getIntExtra("spinnerindex", 0));
        SearchActivity search = start(SearchActivity.class, intent);
        GridView hits = (GridView) search.findViewById(R.id.gv_list);
        ((EditText) search.findViewById(R.id.et_search)).setText("Hall");
        assertEquals(1, hits.getCount());
        assertEquals("Jade Hall", text(tap(search, hits, 0, DetailSpotTestActivity.class), R.id.tv_title));
        ((EditText) search.findViewById(R.id.et_search)).setText("");
        assertEquals(0, hits.getCount());
        // menu_back finishes the grid screen.
        grid.getActionBar().getCustomView().findViewById(R.id.menu_back).performClick();
        assertTrue(grid.isFinishing());
    }

    @Test
    public void menuAndAuthorScreensShowTheirContent() throws Exception
    {
        home.getActionBar().getCustomView().findViewById(R.id.ll_top).performClick();
        // The author screen's title is the scenic name.
        assertEquals("Lakeside Gardens", text(start(AuthorInformation.class, next(home, AuthorInformation.class)), R.id.tv_title));
        assertEquals(2, ((GridView) menu(R.id.btn_article, WeiXinAbstartTest.class).findViewById(R.id.gv_list)).getCount());
        // A file in DCIM/Camera is created and CameraLib.getCameraImages is called before the foot
        // screen opens, which then lists one item.
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/a.jpg");
        photo.getParentFile().mkdirs();
        photo.createNewFile();
        CameraLib.getCameraImages();
        assertEquals(1, ((GridView) menu(R.id.btn_foot, ShowFootListV2.class).findViewById(R.id.gv_list)).getCount());
        // The WebView is the first child of WebMoreApp's content and loads the bundled
        // moreapp.html.
        WebView web = (WebView) ((ViewGroup) menu(R.id.btn_moreapp, WebMoreApp.class).findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/moreapp.html", shadowOf(web).getLastLoadedUrl());
        AudioTourSetActivity settings = menu(R.id.btn_set, AudioTourSetActivity.class);
        // Each checkbox writes at once: live voice turns on in GlobalParam, and auto play turns
        // off under the same ifremind key the home sets true at its first start.
        click(settings, R.id.cb_livevoice);
        click(settings, R.id.cb_autoplay);
        assertTrue(GlobalParam.getInstance().isLiveVoice());
        assertFalse(home.getSharedPreferences("ifremind", 0).getBoolean("SCENE_AUTO_PLAY_STATUS_TAG", true));
    }

    @Test
    public void mapScreensShowTheOfflinePictureAndOpenTappedMarkers()
    {
        Intent offline = new Intent().putExtra("isonline", false);
        // With isonline false the spot map shows a picture in iv_image instead of a map.
        assertNotNull(((ImageView) start(NewPopSpotMapActivity.class, offline).findViewById(R.id.iv_image)).getDrawable());
        NewGuidMapActivity_SdkMapNew guide = start(NewGuidMapActivity_SdkMapNew.class, null);
        // markerClick takes a spot or a scene: the first type-11 spot opens its detail with
        // listposi 1, and sceneList item 1 opens its spot list with scene_id 2.
        guide.markerClick(GlobalParam.getInstance().getSpotPlaces(11).get(0));
        assertEquals(1, next(guide, DetailSpotTestActivity.class).getIntExtra("listposi", -1));
        guide.markerClick(MyApp.getInstance().sceneList.get(1));
        assertEquals(2, next(guide, SpotActivityV3.class).getIntExtra("scene_id", -1));
    }
}
