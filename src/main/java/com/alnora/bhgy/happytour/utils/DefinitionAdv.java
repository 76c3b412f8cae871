/*
 * Builds the paths of the resource pack folders under external storage and holds values that
 * several screens share. getMainResourcefolder returns its path without a trailing slash, so
 * callers add "/". getFootfolder returns its path with one.
 */
package com.alnora.bhgy.happytour.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.alnora.bhgy.MyApp;
import com.alnora.bhgy.R;
import com.alnora.bhgy.data.SceneObject;

import java.io.File;

/**
 * Folders of the resource pack and values shared by the screens.
 */
public class DefinitionAdv {
    /**
     * Starts empty and is set by forauthorandsecence from the first scene.
     */
    public static String sScenicName = "";
    public static int spotshowimgwidth;
    public static int spotshowimgHeight;
    public static final String SUMMERPALACE_AUTHOR_ICO = "author_icon";

    public static String getMainResourcefolder() {
        return folder("bhgy/main").getPath();
    }

    public static String getFootfolder() {
        return folder("bhgy/foot").getPath() + "/";
    }

    private static File folder(String name) {
        // mkdirs runs on every call and its result is ignored, so the path is returned even if the
        // folder could not be created.
        File folder = new File(Environment.getExternalStorageDirectory(), name);
        folder.mkdirs();
        return folder;
    }

    public static void forauthorandsecence() {
        SceneObject so = MyApp.getInstance().getSceneObject();
        // With no scenes loaded, the previous name is kept.
        if (so != null) {
            sScenicName = so.getScene_name();
        }
    }

    public static Bitmap makeAuthorPic(Context context) {
        Bitmap bmp = BitmapFactory.decodeFile(getMainResourcefolder() + "/author.png");
        // Falls back to the bundled app icon when author.png is missing or cannot be decoded.
        return bmp != null ? bmp : BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
    }
}
