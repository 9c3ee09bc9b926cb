/*
 * Final fields bundle the message and the activity for building a menu; FileArgs adds the one file
 * the menu is about.
 */
package us.zoom.zmsg.view.mm.message.menus;

import us.zoom.proguard.MessageItem;
import us.zoom.uicommon.activity.ZMActivity;
import us.zoom.zmsg.model.MMZoomFile;

/** What a message's menu is made for. */
public class MessageMenuArgs {
    public final MessageItem messageItem;
    public final ZMActivity activity;

    public MessageMenuArgs(MessageItem messageItem, ZMActivity activity) {
        this.messageItem = messageItem;
        this.activity = activity;
    }

    /** A file of a message. */
    public static class FileArgs extends MessageMenuArgs {
        /**
         * Set once in the constructor; the message and the activity come through the parent
         * constructor.
         */
        public final MMZoomFile file;

        public FileArgs(MessageItem messageItem, ZMActivity activity, MMZoomFile file) {
            super(messageItem, activity);
            this.file = file;
        }
    }
}
