/*
 * Checks that containsChinese finds a Chinese character at any position in mixed text, and that
 * keepsOriginalCase holds for a Chinese character but not for a Latin letter or a digit.
 */
package com.renvivex.easicare.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChineseUtilsTest {

    @Test
    public void findsChineseAnywhereInText() {
        assertTrue(ChineseUtils.containsChinese("abc中123"));
        assertFalse(ChineseUtils.containsChinese("abc123!"));
    }

    @Test
    public void onlyChineseKeepsItsCaseInPinyinSearch() {
        assertTrue(CharUtils.keepsOriginalCase('中'));
        assertFalse(CharUtils.keepsOriginalCase('A'));
        assertFalse(CharUtils.keepsOriginalCase('7'));
    }
}
