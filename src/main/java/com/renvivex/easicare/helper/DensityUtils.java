/*
 * Stateless helpers converting dp to pixels using the display's density.
 */
package com.renvivex.easicare.helper;

import android.content.Context;

/**
 * Screen density conversions.
 */
public class DensityUtils {

    /**
     * Pixels per dp (1.0 on mdpi, 2.0 on xhdpi).
     */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * dp to whole pixels, rounded.
     */
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the truncating cast rounds positive values to nearest: 3 dp at density
        // 1.5 gives 4.5 + 0.5, which is 5.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    /** Same as {@link #dip2px(Context, float)}. */
    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }
}
