/*
 * Shows the path of departments opened so far as a row of tappable steps, and lets the user jump
 * back to one. The list is replaced by setData or emptied by clearData. A tap on a step calls
 * getTopData, which trims the path, tells the IsShowNoUser hook, and passes the step's children
 * together with the trimmed path to the click listener.
 */
package cn.priridex.BVUltra.module.home;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.priridex.BVUltra.common.interfaces.IsShowNoUser;
import cn.priridex.BVUltra.model.ContactsMode;

/** The department path above the contacts list ("Company > Sales > ..."); tapping a step goes back to it. */
public class ConstactsTopSlideAdapter extends RecyclerView.Adapter<ConstactsTopSlideAdapter.Holder> {
    public interface OnTopRecycleItemClickListener {
        void onTopItemClick(int position, List<ContactsMode> datas, List<ContactsMode> deptData);
    }

    private final Context context;
    /**
     * Index 0 is the root step and is shown without the "> " separator; setData copies the given
     * departments into this list, which the adapter owns.
     */
    private final List<ContactsMode> data = new ArrayList<>();
    private OnTopRecycleItemClickListener listener;
    private IsShowNoUser isShowNoUser;

    public ConstactsTopSlideAdapter(Context context) {
        this.context = context;
    }

    public void setOnTopItemClickListener(OnTopRecycleItemClickListener listener) {
        this.listener = listener;
    }

    public void addisShowNoUser(IsShowNoUser isShowNoUser) {
        this.isShowNoUser = isShowNoUser;
    }

    public void setData(List<ContactsMode> depts) {
        data.clear();
        if (depts != null) data.addAll(depts);
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    /** Goes back to the step at position: the steps after it go, and the listener loads its children. */
    public void getTopData(int position) {
        // An out-of-range position, such as -1 from a holder without a position, changes nothing.
        // Example: with 4 steps and position 1, the loop removes steps 3 and 2, leaving 2.
        if (position < 0 || position >= data.size()) return;
        while (data.size() > position + 1) data.remove(data.size() - 1);
        notifyDataSetChanged();
        if (isShowNoUser != null) isShowNoUser.isShowUser(true, false);
        if (listener != null) {
            List<ContactsMode> children = data.get(position).getChildren();
            // A step without children yields an empty list instead of null; the path passed along
            // is the adapter's own list, not a copy.
            listener.onTopItemClick(position, children == null ? new ArrayList<>() : children, data);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setPadding(16, 8, 16, 8);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText((position == 0 ? "" : "> ") + data.get(position).getDeptName());
        // The position is read at tap time instead of being captured at bind time, so it reflects
        // later inserts or removals.
        holder.name.setOnClickListener(v -> getTopData(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView view) {
            super(view);
            name = view;
        }
    }
}
