/*
 * Stores the logged-in user in the SQLite table user, through a helper created lazily for the
 * current App instance. saveUserInfo replaces every row inside one transaction. getUserInfo reads
 * the newest row back into a UserBean, and getToken, getUserType and isLogin each query it again
 * on every call. clearUserInfo empties the table. Every access goes through db(), so
 * App.getInstance() must already be set.
 */
package com.bridarex.flyhorse.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.bridarex.flyhorse.App;
import com.bridarex.flyhorse.bean.dbentity.UserBean;

/**
 * 当前登录用户，存在flyhorse.db的user表里（只保留一行）
 */
public class DBUtils {
    private static final String TABLE = "user";
    private static DBHelper helper;
    /**
     * The App that helper was opened with; when getInstance returns a different App, db() builds a
     * new helper.
     */
    private static App owner;

    private static class DBHelper extends SQLiteOpenHelper {
        DBHelper(Context context) {
            // Schema version 1; raising it runs onUpgrade, which discards the stored user.
            super(context, "flyhorse.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_type INTEGER,"
                    + " token TEXT, fullname TEXT, company_name TEXT, phone_number TEXT, head_pic TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The upgrade keeps no data: the table is dropped and recreated empty, so the user
            // must log in again.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }

    /** 数据库跟随当前Application */
    private static synchronized SQLiteDatabase db() {
        // The method is synchronized, so concurrent callers cannot build two helpers at once; a
        // failure while closing the old helper is swallowed.
        App app = App.getInstance();
        if (helper == null || owner != app) {
            if (helper != null) {
                try {
                    helper.close();
                } catch (RuntimeException e) {
                    // 旧连接已失效
                }
            }
            helper = new DBHelper(app);
            owner = app;
        }
        // getWritableDatabase creates the file and runs onCreate on first use.
        return helper.getWritableDatabase();
    }

    /** 保存用户（替换原来的） */
    public static void saveUserInfo(UserBean bean) {
        // A null bean is ignored and leaves the current user in place.
        if (bean == null) return;
        ContentValues values = new ContentValues();
        values.put("user_type", bean.getUser_type());
        values.put("token", bean.getToken());
        values.put("fullname", bean.getFullname());
        values.put("company_name", bean.getCompany_name());
        values.put("phone_number", bean.getPhone_number());
        values.put("head_pic", bean.getHead_pic());
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            // Delete and insert share one transaction: if an exception interrupts them,
            // endTransaction runs without the success mark and rolls back, so the previous user
            // survives.
            db.delete(TABLE, null, null);
            db.insert(TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** 没有登录用户时返回null */
    public static UserBean getUserInfo() {
        // Ordering by _id descending with limit "1" returns only the newest row, so the latest
        // save wins even if the table held several rows.
        Cursor cursor = db().query(TABLE, null, null, null, null, null, "_id DESC", "1");
        try {
            // An empty table gives no first row, which is how null means logged out.
            if (!cursor.moveToFirst()) return null;
            UserBean bean = new UserBean();
            // getColumnIndexOrThrow throws if the table lacks a column, so the columns here must
            // match the CREATE statement.
            bean.setUser_type(cursor.getInt(cursor.getColumnIndexOrThrow("user_type")));
            bean.setToken(cursor.getString(cursor.getColumnIndexOrThrow("token")));
            bean.setFullname(cursor.getString(cursor.getColumnIndexOrThrow("fullname")));
            bean.setCompany_name(cursor.getString(cursor.getColumnIndexOrThrow("company_name")));
            bean.setPhone_number(cursor.getString(cursor.getColumnIndexOrThrow("phone_number")));
            bean.setHead_pic(cursor.getString(cursor.getColumnIndexOrThrow("head_pic")));
            return bean;
        } finally {
            cursor.close();
        }
    }

    public static String getToken() {
        UserBean user = getUserInfo();
        // Both a missing user and a null token give "", never null.
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    /** user_type转成文字，作为type/user_type参数 */
    public static String getUserType() {
        UserBean user = getUserInfo();
        // Example: user_type 3 gives "3"; with no stored user the result is "".
        return user == null ? "" : "" + user.getUser_type();
    }

    public static boolean isLogin() {
        // A stored user whose token is null or empty still counts as logged out.
        return !TextUtils.isEmpty(getToken());
    }

    public static void clearUserInfo() {
        // Removes every row without a transaction; getUserInfo then returns null.
        db().delete(TABLE, null, null);
    }
}
