/*
 * Feeds a RecyclerView with voicemail rows held in an AsyncListDiffer, binding each row's avatar,
 * presence, caller name and number, date, duration, heard/unheard styling and a combined
 * accessibility description. Selection is kept in a map keyed by item id; the selection methods
 * change that map, rebind rows and report a SelectionEvent to the registered ItemActionListener.
 * Each holder gets one ItemClickListener, which turns taps on the row, avatar, mark-as-read and
 * delete buttons into adapter or listener calls using the holder's position at tap time. List
 * changes are submitted as new list copies, while heard-state changes mutate items in place and
 * rebind directly.
 */
package us.zoom.zphone.zpsi.ui.mitel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.view.AvatarView
import us.zoom.ktx.isViewVisible
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.layout.ZMPrismSwipeLayout
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.proguard.ChatAppPictureUtils
import us.zoom.proguard.DurationFormatter
import us.zoom.proguard.FeatureFlags
import us.zoom.proguard.FontWeightUtils
import us.zoom.proguard.SelectionEvent
import us.zoom.proguard.StringUtils
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmMitelVoicemailItemBinding
import us.zoom.zmsg.view.PresenceStateView
import us.zoom.zphone.zpsi.server.mitel.MitelVoicemailItem

/**
 * The context supplies the date formatting and the accessibility strings used while binding.
 */
class MitelVoicemailAdapter(
    val context: Context,
    val viewModel: MitelVoicemailListViewModel
) : RecyclerView.Adapter<MitelVoicemailAdapter.VoicemailViewHolder>() {

    companion object {
        /**
         * Items are matched by id, and their contents are compared with equals. Items are mutated
         * in place, so old and new lists can hold the same instance, and a diff then reports no
         * change; for this reason heard-state updates call notifyDataSetChanged themselves.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<MitelVoicemailItem>() {
            override fun areItemsTheSame(
                oldItem: MitelVoicemailItem,
                newItem: MitelVoicemailItem
            ) = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: MitelVoicemailItem,
                newItem: MitelVoicemailItem
            ) = oldItem == newItem
        }
    }
    /**
     * Owns the displayed list. currentList is read-only and only replaced through submitList,
     * which computes the diff in the background and dispatches the updates to this adapter.
     */
    private val differ = AsyncListDiffer(this, diffCallback)

    /**
     * Can be assigned through either setMOnDataItemClickListener or setOnItemClickListener, which
     * do the same thing.
     */
    var itemClickListener: ItemActionListener? = null
        private set
    /**
     * Maps selected item id to the position it had when selected. Positions are not updated when
     * the list changes, and every shown reader uses only the keys or the size.
     */
    val selectedIdPositions : MutableMap<String,Int> = HashMap()

    /**
     * Read during binding and on clicks. Changing it does not rebind rows, so the caller must
     * refresh the list afterwards.
     */
    var selectMode = false

    interface ItemActionListener {
        fun onItemClick(v: View, position: Int, dataBean: MitelVoicemailItem)
        fun onSelectionChanged(selectionEvent: SelectionEvent)
        fun onMarkAsReadClick(v: View, position: Int, dataBean: MitelVoicemailItem)
        fun onDeleteClick(v: View, position: Int, dataBean: MitelVoicemailItem)
        fun onAvatarClick(v: View, position: Int, dataBean: MitelVoicemailItem)
    }

    fun getCurrentItems() = differ.currentList

    fun getSelectedIds() = selectedIdPositions.keys

    fun getSelectedCount() = selectedIdPositions.size

    /**
     * Returns null outside select mode or with nothing selected, and otherwise returns whether any
     * selected item is unheard. For example, with a and b selected, a heard and b unheard, the
     * loop stops at b and the result is true.
     */
    fun hasUnreadSelection() : Boolean? {
        if(!selectMode || selectedIdPositions.isEmpty()) {
            return null
        }
        var unreadItem : MitelVoicemailItem? = null
        for(item in differ.currentList) {
            if(selectedIdPositions.containsKey(item.id) && !item.isHeard) {
                unreadItem = item
                break
            }
        }

        return unreadItem != null
    }

    /**
     * AsyncListDiffer ignores a resubmission of the same list instance, so a copy is passed; it
     * still holds the same item objects.
     */
    fun resubmitCurrentList() = differ.submitList(differ.currentList.toList())

    /**
     * The early return compares only counts, so an empty list with an empty selection returns
     * without sending an event. Items with a null id are never selected, so with such items the
     * counts never match and each call rebuilds the selection.
     */
    fun selectAll() {
        // no need to proceed if we had selected all
        if (selectedIdPositions.size == differ.currentList.size) return

        // clear all selections
        selectedIdPositions.clear()

        differ.currentList.takeIf { it.isNotEmpty() }?.let { list ->
            for((index,item) in list.withIndex()) {
                item.id?.let { id ->
                    selectedIdPositions[id] = index
                }
            }
        }
        dispatchSelectionEvent()
        notifyDataSetChanged()
    }

    /**
     * Selects by the isHeard flag, which is the flag the rows show, and replaces any earlier
     * selection.
     */
    fun selectItemsByReadState(isRead: Boolean) {
        // clear all selections
        selectedIdPositions.clear()
        differ.currentList.takeIf { it.isNotEmpty() }?.let { list ->
            for((index,item) in list.withIndex()) {
                if (item.isHeard == isRead) {
                    item.id?.let { id ->
                        selectedIdPositions[id] = index
                    }
                }
            }
        }
        dispatchSelectionEvent()
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectedIdPositions.clear()
        dispatchSelectionEvent()
        notifyDataSetChanged()
    }

    /**
     * Clears the selection after applying the state, but sends no selection event and leaves
     * select mode unchanged.
     */
    fun setSelectedHeardState(isHeard: Boolean) {
        if(selectedIdPositions.isEmpty()) return
        applyHeardState(selectedIdPositions.keys, isHeard)
        resetSelectedIds()
    }

    /**
     * Only items whose state differs are changed, and the whole list is rebound once if at least
     * one changed.
     */
    private fun applyHeardState(ids: Set<String>?, isHeard: Boolean) {
        if(ids == null || ids.isEmpty()) return
        var hasUpdate = false
        for(item in differ.currentList) {
            if(ids.contains(item.id) && item.isHeard != isHeard) {
                item.isHeard = isHeard
                hasUpdate = true
            }
        }
        if(hasUpdate) notifyDataSetChanged()
    }

    /**
     * Sets isRead, not the isHeard flag that binding reads, and triggers no rebind.
     */
    fun markAllAsRead() {
        for(item in differ.currentList) {
            item.isRead = true
        }
    }

    fun setMOnDataItemClickListener(itemClickListener: ItemActionListener?) {
        this.itemClickListener = itemClickListener
    }

    fun setOnItemClickListener(listener: ItemActionListener?) {
        itemClickListener = listener
    }

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * The visibilities set here must be in place before updateContentDescription runs at the end,
     * because it builds the description from which views are visible.
     */
    override fun onBindViewHolder(holder: VoicemailViewHolder, position: Int) {
        val item = differ.currentList[position]

        // Select mode shows the checkbox and hides the swipe actions.
        if (selectMode) {
            holder.checkBox.visibility = View.VISIBLE
            holder.markAsReadButton.visibility = View.GONE
            holder.deleteButton.visibility = View.GONE
        } else {
            holder.checkBox.visibility = View.GONE
            holder.markAsReadButton.visibility = View.VISIBLE
            // A heard item offers "mark as unread" and an unheard item offers "mark as read".
            holder.markAsReadButton.setText(
                if (item.isHeard) R.string.zm_sip_mark_session_as_unread_117773
                else R.string.zm_sip_mark_session_as_read_117773
            )
            holder.deleteButton.visibility = View.VISIBLE
        }

        if (holder.checkBox.visibility == View.VISIBLE) {
            // Recycled views take their checked state from the selection map, so they do not keep
            // a checkbox state from an earlier row.
            holder.checkBox.isChecked = item.id in getSelectedIds()
        }

        val buddy = item.buddyMetaInfo
        if (buddy != null) {
            holder.avatarView.setAvatar(ChatAppPictureUtils.toAvatarParams(buddy))
            // Presence is hidden for these contact kinds and shown for any other buddy.
            if (buddy.isPersonalContact || buddy.isSharedGlobalDirectory || buddy.isAADContact || buddy.isVIPContactVCDisabled) {
                holder.presenceView.visibility = View.GONE
            } else {
                holder.presenceView.visibility = View.VISIBLE
                holder.presenceView.setState(buddy)
                holder.presenceView.refresh()
            }
        } else {
            holder.presenceView.visibility = View.GONE
            holder.avatarView.setAvatar(AvatarView.AvatarParams(0, true).setDefaultAvatar(R.drawable.zm_no_avatar, null))
        }

        // Set the name
        var name: String? = buddy?.displayName
        // In case no name
        if (buddy == null || name == null) {
            // The name falls back from the buddy's display name to the caller info's display name,
            // then to the raw number.
            name = item.callerInfo?.displayName() ?: item.callNo
        }
        holder.buddyNameView.text = name
        holder.buddyNameView.contentDescription = holder.buddyNameView.text

        // The number is passed through the formatter only when it equals the caller info's phone
        // number; otherwise it is shown unchanged.
        holder.callNoView.text = if (item.callNo == item.callerInfo?.phoneNumber()) FeatureFlags.formatDisplay(item.callNo) else item.callNo
        // Read the number digit by digit
        holder.callNoView.contentDescription = StringUtils.join(
            item.callNo?.split("".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray(),
            " "
        )

        // date
        holder.dateView.text = DurationFormatter.formatDate(context, item.timestamp)

        // duration
        val hours: Int = item.duration / 3600
        val minutes: Int = (item.duration / 60) % 60
        val seconds: Int = item.duration % 60

        holder.durationView.text = DurationFormatter.formatDuration(item.duration)

        // The hours, minutes and seconds values feed only this spoken text. For example, 3725
        // seconds gives 1 hour, 2 minutes and 5 seconds; the hour part is left out when it is
        // zero, and minutes and seconds are always spoken.
        holder.durationView.contentDescription = buildString {
            if (hours != 0) append("$hours${context.getString(R.string.zm_sip_accessbility_hour_67408)}")
            append(
                "$minutes${context.getString(R.string.zm_sip_accessbility_minute_67408)}$seconds${context.getString(R.string.zm_sip_accessbility_second_67408)}"
            )
        }


        // Unheard rows show the unread label, hide the duration and use emphasized text styles and
        // a heavier date weight.
        holder.unreadLabelView.visibility = if (item.isHeard) View.GONE else View.VISIBLE
        holder.durationView.visibility = if (item.isHeard) View.VISIBLE else View.GONE
        holder.buddyNameView.setTextAppearance(if (item.isHeard) R.style.Body1 else R.style.Body1_Emphsis)
        holder.callNoView.setTextAppearance(if (item.isHeard) R.style.Body2 else R.style.Body2_Emphsis)
        FontWeightUtils.setWeight(holder.dateView, if (item.isHeard) 400 else 600)
        updateContentDescription(holder)
    }

    /**
     * Builds the spoken text in this order: checkbox state, name, presence, number, date and
     * duration, then unread and the checkbox role. Because it reads the live view state, the click
     * handler calls it again after toggling the checkbox.
     */
    private fun updateContentDescription(holder: VoicemailViewHolder) {
        val contentDescription = StringBuilder()
        if(holder.checkBox.isViewVisible()) {
            contentDescription.append("${
                holder.itemView.resources
                .getString(if(holder.checkBox.isChecked)R.string.zm_txt_checkbox_checked_179487 else R.string.zm_txt_checkbox_unchecked_179487)
            },")
        }
        contentDescription.append(" ${holder.buddyNameView.contentDescription},")
        if(holder.presenceView.isViewVisible()) {
            contentDescription.append(" ${holder.presenceView.getPresenceDisplayString()},")
        }
        contentDescription.append(" ${holder.callNoView.contentDescription},")
            .append(" ${holder.dateView.text},")
            .append(" ${holder.durationView.text}")

        if(holder.unreadLabelView.isViewVisible()) {
            contentDescription.append(", ${holder.itemView.resources.getString(R.string.zm_sip_voicemail_filter_unread_332852)}")
        }

        if(holder.checkBox.isViewVisible())
            contentDescription.append(", ${holder.itemView.resources.getString(R.string.zm_txt_checkbox_179487)}")

        holder.contentView.contentDescription = contentDescription.toString()
    }

    /**
     * One click listener is made per holder at creation and reused across rebinds, because it
     * looks up the position on each tap rather than storing it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoicemailViewHolder {
        val binding = ZmMitelVoicemailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = VoicemailViewHolder(binding)
        val itemClickListener = ItemClickListener(holder, this)
        holder.contentView.setOnClickListener(itemClickListener)
        holder.deleteButton.setOnClickListener(itemClickListener)
        holder.markAsReadButton.setOnClickListener(itemClickListener)
        holder.avatarView.setOnClickListener(itemClickListener)
        return holder
    }


    private class ItemClickListener(
        private val holder: VoicemailViewHolder,
        private val adapter: MitelVoicemailAdapter
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            // The position is NO_POSITION while an update is pending, and it can exceed the list
            // after a removal; both cases are ignored.
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION && position < adapter.itemCount) {
                val item = adapter.differ.currentList[position]
                when (v) {
                    holder.contentView -> {
                        // In select mode a row tap toggles the checkbox and sends the checkbox
                        // itself to onItemClicked, so handleSelectClick treats the tap as a
                        // selection change.
                        if (adapter.selectMode) {
                            holder.checkBox.isChecked = holder.checkBox.isChecked.not()
                            adapter.onItemClicked(holder.checkBox, item)
                            adapter.updateContentDescription(holder)
                        } else {
                            adapter.onItemClicked(v, item)
                        }
                    }
                    holder.deleteButton -> {
                        // The swipe layout is closed before the listener is told, so the row is
                        // not left open after the action.
                        adapter.closeSwipeLayout(holder)
                        adapter.itemClickListener?.onDeleteClick(v, position, item)
                    }
                    holder.markAsReadButton -> {
                        adapter.closeSwipeLayout(holder)
                        adapter.itemClickListener?.onMarkAsReadClick(v, position, item)
                    }
                    holder.avatarView -> {
                        // Avatar taps do nothing in select mode or when the item has no buddy
                        // info.
                        if (!adapter.selectMode) {
                            if(item.buddyMetaInfo != null)
                                adapter.itemClickListener?.onAvatarClick(v, position, item)
                        }
                    }
                }
            }
        }
    }

    class VoicemailViewHolder(
        itemView: View,
        val contentView: View,
        val buddyNameView: TextView,
        val callNoView: TextView,
        val dateView: ZMPrismTextView,
        val durationView: TextView,
        val checkBox: CheckBox,
        val avatarView: AvatarView,
        val presenceView: PresenceStateView,
        val unreadLabelView : View,
        val markAsReadButton: ZMPrismButton,
        val deleteButton: ZMPrismButton
    ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Maps the generated binding's views onto the holder's fields.
         */
        constructor(binding: ZmMitelVoicemailItemBinding) : this(
            binding.root,
            binding.content,
            binding.txtBuddyName,
            binding.txtCallNo,
            binding.txtDate,
            binding.txtDuration,
            binding.checkSelectItem,
            binding.avatarView,
            binding.imgPresence,
            binding.layoutUnreadLabel,
            binding.btnMarkAsRead,
            binding.btnDelete
        )
    }

    /**
     * Clears the selection before the new list arrives, and the callback runs once the differ has
     * committed the list.
     */
    fun submitListWithCallback(list: List<MitelVoicemailItem>, callBack: () -> Unit) {
        selectedIdPositions.clear()
        differ.submitList(list.toList()) {
            callBack()
        }
    }

    fun removeSelectedItems() {
        if(selectedIdPositions.isEmpty()) return
        removeItemsById(ArrayList(selectedIdPositions.keys))
        resetSelectedIds()
    }

    /**
     * Appends to a mutable copy, because currentList cannot be modified; items are added even if
     * their ids are already present.
     */
    fun appendItems(itemList: List<MitelVoicemailItem>) {
        differ.currentList.toMutableList().let { currentList ->
            currentList.addAll(itemList)
            differ.submitList(currentList)
        }
    }

    /**
     * Removes every item matching each id from a copy, then submits the copy. An empty or null
     * list of ids causes no submission.
     */
    fun removeItemsById(removedIdsInList: List<String>?) {
        if(removedIdsInList == null || removedIdsInList.isEmpty()) return
        differ.currentList.toMutableList().let { data ->
            removedIdsInList.forEach { removedId -> data.removeAll { matchesId(removedId, it) } }
            differ.submitList(data)
        }
    }

    fun findItemById(id: String?) = differ.currentList.find { StringUtils.isEqual(id, it.id) }

    private fun matchesId(id: String, i: MitelVoicemailItem) = i.id == id

    fun resetSelectedIds() = selectedIdPositions.clear()

    fun selectItem(id: String, position: Int) {
        selectedIdPositions[id] = position
    }

    /**
     * Out-of-range positions and items with a null id are ignored. The payload does not change the
     * result, because only the two-argument onBindViewHolder is overridden and the row gets a full
     * bind.
     */
    fun selectPosition(position: Int) {
        if(position >= 0 && position < differ.currentList.size) {
            differ.currentList[position].id?.let { id ->
                selectItem(id, position)
                notifyItemChanged(position, true)
                dispatchSelectionEvent()
            }
        }
    }

    fun deselectItem(id: String) {
        selectedIdPositions.remove(id)
    }

    /**
     * Mirrors selectPosition, removing the id instead of adding it.
     */
    fun deselectPosition(position: Int) {
        if(position >= 0 && position < differ.currentList.size) {
            differ.currentList[position].id?.let { id ->
                deselectItem(id)
                notifyItemChanged(position, false)
                dispatchSelectionEvent()
            }
        }
    }

    /**
     * Sends the listener the current selection count and the all, none or partial state, computed
     * against the list size.
     */
    private fun dispatchSelectionEvent() {
        SelectionEvent().apply {
            val allSelectedStatus: Int
            val totalItemsCount = differ.currentList.size
            // 2: all items selected, 3: nothing selected, 0: partly selected
            if (selectedIdPositions.isNotEmpty() && selectedIdPositions.size == totalItemsCount) {
                allSelectedStatus = 2
            } else {
                if (selectedIdPositions.isEmpty()) allSelectedStatus = 3
                else allSelectedStatus = 0
            }
            state = allSelectedStatus
            selectedCount = selectedIdPositions.size
        }.also { itemClickListener?.onSelectionChanged(it) }
    }

    /**
     * indexOf uses equals. If the item is not found the index is -1, which selectPosition and
     * deselectPosition ignore but onItemClick still receives.
     */
    fun onItemClicked(v: View, dataBean: MitelVoicemailItem) {
        val findIndex = differ.currentList.indexOf(dataBean)
        if (!handleSelectClick(v, findIndex, dataBean)) itemClickListener?.onItemClick(v, findIndex, dataBean)
    }


    /**
     * Returns true for any view with the checkbox id, so such a click never reaches onItemClick,
     * even when the view is not a CompoundButton.
     */
    protected fun handleSelectClick(
        v: View,
        position: Int,
        dataBean: MitelVoicemailItem
    ): Boolean {
        if (v.id == R.id.checkSelectItem) {
            if (v is CompoundButton) {
                if (v.isChecked) selectPosition(position) else deselectPosition(position)
                dispatchSelectionEvent()
            }
            return true
        }
        return false
    }

    /**
     * Only a row whose root is a swipe layout can be closed; other roots are left as they are.
     */
    private fun closeSwipeLayout(holder: VoicemailViewHolder) {
        val itemView = holder.itemView
        if (itemView is ZMPrismSwipeLayout) {
            itemView.close()
        }
    }
}
