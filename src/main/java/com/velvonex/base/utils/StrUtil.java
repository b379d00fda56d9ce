package com.velvonex.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * String checks and small helpers shared by the screens.
 */
public class StrUtil {

    private StrUtil() {
    }

    /**
     * Null or "" only; the text "null" is not empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 复制到剪贴板
     */
    public static void copy(String text, Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * 密码：6-20位数字或字母
     */
    public static boolean isValidPassword(String password) {
        // Only ASCII letters and digits are allowed. For example, abc123 passes, while abc_123
        // fails, as does anything shorter than 6 or longer than 20.
        return password != null && Pattern.matches("^[0-9A-Za-z]{6,20}$", password);
    }

    /**
     * 帐号：6-20位数字或字母
     */
    public static boolean isValidAccount(String account) {
        return account != null && Pattern.matches("^[0-9A-Za-z]{6,20}$", account);
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobileNO(String mobile) {
        // A 1 followed by exactly ten digits passes; a +86 prefix, spaces or twelve digits fail.
        return mobile != null && Pattern.matches("^1\\d{10}$", mobile);
    }

    /**
     * The last path segment of a download URL, without its query.
     */
    public static String getApkNameByUrl(String url) {
        // For example, .../dl/game.apk?v=2 gives game.apk. Without a slash, lastIndexOf is -1 and
        // the whole string is used. A null url throws.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        return query < 0 ? name : name.substring(0, query);
    }

    /**
     * Every field of the object and its superclasses, keyed by field name; static fields left out.
     */
    public static Map<String, Object> objecToMap(Object object) {
        Map<String, Object> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        // Walks from the runtime class upward and stops before Object.
        for (Class<?> clazz = object.getClass(); clazz != null && clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                // containsKey keeps the subclass's value when a superclass declares a field of the
                // same name. Transient fields are not excluded, only static and synthetic ones.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic() || map.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // A null field value is still put, so the key is present with a null value.
                    map.put(field.getName(), field.get(object));
                } catch (IllegalAccessException e) {
                    Log.e(e.toString());
                }
            }
        }
        return map;
    }
}
