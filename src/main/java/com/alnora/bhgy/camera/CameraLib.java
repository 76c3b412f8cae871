/*
 * Scans the DCIM/Camera folder of external storage for image files and publishes their paths in a
 * shared list that readers access under a lock.
 */
package com.alnora.bhgy.camera;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * Collects the photos of the album (DCIM/Camera).
 */
public class CameraLib {
    public static final ArrayList<String> cameraImages = new ArrayList<>();

    public static void getCameraImages() {
        // listFiles returns null when the folder is missing or unreadable, and the loop then
        // treats it as empty.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; files != null && i < files.length; i++) {
            // Lowercased, so "IMG_1.JPG" matches as well as "img_1.jpg".
            String name = files[i].getName().toLowerCase();
            if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                images.add(files[i].getPath());
            }
        }
        // The new list is built before the lock is taken, so readers wait only for the clear and
        // addAll.
        synchronized (cameraImages) {
            cameraImages.clear();
            cameraImages.addAll(images);
        }
    }
}
