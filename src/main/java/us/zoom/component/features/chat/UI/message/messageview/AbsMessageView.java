package us.zoom.component.features.chat.UI.message.messageview;

import us.zoom.component.features.chat.UI.message.action.MessageItemAction;
import us.zoom.proguard.MessageData;

/** The chat component's message row: where its actions come from and who hears them. */
public abstract class AbsMessageView {
    /** Where in a row an action started. */
    public enum MessageActionSource {
        MESSAGE,
        ADDON
    }

    /** Hears a row's actions; true when one was handled. */
    public interface OnMessageActionListener {
        boolean onMessageAction(MessageItemAction action, MessageData data);
    }
}
