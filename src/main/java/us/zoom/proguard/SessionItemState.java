package us.zoom.proguard;

/** What a chat row's title marks: a muted or archived chat. */
public class SessionItemState {
    private boolean muted;
    private boolean archived;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public boolean isArchived() {
        return archived;
    }
}
