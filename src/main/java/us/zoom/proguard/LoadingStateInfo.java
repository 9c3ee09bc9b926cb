package us.zoom.proguard;

/** Whether a message list is loading (older messages, or the first page). */
public class LoadingStateInfo {
    public final boolean loading;

    public LoadingStateInfo(boolean loading) {
        this.loading = loading;
    }
}
