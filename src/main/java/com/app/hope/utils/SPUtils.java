/*
 * Wraps a single private SharedPreferences file with typed put and get helpers, plus contains,
 * remove and clear. put chooses the editor method from the runtime type of the value. get chooses
 * the getter from the type of the default, so a key should be read with a default of the same type
 * it was stored with. Every write goes through apply.
 */
package com.app.hope.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file for the whole app. Values are stored and read by the type of the value or
 * of the default value.
 */
public class SPUtils {

    /**
     * All helpers open this one file, so every key in the app shares a single namespace.
     */
    private static final String FILE_NAME = "hope_data";

    private SPUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, including Double, is stored as its toString text; a null value is
            // passed on as a null string.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply returns at once and writes to disk in the background; reads through the same
        // preferences see the new value immediately.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Integer) {
            // Reading a key with a default of a different type from the stored value throws
            // ClassCastException. For example, an int stored by put and read with the default "0"
            // fails.
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // Any other default, including null, reads the key as a string. A Double default of 1.5 is
        // passed as "1.5".
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static void clear(Context context) {
        sp(context).edit().clear().apply();
    }
}
