package us.zoom.proguard;

import android.app.Activity;

import us.zoom.zimmsg.module.ZimMsgModule;

/** Opens a team chat session's page from a meeting chat (a channel, or a chat with one person). */
public final class ChatNavigator {
    private ChatNavigator() {
    }

    public static void openGroupChat(Activity activity, String groupId, boolean fromMeeting) {
        MessageNavigator.openSession(ZimMsgModule.getInstance(), activity, groupId);
    }

    public static void openChat(Activity activity, String sessionId) {
        MessageNavigator.openSession(ZimMsgModule.getInstance(), activity, sessionId);
    }

    /** Opens the chat of a draft (at its thread when it has one) to go on writing it. */
    public static void navigate(Activity activity, String sessionId, String threadId, String draftId) {
        if (activity == null || sessionId == null) {
            return;
        }
        us.zoom.zimmsg.MMChatActivity.show(activity, sessionId, threadId);
    }
}
