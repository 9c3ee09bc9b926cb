package us.zoom.proguard;

import androidx.recyclerview.widget.RecyclerView;

/** Makes the selection helper of a page's message list. */
public final class MessageListHelperFactory {
    private MessageListHelperFactory() {
    }

    public static MessageListHelper create(RecyclerView listView) {
        return new MessageListHelper(listView);
    }
}
