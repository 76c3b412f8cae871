package com.alnora.bhgy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on a resource pack (-Dpack=folder, the sample pack by default), prints what both
 * home pages show and writes target/home.png. Run: mvn -q test -Dtest=StartApp -Dpack=folder
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        Pack.install(System.getProperty("pack", Pack.SAMPLE));
        AudioTourTestActivityNew home = Robolectric.buildActivity(AudioTourTestActivityNew.class).setup().get();
        shadowOf(home.getMainLooper()).idle();
        View bar = home.getActionBar().getCustomView();
        System.out.println("Title: " + ((TextView) bar.findViewById(R.id.tv_title)).getText());
        System.out.println("Page 0 map: " + (home.getSupportFragmentManager().findFragmentByTag("amap_fragment") != null ? "AMap"
                : home.getSupportFragmentManager().findFragmentByTag("gmap_fragment") != null ? "Google map" : "offline picture"));
        print("Page 0 POI counts:", (GridView) home.findViewById(R.id.gv_pois));
        System.out.println("Page 1 summary: " + ((TextView) home.findViewById(R.id.tv_baseinfomation)).getText());
        print("Page 1 hot spots:", (GridView) home.findViewById(R.id.gv_spots));
        View decor = home.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("target/home.png"))
        {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    private static void print(String heading, GridView grid)
    {
        System.out.println(heading);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
        {
            View cell = adapter.getView(i, null, grid);
            TextView count = (TextView) cell.findViewById(R.id.tv_count);
            System.out.println("  " + ((TextView) cell.findViewById(R.id.tv_name)).getText()
                    + (count.getVisibility() == View.VISIBLE ? ": " + count.getText() : ""));
        }
    }
}
