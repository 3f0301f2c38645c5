/*
 * Turns a name into an upper-case pinyin sort key one character at a time. It uses a single shared
 * output format, which is configured once when the one instance is built. Callers get that
 * instance through getInstance and compare the keys it returns.
 */
package com.renvivex.common.sort;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Builds sort keys that order names by their pinyin spelling: each Chinese character becomes its
 * first reading in upper case without tone and every other character is upper-cased, so "李四"
 * ("LI SI") sorts after "Amy" ("AMY") and before "Lucy" ("LUCY").
 */
public class SortKeyHelper {

    /**
     * Created when the class loads, so the format is already configured before any caller can
     * reach toSortKey.
     */
    private static final SortKeyHelper INSTANCE = new SortKeyHelper();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private SortKeyHelper() {
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as V, so every letter in a key stays an ASCII letter.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static SortKeyHelper getInstance() {
        return INSTANCE;
    }

    /**
     * The sort key of name; null gives "". Syllables of Chinese characters are separated by a
     * space, which sorts before every letter.
     */
    public String toSortKey(String name) {
        StringBuilder key = new StringBuilder();
        if (name == null) {
            return "";
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            String[] readings = null;
            try {
                // Returns null for characters with no Chinese reading, such as Latin letters or
                // digits. If the call throws instead, readings stays null and the character is
                // upper-cased like any other.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination ignore) {
            }
            // The separator is written only when something precedes the reading, so a key never
            // starts with a space; "Amy李" becomes "AMY LI".
            if (readings != null && readings.length > 0) {
                if (key.length() > 0) {
                    key.append(' ');
                }
                // A character with several readings always contributes its first one.
                key.append(readings[0]);
            } else {
                key.append(Character.toUpperCase(c));
            }
        }
        return key.toString();
    }
}
