/*
 * Package-private helper with a single character range test.
 */
package com.renvivex.easicare.helper;

/**
 * Character checks for pinyin search.
 */
class CharUtils {

    /**
     * Chinese characters (U+4E00 to U+9FA5) are matched as typed; everything else is folded to
     * lower case before it is compared with the lower-case pinyin.
     */
    static boolean keepsOriginalCase(char c) {
        // Both bounds are inclusive.
        return c >= '\u4e00' && c <= '\u9fa5';
    }
}
