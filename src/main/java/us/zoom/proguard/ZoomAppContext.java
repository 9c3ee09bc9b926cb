package us.zoom.proguard;

import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr;

/** The chat component's app context: its service, its chat component (there while the message SDK is set up) and the messenger module. */
public class ZoomAppContext {
    public static final ZoomAppContext instance = new ZoomAppContext();
    private static ChatService chatService;
    private final ChatComponent chatComponent = new ChatComponent();
    private final ChatMessengerModule messengerModule = new ChatMessengerModule();

    public static synchronized ChatService getChatService() {
        if (chatService == null) {
            chatService = new ChatService();
        }
        return chatService;
    }

    public ChatComponent getChatComponent() {
        return ZmMessageSDKMgr.INSTANCE.isInitialized() ? chatComponent : null;
    }

    public ChatMessengerModule getMessengerModule() {
        return messengerModule;
    }
}
