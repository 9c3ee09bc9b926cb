/*
 * Checks the CAMERA runtime permission through ContextCompat; only PERMISSION_GRANTED counts as
 * allowed, so any other result means no.
 */
package us.zoom.proguard

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object CameraPermissionUtil {

    /** Whether the app may use the camera. */
    @JvmStatic
    fun hasCameraPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
}
