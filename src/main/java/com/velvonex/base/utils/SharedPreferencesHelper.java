/*
 * Wraps one SharedPreferences file held in static fields, so every instance and every static
 * method share the same file and editor. A caller must construct the helper with a Context and
 * call init() before using put, getSharedPreference, remove, clear, contain or getAll, because
 * those read the static fields that init() fills. The overloads that take a context and a filename
 * open a file lazily through getSharedPreferences. Once any file is open, they reuse it and ignore
 * the filename passed in. Values are written by their runtime type and read back by the type of
 * the default value.
 */
package com.velvonex.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPreferencesHelper {

    private static final String KEY_NAME = "JH.SpCache";
    /**
     * Created once in init() and reused by put, remove and clear, so it stays bound to the file
     * opened by init().
     */
    private static SharedPreferences.Editor mEditor;
    private Context mContext;
    /**
     * Public and static: init() assigns it unconditionally, and getSharedPreferences assigns it
     * only while it is still null.
     */
    public static SharedPreferences mSharedPreferences;

    public void init(){
        mSharedPreferences = mContext.getSharedPreferences(KEY_NAME, Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();
    }

    public SharedPreferencesHelper(Context context) {
        mContext = context;
    }

    /**
     * Dispatches on the runtime type. String, Integer, Boolean, Float and Long keep their type,
     * and anything else is stored as its toString() text. A null object matches no instanceof test
     * and reaches toString(), throwing NullPointerException. Requires init() first.
     */
    public static void put(String key, Object object) {
        if (object instanceof String) {
            mEditor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            mEditor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            mEditor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            mEditor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            mEditor.putLong(key, (Long) object);
        } else {
            mEditor.putString(key, object.toString());
        }
        // apply() updates memory now and writes to disk in the background, so the method does not
        // block.
        mEditor.apply();
    }

    /**
     * The default value's type chooses which getter runs, so it must match the type the key was
     * stored with, or SharedPreferences throws ClassCastException. For example, put("n", 5)
     * followed by getSharedPreference("n", 0) returns Integer 5, and a missing key returns the
     * default.
     */
    public static Object getSharedPreference(String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            return mSharedPreferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return mSharedPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return mSharedPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return mSharedPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return mSharedPreferences.getLong(key, (Long) defaultObject);
        } else {
            // Covers a null default or any other type, matching put's toString() fallback; a
            // missing key then returns null.
            return mSharedPreferences.getString(key, null);
        }
    }

    private static SharedPreferences getSharedPreferences(Context context, String filename) {
        // After the first call sets the field, later calls return the same object whatever context
        // or filename they pass.
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    // 读取SharedPreferences中的long值
    public static long getLongFromSharedPreferences(Context context, String key, String filename) {
        mSharedPreferences = getSharedPreferences(context, filename);
        // Returns -1 when the key is absent, so a stored -1 cannot be told apart from a missing
        // key.
        return mSharedPreferences.getLong(key, -1);
    }

    // SharedPreferences存放一个long值
    public static void saveToSharedPreferences(Context context, String key, long value, String filename) {
        // Wraps the single pair in one-element arrays and delegates to the array overload.
        saveToSharedPreferences(context, new String[]{key}, new long[]{value}, filename);
    }

    // SharedPreferences存放一个String键值对
    public static void saveToSharedPreferences(Context context, String key, String value, String filename) {
        saveToSharedPreferences(context, new String[]{key}, new String[]{value}, filename);
    }

    // SharedPreferences存放多个String键值对
    public static void saveToSharedPreferences(Context context, String[] keys, String[] values, String filename) {
        // Keys and values are paired by index. values must be at least as long as keys, else
        // values[i++] throws ArrayIndexOutOfBoundsException; extra values are ignored.
        SharedPreferences.Editor editor = getSharedPreferences(context, filename).edit();
        int i = 0;

        for (String key : keys) {
            editor.putString(key, values[i++]);
        }

        // commit() writes synchronously, unlike put's apply(), so the values are on disk when this
        // returns.
        editor.commit();
    }

    // SharedPreferences存放多个long值
    public static void saveToSharedPreferences(Context context, String[] keys, long[] values, String filename) {
        // Same index pairing and length rule as the String overload, but each value is stored as a
        // long.
        SharedPreferences.Editor editor = getSharedPreferences(context, filename).edit();
        int i = 0;

        for (String key : keys) {
            editor.putLong(key, values[i++]);
        }

        editor.commit();
    }

    public static void remove(String key) {
        mEditor.remove(key);
        mEditor.apply();
    }

    /**
     * Removes every key in the file bound to mEditor, not just keys written through this class.
     */
    public void clear() {
        mEditor.clear();
        mEditor.apply();
    }

    public Boolean contain(String key) {
        return mSharedPreferences.contains(key);
    }

    public Map<String, ?> getAll() {
        return mSharedPreferences.getAll();
    }
}
