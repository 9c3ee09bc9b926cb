package us.zoom.proguard;

/** Whether the meeting chat's new-message notifications are muted (the chat page's bell). */
public final class ChatMuteManager {
    private static final ChatMuteManager instance = new ChatMuteManager();
    private boolean muted;

    public static ChatMuteManager getInstance() {
        return instance;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
