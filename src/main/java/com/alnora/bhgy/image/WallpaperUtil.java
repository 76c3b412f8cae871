/*
 * Scales a bitmap to the given size with filtering, and passes null through as null.
 */
package com.alnora.bhgy.image;

import android.graphics.Bitmap;

/**
 * Bitmap scaling.
 */
public class WallpaperUtil {
    public static Bitmap ScaleBitmap(Bitmap bitmap, int width, int height) {
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
