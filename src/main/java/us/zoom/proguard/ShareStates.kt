package us.zoom.proguard

/** The received share's state: the shown subscription and the viewable sources. */
class ShareStates {
    private var displayInfo: ShareNotificationEvent? = null
    private var sourceList: ShareSourceList? = null

    fun getDisplayShareSubscriptionInfo(): ShareNotificationEvent? = displayInfo

    fun setDisplayShareSubscriptionInfo(info: ShareNotificationEvent?) {
        displayInfo = info
    }

    fun getShareSourceList(): ShareSourceList? = sourceList

    fun setShareSourceList(list: ShareSourceList?) {
        sourceList = list
    }

    /** Whether the source is the one shown now. */
    fun isDisplayShareSource(confInstType: Int, shareSourceId: Long): Boolean =
        displayInfo?.getShareSource()?.let {
            it.getConfInstanceType() == confInstType && it.getShareSourceId() == shareSourceId
        } == true

    fun clear() {
        displayInfo = null
        sourceList = null
    }
}
