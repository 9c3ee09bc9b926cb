package us.zoom.proguard

/** Stops a tablet navigation to a page that no route opens; the caller hears why. */
object TabletRouteInterceptor {
    private const val TAG = "TabletRouteInterceptor"

    /** True when the navigation stops here. */
    @JvmStatic
    fun intercept(param: PageNavigationParam): Boolean {
        if (PagePermissionChecker.getPermittedPage(param.page).isNullOrEmpty()) {
            Logger2.warn(TAG, "[intercept] no page for ${param.page}")
            param.onFailed?.invoke("no page for ${param.page}")
            return true
        }
        return false
    }
}
