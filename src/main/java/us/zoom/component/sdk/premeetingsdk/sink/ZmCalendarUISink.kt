/*
 * Relays calendar and meeting-data callbacks to registered CalendarUIListener observers. Each
 * notify or onRequest method logs its arguments under TAG, then calls the listener method of the
 * same name through dispatchToObservers. Registration, removal and dispatch all share the one
 * ZmSinkDispatcher held in delegate. getStartTimeOfDay is the one method that reaches no observer;
 * it returns a value computed by DateUtils.
 */
package us.zoom.component.sdk.premeetingsdk.sink

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.CalendarUIListener
import us.zoom.proguard.DateUtils
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink

object ZmCalendarUISink : ObservableSink<CalendarUIListener> {

    private const val TAG = "ZmCalendarUISink"

    /**
     * This dispatcher is shared by observe, unobserve and dispatchToObservers, and its label
     * string is not TAG.
     */
    private val delegate =  ZmSinkDispatcher<CalendarUIListener>("ZmCalendarEventsUISink")

    fun getStartTimeOfDay(timeGMT: Long, timeZone: String): Long {
        Logger2.log(TAG, "getStartTimeOfDay() called with: timeGMT = $timeGMT, timeZone = $timeZone")
        // Returns DateUtils' result unchanged, and no observer is told.
        return DateUtils.getStartTimeOfDay(timeGMT, timeZone)
    }

    fun notifyCalendarEventsUpdated(eventType: Int) {
        Logger2.log(TAG, "notifyCalendarEventsUpdated() called with: eventType = $eventType")
        // Inside the block the listener is the receiver, so this call resolves to
        // CalendarUIListener.notifyCalendarEventsUpdated rather than recursing into this object's
        // method of the same name.
        dispatchToObservers {
            notifyCalendarEventsUpdated(eventType)
        }
    }

    fun notifyHistoryMeetingUpdated(jsonResult: String) {
        Logger2.log(TAG, "notifyHistoryMeetingUpdated() called with: jsonResult = $jsonResult")
        dispatchToObservers {
            notifyHistoryMeetingUpdated(jsonResult)
        }
    }

    fun notifyInMeetingUsersUpdated(jsonResult: String?) {
        Logger2.log(TAG, "notifyInMeetingUsersUpdated() called with: jsonResult = $jsonResult")
        dispatchToObservers {
            notifyInMeetingUsersUpdated(jsonResult)
        }
    }

    fun notifyMeetingLifeCycleUpdated(status: Int, jsonResult: String?) {
        Logger2.log(TAG, "notifyMeetingLifeCycleUpdated() called with: status = $status, jsonResult = $jsonResult")
        dispatchToObservers {
            notifyMeetingLifeCycleUpdated(status, jsonResult)
        }
    }

    fun notifyScheduleMeetingDone(meetingItemProto: ByteArray?) {
        // Only a fixed message is logged here, and the proto bytes go to observers without being
        // printed.
        Logger2.log(TAG, "notifyScheduleMeetingDone() called ")
        dispatchToObservers {
            notifyScheduleMeetingDone(meetingItemProto)
        }
    }

    override fun observe(observer: CalendarUIListener) {
        delegate.observe(observer)
    }

    fun onRequestCalendarEventsResult(
        requestId: String,
        result: Int,
        maps: java.util.HashMap<String, HashMap<String, ByteArray>>?,
    ) {
        // requestId is forwarded but left out of this log line, and maps is printed through its
        // toString.
        Logger2.log(TAG, "onRequestCalendarEventsResult() called with: result = $result, maps = $maps")
        dispatchToObservers {
            onRequestCalendarEventsResult(requestId, result, maps)
        }
    }

    fun onRequestDataFailed(requestId: String, result: Int, errorMsg: String) {
        Logger2.log(
            TAG,
            "onRequestDataFailed() called with: requestId = $requestId, result = $result, errorMsg = $errorMsg"
        )
        dispatchToObservers {
            onRequestDataFailed(requestId, result, errorMsg)
        }
    }

    fun onRequestMeetingItemDataResult(requestId: String, result: Int, meetingItemProto: ByteArray?) {
        // A ByteArray in a string template prints its type and identity hash, not its bytes, so
        // this line cannot show the proto content.
        Logger2.log(
            TAG,
            "onRequestMeetingItemDataResult() called with: requestId = $requestId, result = $result, meetingItemProto = $meetingItemProto"
        )
        dispatchToObservers {
            onRequestMeetingItemDataResult(requestId, result, meetingItemProto)
        }
    }

    fun onRequestNoFixTimeMeetingsResult(callId: String, result: Int, data: ByteArray?) {
        Logger2.log(
            TAG,
            "onRequestNoFixTimeMeetingsResult() called with: callId = $callId, result = $result, data = $data"
        )
        dispatchToObservers {
            onRequestNoFixTimeMeetingsResult(callId, result, data)
        }
    }

    override fun unobserve(observer: CalendarUIListener) {
        delegate.unobserve(observer)
    }

    private external fun nativeInit()

    /**
     * Every notify and onRequest method above funnels through this override to reach delegate.
     */
    override fun dispatchToObservers(block: CalendarUIListener.() -> Unit) {
        delegate.dispatchToObservers(block)
    }
}
