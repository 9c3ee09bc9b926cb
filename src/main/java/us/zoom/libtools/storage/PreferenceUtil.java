package us.zoom.libtools.storage;

import android.content.Context;
import android.content.SharedPreferences;

import us.zoom.libtools.ZmBaseApplication;

/** The app's own settings, kept in one SharedPreferences file. */
public final class PreferenceUtil {
    private static final String PREF_NAME = "zm_app_preferences";

    private PreferenceUtil() {
    }

    private static SharedPreferences prefs() {
        Context context = ZmBaseApplication.getAppContext();
        return context == null ? null : context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void saveBooleanValue(String key, boolean value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public static boolean readBooleanValue(String key, boolean defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getBoolean(key, defValue);
    }

    /** A copy of the saved set, or [defValue]. */
    public static java.util.Set<String> readSetValues(String key, java.util.Set<String> defValue) {
        SharedPreferences prefs = prefs();
        java.util.Set<String> values = prefs == null ? null : prefs.getStringSet(key, null);
        return values == null ? defValue : new java.util.HashSet<>(values);
    }

    public static void saveSetValues(String key, java.util.Set<String> values) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putStringSet(key, values).apply();
        }
    }

    public static void saveStringValue(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public static String readStringValue(String key, String defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    public static void removeValue(String key) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        }
    }

    public static int readIntValue(String key, int defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getInt(key, defValue);
    }

    public static void saveIntValue(String key, int value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public static long readLongValue(String key, long defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getLong(key, defValue);
    }

    public static void saveLongValue(String key, long value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public static boolean containsKey(String key) {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.contains(key);
    }

    public static void clearKeys(String... keys) {
        for (String key : keys) {
            removeValue(key);
        }
    }
}
