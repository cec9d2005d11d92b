package com.qc.wintrax.utils;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Spells Chinese text in pinyin, lower case and without tones ("青浦" gives "qingpu"). Other
 * characters stay as they are. One shared instance: set the text, then read its spelling.
 */
public class CharacterParser {
    private static CharacterParser instance;

    private Transliterator transliterator;
    private String resource = "";

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    public void setResource(String resource) {
        this.resource = resource == null ? "" : resource;
    }

    /**
     * @return the spelling of the text last set (left unchanged before Android 10, which has no
     * transliterator)
     */
    public String getSpelling() {
        if (Build.VERSION.SDK_INT < 29) {
            return resource;
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < resource.length(); i++) {
            char c = resource.charAt(i);
            if (c >= '\u4e00' && c <= '\u9fa5') {
                // One character at a time, so syllables are not split by spaces.
                buffer.append(transliterator.transliterate(String.valueOf(c)));
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
