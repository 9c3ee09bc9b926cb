package us.zoom.proguard

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

/** Whether the app holds the device permissions that the meeting's audio and video need. */
object PermissionHelper {

    @JvmStatic
    fun hasMicPermission(context: Context): Boolean =
        context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun hasCameraPermission(context: Context): Boolean =
        context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
}
