/*
 * Picks a stable colour for a name from an app colour resource and draws a rounded letter avatar
 * in that colour.
 */
package com.renvivex.easicare.h.upload;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.amulyakhare.textdrawable.TextDrawable;
import com.renvivex.easicare.EasiCareApplication;
import com.renvivex.easicare.pro.R;

public class AvatarColorUtil {

    public static int getColorForName(String name) {
        String[] colors = EasiCareApplication.getInstance().getResources().getStringArray(R.array.TextDrawableColorList);
        // hashCode may be negative, keep the index inside the array
        int position = Math.abs(name.hashCode() % colors.length);
        return Color.parseColor(colors[position]);
    }

    public static Drawable generateLetterDrawable(String name) {
        // Null or empty names fall back to the letter A.
        char ch = 'A';
        if (!TextUtils.isEmpty(name))
            ch = name.charAt(0);
        // Only ASCII lowercase letters are uppercased, so "alice" and "Alice" get the same letter
        // and colour.
        if ('a' <= ch && ch <= 'z') {
            ch = Character.toUpperCase(ch);
        }
        // The colour comes from the single letter, not the full name, so all names with the same
        // initial share a colour. The 8 is the corner radius.
        Drawable drawable = TextDrawable.builder().beginConfig().bold().endConfig().buildRoundRect(Character.toString(ch), getColorForName(Character.toString(ch)), 8);
        return drawable;
    }
}
