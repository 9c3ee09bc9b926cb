package us.zoom.proguard;

/** Native calls of the move-meeting helper (pair with a room and move the meeting to it); see ZmMoveMeetingHelperNativeAPI. */
public interface IMoveMeetingHelperNativeAPI {
    void setEventSink();

    int stop();

    int start(long meetingNumber, String paringCode, String psw, String vanityMeetingName, boolean fromUltrasoundDetect);

    int end(boolean doPair, String paringCode, String roomJid);
}
