package us.zoom.zmsg.ptapp.trigger;

import androidx.annotation.NonNull;

import us.zoom.component.sdk.messagesdk.jni.message.ZmMessengerNative;

/**
 * My presence in the chat engine: its code (1 away, 3 available, 4 do not disturb, 5 busy, 6 out of
 * office, 0 none chosen) and the states the account may choose.
 */
public class ZoomPresenceHandler {
    @NonNull
    private final ZmMessengerNative nativeMessenger;

    ZoomPresenceHandler(@NonNull ZmMessengerNative nativeMessenger) {
        this.nativeMessenger = nativeMessenger;
    }

    public int getMyPresence() {
        return nativeMessenger.getMyPresence();
    }

    /** Asks the engine to set my presence; false when it refuses. */
    public boolean setMyPresence(int presence) {
        return nativeMessenger.setPresence(presence);
    }

    public boolean isBusyPresenceEnabled() {
        return nativeMessenger.isEnableBusyPresenceState();
    }

    public boolean isOutOfOfficePresenceEnabled() {
        return nativeMessenger.isEnableOOOPresenceState();
    }
}
