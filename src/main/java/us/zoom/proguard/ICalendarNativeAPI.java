package us.zoom.proguard;

/** Native calls of the calendar (face-to-face meetings); see ZmCalendarNativeAPI. */
public interface ICalendarNativeAPI {
    boolean quickStartF2FMeeting(String paringCode, long digitType);

    void initialize();

    void disassociateEventForF2F(long id);
}
