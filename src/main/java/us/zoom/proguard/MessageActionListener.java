package us.zoom.proguard;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import us.zoom.zmsg.view.mm.MessageItemAction;
import us.zoom.zmsg.view.mm.message.AbsMessageView;

/** One link of a chain of message-action listeners: what it doesn't handle goes on to the next one. */
public class MessageActionListener {
    @Nullable
    private final MessageActionListener next;

    public MessageActionListener(@Nullable MessageActionListener next) {
        this.next = next;
    }

    /** True when this listener or one after it handled the action. */
    public boolean onItemAction(Fragment fragment, AbsMessageView.ViewHolder viewHolder,
            MessageItemAction itemAction, MessageActionArgs args) {
        return next != null && next.onItemAction(fragment, viewHolder, itemAction, args);
    }
}
