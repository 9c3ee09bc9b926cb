package us.zoom.proguard

import android.os.Bundle

/** ConfInfoBundleHelper under the name the summary dialogs use. */
object ConfInfoBundleUtils {
    @JvmStatic
    fun putConfInfo(bundle: Bundle, key: String, confInst: ConfInstInfo) = ConfInfoBundleHelper.putConfInfo(bundle, key, confInst)

    @JvmStatic
    fun getConfInfo(bundle: Bundle, key: String): ConfInstInfo? = ConfInfoBundleHelper.getConfInfo(bundle, key)
}
