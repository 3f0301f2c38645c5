package com.renvivex.easicare.helper;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

/**
 * InputLimitUtils.
 *
 */
public final class InputLimitUtils {

    /**
     * truncate text.
     *
     * @param text {@link String}
     * @param limit int
     * @return {@link String} the result of text.
     */
    public static String truncateText(String text, int limit) {
        String result = text;
        if (result == null) {
            return null;
        }
        // Text at least limit long is cut to limit and gets "...". For example, "abcdef" and "abc"
        // with limit 3 both give "abc...".
        result = result.isEmpty() ? result : (result.length() >= limit
                                              ? (result.substring(0, limit) + "...") : result);
        // Line breaks are removed after truncation, so the result can be shorter than limit plus
        // three.
        return result.replaceAll("\\r|\\n", "");
    }

    /**
     * set MaxLength.
     *
     * @param context {@link Context}
     * @param editText {@link EditText}
     * @param length int
     * @param msg {@link String}
     * @param showToast boolean
     */
    public static void setMaxLength(Context context, EditText editText, int length, String msg, boolean showToast) {
        int maxLength = length;
        InputFilter.LengthFilter lengthFilter =
                new MaxLengthFilter(maxLength, maxLength, showToast, context, msg);
        // Replaces any filters already set on the field.
        editText.setFilters(new InputFilter[] { lengthFilter });
    }
}
