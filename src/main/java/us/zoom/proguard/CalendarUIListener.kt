package us.zoom.proguard

/**
 * Listener of ZmCalendarUISink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface CalendarUIListener {
    fun notifyCalendarEventsUpdated(eventType: Int) {
    }

    fun notifyHistoryMeetingUpdated(jsonResult: String) {
    }

    fun notifyInMeetingUsersUpdated(jsonResult: String?) {
    }

    fun notifyMeetingLifeCycleUpdated(status: Int, jsonResult: String?) {
    }

    fun notifyScheduleMeetingDone(meetingItemProto: ByteArray?) {
    }

    fun onRequestCalendarEventsResult(requestId: String, result: Int, maps: java.util.HashMap<String, HashMap<String, ByteArray>>?) {
    }

    fun onRequestDataFailed(requestId: String, result: Int, errorMsg: String) {
    }

    fun onRequestMeetingItemDataResult(requestId: String, result: Int, meetingItemProto: ByteArray?) {
    }

    fun onRequestNoFixTimeMeetingsResult(callId: String, result: Int, data: ByteArray?) {
    }
}
