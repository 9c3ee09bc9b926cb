package us.zoom.proguard

/** Asks the system for permissions on behalf of the meeting's handlers, and hands them the results. */
interface SysPermAgent {
    fun addListener(listener: SysPermissionResultListener)

    fun removeListener(listener: SysPermissionResultListener)

    /** Asks for the camera; false when it can't ask now. */
    fun requestCameraPermission(requestCode: Int): Boolean
}

/** Hears the results of permission requests. */
interface SysPermissionResultListener {
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
}
