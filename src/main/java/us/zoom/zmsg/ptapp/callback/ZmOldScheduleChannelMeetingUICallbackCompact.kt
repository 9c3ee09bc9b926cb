/*
 * Bridges the UI observable of ScheduleChannelMeetingMgr to the ScheduleChannelMeetingUICallback
 * singleton. After startObserve registers this object, each listener method forwards its arguments
 * unchanged to the callback method of the same name with a capital first letter. Events flow only
 * between startObserve and stopObserve. Both calls pass this same object, so stopObserve removes
 * what startObserve added.
 */
package us.zoom.zmsg.ptapp.callback

import us.zoom.proguard.ScheduleChannelMeetingUIListener
import us.zoom.proguard.ScheduleChannelMeetingMgr

/**
 * Forwards the channel meeting UI listener events to the legacy ScheduleChannelMeetingUICallback.
 */
object ZmOldScheduleChannelMeetingUICallbackCompact : ScheduleChannelMeetingUIListener {
    /**
     * Fetched once when the object is first initialized, so every forwarded event goes to that one
     * instance.
     */
    private val callback: ScheduleChannelMeetingUICallback = ScheduleChannelMeetingUICallback.getInstance()

    fun startObserve() {
        ScheduleChannelMeetingMgr.getUIProvider().observable.observe(this)
    }

    fun stopObserve() {
        ScheduleChannelMeetingMgr.getUIProvider().observable.unobserve(this)
    }

    /**
     * Byte arrays, IDs and flags pass straight through. Nothing here decodes the data or checks
     * for null.
     */
    override fun onChannelMeetingList(data: ByteArray, reqID: String?, sessionID: String?, hasMore: Boolean, errorCode: Int) {
        callback.OnChannelMeetingList(data,reqID,sessionID,hasMore,errorCode)
    }

    override fun onMeetingAssetsShareResult(content: ByteArray) {
        callback.OnMeetingAssetsShareResult(content)
    }

    override fun onMeetingCardButtonVisibilityChanged(data: ByteArray?) {
        callback.OnMeetingCardButtonVisibilityChanged(data)
    }

    override fun onMeetingMemberChanged(event: ByteArray?) {
        callback.OnMeetingMemberChanged(event)
    }

    override fun onMeetingStatusChanged(data: ByteArray?) {
        callback.OnMeetingStatusChanged(data)
    }

    override fun onRequestShareMeetingAssets(content: ByteArray,reqId: String?,result: Boolean) {
        callback.OnRequestShareMeetingAssets(content,reqId,result)
    }

    override fun onSearchMeetingAttendeesV2(reqID: String?, content: ByteArray) {
        callback.OnSearchMeetingAttendeesV2(reqID,content)
    }
}
