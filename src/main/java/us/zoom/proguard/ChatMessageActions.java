package us.zoom.proguard;

import android.content.Context;

import androidx.annotation.Nullable;

import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;

/**
 * The actions on a chat message that a page's context menu offers: the menu's rows, over the message they act on
 * (shown as the menu's header, with the reaction samples when the message takes reactions).
 */
public class ChatMessageActions<T extends ActionMenuItem> extends ChatAppAdapterBase<T> {
    private final Messenger messenger;
    @Nullable
    private final MessageItem messageItem;
    private boolean hideMargin;

    public ChatMessageActions(Context context, Messenger messenger, @Nullable MessageItem messageItem) {
        super(context);
        this.messenger = messenger;
        this.messageItem = messageItem;
    }

    public Messenger getMessenger() {
        return messenger;
    }

    @Nullable
    public MessageItem getMessageItem() {
        return messageItem;
    }

    /** Whether the header drops its side margins. */
    public void setHideMargin(boolean hideMargin) {
        this.hideMargin = hideMargin;
    }

    public boolean isHideMargin() {
        return hideMargin;
    }

    /** The reaction samples show for a sent message that takes reactions, unless the account's reactions are off. */
    public boolean isShowReactionSample() {
        ZoomMessenger zoomMessenger = messenger == null ? null : messenger.getZoomMessenger();
        return messageItem != null && messageItem.messageId != null && !messageItem.isReactionDisabled()
                && zoomMessenger != null && !zoomMessenger.isDisableReaction();
    }

    @Override
    public boolean hasHeader() {
        return messageItem != null;
    }
}
