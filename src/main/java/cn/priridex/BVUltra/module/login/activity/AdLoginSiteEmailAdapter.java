/*
 * Shows a list of e-mail suffixes as plain TextView rows and reports the tapped one to an
 * AdEmailNameClick listener. addData replaces the whole list and redraws every row. The listener
 * can be set or replaced at any time, because each tap reads it only when it happens.
 */
package cn.priridex.BVUltra.module.login.activity;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The e-mail suffixes of the domain sites to pick one from. */
public class AdLoginSiteEmailAdapter extends RecyclerView.Adapter<AdLoginSiteEmailAdapter.Holder> {
    private final Context context;
    private final List<String> data = new ArrayList<>();
    private AdEmailNameClick listener;

    public AdLoginSiteEmailAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list clears all rows.
     */
    public void addData(List<String> emails) {
        data.clear();
        if (emails != null) data.addAll(emails);
        notifyDataSetChanged();
    }

    public void addAdEmailClickListener(AdEmailNameClick listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // The padding values are raw pixels, not density-independent units.
        view.setPadding(24, 16, 24, 16);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String email = data.get(position);
        holder.name.setText(email);
        // The row's string is captured when the row is bound. A tap before a listener is set does
        // nothing.
        holder.name.setOnClickListener(v -> {
            if (listener != null) listener.clickEmailname(email);
        });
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
