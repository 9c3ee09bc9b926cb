package us.zoom.component.features.chat.UI.model;

/** The session a chat component page shows, and whether it is set up and synced with the server. */
public class SessionModel {
    private String sessionId;
    private boolean initialized;
    private boolean synced;

    public String getSessionId() {
        return sessionId;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isSynced() {
        return synced;
    }
}
