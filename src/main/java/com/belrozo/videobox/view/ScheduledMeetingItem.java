/*
 * Holds one row of the meeting list as plain mutable fields. A row is built either by the two
 * factories, for day labels and empty days, or by the no-argument constructor plus setters, for
 * real meetings. The can* methods derive button visibility from those fields, and getKey combines
 * the id and start time into the row's identity. The many fixed-value getters give the list
 * screens a constant answer for kinds of meeting that this class keeps no data about.
 */
package com.belrozo.videobox.view;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import us.zoom.proguard.StableIdItem;
import us.zoom.videomeetings.R;

/**
 * One row of the meeting list: a meeting or calendar event as the engine gives it, or a day label
 * (mIsLabel) or the "no events" row under a day. Times are in ms, the duration in minutes.
 */
public class ScheduledMeetingItem implements StableIdItem {
    /**
     * Text fields start as empty strings, so getKey, getDebugInfo and the topic check can use them
     * without a null check until a setter passes null; channelId and cmcChannelId start null
     * instead.
     */
    private String id = "";
    private String topic = "";
    private long meetingNo;
    private long startTime;
    /**
     * Only setStartTime writes realStartTime, and it writes the same value, so getRealStartTime
     * always equals getStartTime.
     */
    private long realStartTime;
    private int duration;
    private String hostName = "";
    private String roomLabel = "";
    private String password = "";
    private String personalLink = "";
    private String channelId;
    private String cmcChannelId;
    /**
     * mIsLabel and noEvent mark the two kinds of rows that are not meetings; canShowMore returns
     * false for either one.
     */
    private boolean mIsLabel;
    private String mLabel = "";
    private String timeLabel = "";
    private boolean noEvent;
    private boolean recurringMeeting;
    /**
     * These flags start true and no method here changes them, so canShowJoinBtn depends only on
     * meetingNo.
     */
    private boolean defaultCalendarEvent = true;
    private boolean mIsZoomMeeting = true;
    private boolean mIsCanViewDetail = true;
    private boolean mIsCanStartMeetingForMySelf;
    private boolean mIsAllDayEvent;
    private boolean noFixedTime;
    private boolean cancelled;
    private int attendeesCount;
    /**
     * The list is final and getInMeetingUsers returns this same instance, so callers fill it in
     * place and getInMeetingUsersCount reflects their changes.
     */
    private final ArrayList<PMCInviteeItem> inMeetingUsers = new ArrayList<>();

    public ScheduledMeetingItem() {
    }

    /** A day's label row: its text (today, tomorrow, yesterday or the date), the date text and the day's time. */
    public static ScheduledMeetingItem createLabel(String label, String timeLabel, long time) {
        // The time goes through setStartTime so that realStartTime matches it. Because id stays
        // empty, createLabel("Today", "Mon 3", 1000) gets the key "_1000".
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        item.mIsLabel = true;
        item.mLabel = label;
        item.timeLabel = timeLabel;
        item.setStartTime(time);
        return item;
    }

    /** The "no events" row under a day without meetings. */
    public static ScheduledMeetingItem createNoEvent(long time) {
        // A no-event row also keeps the empty id, so it gets the same key as a label row for the
        // same time, "_" plus that time.
        ScheduledMeetingItem item = new ScheduledMeetingItem();
        item.noEvent = true;
        item.setStartTime(time);
        return item;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTopic() { return topic; }
    public void setTopic(String topic) { this.topic = topic; }
    public long getMeetingNo() { return meetingNo; }
    public void setMeetingNo(long meetingNo) { this.meetingNo = meetingNo; }
    public long getStartTime() { return startTime; }
    /** The start of this occurrence; the real start time follows it. */
    public void setStartTime(long startTime) { this.startTime = startTime; this.realStartTime = startTime; }
    public long getRealStartTime() { return realStartTime; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public String getHostName() { return hostName; }
    public void setHostName(String hostName) { this.hostName = hostName; }
    public String getRoomLabel() { return roomLabel; }
    public void setRoomLabel(String roomLabel) { this.roomLabel = roomLabel; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getPersonalLink() { return personalLink; }
    public String getChannelId() { return channelId; }
    public String getCmcChannelId() { return cmcChannelId; }
    public boolean isCMCForChannelMeeting() { return false; }
    public boolean ismIsLabel() { return mIsLabel; }
    public String getmLabel() { return mLabel; }
    public String getTimeLabel() { return timeLabel; }
    public boolean isNoEvent() { return noEvent; }
    public boolean isRecurringMeeting() { return recurringMeeting; }
    public void setRecurringMeeting(boolean recurringMeeting) { this.recurringMeeting = recurringMeeting; }
    public boolean isDefaultCalendarEvent() { return defaultCalendarEvent; }
    public boolean ismIsZoomMeeting() { return mIsZoomMeeting; }
    public boolean ismIsCanViewDetail() { return mIsCanViewDetail; }
    public boolean ismIsCanStartMeetingForMySelf() { return mIsCanStartMeetingForMySelf; }
    public void setmIsCanStartMeetingForMySelf(boolean canStart) { this.mIsCanStartMeetingForMySelf = canStart; }
    public boolean ismIsAllDayEvent() { return mIsAllDayEvent; }
    public void setmIsAllDayEvent(boolean allDay) { this.mIsAllDayEvent = allDay; }
    public boolean isNoFixedTime() { return noFixedTime; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
    public int getAttendeesCount() { return attendeesCount; }
    public void setAttendeesCount(int attendeesCount) { this.attendeesCount = attendeesCount; }
    public ArrayList<PMCInviteeItem> getInMeetingUsers() { return inMeetingUsers; }
    public int getInMeetingUsersCount() { return inMeetingUsers.size(); }

    // What the engine's calendar service tells of special meetings (events, webinars, rooms,
    // transfers, recordings); this client's engine stand-in gives none of them.
    public int getRespStatus() { return 0; }
    public int getExtendMeetingType() { return 0; }
    public int getImmutableEventType() { return 0; }
    public int getmOnZoomCalendarEventType() { return 0; }
    public int getmPrivateEventCalendarType() { return 0; }
    /**
     * Returns a string resource id, not a numeric status, so the caller resolves it with
     * getString.
     */
    public int getZoomEventsStatusId() { return R.string.zm_ze_meeting_info_title_503540; }
    public boolean isZoomEventsSessionOrLobby() { return false; }
    public boolean ismIsEventSummitConference() { return false; }
    public boolean ismIsEventDirectMeeting() { return false; }
    public boolean ismIsWebinar() { return false; }
    public boolean isCanLobbyEventStartBtnShow() { return false; }
    public boolean isDisablePMIMeeting() { return false; }
    public boolean isEnableFace2FaceMeeting() { return false; }
    public boolean isSupportSwitch() { return false; }
    public boolean isSupportCompanionMode() { return false; }
    @Nullable
    public TransferMeetingItem getTransferMeetingItem() { return null; }
    public boolean isCrossDay() { return false; }
    public boolean isHasMeetingSummary() { return false; }
    public boolean isHasCloudRecording() { return false; }
    public boolean isHasAttachment() { return false; }
    public boolean isCanShowAicOptions() { return false; }

    /**
     * For example, a label row or a no-event row returns false, and any row built through the
     * setters returns true.
     */
    public boolean canShowMore() { return !mIsLabel && !noEvent; }
    /**
     * A meeting number of 0, which label and no-event rows always have, hides Join; any other
     * number shows it, negative numbers included.
     */
    public boolean canShowJoinBtn() { return mIsZoomMeeting && meetingNo != 0; }
    /**
     * A null channel id and an empty one are treated the same way, as having no chat.
     */
    public boolean canShowChatButton() { return channelId != null && !channelId.isEmpty(); }
    public boolean canShowTopicView() { return topic != null && !topic.isEmpty(); }

    /**
     * Returns the stored topic unchanged, so a null passed to setTopic comes back as null here.
     */
    public String getUITopic(Context context) {
        return topic;
    }

    public String getKey() {
        // For example, id "abc" and startTime 1700 give "abc_1700". Two occurrences of a recurring
        // meeting that share an id differ only in their start time.
        return id + "_" + startTime;
    }

    public String getDebugInfo() {
        return "id=" + id + " meetingNo=" + meetingNo + " startTime=" + startTime + " topic=" + topic;
    }

    /** The invitation with the meeting's time, as the share and copy actions send it. */
    public String getInvitationEmailContentWithTime() {
        // Date.toString renders startTime in the device's default time zone. The text is three
        // lines: the topic, that date and the meeting number.
        return topic + "\n" + new java.util.Date(startTime) + "\n" + meetingNo;
    }

    /** A meeting that another device of the user is in, which this one can take over. */
    public interface TransferMeetingItem {
        /**
         * Both actions take the caller's FragmentManager; the interface itself holds no state.
         */
        void doSwitch(androidx.fragment.app.FragmentManager fragmentManager);

        void doConnectAsCompanionMode(androidx.fragment.app.FragmentManager fragmentManager);
    }
}
