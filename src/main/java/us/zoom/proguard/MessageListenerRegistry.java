package us.zoom.proguard;

import java.util.ArrayList;
import java.util.List;

/** The engine-event listeners of a chat page (messages, their send states, reactions), told of a session's changes. */
public class MessageListenerRegistry {
    /** A listener of one kind of engine event about a session's messages. */
    public interface Listener {
        void onSessionChanged(String sessionId, String messageId);
    }

    private final List<Listener> listeners = new ArrayList<>();

    public void addHandler(Listener listener) {
        listeners.add(listener);
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void notifyChanged(String sessionId, String messageId) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onSessionChanged(sessionId, messageId);
        }
    }
}
