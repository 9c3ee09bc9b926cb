package us.zoom.proguard

/** A page told that the home navigation left its tab (the tag of the tab now chosen). */
interface NavBarUnselectedListener {
    fun onUnSelectedForNavBar(navTag: String) {}
}
