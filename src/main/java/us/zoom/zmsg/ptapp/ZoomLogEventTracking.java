package us.zoom.zmsg.ptapp;

import us.zoom.proguard.Logger2;

/** Usage events of the chat, written to the client log. */
public class ZoomLogEventTracking {
    private static final String TAG = "ZoomLogEventTracking";

    /** A reminders tab was chosen; [eventId] names the tab (178 all, 179 upcoming, 180 overdue). */
    public static void eventTrackReminderTabs(int eventId) {
        Logger2.i(TAG, "reminder tab event " + eventId);
    }

    /** The performance of one chat operation (e.g. a send). */
    public static void eventTrackIMPerformance(us.zoom.proguard.PerformanceEvent event) {
        Logger2.i(TAG, "IM performance " + event);
    }
}
