package com.belrozo.videobox.view.meetinglist;

import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.view.ScheduledMeetingItem;

/** What the meeting list's date picker asks of the list's adapter: its rows, their types and items. */
public interface MeetingListAdapter {
    int getItemCount();

    int getItemViewType(int position);

    @Nullable
    ScheduledMeetingItem getMeetingItem(int position);

    RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    /** The list's own date sections, when it has them; null when the list has none. */
    @Nullable
    SectionHelper getSectionHelper();

    /** Scrolls a sectioned list to a date; false when it can't, and the caller scrolls itself. */
    interface SectionHelper {
        boolean scrollToDate(long time, boolean animate);
    }
}
