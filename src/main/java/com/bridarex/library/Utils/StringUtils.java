/*
 * Validates mainland China mobile numbers and resident ID numbers. ID numbers are checked by
 * format, check character and a real birth date that is not in the future.
 */
package com.bridarex.library.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串校验
 */
public class StringUtils {
    /**
     * Weights for each of the 17 leading digits in the check sum.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the sum mod 11; a sum of 100, for example, leaves 1 and expects '0'.
     */
    private static final String ID_CHECK_CODES = "10X98765432";

    /** 手机号: 1 开头的 11 位数字 */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * 居民身份证号: 18 位 (17 位数字 + 校验码 0-9/X, ISO 7064 MOD 11-2, 出生日期有效且不晚于今天),
     * 或旧的 15 位全数字 (出生日期 19yyMMdd)
     */
    public static boolean isIdentityId(String id) {
        if (id == null) return false;
        if (id.matches("\\d{15}")) {
            // Old 15-digit numbers store a two-digit year at positions 6-11, and it is always read
            // as 19xx.
            return isBirthday("19" + id.substring(6, 12));
        }
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // toUpperCase lets a lowercase x pass as X.
        if (Character.toUpperCase(id.charAt(17)) != ID_CHECK_CODES.charAt(sum % 11)) return false;
        return isBirthday(id.substring(6, 14));
    }

    private static boolean isBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // Strict parsing rejects month 13 or day 32. Today passes because only later dates
            // fail, and the text compare rejects years before 1900.
            return date != null && !date.after(new Date()) && yyyyMMdd.compareTo("1900") >= 0;
        } catch (ParseException e) {
            return false;
        }
    }
}
