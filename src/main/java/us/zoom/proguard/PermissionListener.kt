package us.zoom.proguard

/** Decides which resources (camera, microphone ...) a web page's permission request gets. */
interface PermissionListener : UnifyCallback {
    fun shouldGrantPermission(resource: String): Boolean
}
