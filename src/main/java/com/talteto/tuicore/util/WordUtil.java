package com.talteto.tuicore.util;

import android.icu.text.Transliterator;

/**
 * Spells Chinese names in pinyin, for sorting and searching contacts.
 */
public class WordUtil {
    private static Transliterator pinyin;

    /**
     * The lower-case pinyin of the text without tones or spaces ("张三" -> "zhangsan"); Latin
     * letters and digits stay, other signs are dropped.
     */
    public static synchronized String getSpells(String text) {
        if (text == null) {
            return "";
        }
        if (pinyin == null) {
            pinyin = Transliterator.getInstance("Han-Latin/Names; Latin-ASCII; Lower");
        }
        return pinyin.transliterate(text).replaceAll("[^a-z0-9]", "");
    }
}
