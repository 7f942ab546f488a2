/*
 * Stand-in for the aggregation framework's string helper (cn.dallevan.base.utils.StringUtil).
 */
package cn.dallevan.base.utils;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
