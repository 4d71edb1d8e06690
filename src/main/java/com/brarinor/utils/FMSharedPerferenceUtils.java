/*
 * Single access point for string and boolean values in the app's private preference file named
 * brarinor.
 */
package com.brarinor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarinor.app.MyApplication;

public class FMSharedPerferenceUtils {
    private static final FMSharedPerferenceUtils instance = new FMSharedPerferenceUtils();

    public static FMSharedPerferenceUtils getInstance() {
        return instance;
    }

    private SharedPreferences sp() {
        // Looked up on each call through MyApplication, so it is usable only after the
        // application's onCreate.
        return MyApplication.getInstance().getSharedPreferences("brarinor", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // following get sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
