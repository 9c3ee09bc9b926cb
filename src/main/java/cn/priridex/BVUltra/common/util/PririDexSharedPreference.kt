/*
 * Keeps single values in one private settings file. put chooses the typed setter from the value's
 * runtime type, and get chooses the typed getter from the default's type, so a key should be read
 * with a default of the same type it was written with.
 */
package cn.priridex.BVUltra.common.util

import android.content.Context

/** App 1's own settings file: values kept under a key, read back with the default's type. */
object PririDexSharedPreference {
    private const val FILE = "priridex_preference"

    fun put(context: Context, key: String, value: Any) {
        val editor = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
        // Any other type is stored as its toString, so it can only be read back with a String
        // default.
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply updates the in-memory copy at once and writes the file in the background, so a get
        // right after sees the new value.
        editor.apply()
    }

    fun get(context: Context, key: String, defaultValue: Any): Any? {
        val preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
        // A default of any other type returns null without reading; a stored value of another type
        // than the default makes the platform getter throw ClassCastException.
        return when (defaultValue) {
            is String -> preferences.getString(key, defaultValue)
            is Int -> preferences.getInt(key, defaultValue)
            is Boolean -> preferences.getBoolean(key, defaultValue)
            is Long -> preferences.getLong(key, defaultValue)
            is Float -> preferences.getFloat(key, defaultValue)
            else -> null
        }
    }
}
