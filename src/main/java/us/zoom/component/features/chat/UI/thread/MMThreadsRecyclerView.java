/*
 * A RecyclerView whose constructors pass through to the framework, plus a release step that
 * detaches scroll listeners and the adapter.
 */
package us.zoom.component.features.chat.UI.thread;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** The in-meeting chat thread list. */
public class MMThreadsRecyclerView extends RecyclerView {
    public MMThreadsRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MMThreadsRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MMThreadsRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Lets go of the rows when the page's view goes. */
    public void release() {
        clearOnScrollListeners();
        // A null adapter detaches the current one and its rows; nothing here puts the adapter or
        // listeners back, so call this only when the list is done.
        setAdapter(null);
    }
}
