package us.zoom.proguard

/** A tab page that takes the back press first, and names where its tab sits for navigation. */
interface BackPressHandler {
    /** True when the page handled the back press. */
    fun onbackpressed(): Boolean = false

    fun onZMTabGetPAAPNavigateLocate(): Int = 0

    /** A back press the page takes on itself (a page that always handles it). */
    fun handleBackPress() {}
}
