package us.zoom.proguard;

/** Opens what a message links to (its session, its thread); a page without one opens nothing. */
public interface MessageDelegate {
    void openMessage(String sessionId, String messageId);
}
