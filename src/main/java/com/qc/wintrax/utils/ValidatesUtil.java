package com.qc.wintrax.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Empty checks for the values the app validates.
 */
public class ValidatesUtil {

    /**
     * @return true for null or a string of blanks only
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
