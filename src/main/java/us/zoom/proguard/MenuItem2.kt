package us.zoom.proguard

/** An entry of a grouped popup menu (see [PopupMenuItem]). */
interface MenuItem2
