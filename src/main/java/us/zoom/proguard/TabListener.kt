package us.zoom.proguard

/** A listener bound to a tab; the tab's lifecycle decides when it is asked. */
interface TabListener
