/*
 * Stateless wrapper that negates PassUtils.isNotChinese and adds no logic of its own.
 */
package com.renvivex.easicare.helper;

/**
 * Checks for Chinese text.
 */
public class ChineseUtils {

    /**
     * True when text holds at least one character in U+4E00 to U+9FA5.
     */
    public static boolean containsChinese(String text) {
        return !PassUtils.isNotChinese(text);
    }
}
