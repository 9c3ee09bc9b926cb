package us.zoom.zmsg.ptapp.jnibean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** A chat session of the native engine: its messages are read by the session's handle. */
public class ZoomChatSession {
    private final long nativeHandle;
    @NonNull
    private final String sessionId;

    public ZoomChatSession(long nativeHandle, @NonNull String sessionId) {
        this.nativeHandle = nativeHandle;
        this.sessionId = sessionId;
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    @NonNull
    public String getSessionId() {
        return sessionId;
    }

    /** The session's message with this id, or null when the engine has none. */
    @Nullable
    public ZoomMessage getMessageById(@Nullable String messageId) {
        if (nativeHandle == 0 || messageId == null) {
            return null;
        }
        long handle = getMessageByIdImpl(nativeHandle, messageId);
        return handle == 0 ? null : new ZoomMessage(handle);
    }

    /** Whether the session is a chat with another platform's users (MIO). */
    public boolean isMioSession() {
        return nativeHandle != 0 && isMioSessionImpl(nativeHandle);
    }

    /** Whether the session is a group chat (a channel), not a one-to-one chat. */
    public boolean isGroup() {
        return nativeHandle != 0 && isGroupImpl(nativeHandle);
    }

    /** The other person of a one-to-one chat; null for a group. */
    @Nullable
    public us.zoom.zmsg.ptapp.jnibean.ZoomBuddy getSessionBuddy() {
        if (nativeHandle == 0) {
            return null;
        }
        long handle = getSessionBuddyImpl(nativeHandle);
        return handle == 0 ? null : new us.zoom.zmsg.ptapp.jnibean.ZoomBuddy(handle);
    }

    /** The group (channel) of a group session; null for a one-to-one chat. */
    @Nullable
    public ZoomGroup getSessionGroup() {
        if (nativeHandle == 0) {
            return null;
        }
        long handle = getSessionGroupImpl(nativeHandle);
        return handle == 0 ? null : new ZoomGroup(handle);
    }

    private native long getSessionGroupImpl(long handle);

    /** The session's message sent at [serverTime]; [exact] false also takes the nearest one. */
    @Nullable
    public ZoomMessage getMessageByServerTime(long serverTime, boolean exact) {
        if (nativeHandle == 0) {
            return null;
        }
        long handle = getMessageByServerTimeImpl(nativeHandle, serverTime, exact);
        return handle == 0 ? null : new ZoomMessage(handle);
    }

    /** The session's message with this XMPP guid (the id a link message points to). */
    @Nullable
    public ZoomMessage getMessageByXMPPGuid(@Nullable String guid) {
        if (nativeHandle == 0 || guid == null) {
            return null;
        }
        long handle = getMessageByXMPPGuidImpl(nativeHandle, guid);
        return handle == 0 ? null : new ZoomMessage(handle);
    }

    /** The session's unread messages, with its threads' unread replies. */
    public int getTotalUnreadMessageCount() {
        return nativeHandle == 0 ? 0 : getTotalUnreadMessageCountImpl(nativeHandle);
    }

    /** The session's messages the user marked unread. */
    public int getMarkUnreadMessageCount() {
        return nativeHandle == 0 ? 0 : getMarkUnreadMessageCountImpl(nativeHandle);
    }

    /** The newest message that may be marked unread, or null when there is none. */
    @Nullable
    public ZoomMessage getLastMessageForMarkAsUnread() {
        long handle = nativeHandle == 0 ? 0 : getLastMessageForMarkAsUnreadImpl(nativeHandle);
        return handle == 0 ? null : new ZoomMessage(handle);
    }

    public boolean clearAllMarkedUnreadMessage() {
        return nativeHandle != 0 && clearAllMarkedUnreadMessageImpl(nativeHandle);
    }

    /** Sets the session's unread count to 0 ([clearMarkedUnread]: and its marks). */
    public boolean cleanUnreadMessageCount(boolean clearMarkedUnread) {
        return nativeHandle != 0 && cleanUnreadMessageCountImpl(nativeHandle, clearMarkedUnread);
    }

    /** Marks the message with this XMPP guid, and those after it, unread. */
    public boolean markMessageAsUnread(@Nullable String guid) {
        return nativeHandle != 0 && guid != null && markMessageAsUnreadImpl(nativeHandle, guid);
    }

    private native int getTotalUnreadMessageCountImpl(long handle);

    private native int getMarkUnreadMessageCountImpl(long handle);

    private native long getLastMessageForMarkAsUnreadImpl(long handle);

    private native boolean clearAllMarkedUnreadMessageImpl(long handle);

    private native boolean cleanUnreadMessageCountImpl(long handle, boolean clearMarkedUnread);

    private native boolean markMessageAsUnreadImpl(long handle, String guid);

    private native boolean isGroupImpl(long handle);

    private native long getSessionBuddyImpl(long handle);

    private native long getMessageByServerTimeImpl(long handle, long serverTime, boolean exact);

    private native long getMessageByXMPPGuidImpl(long handle, String guid);

    private native boolean isMioSessionImpl(long handle);

    private native long getMessageByIdImpl(long handle, String messageId);

    /** How many messages the engine holds for the session. */
    public int getMessageCount() {
        return nativeHandle == 0 ? 0 : getMessageCountImpl(nativeHandle);
    }

    /** The session's message at [index], oldest first; null past the end. */
    @Nullable
    public ZoomMessage getMessageAt(int index) {
        if (nativeHandle == 0) {
            return null;
        }
        long handle = getMessageAtImpl(nativeHandle, index);
        return handle == 0 ? null : new ZoomMessage(handle);
    }

    private native int getMessageCountImpl(long handle);

    private native long getMessageAtImpl(long handle, int index);

    /** Deletes the session's message; false when the engine refused. */
    public boolean deleteMessage(@Nullable String messageId) {
        return nativeHandle != 0 && messageId != null && deleteMessageImpl(nativeHandle, messageId);
    }

    private native boolean deleteMessageImpl(long handle, String messageId);
}
