/*
 * Receives an in-meeting chat message as the SDK's message object.
 */
package meeting.confcloud.cn.bizaudiosdk.bizconflistener;

import us.zoom.sdk.InMeetingChatMessage;

public interface PririDexInMeetingServiceListener {
    void onChatMessageReceived(InMeetingChatMessage message);
}
