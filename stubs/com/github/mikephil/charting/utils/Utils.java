/* Stand-in for the chart library (MPAndroidChart 2.x): small static helpers (dp, polar points, number text). */
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Static helpers used by the charts and renderers. */
public final class Utils {

    private Utils() {
    }

    /** dp to pixels with the system display density. */
    public static float convertDpToPixel(float dp) {
        // No Utils.init call is needed here, because the density is read from the system
        // resources. The library takes the density from metrics set by Utils.init and returns dp
        // unchanged until that is done.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** The point at distance dist from center, angle in degrees (0 = right, clockwise on screen). */
    public static PointF getPosition(PointF center, float dist, float angle) {
        double rad = Math.toRadians(angle);
        return new PointF((float) (center.x + dist * Math.cos(rad)), (float) (center.y + dist * Math.sin(rad)));
    }

    /** Rounds to one significant digit, e.g. 1.1 to 1, 27 to 30, 0.043 to 0.04. */
    public static float roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0) {
            return 0;
        }
        double magnitude = Math.pow(10, 1 - (int) Math.ceil(Math.log10(Math.abs(number))));
        return (float) (Math.round(number * magnitude) / magnitude);
    }

    /** The next double above d, so a bound that lost a little in rounding is still reached. */
    public static double nextUp(double d) {
        return d == Double.POSITIVE_INFINITY ? d : Math.nextUp(d);
    }

    /** number with digitCount decimals, with ',' thousands separators when asked. */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        StringBuilder pattern = new StringBuilder(separateThousands ? "#,##0" : "0");
        if (digitCount > 0) {
            pattern.append('.');
            for (int i = 0; i < digitCount; i++) {
                pattern.append('0');
            }
        }
        return new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US)).format(number);
    }

    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }
}
