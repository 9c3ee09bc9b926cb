/*
 * Backs a set of time buttons with a list of beans it does not copy. refreshAvailableTime rewrites
 * each bean's state from a busy list for one day, getView paints the buttons from that state, and
 * a click stores the position in selected and passes the slot's text to every listener. If a
 * refresh makes the selected slot busy, the selection is dropped and the listeners get an empty
 * string.
 */
package cn.priridex.BVUltra.module.appointment.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.prj.sdk.util.DateUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.priridex.BVUltra.model.AvaialableTimeBean;
import cn.priridex.BVUltra.module.appointment.view.AvailableTimeSelectListener;

/**
 * The half-hour slots ("HH:mm") as buttons: free ones can be picked, busy ones are greyed and
 * disabled. A pick goes to the listener.
 */
public class AvailableTimeAdapter extends BaseAdapter {
    public static final int FREE = 0;
    public static final int BUSY = 1;
    private final Context context;
    private final List<AvaialableTimeBean> data;
    private final List<AvailableTimeSelectListener> listeners = new ArrayList<>();
    /**
     * -1 means nothing is picked; otherwise it is a position in data, not a time.
     */
    private int selected = -1;

    public AvailableTimeAdapter(Context context, List<AvaialableTimeBean> data) {
        this.context = context;
        this.data = data;
    }

    public void addListener(AvailableTimeSelectListener listener) {
        listeners.add(listener);
    }

    /** Marks busy the slots of day ("yyyy-MM-dd") whose "yyyy-MM-dd HH:mm:ss" is in busyTimes, the rest free. */
    public void refreshAvailableTime(List<AvaialableTimeBean> busyTimes, String day) {
        // Matching is by exact string: the slot "09:30" on day D is busy only if some busy bean's
        // timeData equals "D 09:30:00" exactly.
        Set<String> busy = new HashSet<>();
        for (AvaialableTimeBean bean : busyTimes) {
            busy.add(bean.getTimeData());
        }
        for (int i = 0; i < data.size(); i++) {
            AvaialableTimeBean bean = data.get(i);
            try {
                bean.setState(busy.contains(DateUtil.hmToymdhms(bean.getTimeData(), day)) ? BUSY : FREE);
            } catch (ParseException e) {
                bean.setState(FREE);
            }
            // The selection is cleared inside the loop, so listeners hear about it before the
            // redraw; the empty string is the signal for no pick.
            if (i == selected && bean.getState() == BUSY) {
                selected = -1;
                notifySelected("");
            }
        }
        notifyDataSetChanged();
    }

    private void notifySelected(String time) {
        for (AvailableTimeSelectListener listener : listeners) {
            listener.getSelectTime(time);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AvaialableTimeBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Button button = convertView instanceof Button ? (Button) convertView : new Button(context);
        AvaialableTimeBean bean = data.get(position);
        boolean free = bean.getState() == FREE;
        button.setText(bean.getTimeData());
        button.setEnabled(free);
        button.setTextColor(free ? Color.BLACK : Color.GRAY);
        // Busy slots are grey whatever the selection; a free slot takes one colour when selected
        // and another otherwise.
        button.setBackgroundColor(!free ? Color.LTGRAY : position == selected ? Color.rgb(0x64, 0xB5, 0xF6) : Color.rgb(0xC8, 0xE6, 0xC9));
        // The listener is set again on every bind, so a recycled button always reports its current
        // position; disabled busy buttons get no clicks.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = position;
                notifyDataSetChanged();
                notifySelected(data.get(position).getTimeData());
            }
        });
        return button;
    }
}
