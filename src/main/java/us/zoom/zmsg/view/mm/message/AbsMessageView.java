package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import us.zoom.proguard.MessageClickData;
import us.zoom.proguard.MessageItem;
import us.zoom.proguard.MessageItemData;
import us.zoom.zmsg.model.MMZoomFile;
import us.zoom.zmsg.view.mm.MessageItemAction;

/** A message row of a chat page: shows one MessageItem. */
public abstract class AbsMessageView extends LinearLayout {
    @Nullable
    protected MessageItem messageItem;

    public AbsMessageView(Context context) {
        super(context);
    }

    public AbsMessageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Nullable
    public MessageItem getMessageItem() {
        return messageItem;
    }

    public void setMessageItem(@NonNull MessageItem item) {
        messageItem = item;
        onBind(item);
    }

    protected abstract void onBind(@NonNull MessageItem item);

    @Nullable
    private OnMessageActionListener onMessageActionListener;

    public void setOnMessageActionListener(@Nullable OnMessageActionListener listener) {
        onMessageActionListener = listener;
    }

    /** A tap on the message: the listener hears it. */
    public void onMessageClick() {
        if (onMessageActionListener != null && messageItem != null) {
            onMessageActionListener.onMessageAction(MessageItemAction.MessageItemClick, new MessageClickData(messageItem, null));
        }
    }

    /** A tap on one of the message's files: the listener hears it with the file. */
    public void onClickFile(@Nullable MMZoomFile file) {
        if (onMessageActionListener != null && messageItem != null) {
            onMessageActionListener.onMessageAction(MessageItemAction.MessageItemClickSingleElement, new MessageClickData(messageItem, file));
        }
    }

    /** A long press on one of the message's files is one on the message. */
    public void onLongClickFile(@Nullable MMZoomFile file) {
        performLongClick();
    }

    /** Hears the actions on a message row; true when the action was handled. */
    public interface OnMessageActionListener {
        boolean onMessageAction(@NonNull MessageItemAction action, @Nullable MessageItemData data);
    }

    /** The list's holder of one message row. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull AbsMessageView itemView) {
            super(itemView);
        }

        @NonNull
        public AbsMessageView getMessageView() {
            return (AbsMessageView) itemView;
        }
    }
}
