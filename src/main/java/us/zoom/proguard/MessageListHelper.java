/*
 * Keeps one selected message id and an on/off highlight switch for a RecyclerView's rows; a row
 * asks isHighlighted while it binds. setSelection repaints the old and new selected rows and
 * scrolls to the new one, but only when the list's adapter also implements PositionLookup;
 * otherwise it just stores the id. reset clears both and repaints every row.
 */
package us.zoom.proguard;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** Marks one message of a page's list (by id) as selected, highlighted while highlighting is on, and scrolls to it. */
public class MessageListHelper {
    /**
     * Implemented by the adapter to map a message id to its row position; the code treats a
     * negative result as not listed.
     */
    public interface PositionLookup {
        int positionOf(String id);
    }

    private final RecyclerView listView;
    private boolean highlightEnabled;
    @Nullable
    private String selection;

    MessageListHelper(RecyclerView listView) {
        this.listView = listView;
    }

    public void reset() {
        selection = null;
        highlightEnabled = false;
        RecyclerView.Adapter<?> adapter = listView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    /**
     * False whenever highlighting is off, even for the selected id; a null id never matches.
     */
    public boolean isHighlighted(String id) {
        return highlightEnabled && id != null && id.equals(selection);
    }

    public void setSelection(String id) {
        String previous = selection;
        selection = id;
        RecyclerView.Adapter<?> adapter = listView.getAdapter();
        if (adapter instanceof PositionLookup) {
            // Selecting the same id again skips this, so that row is repainted only once.
            if (previous != null && !previous.equals(id)) {
                int previousPosition = ((PositionLookup) adapter).positionOf(previous);
                if (previousPosition >= 0) {
                    adapter.notifyItemChanged(previousPosition);
                }
            }
            int position = ((PositionLookup) adapter).positionOf(id);
            if (position >= 0) {
                listView.scrollToPosition(position);
                adapter.notifyItemChanged(position);
            }
        }
    }
}
