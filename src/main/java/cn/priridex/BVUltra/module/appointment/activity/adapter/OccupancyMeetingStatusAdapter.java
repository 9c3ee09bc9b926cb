/*
 * Shows one row per room with its name, its party count and a nested vertical list of that room's
 * meetings, which is built by a MeetingRecycleAdapter. setData swaps in the room list without
 * redrawing, while clearData swaps it in and redraws. A room with an empty or null meeting list
 * still takes a row, but that row is blank. A null room list counts as zero rows.
 */
package cn.priridex.BVUltra.module.appointment.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.priridex.BVUltra.R;
import cn.priridex.BVUltra.model.Meeting;
import cn.priridex.BVUltra.model.Room;

import java.util.List;

public class OccupancyMeetingStatusAdapter extends RecyclerView.Adapter<OccupancyMeetingStatusAdapter.OccupancyMeetingStatusVIewholder> {
    /**
     * Stays null until setData or clearData is called, and getItemCount reports 0 until then.
     */
    List<Room> data;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Holds only the nested adapter made by the most recent bind, and each bind overwrites it.
     */
    private MeetingRecycleAdapter adapter;

    public OccupancyMeetingStatusAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * No notify call is made here, so the RecyclerView keeps its old rows until a notify call
     * follows.
     */
    public void setData(List<Room> data){
        this.data = data;
    }

    /**
     * Replaces the list with the argument rather than emptying it, then redraws every row.
     */
    public void clearData(List<Room> data){
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public OccupancyMeetingStatusAdapter.OccupancyMeetingStatusVIewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OccupancyMeetingStatusAdapter.OccupancyMeetingStatusVIewholder(layoutInflater.inflate(R.layout.item_occupationmeetingstatus_toptie, parent, false));
    }

    /**
     * Only rooms with at least one meeting get their name, party count and nested list filled in.
     * Other rows are cleared so a recycled row shows nothing from its previous room.
     */
    @Override
    public void onBindViewHolder(OccupancyMeetingStatusAdapter.OccupancyMeetingStatusVIewholder holder, int position) {
            //判断是否有数据
            if (data.get(position).getConfs() != null && data.get(position).getConfs().size() > 0) {
                holder.tv_meetingRoomName.setText(data.get(position).getRoomName());
                // The count is shown with the suffix 方, so 25 parties show as "25方" and 0 parties
                // as "0方".
                if(data.get(position).getRoomParties() == 0){
                    holder.tv_meetingRoomNum.setText("0方");
                }else {
                    holder.tv_meetingRoomNum.setText(data.get(position).getRoomParties() + "方");
                }
                bindRecycleViewData(holder, position);
        } else {
                holder.tv_meetingRoomName.setText("");
                holder.tv_meetingRoomNum.setText("");
                holder.recyclerView.setAdapter(null);
        }
    }

    /**
     * Every bind creates a new LinearLayoutManager and a new MeetingRecycleAdapter over the room's
     * getConfs list, so a recycled row never keeps the previous room's meetings.
     */
    private void bindRecycleViewData(OccupancyMeetingStatusAdapter.OccupancyMeetingStatusVIewholder viewHolder, int position) {
        viewHolder.recyclerView.setLayoutManager (new LinearLayoutManager(viewHolder.recyclerView.getContext(),LinearLayoutManager.VERTICAL,false));
        List<Meeting> list = data.get(position).getConfs();
        adapter = new MeetingRecycleAdapter(context,list);
        viewHolder.recyclerView.setAdapter(adapter);
        // Turning off nested scrolling means gestures inside the inner list scroll the outer list
        // rather than the inner one.
        viewHolder.recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up the three views once, when the row is inflated from
     * item_occupationmeetingstatus_toptie, so binds don't search the view tree.
     */
    public class OccupancyMeetingStatusVIewholder extends RecyclerView.ViewHolder{
        TextView tv_meetingRoomName, tv_meetingRoomNum;
        RecyclerView recyclerView;
        public OccupancyMeetingStatusVIewholder(View view) {
            super(view);
            tv_meetingRoomName = (TextView) view.findViewById(R.id.tv_meetingRoomName);
            tv_meetingRoomNum = (TextView) view.findViewById(R.id.tv_meetingRoomNum);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        }
    }
}
