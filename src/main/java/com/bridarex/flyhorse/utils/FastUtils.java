/*
 * Static helpers for null checks, for sizing views from the screen size, and for joining and
 * splitting delimited strings. The sizing methods change a view only when it already has
 * LayoutParams, so on a view without params they do nothing. They write the new size back through
 * setLayoutParams.
 */
package com.bridarex.flyhorse.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bridarex.library.Utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FastUtils {

    /**
     * 判断当前需要判断的对象是否为空
     *
     * @param obj 需要判断的对象
     * @return 返回bool
     */


    public static boolean isNull(Object obj) {
        // Counts as empty: null, an empty toString, the literal text "null", and any exception
        // thrown by toString. For example, Integer 0 gives "0" and so returns false.
        boolean result = false;
        try {
            if (obj == null || "".equals(obj.toString()) || "null".equals(obj.toString())) {
                result = true;
            }
        } catch (Exception e) {
            result = true;
        }
        return result;
    }

    /**
     * 设置view的大小
     */
    public static void setViewSize(Context CurrContext, View pic, int specifiedWidth, int specifiedHeight) {
        WindowManager wm = (WindowManager) CurrContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams para = pic.getLayoutParams();
        if (para != null) {
            // Keeps the given aspect ratio against the full display width. Multiplying first means
            // the integer division truncates only once: a width of 1080 at 16:9 gives 1080*9/16 =
            // 607. A specifiedWidth of 0 throws ArithmeticException, and the width param is left
            // unchanged.
            int height = width * specifiedHeight / specifiedWidth;
            para.height = height;
            pic.setLayoutParams(para);
        }

    }

    /**
     * 设置view的大小
     */
    public static void setViewSize(Context CurrContext, View pic) {
        WindowManager wm = (WindowManager) CurrContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams para = pic.getLayoutParams();
        if (para != null) {
            // Square whose side is half the display width minus dp2px of 12; width and height both
            // get this value.
            int height = width / 2 - ScreenUtils.dp2px(CurrContext, 12);
            para.height = height;
            para.width = height;
            pic.setLayoutParams(para);
        }

    }

    /**
     * 设置view的大小全屏
     */
    public static void setViewFixXY(Context CurrContext, View pic) {
        ViewGroup.LayoutParams para = pic.getLayoutParams();
        if (para != null) {
            para.width = ScreenUtils.getScreenWidth(CurrContext);
            para.height = ScreenUtils.getScreenHeight(CurrContext);
            pic.setLayoutParams(para);
        }

    }


    /**
     * 设置view的大小x=y
     */
    public static void setViewYEqualX(View pic) {
        ViewGroup.LayoutParams para = pic.getLayoutParams();
        if (para != null) {
            // Copies the declared width, so a MATCH_PARENT or WRAP_CONTENT width copies that
            // constant rather than a measured pixel size.
            int width = para.width;
            para.height = width;
            pic.setLayoutParams(para);
        }

    }

    /**
     * 把list转成用，
     * 拼接的String
     */
    public static String iosForAndroidStr(List<String> list) {
        // Joins with commas and no trailing comma: ["a","b"] gives "a,b", an empty list gives "",
        // and a null list throws NullPointerException.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            stringBuffer.append(list.get(i));
            if (!(i == list.size() - 1)) {
                stringBuffer.append(",");
            }
        }

        return stringBuffer.toString();

    }
    /**
     * 通过特定字符拆分 str 得到集合
     * sign 代表 特殊字符
     */

    public static ArrayList<String> splitSign(String str,String sign) {
        // Empty or null input returns null, not an empty list, so callers must check for null.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        if (str.contains(sign)) {
            // String.split treats sign as a regular expression and drops trailing empty pieces, so
            // splitting "a,b," on "," gives [a, b].
            String[] split = str.split(sign);
            for (int i = 0; i < split.length; i++) {
                arrayList.add(split[i]);
            }
        } else {
            arrayList.add(str);
        }

        return arrayList;
    }
}
