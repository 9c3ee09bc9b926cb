/*
 * Holds the views of one fax list row, each read once from the row's binding when the holder is
 * built. An adapter that binds a row reuses these references instead of looking the views up
 * again.
 */
package us.zoom.proguard

import androidx.recyclerview.widget.RecyclerView
import us.zoom.videomeetings.databinding.ZmPbxFaxHistoryListItemBinding

/** A row of the fax list: its views, from the row's binding. */
class FaxHistoryViewHolder(binding: ZmPbxFaxHistoryListItemBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * These are vals, so they keep the first binding's views for the holder's whole life.
     */
    val itemRoot = binding.itemRoot
    val contentLayout = binding.contentLayout
    val checkbox = binding.checkbox
    val avatarView = binding.avatarView
    val presenceView = binding.presenceView
    val nameText = binding.nameText
    val numberText = binding.numberText
    val detailText = binding.detailText
    val timeText = binding.timeText
    val statusIcon = binding.statusIcon
    val emailIcon = binding.emailIcon
    val selectView = binding.selectView
    val subActionView = binding.subActionView
    val loadingView = binding.loadingView
    val failedView = binding.failedView
    val canceledView = binding.canceledView
}
