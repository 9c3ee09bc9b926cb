package us.zoom.proguard

/** The title row of a group in a more menu; not clickable. */
class FilterHeaderMenuItem(val title: String) : MenuItem2
