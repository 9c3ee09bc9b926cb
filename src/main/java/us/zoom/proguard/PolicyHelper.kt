package us.zoom.proguard

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Permission checks behind the Zoom Rooms settings. */
object PolicyHelper {
    /** Nearby room detection listens for the room's ultrasonic signal: it needs the microphone. */
    const val PERMISSION = Manifest.permission.RECORD_AUDIO

    fun isPermissionGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, PERMISSION) == PackageManager.PERMISSION_GRANTED
}
