/*
 * Treats null, "" and whitespace-only strings such as "  " as empty.
 */
package com.example.dbh91.homies.utils;

public class JPushUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
