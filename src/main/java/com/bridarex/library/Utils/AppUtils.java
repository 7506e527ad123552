/*
 * Reads the app's own version name and compares version strings segment by segment.
 */
package com.bridarex.library.Utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtils {

    /** 当前版本名, 取不到时返回 "" */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A package without a versionName yields "" rather than null, the same as the
            // missing-package case.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 比较版本名, 如 "1.10" 与 "1.9.2": 按 "." 分段逐段比数字, 缺的段算 0, 段内数字后的其余字符不计;
     * 返回值大于 0 表示 v1 较新, 等于 0 表示相同
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\."), b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Strips leading non-digits and zeros and drops everything after the first digit run,
            // e.g. "v012b" becomes "12" and "0" becomes "", so an absent segment counts as 0.
            String x = i < a.length ? a[i].replaceAll("^\\D*0*(\\d*).*$", "$1") : "";
            String y = i < b.length ? b[i].replaceAll("^\\D*0*(\\d*).*$", "$1") : "";
            // A longer digit run is the bigger number, so lengths are compared first and equal
            // lengths are compared as text, with no integer parsing to overflow. Example "1.10" vs
            // "1.9.2": segment two gives "10" vs "9", length 2 minus 1 returns 1, so v1 is newer.
            // The result is a length or character difference, not only ±1.
            int diff = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
            if (diff != 0) return diff;
        }
        return 0;
    }
}
