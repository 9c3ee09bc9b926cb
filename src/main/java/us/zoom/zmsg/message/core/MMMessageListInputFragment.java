/*
 * refreshMessage is the hub: the translation callbacks and onMessageUpdated all route through it.
 * It finds the row with the subclass's positionOfMessage, redraws it through the adapter, and
 * scrolls to it only when asked. getMessageBounds instead locates the row by the message's index
 * in getMessageItems.
 */
package us.zoom.zmsg.message.core;

import android.graphics.Rect;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import us.zoom.proguard.MessageItem;

/**
 * A message page whose messages (getMessageItems()) are the rows of one list: a changed message's row is
 * redrawn (a translation shown, loaded or removed too), and its menu is anchored where its row is.
 */
public abstract class MMMessageListInputFragment extends MMCommMsgInputFragment {
    @Nullable
    protected abstract RecyclerView getMessageListView();

    @NonNull
    protected abstract RecyclerView.Adapter<?> getMessageAdapter();

    /** The row of the message, or -1. */
    protected abstract int positionOfMessage(String messageId);

    @Override
    protected void onInputCleared() {
        setInputText("");
    }

    @Override
    protected void onTranslateRequested(MessageItem message) {
        toggleMessageTranslation(message);
    }

    @Override
    protected boolean isMessageTranslated(String sessionId, String messageId, String draft) {
        // The draft is not consulted; the result is true only for a valid session in which the
        // message is found.
        return isSessionValid(sessionId) && findMessageItem(sessionId, messageId) != null;
    }

    @Override
    protected TranslationCallback getTranslationCallback() {
        return new TranslationCallback() {
            @Override
            public void onTranslationRemoved(MessageItem item) {
                refreshMessage(item.messageId, false);
            }

            @Override
            public void onTranslationRequested(CharSequence text, String messageId) {
                refreshMessage(messageId, false);
            }

            @Override
            public void onTranslationLoaded(String translation, String messageId) {
                refreshMessage(messageId, false);
            }
        };
    }

    @Override
    protected Rect getMessageBounds(MessageItem item) {
        Rect rect = new Rect();
        // Relies on the order of getMessageItems matching the adapter's positions.
        int position = getMessageItems().indexOf(item);
        RecyclerView listView = getMessageListView();
        // With no list, an unknown message, or a row not currently laid out, no holder is found
        // and the returned rect stays empty.
        RecyclerView.ViewHolder holder = listView == null || position < 0 ? null : listView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.getGlobalVisibleRect(rect);
        }
        return rect;
    }

    @Override
    protected void refreshMessage(String messageId, boolean scroll) {
        int position = positionOfMessage(messageId);
        if (position < 0) {
            return;
        }
        getMessageAdapter().notifyItemChanged(position);
        RecyclerView listView = getMessageListView();
        // onMessageUpdated passes isNew here, so new messages scroll into view while changed ones
        // are only redrawn.
        if (scroll && listView != null) {
            listView.scrollToPosition(position);
        }
    }

    @Override
    protected void onMessageUpdated(MessageItem item, boolean isNew) {
        refreshMessage(item.messageId, isNew);
    }
}
