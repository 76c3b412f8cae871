/*
 * File helpers: recursive deletion of a path, and reading a whole file into a String.
 */
package com.alnora.bhgy.happytour.download;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * File helpers.
 */
public class FileUtil {
    /**
     * Works depth first, deleting children before their parent, because a directory can only be
     * removed once it is empty. Every delete result is ignored, so failures are silent.
     */
    public static void delFile(String path) {
        File file = new File(path);
        // null for a plain file or a missing path, which stops the recursion.
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delFile(children[i].getPath());
        }
        file.delete();
    }

    public static String readTxt(String path, String charset) throws IOException {
        // Reads the whole file into memory. An unknown charset name throws
        // UnsupportedEncodingException, which is also an IOException.
        return new String(Files.readAllBytes(new File(path).toPath()), charset);
    }
}
