package us.zoom.proguard;

import androidx.annotation.Nullable;

import us.zoom.zmsg.model.ZmBuddyMetaInfo;

/** Finds the contact who sent a message, from the message's sender id. */
public final class ContactInfoResolver {
    private ContactInfoResolver() {
    }

    @Nullable
    public static ZmBuddyMetaInfo resolve(@Nullable MessageItem message, @Nullable Messenger messenger) {
        if (message == null || messenger == null || messenger.getZoomMessenger() == null
                || StringUtils.isEmptyOrNull(message.senderJid)) {
            return null;
        }
        return new ZmBuddyMetaInfo(message.senderJid, message.senderName, 0);
    }
}
