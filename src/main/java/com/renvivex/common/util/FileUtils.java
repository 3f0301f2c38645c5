package com.renvivex.common.util;

import java.io.File;

/**
 * File system helpers.
 */
public class FileUtils {

    /**
     * Deletes the file if it exists; null is ignored.
     */
    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }

    /**
     * Creates the directory and any missing parents.
     */
    public static boolean ensureDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
