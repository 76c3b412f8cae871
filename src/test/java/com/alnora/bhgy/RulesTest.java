/*
 * Robolectric tests of GlobalParam's rules on the installed pack: filtering spots by type and
 * scene, the China checks, the spot density check, reading broken or missing pack files, and
 * unzipping pack archives. Most tests call Pack.install first, because GlobalParam reads the pack
 * from DefinitionAdv's main resource folder. The China test installs only after the checks that
 * must run with no scenes loaded.
 */
package com.alnora.bhgy;

import com.alnora.bhgy.ForJson.JsonFDate;
import com.alnora.bhgy.ForJson.MainResourceInfo;
import com.alnora.bhgy.happytour.utils.DefinitionAdv;
import com.alnora.bhgy.service.GeoCoordinate;
import com.alnora.bhgy.service.GlobalParam;
import com.alnora.bhgy.service.ResourceUnzipRunnable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RulesTest
{
    private final GlobalParam param = GlobalParam.getInstance();

    @Test
    public void spotPlacesFilterByTypeAndScene() throws Exception
    {
        Pack.install(Pack.SAMPLE);
        // Type 1000 returns all 11 spots and a single type only its own spots; the two-argument
        // form also filters by scene, so scene 9, which is absent, gives an empty list.
        assertEquals(11, param.getSpotPlaces(1000).size());
        assertEquals(4, param.getSpotPlaces(1).size());
        assertEquals(9, param.getSpotPlaces(1000, 1).size());
        assertEquals("Hill Pavilion", param.getSpotPlaces(1, 2).get(0).getName());
        assertTrue(param.getSpotPlaces(1000, 9).isEmpty());
        // The sample pack's main scene has id 1.
        assertEquals(1, param.getAppMainSceneId());
    }

    @Test
    public void chinaChecksUseTheFixOrTheMainSceneElseTheDefault() throws Exception
    {
        // With no fix and no scenes, each check returns the default passed in.
        assertTrue(param.checkUserIsChina(true));
        assertFalse(param.checkSpotIsChina(false));
        // A fix outside China turns the default true into false, and a fix inside China turns
        // false into true.
        MyApp.getInstance().lastCoord = new GeoCoordinate(48.85, 2.35, null);
        assertFalse(param.checkUserIsChina(true));
        MyApp.getInstance().lastCoord = new GeoCoordinate(31.2, 121.5, null);
        assertTrue(param.checkUserIsChina(false));
        Pack.install(Pack.SAMPLE);
        // With the pack installed, the main scene's location decides and overrides the false
        // default.
        assertTrue(param.checkSpotIsChina(false));
    }

    @Test
    public void densityIsOkOnlyWhenNoTwoMainSceneSpotsAreWithin20m() throws Exception
    {
        Pack.install(Pack.SAMPLE);
        assertTrue(GlobalParam.AppSceneDensityIsOk());
        // The two spots are 0.0001 degrees of latitude apart, about 11 m, which is under 20 m, so
        // the density is no longer ok.
        Pack.writeScenes("[{\"spots\":[{\"lat\":40,\"lng\":116},{\"lat\":40.0001,\"lng\":116}]}]");
        assertFalse(GlobalParam.AppSceneDensityIsOk());
    }

    @Test
    public void missingOrBrokenPackFilesLeaveEmptyLists() throws Exception
    {
        Pack.install(Pack.SAMPLE);
        // Truncated JSON gives an empty scene list instead of an exception; a missing scene.json
        // does the same.
        Pack.writeScenes("[{\"scene_id\":");
        assertTrue(MyApp.getInstance().sceneList.isEmpty());
        new File(DefinitionAdv.getMainResourcefolder(), "scene.json").delete();
        param.readOnsiteData();
        assertTrue(MyApp.getInstance().sceneList.isEmpty());
        // Broken menu JSON leaves no tags, and with no scenes read the main scene id falls back to
        // -1.
        JsonFDate.JXJsonmain("{broken");
        assertEquals(0, MainResourceInfo.getInstance().getmDataTagSize());
        assertEquals(-1, param.getAppMainSceneId());
    }

    @Test
    public void packZipsAreUnzippedIntoTheMainFolderAndDeleted() throws Exception
    {
        // A zip placed in the main folder is extracted by run, keeping the entry's img/ path, and
        // the archive is then deleted.
        File zip = new File(DefinitionAdv.getMainResourcefolder(), "update.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
        {
            out.putNextEntry(new ZipEntry("img/new.jpg"));
            out.write(new byte[]{1, 2, 3});
        }
        new ResourceUnzipRunnable().run();
        assertEquals(3, new File(DefinitionAdv.getMainResourcefolder(), "img/new.jpg").length());
        assertFalse(zip.exists());
    }
}
