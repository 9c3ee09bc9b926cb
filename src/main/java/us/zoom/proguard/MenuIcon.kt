package us.zoom.proguard

/** The icon of a popup menu entry, a drawable resource. */
class MenuIcon(val resId: Int)
