package us.zoom.proguard

/** A command for the meeting's UI, of a type, carrying its data. */
data class UICommand<T>(val type: Int, val data: T)
