package us.zoom.proguard;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in account's settings that notification actions read: the token for the message server
 * and whether the reply and reaction actions are on. Kept in the app's preferences.
 */
public final class AccountSettings {
    private static final String PREFS = "zm_account_settings";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REPLY_ACTION = "notification_reply_action";
    private static final String KEY_REACTION_ACTION = "notification_reaction_action";

    private AccountSettings() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getAccessToken() {
        return prefs().getString(KEY_ACCESS_TOKEN, null);
    }

    public static boolean isReplyActionEnabled() {
        return prefs().getBoolean(KEY_REPLY_ACTION, true);
    }

    public static boolean isReactionActionEnabled() {
        return prefs().getBoolean(KEY_REACTION_ACTION, true);
    }
}
