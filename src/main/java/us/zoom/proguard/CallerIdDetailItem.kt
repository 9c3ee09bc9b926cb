package us.zoom.proguard

/** One row of the caller-ID details page: a label and its value. */
data class CallerIdDetailItem(val title: String, val value: String?)
