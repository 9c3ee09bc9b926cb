package us.zoom.proguard

/** A unite page that a navigation route (a tab or a jump URL) can open. */
interface UniteNavigationTarget
