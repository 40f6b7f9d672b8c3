/*
 * True for null, for empty text, or for text that trim reduces to empty.
 */
package com.valmeza.mno.utils;

public class StringUtil {

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
