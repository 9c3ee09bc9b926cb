package us.zoom.proguard

/** Hands out the app's one permission manager of hybrid pages. */
object HybridPermissionProvider {
    private val permission = object : HybridPermission {}

    @JvmStatic
    fun getHybridPermission(): HybridPermission = permission
}
