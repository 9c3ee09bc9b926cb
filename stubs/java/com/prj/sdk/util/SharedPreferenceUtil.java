/* Stand-in for the prj sdk utility library that App 1 is built with (not on Maven Central): the members App 1 calls, doing their work. */
package com.prj.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.prj.sdk.app.AppContext;

/** The app's general settings file, reached through AppContext.mMainContext. */
public class SharedPreferenceUtil {
    private static final SharedPreferenceUtil INSTANCE = new SharedPreferenceUtil();

    public static SharedPreferenceUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return AppContext.mMainContext.getApplicationContext().getSharedPreferences("prj_sdk", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) { return preferences().getString(key, defaultValue); }
    public String getString(String key) { return getString(key, ""); }
    public void setString(String key, String value) { preferences().edit().putString(key, value).apply(); }
    public boolean getBoolean(String key, boolean defaultValue) { return preferences().getBoolean(key, defaultValue); }
    public void setBoolean(String key, boolean value) { preferences().edit().putBoolean(key, value).apply(); }
    public int getInt(String key, int defaultValue) { return preferences().getInt(key, defaultValue); }
    public void setInt(String key, int value) { preferences().edit().putInt(key, value).apply(); }
}
