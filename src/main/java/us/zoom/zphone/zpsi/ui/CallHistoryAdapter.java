/*
 * Shows call history rows in a RecyclerView whose list is diffed off the main thread by an
 * AsyncListDiffer, with a selection set kept beside it. submitList, updateHistory and removeById
 * each copy the current list, change the copy and resubmit it. onBindViewHolder styles each row
 * from the item's state, direction and type, and looks up the contact for the avatar and name. One
 * click listener per row sends its taps to CallHistoryItemListener, using the row position read at
 * tap time.
 */
package us.zoom.zphone.zpsi.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.view.AvatarView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import us.zoom.prism.layout.ZMPrismSwipeLayout;
import us.zoom.proguard.StringUtils;
import us.zoom.proguard.ChatAppPictureUtils;
import us.zoom.proguard.DurationFormatter;
import us.zoom.videomeetings.R;
import us.zoom.videomeetings.databinding.ZmCallHistoryItemBinding;
import us.zoom.zmsg.model.ZmBuddyMetaInfo;
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger;
import us.zoom.zimmsg.module.ZimMsgModule;
import us.zoom.zphone.ZMPhoneSearchHelper;
import us.zoom.zphone.zpsi.CallHistory;
import us.zoom.zphone.zpsi.CmmPSIServiceHelper;

/**
 * DiffUtil-based adapter for the call history list.
 * Uses AsyncListDiffer for list updates.
 */
public class CallHistoryAdapter
        extends RecyclerView.Adapter<CallHistoryAdapter.CallHistoryViewHolder> {
    /**
     * A HashSet, so contains and remove go through CallHistory equals and hashCode. removeById
     * does not touch it, so a removed item stays here until the selection is cleared.
     */
    private final Set<CallHistory> selectedHistories = new HashSet<>();
    /**
     * Rows are matched by id, so a new object with the same id counts as the same row and is
     * rebound rather than removed and inserted.
     */
    private static final DiffUtil.ItemCallback<CallHistory> callDiffCallback =
        new DiffUtil.ItemCallback<CallHistory>() {
            @Override
            public boolean areItemsTheSame(@NonNull CallHistory oldItem, @NonNull CallHistory newItem) {
                return StringUtils.isSameString(oldItem.getId(), newItem.getId());
            }

            @Override
            public boolean areContentsTheSame(@NonNull CallHistory oldItem, @NonNull CallHistory newItem) {
                // A row is rebound only when one of these six fields differs.
                return oldItem.getState() == newItem.getState()
                       && oldItem.getDirection() == newItem.getDirection()
                       && oldItem.getType() == newItem.getType()
                       && StringUtils.isSameString(oldItem.getNumber(), newItem.getNumber())
                       && StringUtils.isSameString(oldItem.getZOOMDisplayName(), newItem.getZOOMDisplayName())
                       && oldItem.getTime() == newItem.getTime();
            }
        };

    /**
     * getCurrentList cannot be modified and changes only after a submitted list has been diffed,
     * which is why every edit below works on a copy.
     */
    private final AsyncListDiffer<CallHistory> differ =
        new AsyncListDiffer<>(this, callDiffCallback);

    private final Context context;
    /**
     * Fixed in the constructor; false makes addToSelection replace the previous selection instead
     * of adding to it.
     */
    private boolean multiSelect;
    private CallHistoryItemListener mListener;
    /**
     * Read at each bind and each tap. Setting it does not rebind rows, so the caller must notify
     * the adapter before visible rows switch.
     */
    private boolean selectMode;

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public interface CallHistoryItemListener {
        void onDeleteClick(View view, int pos, CallHistory callHistory);

        void onItemSelected(String historyId, int pos);

        void onShowDialogClick(String historyId, int pos);

        void onItemDeselected(String historyId);

        void onItemClick(CallHistory history);
    }

    /**
     * Replaces the first item whose id matches and resubmits; an unknown id is ignored, not added.
     * Example: [a, b, c] with a new b of another state gives [a, b', c], and only row 1 is
     * rebound.
     */
    public void updateHistory(CallHistory history) {
        if (history == null) {
            return;
        }
        List<CallHistory> currentList = differ.getCurrentList();
        int index = IntStream.range(0, currentList.size())
                .filter(i -> StringUtils.isSameString(currentList.get(i).getId(), history.getId()))
                .findFirst()
                .orElse(-1);
        if (index != -1) {
            List<CallHistory> mutableList = new ArrayList<>(currentList);
            mutableList.set(index, history);
            submitList(mutableList);
        }
    }

    public List<CallHistory> getSelectedHistories() {
        return new ArrayList<>(selectedHistories);
    }

    /**
     * Replaces the selection with every displayed item. Like clearSelection, it does not notify
     * the adapter, so visible checkboxes update only when their rows are next bound.
     */
    public void selectAll() {
        this.selectedHistories.clear();
        this.selectedHistories.addAll(differ.getCurrentList());
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    public CallHistoryAdapter(Context context, CallHistoryItemListener listener) {
        this.context = context;
        this.mListener = listener;
        multiSelect = CmmPSIServiceHelper.getInstance().isMultiSelectSupported();
    }

    public void submitList(List<CallHistory> histories) {
        submitListWithCallback(histories, null);
    }

    @Override
    public void onBindViewHolder(@NonNull CallHistoryViewHolder holder, int position) {
        // getHistory returns null for a position outside the current list, and the row is then
        // left as it was.
        final CallHistory history = getHistory(position);
        if (history == null) {
            return;
        }
        final ZmCallHistoryItemBinding binding = holder.binding;
        final boolean selectMode = this.selectMode;
        if (selectMode) {
            binding.showDialog.setVisibility(View.GONE);
            binding.checkSelectItem.setVisibility(View.VISIBLE);
            binding.btnDelete.setVisibility(View.GONE);
        } else {
            binding.showDialog.setVisibility(View.VISIBLE);
            binding.checkSelectItem.setVisibility(View.GONE);
            binding.btnDelete.setVisibility(View.VISIBLE);
        }
        // Set on every bind because recycled holders would otherwise keep the previous row's
        // checkbox state.
        binding.checkSelectItem.setChecked(selectedHistories.contains(history));
        binding.checkSelectItem.setTag(position);
        binding.showDialog.setTag(position);

        // States 1 and 4 get the destructive name colour and the missed-call label; every other
        // state resets both for recycled holders.
        if (history.getState() == 1 || history.getState() == 4) {
            binding.txtBuddyName.setTextColor(context.getResources().getColor(R.color.zm_v2_txt_desctructive));
            binding.txtMissCall.setVisibility(View.VISIBLE);
            binding.txtMissCall.setText(context.getResources().getText(R.string.zm_tab_call_missed_14480));
        } else {
            binding.txtBuddyName.setTextColor(context.getResources().getColor(R.color.zm_v2_txt_primary));
            binding.txtMissCall.setVisibility(View.GONE);
        }

        // INVISIBLE, unlike GONE, keeps the icon's space so rows line up either way.
        if (history.getDirection() == 2) {
            binding.imgOutCall.setVisibility(View.VISIBLE);
        } else {
            binding.imgOutCall.setVisibility(View.INVISIBLE);
        }
        // Types 2 and 1 show fixed audio and video hints in place of the number; any other type
        // shows the number itself.
        if (history.getType() == 2) {
            binding.txtCallNo.setText(R.string.zm_hint_call_zoom_audio_14480);
        } else if (history.getType() == 1) {
            binding.txtCallNo.setText(R.string.zm_hint_call_zoom_video_14480);
        } else {
            binding.txtCallNo.setText(history.getNumber());
        }
        binding.txtCallDate.setText(DurationFormatter.formatDate(context, history.getTime()));
        binding.txtCallTime.setText(DurationFormatter.formatTime(context, history.getTime()));

        // With no messenger there is no lookup. An empty buddy JID is searched by phone number;
        // otherwise the buddy is fetched by its JID.
        final ZoomMessenger zoomMessenger = ZimMsgModule.getInstance().getZoomMessenger();
        final ZmBuddyMetaInfo metaInfo = zoomMessenger != null ?
                StringUtils.isEmptyOrNull(history.getBuddyJid()) ?
                        ZMPhoneSearchHelper.getInstance().getBuddyByPhoneNumber(history.getNumber())
                        : ZmBuddyMetaInfo.fromZoomBuddy(
                        zoomMessenger.getBuddyWithJID(history.getBuddyJid()), ZimMsgModule.getInstance())
                : null;
        if (metaInfo != null) {
            // The name is written onto the list item itself, so later diffs compare against it.
            history.setZOOMDisplayName(metaInfo.getDisplayName());
            binding.avatarView.show(ChatAppPictureUtils.getAvatarParams(metaInfo));
            binding.presenceStateView.setVisibility(View.VISIBLE);
            binding.presenceStateView.setState(metaInfo);
            binding.presenceStateView.refresh();
        } else {
            // Without a contact, the default avatar is shown, presence is hidden and the name
            // falls back to the item's stored display name.
            binding.avatarView.show(new AvatarView.AvatarParams(0, true)
                    .setResource(R.drawable.zm_no_avatar, null));
            binding.presenceStateView.setVisibility(View.GONE);
        }
        binding.txtBuddyName.setText(history.getZOOMDisplayName());
    }

    @NonNull
    @Override
    public CallHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final ZmCallHistoryItemBinding binding = ZmCallHistoryItemBinding.inflate(
                inflater, parent, false);
        final CallHistoryViewHolder holder = new CallHistoryViewHolder(binding);
        final View.OnClickListener listener = v -> {
            // Read at tap time, not captured at bind, because a diff can move a row without
            // rebinding it.
            final int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION || pos >= getItemCount()) {
                return;
            }
            final CallHistory history = getHistory(pos);
            if (history == null) {
                return;
            }
            final int id = v.getId();

            if (id == R.id.content) {
                if (mListener != null) {
                    if (selectMode) {
                        // In select mode a tap on the row body clicks the checkbox, which toggles
                        // it and re-enters this listener through the checkbox branch; without a
                        // listener nothing happens.
                        holder.binding.checkSelectItem.performClick();
                    } else {
                        mListener.onItemClick(history);
                    }
                }
            } else if (id == R.id.showDialog) {
                if (mListener != null && !selectMode) {
                    mListener.onShowDialogClick(history.getId(), pos);
                }
            } else if (id == R.id.checkSelectItem) {
                if (mListener != null) {
                    CheckBox checkBox = (CheckBox) v;
                    // isChecked already reflects the toggle from this tap.
                    if (checkBox.isChecked()) {
                        addToSelection(history);
                        mListener.onItemSelected(history.getId(), pos);
                    } else {
                        removeSelected(history.getId());
                        mListener.onItemDeselected(history.getId());
                    }
                }
            } else if (id == R.id.btnDelete) {
                // The swipe layout closes even when no listener is set.
                closeSwipeLayout(holder);
                if (mListener != null) {
                    mListener.onDeleteClick(v, pos, history);
                }
            }
        };
        binding.content.setOnClickListener(listener);
        binding.showDialog.setOnClickListener(listener);
        binding.checkSelectItem.setOnClickListener(listener);
        binding.btnDelete.setOnClickListener(listener);

        return holder;
    }

    public void submitListWithCallback(List<CallHistory> histories, @Nullable Runnable callback) {
        // Copied so that later edits by the caller cannot change the differ's list; null clears
        // it, and the callback runs once the new list is committed.
        differ.submitList(histories != null ? new ArrayList<>(histories) : null, callback);
    }

    public CallHistory getHistory(int position) {
        List<CallHistory> currentList = differ.getCurrentList();
        if (position >= 0 && position < currentList.size()) {
            return currentList.get(position);
        }
        return null;
    }

    public void updateDisplayNames(List<String> buddyJids) {
        if (buddyJids == null || buddyJids.isEmpty()) {
            return;
        }
        List<CallHistory> currentList = differ.getCurrentList();
        // updateZOOMDisplayName changes the items in place, so a diff against the old list would
        // see the same contents: each changed row is rebound instead.
        for (int i = 0; i < currentList.size(); i++) {
            final CallHistory callHistory = currentList.get(i);
            final String jid = callHistory.getBuddyJid();
            // Only rows with a non-empty buddy JID found in buddyJids are refreshed.
            if (!StringUtils.isEmptyOrNull(jid) && buddyJids.contains(jid)) {
                callHistory.updateZOOMDisplayName();
                notifyItemChanged(i);
            }
        }
    }

    public void removeSelected(String id) {
        if (id == null) {
            return;
        }
        // A throwaway item carrying only the id is used as the key, so this finds the selected
        // item only if CallHistory equality rests on the id alone.
        final CallHistory history = new CallHistory();
        history.setId(id);
        selectedHistories.remove(history);
    }

    public int getSelectedCount() {
        return selectedHistories.size();
    }

    public boolean removeById(String id) {
        if (id == null) {
            return false;
        }
        // Every item with the id is removed, not only the first; nothing is submitted when no item
        // matched.
        List<CallHistory> currentList = new ArrayList<>(differ.getCurrentList());
        boolean removed = currentList.removeIf(
                history -> StringUtils.isSameString(id, history.getId()));
        if (removed) {
            submitList(currentList);
        }
        return removed;
    }

    public void addToSelection(CallHistory history) {
        // A duplicate add changes nothing. In single-select mode the old selection is cleared and
        // all rows are rebound so the old checkbox unchecks: with {A} selected, adding B leaves
        // {B} and redraws A unchecked.
        if (!selectedHistories.contains(history)) {
            if (!multiSelect) {
                selectedHistories.clear();
            }
            selectedHistories.add(history);
            if (!multiSelect) {
                notifyDataSetChanged();
            }
        }
    }

    public void clearSelection() {
        selectedHistories.clear();
    }

    private void closeSwipeLayout(CallHistoryViewHolder holder) {
        View itemView = holder.itemView;
        // Only a swipe-layout root is closed; any other root is left alone.
        if (itemView instanceof ZMPrismSwipeLayout) {
            ((ZMPrismSwipeLayout) itemView).close();
        }
    }

    /**
     * ViewHolder for call history items.
     * Uses View Binding for type-safe view access.
     */
    public static class CallHistoryViewHolder extends RecyclerView.ViewHolder {
        final ZmCallHistoryItemBinding binding;

        public CallHistoryViewHolder(@NonNull ZmCallHistoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
