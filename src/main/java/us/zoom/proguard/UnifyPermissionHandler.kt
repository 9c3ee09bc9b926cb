package us.zoom.proguard

import androidx.lifecycle.LifecycleOwner

/** Asks the user for Android permissions on a web page's behalf. */
interface UnifyPermissionHandler {
    fun requestPermissions(
        lifecycleOwner: LifecycleOwner,
        permissions: Array<String>,
        permissionManager: HybridPermission,
        callback: PermissionCallback2
    ): Boolean

    fun requestPermissionsIfNeeded(
        lifecycleOwner: LifecycleOwner,
        permissions: Array<String>,
        permissionManager: HybridPermission,
        callback: PermissionCallback2
    ): Boolean
}
