/*
 * Mirrors the SDK's meeting states one-to-one by constant name.
 */
package meeting.confcloud.cn.bizaudiosdk.menum;

import us.zoom.sdk.MeetingStatus;

/** The SDK's meeting status under the wrapper's own name. */
public enum BizconfMeetingStatus {
    MEETING_STATUS_IDLE, MEETING_STATUS_CONNECTING, MEETING_STATUS_WAITINGFORHOST, MEETING_STATUS_INMEETING, MEETING_STATUS_DISCONNECTING, MEETING_STATUS_RECONNECTING, MEETING_STATUS_FAILED, MEETING_STATUS_IN_WAITING_ROOM, MEETING_STATUS_UNKNOWN;

    /**
     * Matches by name, so an SDK status without a same-named constant here makes valueOf throw
     * IllegalArgumentException, and null throws NullPointerException.
     */
    public static BizconfMeetingStatus getmValue(MeetingStatus status) {
        return valueOf(status.name());
    }
}
