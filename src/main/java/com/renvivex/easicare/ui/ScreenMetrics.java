/*
 * Caches screen density and pixel size in static fields the first time it is built with an
 * Activity; later instances skip the lookup because density is then non-zero.
 */
package com.renvivex.easicare.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;

public class ScreenMetrics
{
    private final Context context;

    public static float density = 0F;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static double pixelRatioX = 0;
    public static double pixelRatioY = 0;
    public static double pixelRatioZ = 0;

    public ScreenMetrics(Context context)
    {
        this.context = context;

        // density starts at 0, so a value below 0.1 means not yet measured. The context must be an
        // Activity, or the casts below throw.
        if (density < 0.1F)
        {
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) this.context).getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            density = dm.density;

            Display display = ((Activity) context).getWindowManager()
                    .getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            screenWidth = outSize.x;
            screenHeight = outSize.y;
        }
    }
}
