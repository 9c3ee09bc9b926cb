/*
 * Relays channel-meeting events to registered ScheduleChannelMeetingUIListener observers: meeting
 * lists, asset sharing, card button visibility, member and status changes, and attendee searches.
 * Each event method logs its arguments under TAG, then calls the listener method of the same name
 * inside dispatchToObservers. That block goes to the one ZmSinkDispatcher in delegate, and observe
 * and unobserve act on the same dispatcher.
 */
package us.zoom.component.sdk.premeetingsdk.sink

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink
import us.zoom.proguard.ScheduleChannelMeetingUIListener

object ZmScheduleChannelMeetingUISink : ObservableSink<ScheduleChannelMeetingUIListener> {

    private const val TAG = "ZmScheduleChannelMeetingUISink"

    private val delegate =  ZmSinkDispatcher<ScheduleChannelMeetingUIListener>("ZmScheduleChannelMeetingUISink")

    override fun observe(observer: ScheduleChannelMeetingUIListener) {
        delegate.observe(observer)
    }

    /**
     * hasMore, reqID and sessionID are passed through unchanged, and this method requests no
     * further page itself.
     */
    fun onChannelMeetingList(
        data: ByteArray,
        reqID: String?,
        sessionID: String?,
        hasMore: Boolean,
        errorCode: Int,
    ) {
        // ByteArray values in these templates print as type and identity hash, so the logs do not
        // show payload contents.
        Logger2.log(TAG, "onChannelMeetingList() called with: data = $data, reqID = $reqID, sessionID = $sessionID, hasMore = $hasMore, errorCode = $errorCode")
        dispatchToObservers {
            // The listener is the lambda's receiver, so this resolves to its onChannelMeetingList,
            // not a recursive call here.
            onChannelMeetingList(data, reqID, sessionID, hasMore, errorCode)
        }
    }

    /**
     * data in onChannelMeetingList is a non-null ByteArray, as is content here and in the two
     * methods below. The other event payloads may be null and are forwarded as null.
     */
    fun onMeetingAssetsShareResult(content: ByteArray) {
        Logger2.log(TAG, "onMeetingAssetsShareResult() called with: content = $content")
        dispatchToObservers {
            onMeetingAssetsShareResult(content)
        }
    }

    fun onMeetingCardButtonVisibilityChanged(data: ByteArray?) {
        Logger2.log(TAG, "onMeetingCardButtonVisibilityChanged() called with: data = $data")
        dispatchToObservers {
            onMeetingCardButtonVisibilityChanged(data)
        }
    }

    fun onMeetingMemberChanged(event: ByteArray?) {
        Logger2.log(TAG, "onMeetingMemberChanged() called with: event = $event")
        dispatchToObservers {
            onMeetingMemberChanged(event)
        }
    }

    fun onMeetingStatusChanged(data: ByteArray?) {
        Logger2.log(TAG, "onMeetingStatusChanged() called with: data = $data")
        dispatchToObservers {
            onMeetingStatusChanged(data)
        }
    }

    fun onRequestShareMeetingAssets(content: ByteArray, reqId: String?, result: Boolean) {
        Logger2.log(TAG, "onRequestShareMeetingAssets() called with: content = $content, reqId = $reqId, result = $result")
        dispatchToObservers {
            onRequestShareMeetingAssets(content, reqId, result)
        }
    }

    fun onSearchMeetingAttendeesV2(reqID: String?, content: ByteArray) {
        Logger2.log(TAG, "onSearchMeetingAttendeesV2() called with: reqID = $reqID, content = $content")
        dispatchToObservers {
            onSearchMeetingAttendeesV2(reqID, content)
        }
    }

    override fun unobserve(observer: ScheduleChannelMeetingUIListener) {
        delegate.unobserve(observer)
    }

    private external fun nativeInit()

    private external fun nativeUninit()

    /**
     * All event methods route through here to delegate.
     */
    override fun dispatchToObservers(block: ScheduleChannelMeetingUIListener.() -> Unit) {
        delegate.dispatchToObservers(block)
    }
}
