package us.zoom.proguard

/**
 * Listener of ZmScheduleChannelMeetingUISink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface ScheduleChannelMeetingUIListener {
    fun onChannelMeetingList(data: ByteArray, reqID: String?, sessionID: String?, hasMore: Boolean, errorCode: Int) {
    }

    fun onMeetingAssetsShareResult(content: ByteArray) {
    }

    fun onMeetingCardButtonVisibilityChanged(data: ByteArray?) {
    }

    fun onMeetingMemberChanged(event: ByteArray?) {
    }

    fun onMeetingStatusChanged(data: ByteArray?) {
    }

    fun onRequestShareMeetingAssets(content: ByteArray, reqId: String?, result: Boolean) {
    }

    fun onSearchMeetingAttendeesV2(reqID: String?, content: ByteArray) {
    }
}
