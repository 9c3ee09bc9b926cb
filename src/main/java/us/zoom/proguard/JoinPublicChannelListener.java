package us.zoom.proguard;

/** What a channel search's results ask of their page: join or preview a channel, or start a chat. */
public interface JoinPublicChannelListener {
    /** isPublicNotJoin: a public channel I'm not in (join it); otherwise preview it. */
    void onJoinOrPreview(String groupId, boolean isPublicNotJoin);

    void onStartChat(String threadId);
}
