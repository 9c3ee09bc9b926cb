/*
 * Applies the notification page's choices through the NotificationSettingMgr from
 * ChatInputFactory, which is looked up again on every call. When no manager is available, each
 * setter does nothing and the in-meeting reader answers false. The lock check answers false in
 * every case.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;

import us.zoom.libtools.storage.PreferenceUtil;
import us.zoom.zmsg.ptapp.mm.NotificationSettingMgr;

/** The chat notification choices of the notification settings page, written to NotificationSettingMgr. */
public final class NotificationSettingHelper {
    private NotificationSettingHelper() {
    }

    @Nullable
    private static NotificationSettingMgr mgr() {
        // The result can be null, so every caller checks it before use.
        return ChatInputFactory.getInstance().getNotificationSettingMgr();
    }

    /**
     * The five apply methods differ only in the three values passed to applyBlockAllSettings. The
     * two reminder choices pass 0 in the first two places, and the three message choices pass 0 in
     * the third.
     */
    public static void notifyAllMessages() {
        NotificationSettingMgr mgr = mgr();
        if (mgr != null) {
            mgr.applyBlockAllSettings(1, 1, 0);
        }
    }

    public static void notifyPrivateMessages() {
        NotificationSettingMgr mgr = mgr();
        if (mgr != null) {
            mgr.applyBlockAllSettings(1, 4, 0);
        }
    }

    public static void notifyNoMessages() {
        NotificationSettingMgr mgr = mgr();
        if (mgr != null) {
            mgr.applyBlockAllSettings(2, 4, 0);
        }
    }

    public static void remindInstantly() {
        NotificationSettingMgr mgr = mgr();
        if (mgr != null) {
            mgr.applyBlockAllSettings(0, 0, 1);
        }
    }

    public static void remindWhenIdle() {
        NotificationSettingMgr mgr = mgr();
        if (mgr != null) {
            mgr.applyBlockAllSettings(0, 0, 2);
        }
    }

    /** A new user who hasn't chosen yet gets "private messages" (the flag is cleared by an explicit choice). */
    public static boolean isNewUserDefault() {
        // This reads true when the key has never been written.
        return PreferenceUtil.readBooleanValue("NEW_USER_SET_MESSAGES_PREFERENCES_KEY", true);
    }

    public static boolean isDisableInMeeting() {
        NotificationSettingMgr mgr = mgr();
        return mgr != null && mgr.isInCallNotificationDisabled();
    }

    public static void setDisableInMeeting(boolean disabled) {
        NotificationSettingMgr mgr = mgr();
        if (mgr != null) {
            mgr.setInCallNotificationDisabled(disabled);
        }
    }

    /** No account policy locks the in-meeting setting here. */
    public static boolean isDisableInMeetingLocked() {
        return false;
    }
}
