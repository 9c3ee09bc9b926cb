/*
 * Binds fax history and draft fax rows for a list adapter. createViewHolder inflates the row
 * binding, and bindItem resets each recycled row, then fills the avatar, presence, texts, status
 * views and click handlers from the item's kind and state. The selectMode field is shared with the
 * wrapper listener built in setOnItemActionListener. bindItem, updateContentDescription and the
 * click handlers reach that wrapper through getListener, so setOnItemActionListener must run
 * before any row binds. updateContentDescription runs last in bindItem because it builds the
 * accessibility text from the texts and visibilities bindItem has just set.
 */
package us.zoom.zphone.zpbx.ui.efax

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.belrozo.videobox.view.AvatarView
import us.zoom.ktx.isViewVisible
import us.zoom.proguard.ChatAppPictureUtils
import us.zoom.proguard.DraftFaxItem
import us.zoom.proguard.FaxFeatureFlags
import us.zoom.proguard.FaxHistoryItem
import us.zoom.proguard.FaxHistoryViewHolder
import us.zoom.proguard.FaxItem
import us.zoom.proguard.LoadingAnimUtils
import us.zoom.proguard.ListItemAdapter
import us.zoom.proguard.TimeFormatUtils
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmPbxFaxHistoryListItemBinding

/**
 * Branches on FaxHistoryItem and DraftFaxItem; any other FaxItem subtype gets only the shared
 * parts: selection views, avatar, time, content description and click handlers.
 */
open class FaxHistoryAdapter<T : FaxItem>(
    private val context: Context
) : ListItemAdapter<T, FaxHistoryViewHolder>() {

    /** What the fax history page hears of its rows. */
    interface OnItemActionListener {
        fun onItemClick(v: View, p: Int, item: FaxItem)
        /**
         * Called both for a long press on the row and for a tap on the row's select view.
         */
        fun onItemLongClick(v: View, item: FaxItem)
        fun onDeleteClick(v: View, p: Int, item: FaxItem)
        /**
         * Called from the row's loading view.
         */
        fun onCancelClick(v: View, p: Int, item: FaxItem)
    }

    /**
     * Read at bind time through the wrapper's isSelectionMode; changing it leaves rows already
     * bound as they are until they bind again.
     */
    private var selectMode = false

    /** Rows show checkboxes while the page picks rows. */
    fun setSelectMode(selectMode: Boolean) {
        this.selectMode = selectMode
    }

    fun isSelectMode(): Boolean = selectMode

    /** The page's listener behind the rows' [FaxHistoryListener]: the menu, tap, second button and cancel. */
    fun setOnItemActionListener(listener: OnItemActionListener) {
        // The adapter stores only this wrapper, and getListener casts back to it. isSelectionMode
        // reads the field live rather than a copy taken here.
        setItemListener(object : FaxHistoryListener {
            override fun isSelectionMode(): Boolean = selectMode
            // onItemAction is the long-press and select-view path, so both reach onItemLongClick.
            override fun onItemAction(view: View, item: FaxItem) = listener.onItemLongClick(view, item)
            override fun onItemClick(view: View, position: Int, item: FaxItem) = listener.onItemClick(view, position, item)
            // onSubAction comes from the sub-action view and maps to delete; onPositionClick comes
            // from the loading view and maps to cancel.
            override fun onSubAction(view: View, position: Int, item: FaxItem) = listener.onDeleteClick(view, position, item)
            override fun onPositionClick(view: View, position: Int, item: FaxItem) = listener.onCancelClick(view, position, item)
        })
    }

    private fun getListener(): FaxHistoryListener {
        // The cast fails with an exception if no listener, or one of another type, was set before
        // binding.
        return getItemListener() as FaxHistoryListener
    }

    override fun createViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): FaxHistoryViewHolder {
        // Not attached to the parent here; the list attaches the row itself.
        val binding = ZmPbxFaxHistoryListItemBinding.inflate(inflater, parent, false)
        return FaxHistoryViewHolder(binding)
    }

    override fun bindItem(holder: FaxHistoryViewHolder, position: Int, item: T) {
        // Rows are recycled, so the background and the unchecked checkbox image are reset on every
        // bind before state-specific changes are applied.
        holder.itemRoot.background = context.getDrawable(R.drawable.zm_list_selector_white_bg)
        holder.checkbox.setImageDrawable(context.getDrawable(R.drawable.zm_fax_select_icon_checkbox1))
        // Set selection mode
        if (getListener().isSelectionMode()) {
            // Selection mode swaps the select and sub-action views for the checkbox; the checked
            // image replaces the reset one only for selected items.
            holder.checkbox.visibility = View.VISIBLE
            holder.selectView.visibility = View.GONE
            holder.subActionView.visibility = View.GONE

            if (item.isSelected) {
                holder.checkbox.setImageDrawable(context.getDrawable(R.drawable.zm_fax_select_icon_checkbox2))
            }
        } else {
            holder.checkbox.visibility = View.GONE
            holder.selectView.visibility = View.VISIBLE
            holder.subActionView.visibility = View.VISIBLE
        }

        // Set avatar
        val buddyInfo = item.buddyInfo
        if (buddyInfo != null) {
            holder.avatarView.setAvatar(ChatAppPictureUtils.getAvatarParams(buddyInfo))
            // Check presence
            if (buddyInfo.isPersonalContact || buddyInfo.isSharedGlobalDirectory || buddyInfo.isAADContact || buddyInfo.isVIPContactVCDisabled) {
                holder.presenceView.visibility = View.GONE
            } else {
                holder.presenceView.visibility = View.VISIBLE
                holder.presenceView.setState(buddyInfo)
                holder.presenceView.refresh()
            }
        } else {
            holder.presenceView.visibility = View.GONE

            // Draft with multiple recipients
            if (item is DraftFaxItem && (item.recipients?.size ?: 0) > 1) {
                holder.avatarView.setAvatar(AvatarView.AvatarParams(0, true).withPlaceholder(R.drawable.zm_pbx_live_transcript_multi_avatar, null))
            } else {
                holder.avatarView.setAvatar(AvatarView.AvatarParams(0, true).withPlaceholder(R.drawable.zm_no_avatar, null))
            }
        }

        // Set time
        holder.timeText.text = TimeFormatUtils.formatTime(context, item.createTime)

        // All four status views start hidden so that a recycled row never keeps the previous
        // item's status; the branches below show only what applies.
        holder.statusIcon.visibility = View.GONE
        holder.loadingView.visibility = View.GONE
        holder.failedView.visibility = View.GONE
        holder.canceledView.visibility = View.GONE

        if (item is FaxHistoryItem) {
            // Set display
            var displayName = item.displayName.orEmpty()
            val displayNumber = item.displayNumber
            // The name falls back to the number, then to the unknown-contact string. Example: name
            // "" and number "5551234" give name "5551234". Name and number are then equal, so the
            // second line shows detailName instead of repeating the number.
            if (displayName.isEmpty()) {
                displayName = if (displayNumber.isEmpty()) {
                    context.getString(R.string.zm_pbx_fax_contact_known_695833)
                } else {
                    displayNumber
                }
            }
            if (displayName == displayNumber) {
                val detailName = item.detailName
                holder.numberText.visibility = if (detailName.isNullOrEmpty()) View.GONE else View.VISIBLE
                holder.numberText.text = detailName
            } else {
                holder.numberText.visibility = if (displayNumber.isNotEmpty()) View.VISIBLE else View.GONE
                holder.numberText.text = displayNumber
            }

            if (item.isOutgoing) {
                holder.nameText.text = displayName
                val peerDisplayName = FaxHelper.api.getPeerDisplayName(item.peer?.number)
                // If a peer name is found, the title is "name number". With name "Ann" and an
                // empty number that gives "Ann " (with a trailing space), which is not empty, so
                // the fallback string is used only when both are missing.
                val faxDetailTitle = (if (peerDisplayName != null) {
                    "$peerDisplayName ${item.peerNumber}"
                } else {
                    item.peerNumber
                }).ifEmpty { context.getString(R.string.zm_pbx_fax_contact_known_695833) }
                holder.detailText.text = context.getString(
                    R.string.zm_pbx_fax_details_to_peer_866916,
                    faxDetailTitle
                )
            } else if (item.isIncoming) {
                val faxNameTitle = displayName.ifEmpty {
                    context.getString(R.string.zm_pbx_fax_contact_known_695833)
                }
                holder.nameText.text = faxNameTitle
                val peerDisplayName = FaxHelper.api.getPeerDisplayName(item.sender?.number)
                val faxDetailTitle = (if (peerDisplayName != null) {
                    "$peerDisplayName ${item.senderNumber}"
                } else {
                    item.senderNumber
                }).ifEmpty { context.getString(R.string.zm_pbx_fax_contact_known_695833) }
                holder.detailText.text = context.getString(
                    R.string.zm_mm_lbl_sip_register_no_14480,
                    faxDetailTitle
                )
            }
            // Set Status
            if (item.isFollowUp) {
                holder.statusIcon.visibility = View.VISIBLE
                holder.statusIcon.setImageDrawable(context.getDrawable(R.drawable.zm_fax_details_tab_follow_up_selected))
            } else {
                // This block runs only when the item is not follow-up, so a follow-up item skips
                // both the status views and the animation stop calls.
                when (item.status) {
                    // Statuses 3 and 4 are handled the same way: the status icon is animated, and
                    // the select and sub-action views give way to the loading view.
                    3 -> {
                        holder.statusIcon.setImageDrawable(context.getDrawable(R.drawable.zm_ic_loading_light_night_animated))
                        LoadingAnimUtils.start(holder.statusIcon)
                        holder.selectView.visibility = View.GONE
                        holder.subActionView.visibility = View.GONE
                        holder.loadingView.visibility = View.VISIBLE
                    }
                    4 -> {
                        holder.statusIcon.setImageDrawable(context.getDrawable(R.drawable.zm_ic_loading_light_night_animated))
                        LoadingAnimUtils.start(holder.statusIcon)
                        holder.selectView.visibility = View.GONE
                        holder.subActionView.visibility = View.GONE
                        holder.loadingView.visibility = View.VISIBLE
                    }
                    // Status 7 shows the failed view and status 8 shows the canceled view; each
                    // stops any animation left on the recycled icon.
                    7 -> {
                        LoadingAnimUtils.stop(holder.statusIcon)
                        holder.statusIcon.setImageDrawable(null)
                        holder.failedView.visibility = View.VISIBLE
                    }
                    8 -> {
                        LoadingAnimUtils.stop(holder.statusIcon)
                        holder.statusIcon.setImageDrawable(null)
                        holder.canceledView.visibility = View.VISIBLE
                    }
                    else -> {
                        LoadingAnimUtils.stop(holder.statusIcon)
                        holder.statusIcon.setImageDrawable(null)
                        holder.failedView.visibility = View.GONE
                        holder.canceledView.visibility = View.GONE
                    }
                }
            }

            // Fax alert
            if (item.hasAlert) {
                // Checked after the status block, so the alert icon replaces the follow-up or
                // loading image.
                holder.statusIcon.visibility = View.VISIBLE
                holder.statusIcon.setImageDrawable(context.getDrawable(R.drawable.zm_fax_item_icon_alert))
            }

            if (item.readStatus == 0) {
                // The text appearance is set before the color because an appearance style can
                // carry its own color, which would otherwise override the one set here.
                holder.nameText.setTextAppearance(R.style.Body1_Emphasis)
                holder.nameText.setTextColor(context.getColor(R.color.text_text_stronger_neutral))
                holder.numberText.setTextAppearance(R.style.Body2)
                holder.numberText.setTextColor(context.getColor(R.color.text_text_stronger_neutral))
            } else {
                holder.nameText.setTextAppearance(R.style.Body1)
                holder.nameText.setTextColor(context.getColor(R.color.text_text_neutral))
                holder.numberText.setTextAppearance(R.style.Body2)
                holder.numberText.setTextColor(context.getColor(R.color.text_text_neutral))
            }
            // Hides the sub-action view even outside selection mode when the item is sending or
            // has no email.
            if (FaxHelper.api.isSending(item) || !item.hasEmail) {
                holder.subActionView.visibility = View.GONE
            }

            if (item.isIncoming && item.deliveryState == 3) {
                holder.emailIcon.visibility = View.VISIBLE
            } else {
                holder.emailIcon.visibility = View.GONE
            }
            // Runs after the status block, so it can hide a loading view that status 3 or 4 just
            // showed.
            if (!FaxFeatureFlags.isLoadingActionEnabled() || item.isDraft || item.deliveryState == 3) {
                holder.loadingView.visibility = View.GONE
            }
        } else if (item is DraftFaxItem) {
            // Set display
            val displayNumber = item.displayNumber
            holder.numberText.visibility = if (displayNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
            holder.numberText.text = displayNumber
            val displayName = item.displayName.orEmpty()
            // Draft names are wrapped in the "to peer" format; an empty name shows the
            // no-recipient string instead.
            holder.nameText.text = if (displayName.isNotEmpty()) {
                context.getString(
                    R.string.zm_pbx_fax_details_to_peer_866916,
                    displayName
                )
            } else {
                context.getString(R.string.zm_pbx_fax_no_recepient_866916)
            }
            val peerDisplayName = FaxHelper.api.getPeerDisplayName(item.peer?.number)
            val faxDetailTitle = (if (peerDisplayName != null) {
                "$peerDisplayName ${item.detailNumber}"
            } else {
                item.detailNumber
            }).ifEmpty { context.getString(R.string.zm_pbx_fax_contact_known_695833) }
            holder.detailText.text = context.getString(
                R.string.zm_mm_lbl_sip_register_no_14480,
                faxDetailTitle
            )
            // A draft with delivery state 3 animates the status icon, but the icon's visibility
            // stays as it was reset above.
            if (item.deliveryState == 3) {
                holder.statusIcon.setImageDrawable(context.getDrawable(R.drawable.zm_ic_loading_light_night_animated))
                LoadingAnimUtils.start(holder.statusIcon)
            } else {
                LoadingAnimUtils.stop(holder.statusIcon)
                holder.statusIcon.setImageDrawable(null)
            }
            holder.emailIcon.visibility = View.GONE
        }
        // Must stay after every visibility change above, because the description reads the texts
        // and the email and canceled views' visibility.
        updateContentDescription(holder, item)
        // Returning true consumes the long press so no click follows it.
        holder.contentLayout.setOnLongClickListener {
            getListener().onItemAction(it, item)
            true
        }
        holder.contentLayout.setOnClickListener {
            // The position is captured at bind time, as it is for the loading view below.
            getListener().onItemClick(it, position, item)
        }
        holder.checkbox.setOnClickListener {
            // Routes a checkbox tap through the content layout's click handler, so both taps reach
            // onItemClick.
            holder.contentLayout.performClick()
        }
        holder.selectView.setOnClickListener {
            // The select view uses the same callback as a long press.
            getListener().onItemAction(it, item)
        }
        holder.subActionView.setOnClickListener {
            // Unlike the other handlers, this reads the holder's adapter position at click time
            // rather than the captured one.
            getListener().onSubAction(it, holder.bindingAdapterPosition, item)
        }
        holder.loadingView.setOnClickListener {
            // The loading view reaches onCancelClick through the wrapper.
            getListener().onPositionClick(it, position, item)
        }
    }

    /**
     * Builds one comma-separated description for the content layout. In order, it holds: checkbox
     * state (selection mode only), unread, the joined row text, follow-up, alert or sending,
     * email, canceled, and last the checkbox or button label. Blank parts are dropped.
     */
    private fun updateContentDescription(
        holder: FaxHistoryViewHolder,
        item: T
    ) {
        val isSelectionMode = getListener().isSelectionMode()
        val mmsCheckBoxStatus = context.getString(
            if (item.isSelected) R.string.zm_txt_checkbox_checked_179487 else R.string.zm_txt_checkbox_unchecked_179487
        )
        val mmsCheckBox = context.getString(R.string.zm_txt_checkbox_179487)
        val mmsRightAction = context.getString(R.string.zm_msg_button_292937)
        // Presence
        val presenceLayout = holder.presenceView.findViewById<ImageView?>(R.id.imgPresences)
        // Presence is read from the imgPresences child only while isViewVisible reports the
        // presence view visible; otherwise it contributes nothing.
        val presenceDesc = if (presenceLayout != null && isViewVisible(holder.presenceView)) {
            presenceLayout.contentDescription ?: ""
        } else {
            ""
        }

        // Presence, name, number, detail & time
        val messageName = holder.nameText.text
        val messageNumber = holder.numberText.text
        val mmsDetail = holder.detailText.text
        // Blank entries are filtered out before joining. Example: presence "" with name "Ann",
        // number "", detail "To 555" and time "9:00" gives "Ann, To 555, 9:00".
        val messageDesc = listOf(presenceDesc, messageName, messageNumber, mmsDetail, holder.timeText.text)
            .filter { it.isNotBlank() }
            .joinToString(separator = ", ")

        // Unread status
        val unreadStatus = if (item is FaxHistoryItem && item.readStatus == 0) {
            context.getString(R.string.zm_pbx_fax_filter_unread_644913)
        } else {
            ""
        }

        // Follow up
        val followUpStatus = if (item is FaxHistoryItem && item.isFollowUp) {
            context.getString(R.string.zm_sip_voicemail_filter_follow_up_332852)
        } else {
            ""
        }

        // Fax alert
        val alert = if (FaxHelper.api.isSending(item)) {
            // Sending takes precedence over the alert flag, so a sending item with an alert is
            // described only as sending.
            context.getString(R.string.zm_pbx_fax_accessibility_sending_913572)
        } else if (item is FaxHistoryItem && item.hasAlert) {
            context.getString(R.string.zm_pbx_fax_accessibility_send_failed_913572)
        } else {
            ""
        }

        // Derived from visibility rather than the item, so it matches what bindItem chose for the
        // email icon.
        val emailStatus = if (holder.emailIcon.visibility == View.VISIBLE) {
            context.getString(R.string.zm_pbx_fax_ic_email_accessibility_1009371)
        } else {
            ""
        }

        // Fax canceled
        val canceledStatus = if (holder.canceledView.visibility == View.VISIBLE) {
            context.getString(R.string.zm_pbx_fax_history_status_canceled_1077662)
        } else {
            ""
        }

        // All status
        val statusList = arrayListOf<String>()
        // The checked or unchecked state comes first so it is announced before the row content.
        if (isSelectionMode) {
            statusList.add(mmsCheckBoxStatus)
        }
        if (unreadStatus.isNotBlank()) {
            statusList.add(unreadStatus)
        }
        if (messageDesc.isNotBlank()) {
            statusList.add(messageDesc)
        }
        if (followUpStatus.isNotBlank()) {
            statusList.add(followUpStatus)
        }
        if (alert.isNotBlank()) {
            statusList.add(alert)
        }
        if (emailStatus.isNotBlank()) {
            statusList.add(emailStatus)
        }
        if (canceledStatus.isNotBlank()) {
            statusList.add(canceledStatus)
        }
        // The last entry always names the control: the checkbox in selection mode, otherwise the
        // button.
        if (isSelectionMode) {
            statusList.add(mmsCheckBox)
        } else {
            statusList.add(mmsRightAction)
        }
        // Example in selection mode for a selected, unread item: the checked string, the unread
        // string, the row text, then the checkbox string, joined by ", ".
        holder.contentLayout.contentDescription = statusList.joinToString(separator = ", ")
    }
}
