/*
 * Keeps a static handle to the running Application, a list of live activities, and helpers for
 * measuring and emptying the app's cache directories. onCreate stores the instance, initializes
 * GalleryFinal and registers lifecycle callbacks that keep the activity list current. AppExit
 * finishes every tracked activity. gotoLogin wipes the stored user through DBUtils and then opens
 * the login screen. getInstance returns null until onCreate has run, so DBUtils and other static
 * callers depend on the Application having started.
 */
package com.bridarex.flyhorse;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.bridarex.flyhorse.db.DBUtils;
import com.bridarex.flyhorse.ui.activity.LoginAvtivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class App extends Application {
    /**
     * Assigned in onCreate; stays null before then.
     */
    private static App instance;
    /** 当前打开的页面，退出时逐个关闭 */
    private final List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        GalleryFinal.init(this);
        // Only the created and destroyed hooks do anything, so the list holds each activity from
        // creation until destruction, including stopped ones in the back stack.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** 退出程序：关闭所有页面 */
    public void AppExit(Context context) {
        // Loops over a copy so that destroy callbacks removing entries cannot change the list
        // being iterated; activities already finishing are skipped rather than finished again.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** 登录失效：清除用户，回到登录页 */
    public void gotoLogin(Activity activity) {
        // The user row is removed before the login screen starts, so that screen finds no
        // logged-in user.
        DBUtils.clearUserInfo();
        activity.startActivity(new Intent(activity, LoginAvtivity.class));
        activity.finish();
    }

    /** 缓存大小，如 "1.2MB" */
    public String getCacheSize() {
        // Either directory can be null, for example when external storage is unavailable; sizeOf
        // counts null as 0 bytes.
        long size = sizeOf(getCacheDir()) + sizeOf(getExternalCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value drops below 1024 or the unit reaches GB. Example:
        // 1,258,291 bytes gives 1228.8 KB, then 1.2 MB, and stops there; 0 bytes gives "0.0B".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal separator a dot whatever the device language.
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    /** 清空缓存目录 */
    public void clearCache() {
        // Only the contents are removed; both cache directories themselves stay in place.
        deleteContents(getCacheDir());
        deleteContents(getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        // A missing file or a null directory contributes 0, so an absent external cache adds
        // nothing.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        // listFiles returns null for unreadable directories; these count as empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Subdirectories are emptied first because File.delete cannot remove a non-empty
            // directory; failed deletes are ignored.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
