/*
 * Writes string properties into a private SharedPreferences file through one eagerly created
 * shared instance. Each write first looks up the application context and gives up when none is
 * available yet.
 */
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.SharedPreferences;

import us.zoom.libtools.ZmBaseApplication;

/** The app's properties (e.g. "android.prop.key.im.view.user.selected.tab", the tab home opens on), kept across runs. */
public class ZMAppPropDataHelper {
    private static final String PREFS = "zm_app_prop_data";
    private static final ZMAppPropDataHelper INSTANCE = new ZMAppPropDataHelper();

    public static ZMAppPropDataHelper getInstance() {
        return INSTANCE;
    }

    public boolean setStringValue(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return false;
        }
        // apply() only queues the disk write, so true means the value reached the preferences in
        // memory, not that it was stored.
        prefs.edit().putString(key, value).apply();
        return true;
    }

    private SharedPreferences prefs() {
        Context context = ZmBaseApplication.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
