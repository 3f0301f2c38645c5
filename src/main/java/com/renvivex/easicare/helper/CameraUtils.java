package com.renvivex.easicare.helper;

import android.hardware.Camera;

import java.util.Collections;
import java.util.List;

/**
 * camera utils.
 *
 */
public class CameraUtils {

    /**
     * find preview size.
     *
     * @param sizes {@link java.util.List<android.hardware.Camera$Size>}
     * @param targetRatio {@link float}
     * @param maxHeight {@link int}
     * @param maxWidth {@link int}
     * @return {@link android.hardware.Camera$Size}
     */
    public static Camera.Size findPreviewSize(List<Camera.Size> sizes, float targetRatio, int maxHeight,
                                              int maxWidth) {
        // Sorts the caller's list in place, widest first, so the first match returned is the
        // widest size that fits within both limits.
        Collections.sort(sizes, CameraSizeComparator.getInstance());
        int count = 0;
        for (Camera.Size size : sizes) {
            if (isAspectRatioMatch(size, targetRatio)) {
                if (size.width <= maxWidth && size.height <= maxHeight) {
                    // count follows the loop position, so this is the same element as size.
                    return sizes.get(count);
                }
            }
            count++;
        }
        // null when no size fits the ratio and the limits, including for an empty list.
        return null;
    }

    /**
     * Compare two sizes by width, the larger width first.
     *
     * @param lhs {@link Camera$Size}
     * @param rhs {@link Camera$Size}
     */
    static int compareSize(Camera.Size lhs, Camera.Size rhs) {
        // Reversed order: a wider lhs gives -1 so it sorts first. Heights are ignored, so sizes of
        // equal width tie.
        return lhs.width == rhs.width ? 0 : (lhs.width < rhs.width ? 1 : -1);
    }

    /**
     * whether aspect ratio matches.
     *
     * @param size {@link android.hardware.Camera$Size}
     * @param targetRatio {@link float}
     * @return true means that aspect ratio matches
     *         false means that aspect ratio not matches.
     */
    public static boolean isAspectRatioMatch(Camera.Size size, float targetRatio) {
        // Allows a difference of 0.02 in width/height. For example, 1280x720 gives 1.7778, which
        // matches a target of 1.77 but not 1.75. A zero height gives Infinity or NaN, which never
        // matches.
        return Math.abs(size.width / ((float) size.height) - targetRatio) <= .02;
    }
}
