/*
 * One shared instance keeps the listeners. Each capitalised On method passes its arguments
 * unchanged to the matching lower-case method of every listener, in add order, and does no parsing
 * of the byte payloads.
 */
package us.zoom.zmsg.ptapp.callback

import us.zoom.proguard.ScheduleChannelMeetingUIListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The legacy channel-meeting callback: relays each engine callback, under its capitalised name, to the
 * listeners added here.
 */
class ScheduleChannelMeetingUICallback private constructor() {
    /**
     * CopyOnWriteArrayList lets forEach walk a snapshot, so adding or removing a listener during
     * dispatch affects only later events.
     */
    private val listeners = CopyOnWriteArrayList<ScheduleChannelMeetingUIListener>()

    /**
     * addIfAbsent makes a second add of the same listener a no-op, so that listener never hears an
     * event twice.
     */
    fun addListener(listener: ScheduleChannelMeetingUIListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: ScheduleChannelMeetingUIListener) {
        listeners.remove(listener)
    }

    fun OnChannelMeetingList(data: ByteArray, reqID: String?, sessionID: String?, hasMore: Boolean, errorCode: Int) {
        listeners.forEach { it.onChannelMeetingList(data, reqID, sessionID, hasMore, errorCode) }
    }

    fun OnMeetingAssetsShareResult(content: ByteArray) {
        listeners.forEach { it.onMeetingAssetsShareResult(content) }
    }

    /**
     * The card-visibility, member and status payloads may be null and reach listeners as null.
     */
    fun OnMeetingCardButtonVisibilityChanged(data: ByteArray?) {
        listeners.forEach { it.onMeetingCardButtonVisibilityChanged(data) }
    }

    fun OnMeetingMemberChanged(event: ByteArray?) {
        listeners.forEach { it.onMeetingMemberChanged(event) }
    }

    fun OnMeetingStatusChanged(data: ByteArray?) {
        listeners.forEach { it.onMeetingStatusChanged(data) }
    }

    fun OnRequestShareMeetingAssets(content: ByteArray, reqId: String?, result: Boolean) {
        listeners.forEach { it.onRequestShareMeetingAssets(content, reqId, result) }
    }

    fun OnSearchMeetingAttendeesV2(reqID: String?, content: ByteArray) {
        listeners.forEach { it.onSearchMeetingAttendeesV2(reqID, content) }
    }

    companion object {
        private val instance = ScheduleChannelMeetingUICallback()

        @JvmStatic
        fun getInstance(): ScheduleChannelMeetingUICallback = instance
    }
}
