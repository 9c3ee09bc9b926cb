package us.zoom.proguard;

/** A chat message to send to a meeting's channel: its text, channel, meeting and whether it is a quick message. */
public class ChatMessageParams {
    private final String text;
    private final String channelId;
    private final long meetingNo;
    private final boolean e2e;
    private boolean quickMessage;

    public ChatMessageParams(String text, String channelId, long meetingNo, boolean e2e) {
        this.text = text;
        this.channelId = channelId;
        this.meetingNo = meetingNo;
        this.e2e = e2e;
    }

    public void setQuickMessage(boolean quickMessage) {
        this.quickMessage = quickMessage;
    }

    public String getText() { return text; }
    public String getChannelId() { return channelId; }
    public long getMeetingNo() { return meetingNo; }
    public boolean isQuickMessage() { return quickMessage; }
}
