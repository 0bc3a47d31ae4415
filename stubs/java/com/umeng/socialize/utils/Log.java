/*
 * Plain stand-in for Umeng social (SDK, not on any registry): its log helper, writing to the
 * Android log.
 */
package com.umeng.socialize.utils;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
