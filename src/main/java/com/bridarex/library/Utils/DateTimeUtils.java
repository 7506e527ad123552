/*
 * Normalises date strings to a pattern and compares two date strings, both with non-lenient
 * SimpleDateFormat so impossible calendar values are rejected.
 */
package com.bridarex.library.Utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateTimeUtils {

    /** 按 pattern 读出再写回, 如 "2026-1-5" -> "2026-01-05"; 空串或无法解析时原样返回 */
    public static String formatStr2Str(String date, String pattern) {
        if (TextUtils.isEmpty(date)) return date;
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            // Non-lenient, so a 30th of February fails and the input comes back unchanged instead
            // of rolling into March.
            format.setLenient(false);
            return format.format(format.parse(date.trim()));
        } catch (ParseException | IllegalArgumentException e) {
            return date;
        }
    }

    /** a 严格晚于 b 时为 true; 日期为 yyyy-MM-dd 或 yyyy-MM-dd HH:mm:ss */
    public static boolean comPareTime(String a, String b) throws ParseException {
        // Equal times give false; a date-only value counts as midnight, so it can be compared with
        // a full date-time.
        return parse(a).after(parse(b));
    }

    private static Date parse(String date) throws ParseException {
        if (date == null) throw new ParseException("date is null", 0);
        // The date-time pattern comes first because the date-only pattern would also accept a
        // date-time string by reading just its start and dropping the time.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        ParseException error = null;
        for (String pattern : patterns) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                return format.parse(date.trim());
            } catch (ParseException e) {
                error = e;
            }
        }
        // Never null here because the loop tried at least one pattern; the last pattern's error is
        // thrown.
        throw error;
    }
}
