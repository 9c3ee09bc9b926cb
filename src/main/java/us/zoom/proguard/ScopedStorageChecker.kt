package us.zoom.proguard

import android.content.Context
import android.os.Build
import android.os.Environment

/** Whether the app runs under scoped storage (Android 10 and later, unless it kept the legacy storage). */
object ScopedStorageChecker {

    @JvmStatic
    fun isRestricted(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()
}
