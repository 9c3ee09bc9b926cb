/*
 * Checks the RECORD_AUDIO grant for the given context; it only reads the current state and never
 * asks the user.
 */
package us.zoom.proguard

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Whether the app may use the microphone. */
object AudioPermissionHelper {
    @JvmStatic
    fun hasPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
}
