package us.zoom.proguard

/** Hears a unite page switch between its main and its detail context. */
interface NavigationContextListener : ViewVisibilityListener {
    fun onContextChange(isInDetail: Boolean)
}
