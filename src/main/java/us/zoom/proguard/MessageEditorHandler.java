package us.zoom.proguard;

/** Handles a message the page asks to work on (e.g. translate it). */
public abstract class MessageEditorHandler {
    public void onMessage(MessageItem item) {
        if (item != null) {
            handleMessage(item);
        }
    }

    protected abstract void handleMessage(MessageItem item);
}
