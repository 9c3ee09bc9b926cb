package us.zoom.proguard;

/** Tells the conference how its UI stands: detached, resumed, moved to front, paused. */
public interface IConfMsgHandler {
    void notifyDetached();

    void notifyResumed();

    void notifyMovedToFront();

    void notifyPaused();
}
