package us.zoom.proguard;

/** Native calls of the meeting history; see ZmMeetingHistoryNativeAPI. */
public interface IMeetingHistoryNativeAPI {
    long getJoinedTime();

    long getItemID();

    int getDurationInMinutes();

    int getCallType();

    long getMeetingNumber();

    String getMeetingTopic();

    int getParticipantCount();

    byte[] getParticipantDataAtIndex(int idx);
}
