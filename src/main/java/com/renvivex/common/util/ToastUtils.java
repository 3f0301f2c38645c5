/*
 * Wraps Toast.makeText so a toast takes one call. Every overload but the one with a duration uses
 * LENGTH_SHORT, and show is a second name for the resource form.
 */
package com.renvivex.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts from a string resource or a text.
 */
public class ToastUtils {

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * @param duration {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
     */
    public static void showToast(Context context, String text, int duration) {
        // The duration is passed on unchecked.
        Toast.makeText(context, text, duration).show();
    }

    /** Same as {@link #showToast(Context, int)}. */
    public static void show(Context context, int resId) {
        showToast(context, resId);
    }
}
