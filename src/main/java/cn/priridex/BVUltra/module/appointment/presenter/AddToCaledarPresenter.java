/*
 * Holds the values for a calendar entry: reminder time, start time, duration, the end time of a
 * recurring meeting and a recurring flag. It makes no requests and never calls the view, so these
 * values are only read and written through the getters and setters.
 */
package cn.priridex.BVUltra.module.appointment.presenter;

import cn.priridex.BVUltra.module.common.BasePresenter;

/**
 * 邀请成功添加到日历Presenter
 */

public class AddToCaledarPresenter extends BasePresenter {

    /**
     * Starts at 10, and setReminderTime replaces it.
     */
    private int reminderTime = 10;
    private String satrtTime;
    private String durations;
    private String cycleMeetingEndTime;
    /**
     * Held as an int here, while AppointmentSuccessPresenter holds the recurring flag as a String.
     */
    private int cycleMeeting;
    private AddToCaledarView view;
    public AddToCaledarPresenter(AddToCaledarView view) {
       this.view = view;
    }

    public int getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(int reminderTime) {
        this.reminderTime = reminderTime;
    }

    public String getSatrtTime() {
        return satrtTime;
    }

    public void setSatrtTime(String satrtTime) {
        this.satrtTime = satrtTime;
    }

    public String getDurations() {
        return durations;
    }

    public void setDurations(String durations) {
        this.durations = durations;
    }

    public String getCycleMeetingEndTime() {
        return cycleMeetingEndTime;
    }

    public void setCycleMeetingEndTime(String cycleMeetingEndTime) {
        this.cycleMeetingEndTime = cycleMeetingEndTime;
    }

    public int getCycleMeeting() {
        return cycleMeeting;
    }

    public void setCycleMeeting(int cycleMeeting) {
        this.cycleMeeting = cycleMeeting;
    }
}
