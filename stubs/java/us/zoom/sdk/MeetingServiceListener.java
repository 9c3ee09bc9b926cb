/* Stand-in for the embedded meeting SDK (the maker's, not in the tree): its listener, every callback optional. Only what App 1 calls. */
package us.zoom.sdk;

public interface MeetingServiceListener {
    default void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) { }
    default void onMeetingParameterNotification(MeetingParameter meetingParam) { }
}
