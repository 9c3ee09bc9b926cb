package us.zoom.proguard;

/** What a chat session id tells of its session. */
public final class MessageNavigator {
    private MessageNavigator() {
    }

    /** Group (channel) sessions live on the chat server's conference service. */
    public static boolean isGroupSession(String sessionId) {
        return sessionId != null && sessionId.contains("@conference.");
    }
}
