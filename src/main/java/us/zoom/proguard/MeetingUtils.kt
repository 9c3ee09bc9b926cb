/*
 * Answers webinar and simulive questions through native engine calls; JvmStatic lets Java callers
 * call them as static methods on MeetingUtils.
 */
package us.zoom.proguard

import com.belrozo.videobox.ptapp.MeetingInfoProtos

/** The meeting's webinar and simulive modes, as the engine keeps them. */
object MeetingUtils {
    /**
     * Serializes the whole meeting proto with toByteArray on each call, so the engine gets the
     * meeting as bytes.
     */
    @JvmStatic
    fun isSimulive(meetingInfo: MeetingInfoProtos.MeetingInfoProto): Boolean =
        nativeIsSimuliveMeeting(meetingInfo.toByteArray())

    @JvmStatic
    fun isSimuliveEnabled(): Boolean = nativeIsSimuliveEnabled()

    /**
     * Takes no meeting argument: the engine answers from its own current state.
     */
    @JvmStatic
    fun isWebinarStartPending(): Boolean = nativeIsWebinarStartPending()

    @JvmStatic
    fun isWebinarSchedulerMode(): Boolean = nativeIsWebinarSchedulerMode()

    private external fun nativeIsSimuliveMeeting(meetingItem: ByteArray): Boolean
    private external fun nativeIsSimuliveEnabled(): Boolean
    private external fun nativeIsWebinarStartPending(): Boolean
    private external fun nativeIsWebinarSchedulerMode(): Boolean
}
