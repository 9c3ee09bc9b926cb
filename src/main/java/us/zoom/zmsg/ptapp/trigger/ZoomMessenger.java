package us.zoom.zmsg.ptapp.trigger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import us.zoom.component.sdk.messagesdk.jni.message.ZmMessengerNative;
import us.zoom.proguard.ZoomBuddy;

/** The engine's messenger as the chat screens call it; each call goes to the native messenger. */
public class ZoomMessenger {
    @NonNull
    private final ZmMessengerNative nativeMessenger;

    public ZoomMessenger(@NonNull ZmMessengerNative nativeMessenger) {
        this.nativeMessenger = nativeMessenger;
    }

    /** Tells the engine a reminder notification of the session's message arrived. */
    public int reminderNotificationReceived(@NonNull String sessionId, long serverTime) {
        return nativeMessenger.reminderNotificationReceived(sessionId, serverTime);
    }

    /** Marks the unread reminders read. */
    /** The handle of the messenger's reminder module, which reminder views are made on (0: none). */
    public long GetReminderModuleHandle() {
        return nativeMessenger.getReminderModule();
    }

    public int reminderResetUnread() {
        return nativeMessenger.getReminderResetUnread();
    }

    public int closeReminderV2(@Nullable String sessionId, long serverTime) {
        return nativeMessenger.closeReminderV2(sessionId, serverTime);
    }

    /** My external contacts' group, or null when the engine has none (handle 0). */
    @Nullable
    public ZoomMessengerExternalBuddyGroup getZoomMessengerExternalBuddyGroup() {
        long handle = nativeMessenger.getZoomMessengerExternalBuddyGroup();
        return handle == 0 ? null : new ZoomMessengerExternalBuddyGroup(handle);
    }

    /** The signed-in user as a contact, or null when the engine has none. */
    @Nullable
    public ZoomBuddy getMyself() {
        long handle = nativeMessenger.getMyself();
        return handle == 0 ? null : new ZoomBuddy(handle);
    }
}
