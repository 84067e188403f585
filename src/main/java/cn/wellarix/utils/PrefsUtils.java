/*
 * Thin static wrappers over one SharedPreferences file, used by CommonUtils for the config JSON,
 * header image names and version keys. Each call looks the file up again through the application
 * object, so App.getInstance() must be ready before the first call. Getters return defValue when
 * the key is absent, so getString returns null when null is passed as the default, as loadConfig
 * does.
 */
package cn.wellarix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.e23.wellarix.app.App;

/**
 * Every method opens the private "cn.e23.wellarix" file, the same one CommonUtils.isServiceAccepted
 * reads, through App.getInstance(). Writes use commit, which blocks the calling thread until the
 * data is written to disk.
 */
public class PrefsUtils {
    /**
     * As with every getter here, reading a key stored with another type throws ClassCastException.
     */
    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(
                "cn.e23.wellarix", Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);

    }

    public static int getInt(String key, int defValue) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(
                "cn.e23.wellarix", Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    public static String getString(String key, String defValue) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(
                "cn.e23.wellarix", Context.MODE_PRIVATE);
        return sp.getString(key, defValue);

    }

    /**
     * After removal, every getter returns its default for this key.
     */
    public static void remove(String key) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(
                "cn.e23.wellarix", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(
                "cn.e23.wellarix", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void putInt(String key, int value) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(
                "cn.e23.wellarix", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putLong(String key, long value) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(
                "cn.e23.wellarix", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * Passing null as value removes the key, the same as remove.
     */
    public static void putString(String key, String value) {
        SharedPreferences sp = App.getInstance().getSharedPreferences(
                "cn.e23.wellarix", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
