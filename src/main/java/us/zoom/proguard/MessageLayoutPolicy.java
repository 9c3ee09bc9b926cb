package us.zoom.proguard;

/** How a page lays out its messages: newest at the bottom, or not. */
public class MessageLayoutPolicy {
    public final boolean stackFromEnd;

    public MessageLayoutPolicy(boolean stackFromEnd) {
        this.stackFromEnd = stackFromEnd;
    }
}
