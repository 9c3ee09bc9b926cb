package us.zoom.uicommon.activity

import androidx.fragment.app.Fragment

/** Asks the system for permissions on behalf of a fragment; the answer comes to its onRequestPermissionsResult. */
object PermissionRequestHelper {
    @JvmStatic
    fun requestPermissions(fragment: Fragment, permissions: Array<String>, requestCode: Int) {
        @Suppress("DEPRECATION")
        fragment.requestPermissions(permissions, requestCode)
    }
}
