package com.belrozo.videobox.view.meetinglist;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.view.ScheduledMeetingItem;

import java.util.List;

/** The meeting list's adapter: its meetings, and the listener of taps on them. */
public abstract class BaseMeetingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements MeetingListAdapter {

    @Nullable
    protected OnItemViewClickListener onItemViewClickListener;

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        onItemViewClickListener = listener;
    }

    protected abstract long getLastMeetingStartTime();

    protected abstract long getFirstMeetingStartTime();

    public abstract boolean isEmpty();

    public abstract void refreshVisibleItems();

    public abstract void setMeetings(List<ScheduledMeetingItem> list);

    public abstract int findPositionByMeetingNo(long meetingNo);

    /** This list has no date sections of its own. */
    @Nullable
    @Override
    public SectionHelper getSectionHelper() {
        return null;
    }

    /** Hears taps on a row and its action, and says whether the minute refresh waits (e.g. while a menu is up). */
    public interface OnItemViewClickListener {
        void onItemClick(ScheduledMeetingItem item);

        void onItemAction(ScheduledMeetingItem item);

        boolean isRefreshPaused(long now);
    }
}
