package us.zoom.proguard

/** A list page that can be told to scroll back to its top (its tab was chosen again). */
interface ListFragmentCallbacks {
    fun notifyScrollToTheTop()
}
