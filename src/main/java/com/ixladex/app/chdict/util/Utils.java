package com.ixladex.app.chdict.util;

public class Utils {

    /**
     * True when every character of the text is a CJK ideograph; false for empty text.
     */
    public static boolean isChinese(String text) {
        if (text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            // Checks one char at a time, so an ideograph outside the Basic Multilingual Plane is
            // seen as two surrogates and gives false.
            if (Character.UnicodeScript.of(text.charAt(i)) != Character.UnicodeScript.HAN) {
                return false;
            }
        }
        return true;
    }
}
