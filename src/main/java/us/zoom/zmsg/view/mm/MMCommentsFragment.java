package us.zoom.zmsg.view.mm;

import androidx.annotation.Nullable;

import java.util.List;

import us.zoom.proguard.MessageItem;
import us.zoom.zmsg.message.core.MMCommMsgInputFragment;

/** A thread's comments page: the thread root and its comments with the input under them. */
public abstract class MMCommentsFragment extends MMCommMsgInputFragment {
    /** The root and comments the page holds, or null before they are loaded. */
    @Nullable
    public abstract List<MessageItem> getAllMessageItems();
}
