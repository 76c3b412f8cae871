/*
 * Decodes a thumbnail file, scales it to a 64×64 mutable ARGB_8888 bitmap and lets the draw hook
 * paint on it. It then writes the bitmap as a PNG to the icon path and broadcasts the hook's
 * action with the tour id. Subclasses change only draw and action, so the broadcast's extra key is
 * always the action name followed by "Id".
 */
package com.alnora.bhgy.runnable;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.alnora.bhgy.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns a spot's thumbnail into its marker icon file, then tells the home screen.
 */
public class CreateGoodSpotMarkerRunnable implements Runnable {
    private static final int ICON_SIZE = 64;
    private final int tourId;
    private final String thumbPath;
    private final String iconPath;

    public CreateGoodSpotMarkerRunnable(int tourId, String thumbPath, String iconPath) {
        this.tourId = tourId;
        this.thumbPath = thumbPath;
        this.iconPath = iconPath;
    }

    @Override
    public void run() {
        Bitmap thumb = BitmapFactory.decodeFile(thumbPath);
        // An unreadable thumbnail ends the job with no file written and no broadcast.
        if (thumb == null) {
            return;
        }
        // copy yields a mutable bitmap, which Canvas requires in order to draw on it.
        Bitmap icon = Bitmap.createScaledBitmap(thumb, ICON_SIZE, ICON_SIZE, true).copy(Bitmap.Config.ARGB_8888, true);
        draw(new Canvas(icon));
        File file = new File(iconPath);
        // Missing parent folders are created so the output stream can open.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write skips the broadcast, so listeners are told only about files that were
            // saved.
            return;
        }
        // For example, the extra key here is "CreateGoodSpotMarkerActionId", holding the tour id.
        MyApp.getInstance().sendBroadcast(new Intent(action()).putExtra(action() + "Id", tourId));
    }

    /** Draws on the scaled icon before it is saved. */
    protected void draw(Canvas canvas) {
    }

    protected String action() {
        return "CreateGoodSpotMarkerAction";
    }
}
