package us.zoom.proguard

/** A tab page's filter option. */
class TabFilter
