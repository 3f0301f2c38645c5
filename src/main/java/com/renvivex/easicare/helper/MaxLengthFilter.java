package com.renvivex.easicare.helper;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.renvivex.common.util.ToastUtils;

/**
 * MaxLengthFilter.
 *
 */
final class MaxLengthFilter extends InputFilter.LengthFilter {

    /**
     * The message {@link String}.
     */
    final String message;
    /**
     * max length int.
     */
    final int maxLength;
    /**
     * context {@link Context}.
     */
    final Context context;
    /**
     * showToast {@link boolean}.
     */
    final boolean showToast;


    /**
     * Instantiates a new my length filter.
     *
     * @param max int
     */
    MaxLengthFilter(int max, int length, boolean show, Context ctx, String msg) {
        // The superclass receives max, but filter is overridden and only maxLength is checked.
        super(max);
        maxLength = length;
        showToast = show;
        context = ctx;
        message = msg;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence result = source;
        // Counts the inserted span of source against the length left after the replaced range is
        // removed. With maxLength 10 and 9 characters present, pasting 2 is rejected entirely rather
        // than trimmed to 1.
        if (dest.length() - (dend - dstart) + (end - start) > maxLength) {
            if (showToast) {
                ToastUtils.showToast(context, message, Toast.LENGTH_SHORT);
            }
            // An empty result drops the whole insertion.
            result = "";
        }

        // Returning source unchanged accepts the input as typed.
        return result;
    }
}
