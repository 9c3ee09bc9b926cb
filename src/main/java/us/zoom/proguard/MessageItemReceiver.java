package us.zoom.proguard;

/** A chat input that takes a message (e.g. to quote it or mention its sender). */
public interface MessageItemReceiver {
    void onReceiveMessage(MessageItem item);
}
