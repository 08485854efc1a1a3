/*
 * Stores and reads app settings as key-value pairs in one private SharedPreferences file,
 * "share_data". Each static method reopens that file through the Context. put picks the typed
 * setter from the runtime class of the value, and get picks the typed getter from the class of the
 * default. Every write (put, remove, clear) is saved through ApplyCompat, which calls Editor.apply
 * by reflection when it is found and Editor.commit otherwise.
 */
package com.zalvedex.oneheartb.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Description:保存数据到SP文件中的封装
 */
public class SPUtils {

    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "share_data";

    /**
     * 在构造函数中，抛出不支持操作异常
     * 这些措施适用于只有静态成员的类
     */
    public SPUtils() {
        // Throwing here makes any `new SPUtils()` fail at runtime, so callers can only use the
        // static methods.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     *
     * @param context
     * @param key
     * @param object
     */
    public static void put(Context context, String key, Object object) {
        // All methods open the same file name, so every key shares one namespace and remove or
        // clear affects values written by any caller.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The first matching branch wins. For example put(ctx, "count", 5) autoboxes to Integer
        // and is stored with putInt, so it must be read back with an Integer default.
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
            // Any other type is stored as its toString() text and can only be read back as a
            // String. A null object fails every instanceof test and reaches this line, where
            // toString() throws NullPointerException.
            editor.putString(key, object.toString());
        }

        ApplyCompat.applyEditor(editor);
    }

    /**
     * 获取保存的数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     *
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        // The default's class selects the getter. For example get(ctx, "count", 0) calls getInt
        // and returns an Integer. SharedPreferences throws ClassCastException when the stored
        // value has a different type than the getter expects.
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
        }

        // A null default, or one of any other type, returns null without reading the file.
        return null;
    }

    /**
     * 移除某个key值已经对应的值
     *
     * @param context
     * @param key
     */
    public static void remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);

        ApplyCompat.applyEditor(editor);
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

        ApplyCompat.applyEditor(editor);
    }

    /**
     * 查询某个key是否已经存在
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
     * DESCRIPTION：解析兼容版本的写入方法类
     */
    private static class ApplyCompat {
        /**
         * Resolved once, when ApplyCompat is first used, and shared by all later saves.
         */
        private final static Method applyMethod = lookupApplyMethod();

        // 判断当前类中有没有Editor.apply方法
        private static Method lookupApplyMethod() {
            try {
                // getMethod finds only public methods, including inherited ones. A result of null
                // here sends every save to commit.
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        // 如果有apply方法，用apply方法提交，否则用commit
        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                // When applyMethod was found and the invoke completes, the edit is handed to apply
                // and the method returns without calling commit.
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when apply is absent or its invocation threw one of the caught exceptions.
            // commit writes synchronously on the calling thread.
            editor.commit();
        }
    }

}
