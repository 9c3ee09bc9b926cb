package us.zoom.proguard

/** Posted on the app's event bus when a home tab is tapped again: the tab's name. */
class TabEvent(val tabName: String?)
