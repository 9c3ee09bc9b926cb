package us.zoom.proguard

/** Tells whether a page is in its detail context; hears its detail bar shown or hidden. */
interface DetailModeProvider : ViewVisibilityListener {
    fun isInDetailMode(): Boolean
}
