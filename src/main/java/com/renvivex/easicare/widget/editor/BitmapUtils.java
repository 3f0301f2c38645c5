/*
 * Helpers for the editor's images. drawableToBitmap turns any Drawable into a separate bitmap, and
 * toBase64 encodes a bitmap as PNG text with no line breaks, so it can sit inside a data URL.
 */
package com.renvivex.easicare.widget.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns backgrounds into bitmaps and bitmaps into the base64 text that RichEditor puts in a data
 * URL.
 */
final class BitmapUtils {

    private BitmapUtils() {
    }

    static Bitmap decodeResource(Context context, int resId) {
        // BitmapFactory returns null when the resource cannot be decoded.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * PNG-encoded, without line breaks, so it fits in one CSS url().
     */
    static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * A BitmapDrawable gives a copy of its bitmap, since the caller recycles the result. Other
     * drawables are drawn at their intrinsic size, or 1x1 when they have none (plain colours).
     */
    static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // A bitmap can report a null config, and then ARGB_8888 is used; the copy is
            // immutable.
            return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
        }
        // Drawables without a size report -1, which the max turns into 1.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw paints into the drawable's bounds, so the bounds are set to the bitmap size first.
        // This also changes the bounds of the drawable passed in.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
