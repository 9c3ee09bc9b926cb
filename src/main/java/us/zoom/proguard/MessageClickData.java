package us.zoom.proguard;

import androidx.annotation.Nullable;

import us.zoom.zmsg.model.MMZoomFile;

/** A tap on a message row: the message, and the file of it that was tapped (null for the row itself). */
public class MessageClickData implements MessageItemData {
    private final MessageItem messageItem;
    @Nullable
    private final MMZoomFile zoomFile;

    public MessageClickData(MessageItem messageItem, @Nullable MMZoomFile zoomFile) {
        this.messageItem = messageItem;
        this.zoomFile = zoomFile;
    }

    public MessageItem getMessageItem() {
        return messageItem;
    }

    @Nullable
    public MMZoomFile getZoomFile() {
        return zoomFile;
    }
}
