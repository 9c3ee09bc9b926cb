package us.zoom.proguard

/** A tab page that takes the extras of a navigation to it. */
typealias NavigationExtraReceiver = NavigationExtraHandler
