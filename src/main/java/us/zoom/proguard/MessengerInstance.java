package us.zoom.proguard;

/** One messenger (chat) instance of the engine, handed to chat view models and sinks. */
public class MessengerInstance {
    private static final MessengerInstance INSTANCE = new MessengerInstance();

    private final JumpToMessageHandler jumpToMessageHandler = new JumpToMessageHandler();

    public static MessengerInstance getInstance() {
        return INSTANCE;
    }

    /** The engine's one messenger instance: type 0. */
    public us.zoom.component.features.chat.UI.msgapp.ZmMessageInstTypeInfo getInstTypeInfo() {
        return new us.zoom.component.features.chat.UI.msgapp.ZmMessageInstTypeInfo(0);
    }

    /** Opens chats at a message. */
    public JumpToMessageHandler getJumpToMessageHandler() {
        return jumpToMessageHandler;
    }

    /** Opens the chat of a message at that message (in its thread for a reply). */
    public static class JumpToMessageHandler {
        public void commonJumpToMessage(@androidx.annotation.NonNull android.app.Activity activity, @androidx.annotation.Nullable String messageId,
                @androidx.annotation.Nullable String sessionId, long serverTime, @androidx.annotation.Nullable String threadId, boolean isReply) {
            if (!(activity instanceof us.zoom.uicommon.activity.ZMActivity)) {
                return;
            }
            MessageNavigator.openMessage(us.zoom.zimmsg.module.ZimMsgModule.getInstance(), null, activity, sessionId,
                    isReply ? threadId : messageId, null, serverTime, 0);
        }
    }
}
