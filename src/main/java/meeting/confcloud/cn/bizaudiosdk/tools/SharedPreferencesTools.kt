/*
 * Stores a few settings in the private "setting" SharedPreferences file. The getters without a
 * Context return key names, not stored values, while the put and get pairs read and write values
 * under those keys. Each put builds its own editor and calls commit(), which writes synchronously
 * before returning. Reads fall back to false or to the empty string when a key is absent.
 */
package meeting.confcloud.cn.bizaudiosdk.tools

import android.content.Context
import android.content.SharedPreferences

object SharedPreferencesTools {
    private val sharedPreferencesName: String = "setting"
    private val isDisablePormtTiem: String = "isDisablePormtTiem"
    private val promptText: String = "promptText"
    private val isShowLiveStream: String = "showLiveStream"
    private val isShowConCurrenceImg = "showConCurrenceImg"

    fun getEditor(context: Context): SharedPreferences.Editor {
       return getSharedPreferences(context).edit()
    }

    fun getSharedPreferences(context: Context): SharedPreferences {
        val sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE)
        return sharedPreferences
    }

    fun getSharedPreferencesName(): String {
        return sharedPreferencesName
    }

    /**
     * Returns the key name used by putBoolean() and getBoolean(), not its stored value.
     */
    fun isDisablePormtTiem(): String {
        return isDisablePormtTiem
    }

    fun getPromptText(): String {
        return promptText
    }

    fun isShowLiveStream(): String {
        return isShowLiveStream
    }

    fun isShowConCurrenceImg(): String {
        return isShowConCurrenceImg
    }

    /**
     * getEditor() makes a fresh editor on every call, so each put commits only its own change.
     */
    fun putisShowConCurrenceImgBoolean(context: Context, boolean: Boolean) {
        getEditor(context).putBoolean(isShowConCurrenceImg, boolean).commit()
    }
    fun getisShowConCurrenceImgBoolean(context: Context): Boolean {
        return getSharedPreferences(context).getBoolean(isShowConCurrenceImg, false)
    }
    fun putLivestreamBoolean(context: Context, boolean: Boolean) {
        getEditor(context).putBoolean(isShowLiveStream, boolean).commit()
    }
    fun getLiveStreamBoolean(context: Context): Boolean {
        return getSharedPreferences(context).getBoolean(isShowLiveStream, false)
    }

    /**
     * Paired with getBoolean(); both use the isDisablePormtTiem key.
     */
    fun putBoolean(context: Context, boolean: Boolean) {
        getEditor(context).putBoolean(isDisablePormtTiem, boolean).commit()
    }

    /**
     * Paired with getString(); both use the promptText key.
     */
    fun putSeting(context: Context, text: String) {
        getEditor(context).putString(promptText, text).commit()
    }

    fun getBoolean(context: Context): Boolean {
        return getSharedPreferences(context).getBoolean(isDisablePormtTiem, false)
    }

    fun getString(context: Context): String? {
        return getSharedPreferences(context).getString(promptText, "")
    }

    /**
     * Writes to the same "setting" file as the fixed keys, so passing one of those key names as
     * spName reads or overwrites that entry.
     */
    fun putMyString(context: Context, spName: String, text: String) {
        getEditor(context).putString(spName, text).commit()
    }

    fun getMyString(context: Context, spName: String): String? {
        return getSharedPreferences(context).getString(spName, "")
    }
}
