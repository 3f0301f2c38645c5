/*
 * Null-safe checks for missing text: isBlank also treats whitespace-only text as missing, while
 * isEmpty does not.
 */
package com.renvivex.common.util;

/**
 * Null-safe text checks.
 */
public class StringUtils {

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        // Stops at the first non-whitespace character, so "  a" gives false on its third
        // character.
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True for null and "" only; whitespace counts as content.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
