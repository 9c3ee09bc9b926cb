package us.zoom.proguard

/** Hears where the main share unit now is, and that a sub conference's units changed. */
interface RenderUnitsListener {
    fun onPositionChanged(rect: PresentModeRect)
    fun onSubUnitsChanged()
}
