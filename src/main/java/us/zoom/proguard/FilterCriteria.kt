package us.zoom.proguard

/** The history page's name for a filter choice: a call-log type and whether it is selected. */
typealias FilterCriteria = CallLogFilterItem
