/*
 * Saves a bitmap as a JPEG file and reports false, after logging, when the file cannot be opened.
 */
package com.renvivex.common.util;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import lib.common.util.log.Logger;

/**
 * Bitmap file helpers.
 */
public class BitmapUtils {

    /**
     * Writes the bitmap as JPEG with the given quality (0-100) to path.
     *
     * @return false when the file could not be written
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, int quality) {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(path));
            // The result is compress's own success flag, so a file that opened but failed to
            // encode also gives false, without a log entry.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            Logger.error("BitmapUtils", "save " + path + " failed: " + e.getMessage());
            return false;
        } finally {
            // The stream is closed on every path, including both returns above. A failing close is
            // ignored, so it cannot change the returned value.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
