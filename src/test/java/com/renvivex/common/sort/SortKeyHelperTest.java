/*
 * Checks that SortKeyHelper's singleton turns names into upper-case keys. Chinese characters
 * become their pinyin syllables separated by spaces, Latin text is only upper-cased, and null
 * gives an empty key. The second test checks that comparing these keys as plain strings orders
 * mixed Latin and Chinese names alphabetically.
 */
package com.renvivex.common.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SortKeyHelperTest {

    private final SortKeyHelper helper = SortKeyHelper.getInstance();

    @Test
    public void chineseNamesBecomeUpperCasePinyin() {
        assertEquals("ZHANG SAN", helper.toSortKey("张三"));
        assertEquals("LV", helper.toSortKey("吕"));
        assertEquals("AMY", helper.toSortKey("Amy"));
        assertEquals("", helper.toSortKey(null));
    }

    @Test
    public void namesOrderByPinyinAcrossScripts() {
        // AMY < LI SI < LUCY and WANG WU < ZHANG SAN by ordinary String.compareTo.
        assertTrue(helper.toSortKey("Amy").compareTo(helper.toSortKey("李四")) < 0);
        assertTrue(helper.toSortKey("李四").compareTo(helper.toSortKey("Lucy")) < 0);
        assertTrue(helper.toSortKey("王五").compareTo(helper.toSortKey("张三")) < 0);
    }
}
