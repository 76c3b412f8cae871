/*
 * Installs the pack and starts the home through Pack, so the run matches the tests. It then prints
 * the action bar title, which map page 0 embedded, the POI grid, the summary and the hot spots.
 * Finally it draws the home's decor view into an ARGB bitmap and writes it as a PNG. The target
 * folder must already exist, since FileOutputStream does not create folders.
 */
package com.alnora.bhgy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app on a resource pack (-Dpack=folder, else the sample pack), prints both home pages
 * and writes target/home.png. Run: mvn -q test -Dtest=StartApp -Dpack=folder
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        // Without a pack system property, the sample pack is used.
        Pack.install(System.getProperty("pack", Pack.SAMPLE));
        AudioTourTestActivityNew home = Pack.start(AudioTourTestActivityNew.class, null);
        System.out.println("Title: " + ((TextView) home.getActionBar().getCustomView().findViewById(R.id.tv_title)).getText());
        // An empty fragment list means no map was embedded and the offline picture shows, as in
        // HomeTest's offline case.
        System.out.println("Page 0 map: " + (home.getSupportFragmentManager().getFragments().isEmpty() ? "offline picture"
                : home.getSupportFragmentManager().getFragments().get(0).getClass().getName()));
        print("Page 0 POI counts:", (GridView) home.findViewById(R.id.gv_pois));
        System.out.println("Page 1 summary: " + Pack.text(home, R.id.tv_baseinfomation));
        print("Page 1 hot spots:", (GridView) home.findViewById(R.id.gv_spots));
        View decor = home.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size; native graphics mode makes draw produce real
        // pixels.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("target/home.png"))
        {
            // The quality value is ignored for PNG, which is lossless.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Prints each cell's name and its tv_count text, building every cell from the adapter.
     */
    private static void print(String heading, GridView grid)
    {
        System.out.println(heading);
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            System.out.println("  " + Pack.cell(grid, i) + " " + ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_count)).getText());
    }
}
