package us.zoom.proguard

/** The share sources that can be viewed now. */
data class ShareSourceList(val sources: List<ShareNotificationEvent>)
