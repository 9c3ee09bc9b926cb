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

    /**
     * Shares a chat file (args: its "shareFileId") to chats or contacts from the page of fragment. The page that
     * picks them is not in this build, so the request is only logged.
     */
    public static void shareFile(@Nullable androidx.fragment.app.Fragment fragment, android.os.Bundle args,
            boolean sessionOnly, boolean buddyOnly, boolean myNotesEnabled, boolean forwardEnabled, int requestCode,
            boolean whiteboard, int flags, boolean canShareDirectly, boolean canCopyLink,
            @Nullable String sessionId, @Nullable String messageId, @Nullable String fileWebId) {
        Logger2.info("ContactInfoResolver", "shareFile " + fileWebId + " from " + sessionId + "/" + messageId);
    }

    /** How a page's message text resolves links: meeting chats (meetingChat) link no contacts outside the meeting. */
    public static LinkConfig create(boolean meetingChat) {
        return new LinkConfig(meetingChat);
    }

    public static LinkConfig createLinkConfig(boolean meetingChat) {
        return create(meetingChat);
    }

    /** What a page's text links resolve. */
    public static class LinkConfig {
        public final boolean meetingChat;

        public LinkConfig(boolean meetingChat) {
            this.meetingChat = meetingChat;
        }
    }

    /** Whether the message has a text of its own to show (not a file or sticker only). */
    public static boolean hasDisplayText(@Nullable MessageItem message) {
        return message != null && message.getDisplayText() != null && message.getDisplayText().toString().trim().length() > 0;
    }

    /** The message's text in one line, as a reaction's description quotes it. */
    public static String formatText(@Nullable CharSequence text) {
        return text == null ? "" : text.toString().replace('\n', ' ').trim();
    }

    /** The description the engine keeps with a reaction: who reacted how to which message. */
    public static String buildReactionDescription(boolean add, @Nullable String messageText, @Nullable String emojiKey, int messageType) {
        return (add ? "add " : "remove ") + StringUtils.safeString(emojiKey) + " on \"" + StringUtils.safeString(messageText) + "\"";
    }

    /** Whether the message carries its sender's display name. */
    public static boolean hasDisplayName(@Nullable MessageItem message) {
        return message != null && message.senderName != null && message.senderName.trim().length() > 0;
    }

    /** The name to show for the contact: the engine's name of the contact, else its id. */
    public static String getDisplayName(@Nullable String jid) {
        return StringUtils.safeString(jid);
    }

    /** The description the engine keeps with a reaction: who reacted how. */
    public static String buildEmojiInfoJson(boolean add, @Nullable String userName, @Nullable String emojiKey, int messageType) {
        return "{\"add\":" + add + ",\"name\":\"" + StringUtils.safeString(userName).replace("\\", "\\\\").replace("\"", "\\\"")
                + "\",\"emoji\":\"" + StringUtils.safeString(emojiKey).replace("\\", "\\\\").replace("\"", "\\\"")
                + "\",\"type\":" + messageType + "}";
    }

    /** The row of the contact, in convertView when it is a contact's row. */
    public static us.zoom.zmsg.view.BuddyItemView createBuddyItemView(android.content.Context context,
            @Nullable android.view.View convertView, ZmBuddyMetaInfo item, boolean showCheck, boolean showPresence,
            boolean showSignature, NavContext navContext, Messenger messenger) {
        us.zoom.zmsg.view.BuddyItemView view = convertView instanceof us.zoom.zmsg.view.BuddyItemView
                ? (us.zoom.zmsg.view.BuddyItemView) convertView : new us.zoom.zmsg.view.BuddyItemView(context);
        view.setBuddyItem(item);
        return view;
    }
}
