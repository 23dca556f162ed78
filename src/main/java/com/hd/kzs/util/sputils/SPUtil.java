/*
 * Static helpers over the app-private "kzs_sp" preferences file, fetched through the application
 * instance on each call; values are written synchronously with commit.
 */
package com.hd.kzs.util.sputils;

import android.content.Context;
import android.content.SharedPreferences;

import com.hd.kzs.common.MyApplication;

/**
 * SharedPreferences 键值存储
 */
public class SPUtil {

    private static final String SP_NAME = "kzs_sp";

    private static SharedPreferences getSp() {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void setValue(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Any other type is stored as its toString text, e.g. a Long 5 as "5", so it must be
            // read back as a string; a null value removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.commit();
    }
}
