/*
 * Stores settings in one private preferences file, opened through the application context. put
 * picks a typed setter from the value's runtime class, and get picks the getter from the default's
 * runtime class. A key must therefore be read with a default of the type it was written with.
 * Writes use apply, which returns before the file is written.
 */
package com.valdetix.gys.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.valdetix.gys.base.BaseApplication;

/**
 * 本地偏好存储（整个应用共用一个文件）
 */
public class SharedPrefUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /** Boolean/Integer/Long/Float/String as they are; any other object as Gson JSON. */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value goes to putString, which removes the key. Any object other than a
            // String, such as a list, is stored as its Gson JSON text.
            editor.putString(key, value == null || value instanceof String ? (String) value : new Gson().toJson(value));
        }
        editor.apply();
    }

    /** Returns a value of the default's type. */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default, including null, reads a string, and a non-string default is passed as
        // its toString text.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().apply();
    }

    /** 首次打开（尚未同意隐私政策） */
    public static boolean isFirstOpen() {
        // The default is true, so a fresh install counts as first open until false is stored.
        return (boolean) get(BaseApplication.getInstance(), "isFirstOpen", true);
    }

    public static void setFirstOpen(boolean firstOpen) {
        put(BaseApplication.getInstance(), "isFirstOpen", firstOpen);
    }

    /** 未同意隐私政策前推迟第三方SDK初始化 */
    public static boolean shouldDeferInit() {
        return isFirstOpen();
    }
}
