/*
 * True for null or zero length; spaces count as content.
 */
package ru.pelraro.mrgservice.utils;

public class MRGSStringUtils {

    public static boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }
}
