package us.zoom.proguard

/** The answer to a permission request: each permission with whether it is granted. */
fun interface PermissionCallback2 {
    fun onPermissionResult(results: Map<String, Boolean>)
}
