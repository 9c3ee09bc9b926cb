package us.zoom.proguard;

/** A chat message as the message list shows it. */
public class MessageItem {
    /** The message type the engine reports (e.g. 37 and 38: code snippets). */
    public int messageType;
}
