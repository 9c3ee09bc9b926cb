package us.zoom.proguard

/**
 * Listener of ZmMeetingInfoUniversalUiSink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface MeetingInfoObserver {
    fun onUpdateMeetingConnectionInfo(confInstInfo: ConfInstInfo) {
    }

    fun onUpdateMeetingEncryptionDetailInfo(confInstInfo: ConfInstInfo) {
    }

    fun onUpdateMeetingEncryptionInfo(confInstInfo: ConfInstInfo) {
    }

    fun onUpdateMeetingInfo(confInstInfo: ConfInstInfo) {
    }

    fun onUpdateMeetingInfoBtns(confInstInfo: ConfInstInfo) {
    }

    fun onUpdateMeetingUnencryptionDetailInfo(confInstInfo: ConfInstInfo) {
    }
}
