package us.zoom.proguard

/** What goes with an action sent to a home tab's page (the tab it came from). */
class TabActionParam(val tabName: String? = null)
