package us.zoom.component.features.chat.UI.comments;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** The in-meeting chat comment list. */
public class MMCommentsRecyclerView extends RecyclerView {
    public MMCommentsRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MMCommentsRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MMCommentsRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Redraws the message's row; scrolls to it when scroll is set. */
    public void refreshMessage(us.zoom.proguard.MessageItem item, boolean scroll) {
        Adapter<?> adapter = getAdapter();
        if (!(adapter instanceof MessageLookup) || item == null) {
            return;
        }
        int position = ((MessageLookup) adapter).positionOf(item.messageId);
        if (position >= 0) {
            adapter.notifyItemChanged(position);
            if (scroll) {
                scrollToPosition(position);
            }
        }
    }

    /** An adapter that finds a message's row by the message's id (-1: none). */
    public interface MessageLookup {
        int positionOf(String messageId);
    }
}
