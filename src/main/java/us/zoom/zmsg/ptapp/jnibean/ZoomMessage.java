package us.zoom.zmsg.ptapp.jnibean;

import androidx.annotation.Nullable;

/** A message of the native engine, read by its handle. */
public class ZoomMessage {
    private final long nativeHandle;

    public ZoomMessage(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    @Nullable
    public String getMessageID() {
        return getMessageIDImpl(nativeHandle);
    }

    /** The send state (1-3 sent or sending; others failed). */
    public int getMessageState() {
        return getMessageStateImpl(nativeHandle);
    }

    public int getMessageType() {
        return getMessageTypeImpl(nativeHandle);
    }

    /** Whether the message is a comment in another message's thread. */
    public boolean isComment() {
        return isCommentImpl(nativeHandle);
    }

    /** The id of the thread the message comments on. */
    @Nullable
    public String getThreadID() {
        return getThreadIDImpl(nativeHandle);
    }

    /** The time of the thread the message comments on. */
    public long getThreadTime() {
        return getThreadTimeImpl(nativeHandle);
    }

    /** The JID of the message's sender. */
    @Nullable
    public String getSenderID() {
        return getSenderIDImpl(nativeHandle);
    }

    /** The server's time of the message. */
    public long getServerSideTime() {
        return getServerSideTimeImpl(nativeHandle);
    }

    private native boolean isCommentImpl(long handle);

    private native String getThreadIDImpl(long handle);

    private native long getThreadTimeImpl(long handle);

    private native String getSenderIDImpl(long handle);

    private native long getServerSideTimeImpl(long handle);

    /** The id of the message a link (or forwarded) message points to ("" for none). */
    @androidx.annotation.NonNull
    public String getLinkMsgID() {
        String id = getLinkMsgIDImpl(nativeHandle);
        return id == null ? "" : id;
    }

    public boolean isForwardedMessage() {
        return isForwardedMessageImpl(nativeHandle);
    }

    private native String getLinkMsgIDImpl(long handle);

    private native boolean isForwardedMessageImpl(long handle);

    private native String getMessageIDImpl(long handle);

    private native int getMessageStateImpl(long handle);

    /** Whether the message is end-to-end encrypted. */
    public boolean isE2EMessage() {
        return isE2EMessageImpl(nativeHandle);
    }

    /** The message's XMPP guid. */
    @Nullable
    public String getMessageXMPPGuid() {
        return getMessageXMPPGuidImpl(nativeHandle);
    }

    private native boolean isE2EMessageImpl(long handle);

    private native String getMessageXMPPGuidImpl(long handle);

    private native int getMessageTypeImpl(long handle);

    /** The message's text. */
    @Nullable
    public String getBody() {
        return getBodyImpl(nativeHandle);
    }

    /** The sender's display name. */
    @Nullable
    public String getSenderName() {
        return getSenderNameImpl(nativeHandle);
    }

    /** The thread the message started no longer exists on the server. */
    public boolean isNotExistThread() {
        return isNotExistThreadImpl(nativeHandle);
    }

    /** The thread the message started was deleted. */
    public boolean IsDeletedThread() {
        return isDeletedThreadImpl(nativeHandle);
    }

    private native String getBodyImpl(long handle);

    private native String getSenderNameImpl(long handle);

    private native boolean isNotExistThreadImpl(long handle);

    private native boolean isDeletedThreadImpl(long handle);

    /** The message's files: the engine's type and name of each, and where it is kept on the device (null: not yet). */
    @androidx.annotation.NonNull
    public java.util.List<us.zoom.zmsg.model.MMZoomFile> getAllFiles() {
        java.util.List<us.zoom.zmsg.model.MMZoomFile> files = new java.util.ArrayList<>();
        int count = getFileCountImpl(nativeHandle);
        for (int i = 0; i < count; i++) {
            us.zoom.zmsg.model.MMZoomFile file = new us.zoom.zmsg.model.MMZoomFile();
            file.setFileName(getFileNameImpl(nativeHandle, i));
            file.setFileType(getFileTypeImpl(nativeHandle, i));
            file.setLocalPath(getFileLocalPathImpl(nativeHandle, i));
            files.add(file);
        }
        return files;
    }

    /** The previews the engine crawled for the message's links. */
    @androidx.annotation.NonNull
    public java.util.List<com.belrozo.videobox.ptapp.IMProtos.CrawlLinkResponse> getLinkPreviews() {
        byte[] data = getLinkPreviewsImpl(nativeHandle);
        try {
            return data == null ? java.util.Collections.emptyList()
                    : com.belrozo.videobox.ptapp.IMProtos.CrawlLinkResponseList.parseFrom(data).getLinksList();
        } catch (us.google.protobuf.InvalidProtocolBufferException e) {
            return java.util.Collections.emptyList();
        }
    }

    private native int getFileCountImpl(long handle);

    private native String getFileNameImpl(long handle, int index);

    private native int getFileTypeImpl(long handle, int index);

    private native String getFileLocalPathImpl(long handle, int index);

    private native byte[] getLinkPreviewsImpl(long handle);
}
