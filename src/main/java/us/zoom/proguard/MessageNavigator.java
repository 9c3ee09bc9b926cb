package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.Nullable;

import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.zimmsg.MMChatActivity;

/** What a chat session id tells of its session, and opening a session's chat page. */
public final class MessageNavigator {
    private MessageNavigator() {
    }

    /** Group (channel) sessions live on the chat server's conference service. */
    public static boolean isGroupSession(String sessionId) {
        return sessionId != null && sessionId.contains("@conference.");
    }

    /** Whether the session is a chat with another platform's users (MIO), as the engine holds it. */
    public static boolean isMioSession(@Nullable String sessionId) {
        us.zoom.zmsg.ptapp.trigger.ZoomMessenger messenger = us.zoom.zimmsg.module.ZimMsgModule.getInstance().getZoomMessenger();
        if (messenger == null || StringUtils.isEmptyOrNull(sessionId)) {
            return false;
        }
        us.zoom.zmsg.ptapp.trigger.ZoomChatSession session = messenger.getSessionById(sessionId);
        return session != null && session.isMioSession();
    }

    /** Whether a channel meeting can be held from the session: a channel of the engine, not a meeting's own chat. */
    public static boolean allowsChannelMeeting(@Nullable String sessionId) {
        us.zoom.zmsg.ptapp.trigger.ZoomMessenger messenger = us.zoom.zimmsg.module.ZimMsgModule.getInstance().getZoomMessenger();
        us.zoom.zmsg.ptapp.jnibean.ZoomGroup group = messenger == null ? null : messenger.getGroupById(sessionId);
        return group != null && group.isRoom() && !group.isPMCGroup();
    }

    /**
     * Opens the chat page of a session, from the given context or else the activity in front (or the
     * application, in a new task). The engine is told the session was opened.
     */
    public static void openSession(@Nullable Messenger messenger, @Nullable Context context, @Nullable String sessionId) {
        if (StringUtils.isEmptyOrNull(sessionId)) {
            return;
        }
        if (messenger != null && messenger.getZoomMessenger() != null) {
            messenger.getZoomMessenger().notifyOpenChatSession(sessionId);
        }
        Context from = context != null ? context : ZMActivity.getFrontActivity();
        MMChatActivity.show(from != null ? from : AppContextHolder.getAppContext(), sessionId, null);
    }

    /** Opens a session's chat page at one of its messages. */
    public static void openMessage(@Nullable Messenger messenger, @Nullable NavContext navContext, @Nullable Context context,
            @Nullable String sessionId, @Nullable String messageId, @Nullable String draft, long startTs, long endTs) {
        if (StringUtils.isEmptyOrNull(sessionId)) {
            return;
        }
        Context from = context != null ? context : ZMActivity.getFrontActivity();
        MMChatActivity.show(from != null ? from : AppContextHolder.getAppContext(), sessionId, messageId);
    }
}
