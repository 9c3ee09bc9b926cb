package us.zoom.proguard

import android.content.Context

/** What this device offers the phone pages. */
object ZmDeviceUtils {
    /** Contact features (VIP contacts) need the device's contacts: a device with a context has them. */
    @JvmStatic
    fun isFeatureAvailable(context: Context?): Boolean = context != null
}
