/*
 * Scans the main resource folder once, unpacks each file whose name ends in .zip (in any letter
 * case) into that same folder, and deletes each archive once it has been fully unpacked.
 */
package com.alnora.bhgy.service;

import com.alnora.bhgy.happytour.utils.DefinitionAdv;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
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
        // listFiles returns null for a missing folder, which ends the loop at once.
        for (int i = 0; zips != null && i < zips.length; i++) {
            if (zips[i].getName().toLowerCase().endsWith(".zip")) {
                try {
                    unzip(zips[i], folder);
                    // Deletion happens only after unzip returns. A failed archive stays for a
                    // later run, and any entries it already wrote remain.
                    zips[i].delete();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void unzip(File zip, File folder) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            // Entries are written in archive order and replace existing files, so running over the
            // same archive again overwrites what it wrote.
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File file = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are also made for file entries, because an archive need not list
                // directory entries before the files inside them.
                file.getParentFile().mkdirs();
                // Files.copy reads the zip stream only to the end of the current entry.
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
