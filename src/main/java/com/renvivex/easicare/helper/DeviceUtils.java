/*
 * Stateless helper that classifies the device from the screen size in its configuration.
 */
package com.renvivex.easicare.helper;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Device facts reported with analytics events.
 */
public class DeviceUtils {

    /**
     * "tablet" for large and extra-large screens, otherwise "phone".
     */
    public static String getDeviceType(Context context) {
        // The mask keeps only the size bits, so LARGE and XLARGE give "tablet" while SMALL, NORMAL
        // and UNDEFINED give "phone".
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
    }

    /** Same as {@link #getDeviceType(Context)}. */
    public static String getTypeName(Context context) {
        return getDeviceType(context);
    }
}
