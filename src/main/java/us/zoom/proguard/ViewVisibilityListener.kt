package us.zoom.proguard

/** Hears that the bar of a page was shown or hidden. */
interface ViewVisibilityListener {
    fun onShowChanged(show: Boolean)

    fun onTopBarVisibilityChanged(show: Boolean) {
        onShowChanged(show)
    }
}
