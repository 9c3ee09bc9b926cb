/*
 * Binds a list of action sheet items to text rows in a RecyclerView. setData copies the caller's
 * items into the adapter's own list and redraws every row. onBindViewHolder sets each row's title,
 * colour and tap handler. The listener is read only when a row is tapped, so it can be set before
 * or after the data.
 */
package com.belrozo.videobox.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import us.zoom.proguard.ActionSheetItem;
import us.zoom.proguard.ActionSheetMenuItem;
import us.zoom.videomeetings.R;

/** The rows of a client action sheet: each shows its title (in its own colour when it has one); a tap goes to the listener. */
public class ZmBaseMenuActionSheetAdapter<T extends ActionSheetItem> extends RecyclerView.Adapter<ZmBaseMenuActionSheetAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(Object item);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;
        /**
         * Captured once from the freshly inflated layout, so a recycled row that last showed an
         * ActionSheetMenuItem's colour can be put back to the layout's own colours.
         */
        final ColorStateList defaultTextColors;

        ViewHolder(TextView text) {
            super(text);
            this.text = text;
            this.defaultTextColors = text.getTextColors();
        }
    }

    private final Context context;
    private final List<T> items = new ArrayList<>();
    private OnItemClickListener listener;

    public ZmBaseMenuActionSheetAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the elements instead of keeping the caller's list, and a null list empties the sheet;
     * notifyDataSetChanged redraws all rows because no per-item diff is made.
     */
    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout's root must be a TextView, since the holder uses it directly as the whole
        // row.
        TextView text = (TextView) LayoutInflater.from(context).inflate(R.layout.zm_menu_action_sheet_item, parent, false);
        return new ViewHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T item = items.get(position);
        holder.text.setText(item.getTitle());
        if (item instanceof ActionSheetMenuItem) {
            holder.text.setTextColor(((ActionSheetMenuItem) item).getTextColor());
        } else {
            holder.text.setTextColor(holder.defaultTextColors);
        }
        // Each bind replaces the row's previous click handler with one that captures this
        // position's item.
        holder.text.setOnClickListener((View v) -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }
}
