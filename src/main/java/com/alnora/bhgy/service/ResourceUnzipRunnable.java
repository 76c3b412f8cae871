package com.alnora.bhgy.service;

import com.alnora.bhgy.happytour.utils.DefinitionAdv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips each .zip of the main resource folder into that folder, then deletes the zip.
 */
public class ResourceUnzipRunnable implements Runnable {
    @Override
    public void run() {
        File folder = new File(DefinitionAdv.getMainResourcefolder());
        File[] zips = folder.listFiles();
        for (int i = 0; zips != null && i < zips.length; i++) {
            if (zips[i].getName().toLowerCase().endsWith(".zip")) {
                try {
                    unzip(zips[i], folder);
                    zips[i].delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void unzip(File zip, File folder) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
