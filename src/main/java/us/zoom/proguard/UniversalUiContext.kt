package us.zoom.proguard

/** Names the conference instance (by its type) that a universal-UI callback belongs to. */
data class UniversalUiContext(val confInstType: Int)
