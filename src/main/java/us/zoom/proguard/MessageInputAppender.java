package us.zoom.proguard;

import android.content.Context;

import com.belrozo.videobox.ptapp.ZMsgProtos;

import androidx.annotation.Nullable;

import us.zoom.zmsg.ptapp.jnibean.ZoomMessage;
import us.zoom.zmsg.ptapp.mm.NotificationSettingMgr;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/** Puts a message into the input being written (a quote): its session and id. */
public final class MessageInputAppender {
    private MessageInputAppender() {
    }

    /** Whether a link to the chat may be copied: the engine has its session. */
    public static boolean canCopyLink(ChatListItem item, Messenger messenger) {
        ZoomMessenger zoomMessenger = messenger.getZoomMessenger();
        return zoomMessenger != null && zoomMessenger.getSessionById(item.getSessionId()) != null;
    }

    /** The engine's notification settings, or null while the engine has none. */
    @Nullable
    public static NotificationSettingMgr getNotificationSettingMgr() {
        return ChatInputFactory.getInstance().getNotificationSettingMgr();
    }

    /** The chat [sessionId] changed: the chat lists load their chats again. */
    public static void refreshSession(Messenger messenger, String sessionId) {
        CallReceiverRegistry.dispatchSessionsChanged();
    }

    public static void appendMessage(Context context, ZMsgProtos.MessageInput.Builder builder, MessageItem item, ZoomMessage message) {
        builder.setQuotedSessionId(StringUtils.safeString(item.sessionId));
        builder.setQuotedMessageId(StringUtils.safeString(message.getMessageID()));
    }
}
