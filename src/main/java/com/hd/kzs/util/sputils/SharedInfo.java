/*
 * Stores one object per class as Gson JSON in the "kzs_shared_info" preferences file, keyed by the
 * class's full name; the lazily made singleton shares one Gson, and writes commit synchronously.
 */
package com.hd.kzs.util.sputils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.hd.kzs.common.MyApplication;

/**
 * 对象存储：对象转成Json存入SharedPreferences，以类名为key
 */
public class SharedInfo {

    private static final String SP_NAME = "kzs_shared_info";

    private static SharedInfo sharedInfo;

    private Gson gson = new Gson();

    public static SharedInfo getInstance() {
        if (sharedInfo == null) {
            sharedInfo = new SharedInfo();
        }
        return sharedInfo;
    }

    private SharedPreferences getSp() {
        return MyApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public <T> T getValue(Class<T> clazz) {
        // Nothing stored for the class yields null without calling Gson.
        String json = getSp().getString(clazz.getName(), null);
        if (json == null) {
            return null;
        }
        return gson.fromJson(json, clazz);
    }

    public <T> void setValue(Class<T> clazz, T value) {
        // Saving again for the same class replaces the earlier object.
        getSp().edit().putString(clazz.getName(), gson.toJson(value)).commit();
    }

    public void remove(Class<?> clazz) {
        getSp().edit().remove(clazz.getName()).commit();
    }
}
