package us.zoom.proguard

/** Told when the navigation's more sheet opens. */
fun interface NavigationListener {
    fun onMoreSheetShown()
}
