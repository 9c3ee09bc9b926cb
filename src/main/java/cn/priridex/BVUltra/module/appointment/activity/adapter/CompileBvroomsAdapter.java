/*
 * Builds each row in code, a name label beside a remove button, and binds it to the room at that
 * position. A click asks the presenter to delete that room from the meeting, stamped with the
 * current time; the list is not changed here, so a row only goes away once the list's owner
 * updates it and notifies the adapter.
 */
package cn.priridex.BVUltra.module.appointment.activity.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prj.sdk.util.DateUtil;

import java.util.List;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.model.InviteBvroomsBean;
import cn.priridex.BVUltra.module.appointment.presenter.CompileBvRoomsPresenter;

/** The rooms invited to a meeting, each with a button that takes it out again. */
public class CompileBvroomsAdapter extends RecyclerView.Adapter<CompileBvroomsAdapter.Holder> {
    private final Context context;
    private final List<InviteBvroomsBean> datas;
    private final CompileBvRoomsPresenter presenter;
    private final String meetingId;

    public CompileBvroomsAdapter(Context context, List<InviteBvroomsBean> datas, CompileBvRoomsPresenter presenter, String meetingId) {
        this.context = context;
        this.datas = datas;
        this.presenter = presenter;
        this.meetingId = meetingId;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        TextView name = new TextView(context);
        // Width 0 with weight 1 gives the name the space the button leaves, so a long name cannot
        // push the button out of the row.
        name.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button remove = new Button(context);
        remove.setText(R.string.compile_bv_rooms_remove);
        row.addView(name);
        row.addView(remove);
        return new Holder(row, name, remove);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        InviteBvroomsBean room = datas.get(position);
        holder.name.setText(room.getTerminalName());
        // The lambda captures this row's bean rather than its position, so the click removes the
        // room that was shown when the row was bound.
        holder.remove.setOnClickListener(v -> presenter.deleteBvRooms(meetingId, room, DateUtil.getTimeStamp()));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return datas == null ? 0 : datas.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final Button remove;

        Holder(LinearLayout row, TextView name, Button remove) {
            super(row);
            this.name = name;
            this.remove = remove;
        }
    }
}
