package com.taurus.core.util;

/**
 * Stand-in for the Taurus framework's StringUtil (com.taurus.core), which no registry serves:
 * only the members that this library calls.
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
