package us.zoom.proguard

import android.content.Context
import android.provider.Settings

/** The permission to draw over other apps. */
object OverlayPermissionUtil {
    /** True when the share doesn't need it ([needDrawOverlaysPermission] false) or the system grants it. */
    @JvmStatic
    fun canDrawOverlays(context: Context, needDrawOverlaysPermission: Boolean): Boolean =
        !needDrawOverlaysPermission || Settings.canDrawOverlays(context)
}
