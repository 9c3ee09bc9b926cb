package us.zoom.proguard

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings

/** Permission checks for windows drawn over other apps, and for runtime permissions. */
object FloatingWindowUtil {

    /** True when the app may add overlay windows. */
    @JvmStatic
    fun canDrawOverlays(context: Context): Boolean = Settings.canDrawOverlays(context)

    /** True when the user still has to allow overlay windows. */
    @JvmStatic
    fun needsOverlayPermission(context: Context): Boolean = !canDrawOverlays(context)

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    /** Whether [fragment]'s page holds [permission] (false while it is not attached). */
    fun hasPermission(fragment: androidx.fragment.app.Fragment, permission: String): Boolean =
        fragment.context?.let { hasPermission(it, permission) } ?: false
}
