/*
 * Stores and reads single values in the private preferences file named by FILE_NAME, choosing the
 * typed SharedPreferences call from the runtime class of the value or default passed in. Every
 * write goes through the nested compat helper, which applies the edit through a reflectively found
 * apply method and falls back to a synchronous commit. Each call opens the file by name again, so
 * callers share no instance state.
 */
package com.ralrolix.plus.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * SharedPreferences 简易封装
 */
public class SPUtils {
    /**
     * 保存在手机里面的文件名
     */
    private final static String FILE_NAME = "share_data";
    /**
     * Key names for put and get; they live in the share_data file, so a key such as "pwd" does not
     * clash with a same-named key kept in another preferences file.
     */
    public final static String Phone = "phone";
    public final static String PWD = "pwd";
    public final static String HAVELOGIN = "havelogin";
    public final static String Xieyi = "xieyi";
    public final static String TOKEN = "token";
    public final static String ACCID = "accid";

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     *
     * @param context
     * @param key
     * @param object
     */
    public static void put(Context context, String key, Object object) {

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Boxed types are matched in order, and any other non-null type such as Double is saved as
        // its toString text, so 1.5d is stored as the string "1.5" and must be read back with a
        // String default. A null object reaches toString and throws NullPointerException.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     *
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        // The default's class picks the getter, so it must match the stored type: reading a key
        // saved as a String with an Integer default throws ClassCastException. A null default or
        // an unlisted type like Double returns null without reading the file.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            return null;
        }
    }

    /**
     * 移除某个key值已经对应的值
     *
     * @param context
     * @param key
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     *
     * @param context
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否存在
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     *
     * @param context
     * @return
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        return sp.getAll();
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     *
     */
    private static class SharedPreferencesCompat {
        /**
         * Looked up once, when the nested class is first loaded, so the reflection cost is paid
         * only once per process.
         */
        private static final Method APP_METHOD = findApplyMethod();
        private static Method findApplyMethod() {
            try {
                Class<?> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
                Log.e("", e.toString());
            }
            return null; }

        /**
         * apply queues the disk write and returns at once; if the method was not found or invoke
         * throws, control falls through to commit, which writes synchronously on the calling
         * thread.
         */
        private static void apply(SharedPreferences.Editor editor) {
            try {
                if (APP_METHOD != null) {
                    APP_METHOD.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException | InvocationTargetException | IllegalAccessException e) {
                Log.e("", e.toString());
            }
            editor.commit();
        }
    }
}
