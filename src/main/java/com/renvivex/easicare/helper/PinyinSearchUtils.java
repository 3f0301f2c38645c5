/*
 * Decides whether typed input matches a string by plain substring search against one combined
 * haystack. The haystack is the original string, then the lowercased full pinyin of its tokens,
 * then the lowercased first letters of those tokens. Input characters are lowercased unless
 * CharUtils.keepsOriginalCase says otherwise, and the resulting needle is searched in the
 * haystack.
 */
package com.renvivex.easicare.helper;

import com.easemob.util.HanziToPinyin;
import com.renvivex.common.util.StringUtils;

import java.util.List;

/**
 * pinyin search utils.
 *
 */
public class PinyinSearchUtils {

    /**
     * is pinyin match
     *
     * @param stringToSearch {@link java.lang.String}
     * @param charSequence {@link java.lang.CharSequence}
     * @return true means pinyin is match
     */
    public static boolean isPinyinMatch(String stringToSearch, CharSequence charSequence) {
        // The original text is kept with its case, so its uppercase letters only match input that
        // keeps case.
        StringBuilder fullPinyinBuilder = new StringBuilder(stringToSearch);
        List<HanziToPinyin.Token> allToken = HanziToPinyin.getInstance().get(stringToSearch);

        // append all full pinyin.
        for (HanziToPinyin.Token token : allToken) {
            String fullPinyin = token.target;
            // Blank tokens and tokens that are exactly "|", "(" or ")" add nothing.
            if (StringUtils.isBlank(fullPinyin) || isSymbol(fullPinyin)) {
                continue;
            }
            // If the token targets are "zhang" and "san", this appends "zhangsan", and the
            // initials loop then appends "zs".
            fullPinyinBuilder.append(fullPinyin.toLowerCase());
        }
        // append all first pinyin.
        for (HanziToPinyin.Token token : allToken) {
            String fullPinyin = token.target;
            if (StringUtils.isBlank(fullPinyin) || isSymbol(fullPinyin)) {
                continue;
            }
            // Initials come after all full pinyin, so a substring can also span the seam, for
            // example "nz" from "...sanzs".
            fullPinyinBuilder.append(String.valueOf(fullPinyin.charAt(0)).toLowerCase());
        }

        StringBuilder inputStringBuilder = new StringBuilder();
        for (int charCount = 0, length = charSequence.length(); charCount < length; charCount++) {
            char ch = charSequence.charAt(charCount);
            if (CharUtils.keepsOriginalCase(ch)) {
                inputStringBuilder.append(ch);
            } else {
                String chAsString = new String();
                inputStringBuilder.append(String.valueOf(ch).toLowerCase());
            }
        }

        // An empty input yields an empty needle, which every haystack contains, so it always
        // matches.
        return fullPinyinBuilder.toString().contains(inputStringBuilder.toString());
    }

    /**
     * is symbol.
     *
     * @return true means is symbol
     */
    private static boolean isSymbol(String target) {
        // Compares whole tokens, so a token that only contains a bracket is not treated as a
        // symbol.
        if ("|".equals(target) || "(".equals(target) || ")".equals(target)) {
            return true;
        }
        return false;
    }
}
