package us.zoom.proguard

/** A share subscription: the share source it shows. */
data class ShareNotificationEvent(private val shareSource: ShareSourceRequest) {
    fun getShareSource(): ShareSourceRequest = shareSource
}
