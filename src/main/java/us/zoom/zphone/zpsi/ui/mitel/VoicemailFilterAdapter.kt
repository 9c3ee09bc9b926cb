/*
 * Lists the voicemail filters currently applied as tappable rows in a RecyclerView, each showing
 * its filter text. Tapping a row clears that filter. It deselects the
 * MitelVoicemailFilterMenuItem, unchecks its popup state and asks MitelVoicemailListViewModel to
 * refresh the filter menu. New content arrives through updateItems, which replaces the held list's
 * contents and redraws every row.
 */
package us.zoom.zphone.zpsi.ui.mitel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmMitelVoicemailSelectedFilterItemBinding

class VoicemailFilterAdapter(
    val mContext: Context,
    val viewModel: MitelVoicemailListViewModel,
    private var mItems: MutableList<MitelVoicemailFilterMenuItem> = ArrayList(),
): RecyclerView.Adapter<VoicemailFilterAdapter.VoicemailFilterViewHolder>() {

    companion object {
        /**
         * Clears both the item's own fields and its popup state, since updateSelection does not
         * touch state(); only after that does it ask the view model to refresh the filter menu.
         */
        private fun onFilterItemClicked(item: MitelVoicemailFilterMenuItem, adapter: VoicemailFilterAdapter, v: View) {
            item.updateSelection(isSelected = false)
            item.state().setChecked(false)
            adapter.viewModel.refreshFilterMenu()
        }
    }

    class VoicemailFilterViewHolder(itemView: View, val filterTitleText: TextView) : RecyclerView.ViewHolder(itemView) {

        constructor(binding: ZmMitelVoicemailSelectedFilterItemBinding) : this(binding.root, binding.filterTitleText)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VoicemailFilterViewHolder {
        val binding =
            ZmMitelVoicemailSelectedFilterItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )

        return VoicemailFilterViewHolder(binding)
    }

    override fun getItemCount(): Int = mItems.size

    override fun onBindViewHolder(holder: VoicemailFilterViewHolder, position: Int) {
        val item = mItems[position]
        // A CONTAINS_NANE filter shows its sub-label instead of its fixed label, and a null
        // sub-label leaves the text empty; every other type shows the label.
        if (item.menuType == MitelVoicemailFilterMenuItem.MenuType.CONTAINS_NANE) {
            holder.filterTitleText.text = item.subLabel
        } else {
            holder.filterTitleText.text = item.label
        }
        // The accessibility description is formatted from whichever text was just set, so it
        // matches the visible text.
        holder.filterTitleText.contentDescription = mContext.getString(
            R.string.zm_im_chatlist_filter_clear_description_516881,
            holder.filterTitleText.text
        )
        holder.itemView.setOnClickListener {
            onFilterItemClicked(item, this@VoicemailFilterAdapter, it)
        }
    }

    /**
     * Copies the new items into the existing list instead of keeping the passed list, then redraws
     * all rows because no per-item change is computed.
     */
    fun updateItems(newItems: List<MitelVoicemailFilterMenuItem>) {
        mItems.clear()
        mItems.addAll(newItems)
        notifyDataSetChanged()
    }
}
