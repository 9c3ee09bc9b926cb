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
}
