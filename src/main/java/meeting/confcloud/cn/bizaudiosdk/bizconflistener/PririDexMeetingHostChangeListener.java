/*
 * Receives the user id of the new meeting host.
 */
package meeting.confcloud.cn.bizaudiosdk.bizconflistener;

public interface PririDexMeetingHostChangeListener {
    void onMeetingHostChangedPririDex(long userId);
}
