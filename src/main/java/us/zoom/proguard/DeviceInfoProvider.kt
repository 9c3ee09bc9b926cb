package us.zoom.proguard

import android.content.Context
import android.os.Build

/** The device's description sent with a device sign-in (activation code). */
class DeviceInfoProvider(private val context: Context) {
    fun getDeviceInfo(): String = "${Build.MANUFACTURER} ${Build.MODEL}"
}
