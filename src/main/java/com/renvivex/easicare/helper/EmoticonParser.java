/*
 * Replaces bracketed emoticon codes such as "[:D]" in text with ImageSpan drawables. A static map
 * from each code's compiled pattern to a drawable resource is filled once when the class loads.
 * addSmileys scans a Spannable with every pattern and places spans in place. getSmiledText first
 * copies a CharSequence into a new Spannable. containsEmoticon only tests whether any code occurs.
 * The map is a HashMap, so the order in which patterns are tried is not fixed.
 */
package com.renvivex.easicare.helper;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.renvivex.easicare.pro.R;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmoticonParser {

    private static final Spannable.Factory spannableFactory = Spannable.Factory
            .getInstance();

    private static final Map<Pattern, Integer> emoticonPatterns =
            new HashMap<Pattern, Integer>();
    static {
        // The square brackets are part of each code, so plain ":D" without brackets is not
        // matched.
        addPattern(emoticonPatterns, "[):]", R.drawable.ee_1);
        addPattern(emoticonPatterns, "[:D]", R.drawable.ee_2);
        addPattern(emoticonPatterns, "[;)]", R.drawable.ee_3);
        addPattern(emoticonPatterns, "[:-o]", R.drawable.ee_4);
        addPattern(emoticonPatterns, "[:p]", R.drawable.ee_5);
        addPattern(emoticonPatterns, "[(H)]", R.drawable.ee_6);
        addPattern(emoticonPatterns, "[:@]", R.drawable.ee_7);
        addPattern(emoticonPatterns, "[:s]", R.drawable.ee_8);
        addPattern(emoticonPatterns, "[:$]", R.drawable.ee_9);
        addPattern(emoticonPatterns, "[:(]", R.drawable.ee_10);
        addPattern(emoticonPatterns, "[:'(]", R.drawable.ee_11);
        addPattern(emoticonPatterns, "[:|]", R.drawable.ee_12);
        addPattern(emoticonPatterns, "[(a)]", R.drawable.ee_13);
        addPattern(emoticonPatterns, "[8o|]", R.drawable.ee_14);
        addPattern(emoticonPatterns, "[8-|]", R.drawable.ee_15);
        addPattern(emoticonPatterns, "[+o(]", R.drawable.ee_16);
        addPattern(emoticonPatterns, "[<o)]", R.drawable.ee_17);
        addPattern(emoticonPatterns, "[|-)]", R.drawable.ee_18);
        addPattern(emoticonPatterns, "[*-)]", R.drawable.ee_19);
        addPattern(emoticonPatterns, "[:-#]", R.drawable.ee_20);
        addPattern(emoticonPatterns, "[:-*]", R.drawable.ee_21);
        addPattern(emoticonPatterns, "[^o)]", R.drawable.ee_22);
        addPattern(emoticonPatterns, "[8-)]", R.drawable.ee_23);
        addPattern(emoticonPatterns, "[(|)]", R.drawable.ee_24);
        addPattern(emoticonPatterns, "[(u)]", R.drawable.ee_25);
        addPattern(emoticonPatterns, "[(S)]", R.drawable.ee_26);
        addPattern(emoticonPatterns, "[(*)]", R.drawable.ee_27);
        addPattern(emoticonPatterns, "[(#)]", R.drawable.ee_28);
        addPattern(emoticonPatterns, "[(R)]", R.drawable.ee_29);
        addPattern(emoticonPatterns, "[({)]", R.drawable.ee_30);
        addPattern(emoticonPatterns, "[(})]", R.drawable.ee_31);
        addPattern(emoticonPatterns, "[(k)]", R.drawable.ee_32);
        addPattern(emoticonPatterns, "[(F)]", R.drawable.ee_33);
        addPattern(emoticonPatterns, "[(W)]", R.drawable.ee_34);
        addPattern(emoticonPatterns, "[(D)]", R.drawable.ee_35);
    }

    private static void addPattern(Map<Pattern, Integer> map, String smile,
                                   int resource) {
        // Pattern.quote makes the code match literally; without it "[):]" would be a regex
        // character class matching a single ")" or ":".
        map.put(Pattern.compile(Pattern.quote(smile)), resource);
    }

    /**
     * add smiles to spannable.<br>
     *
     * @param context {@link android.content.Context}
     * @param spannable {@link android.text.Spannable}
     * @return true means that add smiles successfully.
     */
    public static boolean addSmileys(Context context, Spannable spannable) {
        boolean hasChanges = false;
        for (Map.Entry<Pattern, Integer> entry : emoticonPatterns.entrySet()) {
            Matcher matcher = entry.getKey().matcher(spannable);
            // Each occurrence of the code is handled in turn.
            while (matcher.find()) {
                boolean set = true;
                // ImageSpans lying wholly inside the match are removed so the new span replaces
                // them. Any span that reaches past either end cancels this match. For example,
                // running twice on "[:D]" at 0..4 removes the first span at 0..4 and sets a fresh
                // one, so spans do not stack.
                for (ImageSpan span : spannable.getSpans(matcher.start(),
                        matcher.end(), ImageSpan.class)) {
                    if (spannable.getSpanStart(span) >= matcher.start()
                            && spannable.getSpanEnd(span) <= matcher.end()) {
                        spannable.removeSpan(span);
                    } else {
                        set = false;
                        break;
                    }
                }
                if (set) {
                    // hasChanges turns true even when an identical span was only replaced.
                    hasChanges = true;
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the image
                    // span.
                    spannable.setSpan(new ImageSpan(context, entry.getValue()),
                            matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return hasChanges;
    }

    /**
     * get smiled text.<br>
     *
     * @param context {@link android.content.Context}
     * @param text {@link java.lang.CharSequence}
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        // The factory builds a new Spannable holding the text, and the spans are added to that
        // copy.
        Spannable spannable = spannableFactory.newSpannable(text);
        addSmileys(context, spannable);
        return spannable;
    }

    /**
     * whether contains emoticon.<br>
     */
    public static boolean containsEmoticon(String messageContent) {
        // Returns true on the first pattern that matches anywhere in the string.
        for (Map.Entry<Pattern, Integer> entry : emoticonPatterns.entrySet()) {
            Matcher matcher = entry.getKey().matcher(messageContent);
            if (matcher.find()) {
                return true;
            }
        }
        return false;
    }

}
