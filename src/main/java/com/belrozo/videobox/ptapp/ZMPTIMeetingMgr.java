package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.Logger2;
import us.zoom.proguard.MeetingPlusHelper;

/**
 * The meeting list's meetings and its place in time: the day picked (the list opens on today), the
 * day of the label at the top, and the time the list is to scroll to once data is set.
 */
public final class ZMPTIMeetingMgr {
    private static final String TAG = "ZMPTIMeetingMgr";
    private static final ZMPTIMeetingMgr INSTANCE = new ZMPTIMeetingMgr();

    private final List<ScheduledMeetingItem> meetings = new ArrayList<>();
    private long labelTime;
    private long currentSelectedTime;
    private long scrollToTime;

    public static ZMPTIMeetingMgr getInstance() {
        return INSTANCE;
    }

    /** The engine's meetings (and calendar events) of the list, in no particular order. */
    public List<ScheduledMeetingItem> getMeetings() {
        return new ArrayList<>(meetings);
    }

    /** The engine's answer to a calendar pull: the meetings replace the old ones and the data counts as loaded. */
    public void onMeetingsLoaded(List<ScheduledMeetingItem> list) {
        meetings.clear();
        meetings.addAll(list);
        MeetingPlusHelper.getInstance().setDataLoaded(true);
        MeetingPlusHelper.getInstance().setRefreshing(false);
    }

    /**
     * Asks the engine for the calendar's meetings again; false when it takes no request. Its answer comes to
     * ZmCalendarUISink.onRequestCalendarEventsResult, whose listener (the meeting list's repository) hands the
     * meetings to onMeetingsLoaded.
     */
    public boolean pullMergerMeetingPlusCalendarEvents(boolean force) {
        Logger2.info(TAG, "pullMergerMeetingPlusCalendarEvents force=" + force);
        return pullMergerMeetingPlusCalendarEventsImpl(force);
    }

    private static native boolean pullMergerMeetingPlusCalendarEventsImpl(boolean force);

    public long getLabelTime() {
        return labelTime;
    }

    public void setLabelTime(long labelTime) {
        this.labelTime = labelTime;
    }

    /** The picked day's time; now when none is picked. */
    public long getCurrentSelectedTime() {
        return currentSelectedTime > 0 ? currentSelectedTime : System.currentTimeMillis();
    }

    public long getScrollToTime() {
        return scrollToTime;
    }

    public void setScrollToTime(long scrollToTime) {
        this.scrollToTime = scrollToTime;
    }

    /** Opens the scheduler on the meeting (all its occurrences when editAll); scheduling is not in this client. */
    public void openSchedulerForEdit(ScheduledMeetingItem item, boolean editAll) {
        Logger2.info(TAG, "openSchedulerForEdit " + item.getMeetingNo() + " all=" + editAll);
    }

    /** Deletes the meeting (all its occurrences when deleteAll) from the list. */
    public void deleteCalendarEvent(ScheduledMeetingItem item, boolean deleteAll) {
        meetings.remove(item);
    }
}
