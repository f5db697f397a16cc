/*
 * Wraps SharedPreferences by file name: put picks the editor method from the value's runtime type,
 * and get picks the getter from the default's type, so a key must be read with a default of the
 * same type it was stored with.
 */
package com.my.xze.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.my.writing.XzeApplication;

/**
 * SharedPreferences access; the value's type follows the default given to get.
 */
public class SPUtils {
    /**
     * This is the file used by the overloads of put and get that take no file name.
     */
    public static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs(String file) {
        return XzeApplication.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        put(FILE_NAME, key, value);
    }

    public static void put(String file, String key, Object value) {
        SharedPreferences.Editor editor = prefs(file).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other value, for example a Double of 1.5, is stored as its toString text "1.5";
            // a null value is passed on as a null string, which SharedPreferences treats as
            // removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, while a following get already sees the new
        // value.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        return get(FILE_NAME, key, defaultValue);
    }

    public static Object get(String file, String key, Object defaultValue) {
        SharedPreferences sp = prefs(file);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default reaches getString, so it must be a String or null.
        return sp.getString(key, (String) defaultValue);
    }
}
