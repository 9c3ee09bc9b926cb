package us.zoom.zmsg.view.mm.message.menus;

import us.zoom.proguard.MessageItem;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.zmsg.model.MMZoomFile;

/** What a message's menu is made for: the message, the activity it shows in, where the message is, and whether in a meeting. */
public class MenuParams {
    public final MessageItem messageItem;
    public final ZMActivity activity;
    public final int contextType;
    public final boolean meetingMode;

    public MenuParams(MessageItem messageItem, ZMActivity activity, int contextType, boolean meetingMode) {
        this.messageItem = messageItem;
        this.activity = activity;
        this.contextType = contextType;
        this.meetingMode = meetingMode;
    }

    /** A file of a message. */
    public static class FileMenuParams extends MenuParams {
        public final MMZoomFile file;

        public FileMenuParams(MessageItem messageItem, ZMActivity activity, MMZoomFile file) {
            super(messageItem, activity, 1, false);
            this.file = file;
        }
    }
}
