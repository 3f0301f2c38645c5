/*
 * Static file helpers for deleting an existing file, making sure a directory exists and copying a
 * stream into a file.
 */
package com.renvivex.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File system helpers.
 */
public class FileUtils {

    /**
     * Deletes the file if it exists; null is ignored.
     */
    public static boolean deleteFile(File file) {
        // Gives false when the file is null, absent or could not be deleted, and callers cannot
        // tell these cases apart.
        return file != null && file.exists() && file.delete();
    }

    /**
     * Creates the directory and any missing parents.
     */
    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        // True when the directory already exists or was just created; false when the path names an
        // existing plain file.
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Writes the stream to target, creating its folder; closes the stream.
     */
    public static void copy(InputStream in, File target) throws IOException {
        try {
            File dir = target.getParentFile();
            if (dir != null) {
                // The result is not checked; if the folder cannot be made, opening the output
                // below throws instead.
                dir.mkdirs();
            }
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Closed even when a read or write fails; the outer finally then closes the input
                // as well, even when the output could not be opened.
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
