package us.zoom.proguard;

/** Usage events of the meeting list; no usage service is reached from this build. */
public final class MeetingListTracker {
    private MeetingListTracker() {
    }

    public static void trackJoinMeeting() {
    }

    public static void trackJoinExtendedMeeting() {
    }
}
