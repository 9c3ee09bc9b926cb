package us.zoom.module.api.chat;

/** The team-chat module's service to the other modules (found through ServiceLocator3). */
public interface IIMChatService {
    /** The chat engine's messenger (a ZoomMessenger); null while there is none. */
    Object getZoomMessenger();

    boolean hasZoomMessenger();

    /** Whether the messenger has ever been connected to the chat server in this session. */
    boolean hasEverConnected();

    /** Sends a message to a meeting's channel; the callback hears whether it went. */
    void sendMessage(us.zoom.proguard.ChatMessageParams params, us.zoom.proguard.MessageSendCallback callback);
}
