/*
 * Thin wrappers over Log.i with a fixed default tag; String.valueOf turns a null message into the
 * text "null".
 */
package com.bridarex.library.Utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {
    private static final String TAG = "flyhorse";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
