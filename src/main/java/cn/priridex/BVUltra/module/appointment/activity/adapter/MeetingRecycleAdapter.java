/*
 * Shows one plain TextView per meeting: its start converted to local time, its end found by adding
 * the duration, and its name.
 */
package cn.priridex.BVUltra.module.appointment.activity.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prj.sdk.util.DateUtil;

import java.text.ParseException;
import java.util.List;

import cn.priridex.BVUltra.model.Meeting;

/** A room's meetings of the day: local start, end and topic. */
public class MeetingRecycleAdapter extends RecyclerView.Adapter<MeetingRecycleAdapter.Holder> {
    private final Context context;
    private final List<Meeting> meetings;

    public MeetingRecycleAdapter(Context context, List<Meeting> meetings) {
        this.context = context;
        this.meetings = meetings;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Meeting meeting = meetings.get(position);
        // The converted start feeds both the HH:mm shown and the end calculation.
        String start = DateUtil.convert2LocalTime(meeting.getStartTime(), "");
        String end;
        try {
            // End is the local start plus the duration; if that parse fails the end is left blank,
            // giving text such as "09:00- Topic".
            end = DateUtil.getFormatDate(DateUtil.dateSubtractandAdd(start, meeting.getDuration()), "HH:mm");
        } catch (ParseException e) {
            end = "";
        }
        holder.text.setText(DateUtil.getFormatDate(start, "HH:mm") + "-" + end + " " + meeting.getMeetingName());
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing instead of throwing.
        return meetings == null ? 0 : meetings.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView view) {
            super(view);
            text = view;
        }
    }
}
