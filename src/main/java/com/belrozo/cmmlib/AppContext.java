package com.belrozo.cmmlib;

import android.content.Context;
import android.content.SharedPreferences;

import us.zoom.proguard.AppContextHolder;

/** One named store of the client's settings, kept per app; an unset key reads as "". */
public class AppContext {
    private final String name;

    public AppContext(String name) {
        this.name = name;
    }

    public String queryWithKey(String key, String appName) {
        SharedPreferences prefs = AppContextHolder.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        return prefs.getString(appName + "." + key, "");
    }
}
