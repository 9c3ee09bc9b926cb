/*
 * Feeds an in-call list dialog its rows from a list of ListItem values that grows only through
 * addItem, and each addItem redraws the list. Each row is the platform's two-line item. The label
 * is on top and the sub-label is under it, hidden when null or empty. A check-mark drawable sits
 * at the label's right while showSelect is on and the item reports itself selected. The listener
 * is not called here; it is only held for callers to fetch through getListener.
 */
package us.zoom.zphone.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an in-call list dialog (calls to merge, conference participants): each row its
 * label and the line under it, with a check mark while the list shows selection.
 */
public class ZMListAdapter<T extends ZMListAdapter.ListItem> extends BaseAdapter {
    /** A row's text. */
    public interface ListItem {
        @Nullable
        String getLabel();

        @Nullable
        String getSubLabel();

        default boolean isSelected() {
            return false;
        }
    }

    /** The page the list acts for: [id]'s row asks for [action]. */
    public interface ItemActionListener {
        void onAction(String id, int action);
    }

    @NonNull
    private final Context context;
    @Nullable
    private final ItemActionListener listener;
    private final List<T> items = new ArrayList<>();
    /**
     * Starts on, so selected items show their check mark until setShowSelect(false) is called. The
     * setter does not call notifyDataSetChanged, so the change shows only at the next redraw.
     */
    private boolean showSelect = true;

    public ZMListAdapter(@NonNull Context context, @Nullable ItemActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Nullable
    public ItemActionListener getListener() {
        return listener;
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    public void addItem(@NonNull T item) {
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    @Nullable
    public T getItem(int position) {
        // A negative position or one past the end gives null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id. Rows are only ever appended, so an item keeps the
        // same id once added.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one. For that reason every field below is set
        // on each call, in both directions; otherwise a recycled row would keep the previous
        // item's text, visibility or check.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        T item = items.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getLabel());
        TextView sub = row.findViewById(android.R.id.text2);
        sub.setText(item.getSubLabel());
        // Example: a sub-label of "" hides the second line instead of leaving a blank gap under
        // the label.
        sub.setVisibility(item.getSubLabel() == null || item.getSubLabel().isEmpty() ? View.GONE : View.VISIBLE);
        // The check is shown two ways: as the checked state when the row is a CheckedTextView, and
        // as a drawable at the end of the label. A drawable id of 0 removes it, which clears the
        // mark from a recycled row whose earlier item was selected.
        if (row instanceof CheckedTextView) {
            ((CheckedTextView) row).setChecked(showSelect && item.isSelected());
        }
        ((TextView) row.findViewById(android.R.id.text1)).setCompoundDrawablesWithIntrinsicBounds(0, 0,
                showSelect && item.isSelected() ? android.R.drawable.checkbox_on_background : 0, 0);
        return row;
    }
}
