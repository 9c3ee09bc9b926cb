/*
 * Binds one chat-mail thread message into a RecyclerView row: the sender header, a status badge,
 * the time, a voicemail player with remaining-time text, and a transcription panel that can be
 * opened. bind takes one of three paths. A deleted message shows only a placeholder avatar and
 * body text. A trashed message keeps its header and shows the days left. Any other message gets
 * the player and transcription controls. Playback state arrives as a snapshot from the adapter's
 * media manager at bind time and then as live updates through mediaCallback. Holders are recycled,
 * so each path resets the visibilities and layout width that the other paths change.
 */
package us.zoom.zphone.zpbx.ui.chatmail.thread

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import us.zoom.prism.avatar.ZMPrismAvatarView
import us.zoom.prism.badge.ZMPrismTextBadgeImageView
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.drawable.ZMPrismRoundedDrawable
import us.zoom.prism.image.ZMPrismImageView
import us.zoom.prism.layout.ZMPrismConstraintLayout
import us.zoom.prism.layout.ZMPrismLinearLayout
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.AvatarViewProvider
import us.zoom.proguard.DurationFormatter
import us.zoom.proguard.FaxFeatureFlags
import us.zoom.proguard.TextFormatter
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmPbxChatmailSessionThreadMsgItemBinding
import us.zoom.zmsg.cmmlib.CmmTime
import us.zoom.zmsg.view.AvatarController
import us.zoom.zphone.ZMPhoneSearchHelper
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.zpbx.CmmSIPMessageManager
import us.zoom.zphone.zpbx.chatmail.CmmChatMailMessageBean
import us.zoom.zphone.zpbx.ui.AudioPlayerControllerButton
import kotlin.math.roundToInt

/**
 * Takes every child view directly so the holder can be built without the binding; the secondary
 * constructor maps a generated binding onto these parameters.
 */
class PBXChatMailThreadViewHolder(
    itemView: View,
    val statusImage: ZMPrismImageView,
    val avatarView: ZMPrismAvatarView,
    val nameText: ZMPrismTextView,
    val statusBadge: ZMPrismTextBadgeImageView,
    val timeText: ZMPrismTextView,
    val messageBodyLayout: ZMPrismLinearLayout,
    val voicemailIcon: ZMPrismImageView,
    val durationText: ZMPrismTextView,
    val messageText: ZMPrismTextView,
    val playerButton: AudioPlayerControllerButton,
    val resumeButton: ZMPrismButton,
    val transcriptionButton: ZMPrismButton,
    val detailLayout: ZMPrismConstraintLayout,
    val transcriptionStub: ViewStub,
) : RecyclerView.ViewHolder(itemView) {
    private companion object {
        private const val VIEW_GONE = View.GONE
    }

    constructor(binding: ZmPbxChatmailSessionThreadMsgItemBinding) : this(
        binding.root,
        binding.ivStatus,
        binding.avatar,
        binding.tvName,
        binding.badgeStatus,
        binding.tvTime,
        binding.layoutMessageBody,
        binding.iconVoicemail,
        binding.tvDuration,
        binding.tvMessage,
        binding.btnToggle,
        binding.btnResume,
        binding.btnToggleTranscription,
        binding.layoutDetail,
        binding.vsTranscriptionView,
    )

    /**
     * Read from the currently bound bean, so it follows each rebind and is null before the first
     * bind.
     */
    val messageId: String?
        get() = chatMailItem?.messageId

    /**
     * Live playback updates for this row. playingId reads the bound message each time, so after
     * recycling it reports the new message rather than the one bound when the callback was
     * created.
     */
    val mediaCallback = object :
        PBXChatMailThreadMediaManager.PlaybackListener {

        override val playingId: String?
            get() = chatMailItem?.messageId

        // While loading, only the spinner shows; resume is hidden until a pause arrives.
        override fun onLoading() {
            playerButton.showLoading()
            resumeButton.visibility = VIEW_GONE
        }

        override fun onPlay() {
            playerButton.showPlaying()
            resumeButton.visibility = VIEW_GONE
        }

        // Pause is the only state that shows the resume button, which matches the PAUSE case in
        // applyMediaStatus.
        override fun onPause() {
            playerButton.showStopped()
            resumeButton.visibility = View.VISIBLE
        }

        // Resetting progress to 0 makes the duration text show the full length again.
        override fun onStop() {
            playerButton.showStopped()
            resumeButton.visibility = VIEW_GONE
            setProgressText(0)
        }

        override fun onProgress(currentPosition: Int) {
            setProgressText(currentPosition)
        }
    }

    /**
     * Also read by messageId and playingId; bind replaces it on every path, deleted included.
     */
    private var chatMailItem: CmmChatMailMessageBean? = null
    private var transcriptionView: PBXChatMailMessageTranscriptionView? = null
    /**
     * Tracks whether this holder's panel is open; bind compares it with the previous message to
     * keep the panel open when the same message is rebound.
     */
    private var transcriptionExpanded = false

    /**
     * Listeners that do not depend on the message are wired once here; per-message listeners are
     * set in bind.
     */
    init {
        setupPlayerButton()
        setupTranscriptionToggle()
    }

    /**
     * Besides showing the panel, this writes isTranscribing onto the bean, so the open state
     * travels with the message when it is bound again, even into another holder.
     */
    private fun showTranscription() {
        // The stub is inflated only on the first show. Later shows reuse the same view with the
        // current message.
        if (transcriptionView == null) {
            transcriptionView =
                (transcriptionStub.inflate() as? PBXChatMailMessageTranscriptionView).apply {
                    // Configures the view once, right after inflation; later shows only call
                    // setMessage.
                    this?.setHideTranscriptionOption(false, null)
                }
        }
        transcriptionView?.setMessage(chatMailItem)
        detailLayout.visibility = View.VISIBLE
        transcriptionView?.visibility = View.VISIBLE
        transcriptionExpanded = true
        chatMailItem?.isTranscribing = true
        transcriptionButton.visibility = View.VISIBLE
        // The same button now closes the panel, so its label switches to the hide text.
        transcriptionButton.setText(itemView.context.getString(R.string.zm_pbx_chatmail_thread_msg_hide_transcription_976866))
    }

    /**
     * Falls back to 0 when the message has no second media file, in which case the remaining time
     * is just the negated progress.
     */
    private fun getTotalDuration(): Long = kotlin.run {
        chatMailItem?.mediaFile2?.duration ?: 0L
    }

    private fun setupTranscriptionToggle() {
        transcriptionButton.setOnClickListener { toggleTranscription() }
    }

    /**
     * Public, so callers outside the row can open or close the panel; it flips on
     * transcriptionExpanded rather than the bean flag.
     */
    fun toggleTranscription() {
        if (transcriptionExpanded) {
            hideTranscription()
        } else {
            showTranscription()
        }
    }

    /**
     * Sets the three drawables the button swaps between for its play, stop and loading states.
     */
    private fun setupPlayerButton() {
        playerButton.run {
            val context = context
            setPlayDrawableRes(R.drawable.zm_ic_play_circle_filled)
            setPauseDrawableRes(R.drawable.zm_ic_stop_circle_filled)
            setLoadingDrawableRes(R.drawable.zm_prism_loading_icon_animated)
            // The provider holds the holder and reads durationText when asked, so the spoken
            // description follows the remaining-time text as it changes.
            setContentDescriptionProvider(PlayerContentDescriptionProvider(context, this@PBXChatMailThreadViewHolder))
        }
    }

    /**
     * Here the button stays visible only for unread messages; on the normal bind path this
     * visibility is overwritten right afterward.
     */
    private fun hideTranscription() {
        detailLayout.visibility = View.GONE
        transcriptionView?.visibility = View.GONE
        transcriptionExpanded = false
        chatMailItem?.isTranscribing = false
        transcriptionButton.visibility = if (chatMailItem?.isReadFlag == false) View.VISIBLE else View.GONE
        transcriptionButton.setText(itemView.context.getString(R.string.zm_pbx_chatmail_thread_msg_view_transcription_976866))
    }

    /**
     * Each path sets chatMailItem before returning, so callbacks and the provider always see the
     * last bound item.
     */
    fun bind(
        adapter: ThreadAdapter,
        item: CmmChatMailMessageBean,
        isNewMessage: Boolean = false,
    ) {
        val context = itemView.context
        // Deleted messages return before the long-click and the player are set up.
        // showDeletedState clears the long-click listener instead.
        val sameMessage = chatMailItem?.messageId == item.messageId
        // Returns before the long-click listener and player are set up; showDeletedState clears
        // the long-click listener instead.
        if (item.isDeletedFlag) {
            this.chatMailItem = item
            showDeletedState(context)
            return
        }

        this.chatMailItem = item

        itemView.setOnLongClickListener {
            adapter.notifyItemLongClick(it, item)
            true
        }

        // Re-shown here because showDeletedState hides it on a recycled holder.
        nameText.visibility = View.VISIBLE

        // The buddy is requested only when it is missing, then read again. If it is still null,
        // the placeholder avatar branch below is used and nameText is cleared.
        if (ZMPhoneSearchHelper.getInstance().getBuddyById(item.senderId) == null) {
            ZMPhoneSearchHelper.getInstance().requestBuddyById(item.senderId)
        }
        // A second lookup picks up the buddy if the request above filled it in synchronously;
        // otherwise the placeholder branch runs.
        val buddyMetaInfo = ZMPhoneSearchHelper.getInstance().getBuddyById(item.senderId)
        // Set only when the sender is the current user; it later keeps the transcription button
        // hidden for the user's own messages.
        var isSent = false
        // Only a rounded Prism drawable is recolored; any other background keeps its color.
        val voiceMessageDrawable = messageBodyLayout.background
        if (buddyMetaInfo == null) {
            nameText.text = ""
            voicemailIcon.contentDescription = null
            AvatarViewProvider.getAvatarController(avatarView)
                .showBuilder(AvatarController.Builder(0))
            if (voiceMessageDrawable is ZMPrismRoundedDrawable) {
                voiceMessageDrawable.setFillColor(context.getColor(R.color.fill_fill_contrary_subtler_transparent))
            }
        } else if (CmmSIPMessageManager.getInstance().getSelfJid() == item.senderId) {
            isSent = true
            nameText.text = context.getString(R.string.zm_lbl_content_you)
            if (voiceMessageDrawable is ZMPrismRoundedDrawable) {
                voiceMessageDrawable.setFillColor(context.getColor(R.color.fill_fill_subtler_primary))
            }
            voicemailIcon.contentDescription = context.getString(R.string.zm_accessibility_sent_19147)
            AvatarViewProvider.getAvatarController(avatarView)
                .showBuddyInfoWithItem(buddyMetaInfo)
        } else {
            nameText.text = buddyMetaInfo.screenName
            if (voiceMessageDrawable is ZMPrismRoundedDrawable) {
                voiceMessageDrawable.setFillColor(context.getColor(R.color.fill_fill_contrary_subtler_transparent))
            }
            voicemailIcon.contentDescription = null
            AvatarViewProvider.getAvatarController(avatarView)
                .showBuddyInfoWithItem(buddyMetaInfo)
        }

        when {
            item.memberAlias?.isGroupOwnerValue == true -> {
                statusBadge.text = context.getString(R.string.zm_pbx_chatmail_msg_owner_976866)
                statusBadge.visibility = View.VISIBLE
            }

            item.memberAlias?.isRemovedValue == true -> {
                statusBadge.text = context.getString(R.string.zm_pbx_chatmail_msg_removed_976866)
                statusBadge.visibility = View.VISIBLE
            }

            item.memberAlias == null -> {
                statusBadge.text = context.getString(R.string.zm_lbl_icon_deleted_147326)
                statusBadge.visibility = View.VISIBLE
            }

            else -> {
                statusBadge.visibility = View.GONE
            }
        }


        timeText.visibility = View.VISIBLE
        timeText.text = DurationFormatter.formatTime(context, item.createTimeAlias)

        // Trashed messages keep the name, badge and time set above but replace the body; the
        // long-click listener set earlier stays active.
        if (item.isTrashedFlag) {
            showTrashedState(context, item)
            return
        }

        // 将消息体 LinearLayout 重置为 wrap_content
        val layoutParams = messageBodyLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        messageBodyLayout.layoutParams = layoutParams
        messageBodyLayout.requestLayout()

        messageText.text = context.getString(R.string.zm_sip_voicemail_37980)
        durationText.visibility = View.VISIBLE
        // Restores the player state and position from the shared media manager, because a recycled
        // holder may still show another message's state.
        applyMediaStatus(adapter.viewModel.mediaManager.getMediaStatus(item))
        setProgressText(adapter.viewModel.mediaManager.getPlaybackPosition(item.messageId))

        playerButton.visibility = View.VISIBLE
        playerButton.setOnClickListener {
            // Taps are ignored while loading. Starting playback of an unread message also opens
            // the transcription if the feature flag is on.
            if (!playerButton.isLoading()) {
                adapter.viewModel.mediaManager.toggle(item, true)
                if (!item.isReadFlag && FaxFeatureFlags.isTranscriptionEnabled()) {
                    showTranscription()
                }
            }
        }
        resumeButton.setOnClickListener {
            adapter.viewModel.mediaManager.toggle(item, false)
        }
        // Reads as isTranscribing OR (same message AND already expanded): the panel reopens for a
        // bean flagged elsewhere or when the same message is rebound.
        if (item.isTranscribing || sameMessage && transcriptionExpanded) showTranscription() else hideTranscription()

        // Runs after show or hide and overrides the visibility they set. AND binds tighter than
        // OR: with the flag on, the button shows for an expanded panel, or for an unread, received
        // message whose isEnableTransFlag is set.
        transcriptionButton.visibility =
            if (FaxFeatureFlags.isTranscriptionEnabled() && (!isSent && !item.isReadFlag && item.isEnableTransFlag || transcriptionExpanded)
            ) View.VISIBLE else View.GONE

        updateVoicemailIcon(item)

        // Posted to the view's queue so the announcement runs after bind returns; by then every
        // text it reads has been updated.
        if (isNewMessage && AccessibilityHelper.isScreenReaderOn(context)) {
            itemView.post { announceItemDetails(item, context) }
        }
    }

    /**
     * Builds a single spoken line from the read/follow-up state, name, badge (only if visible),
     * time, body and duration, joined by commas; listOfNotNull drops the missing state and hidden
     * badge.
     */
    private fun announceItemDetails(item: CmmChatMailMessageBean, context: Context) {
        val component = listOfNotNull(
            when {
                // Checked in the same order as updateVoicemailIcon, so the announcement matches
                // the icon shown.
                !item.isReadFlag && item.isFollowUpRequired -> "${context.getString(R.string.zm_sip_voicemail_filter_unread_332852)}, ${
                    context.getString(
                        R.string.zm_sip_voicemail_filter_follow_up_332852
                    )
                }"

                !item.isReadFlag -> context.getString(
                    R.string.zm_sip_voicemail_filter_unread_332852
                )

                item.isFollowUpRequired -> context.getString(
                    R.string.zm_sip_voicemail_filter_follow_up_332852
                )

                else -> null
            },
            nameText.text.toString(),
            if (statusBadge.visibility == View.VISIBLE) statusBadge.text.toString() else null,
            timeText.text.toString(),
            messageText.text.toString(),
            durationText.text.toString(),
        )
        val accessibilityText = component.joinToString(", ")
        AccessibilityHelper.announceForAccessibility(itemView, accessibilityText)
    }

    /**
     * Both unread and follow-up get a combined icon and a description that joins the two labels;
     * if neither applies, the icon is hidden.
     */
    private fun updateVoicemailIcon(item: CmmChatMailMessageBean) {
        val context = statusImage.context
        when {
            !item.isReadFlag && item.isFollowUpRequired -> {
                statusImage.setImageResource(R.drawable.zm_ic_voicemail_unread_and_follow_up)
                statusImage.visibility = View.VISIBLE
                statusImage.contentDescription =
                    "${context.getString(R.string.zm_sip_voicemail_filter_unread_332852)}, ${
                        context.getString(
                            R.string.zm_sip_voicemail_filter_follow_up_332852
                        )
                    }"
            }

            !item.isReadFlag -> {
                statusImage.setImageResource(R.drawable.zm_unread_voicemail)
                statusImage.visibility = View.VISIBLE
                statusImage.contentDescription =
                    context.getString(R.string.zm_sip_voicemail_filter_unread_332852)
            }

            item.isFollowUpRequired -> {
                statusImage.setImageResource(R.drawable.zm_follow_up_voicemail)
                statusImage.visibility = View.VISIBLE
                statusImage.contentDescription =
                    context.getString(R.string.zm_sip_voicemail_filter_follow_up_332852)
            }

            else -> {
                statusImage.visibility = View.GONE
            }
        }
    }

    /**
     * Shows time remaining, not time elapsed: with a total of 45000 and progress of 15000, 30000
     * is passed to the formatter.
     */
    private fun setProgressText(progress: Int) {
        durationText.text = DurationFormatter.formatDuration((getTotalDuration() - progress).toInt())
    }

    /**
     * Mirrors the PlaybackListener callbacks for a state read at bind time: only PAUSE shows the
     * resume button.
     */
    private fun applyMediaStatus(mediaStatus: PBXChatMailThreadMediaManager.MediaStatus) {
        when (mediaStatus) {
            PBXChatMailThreadMediaManager.MediaStatus.PLAYING -> {
                playerButton.showPlaying()
                resumeButton.visibility = VIEW_GONE
            }

            PBXChatMailThreadMediaManager.MediaStatus.PAUSE -> {
                playerButton.showStopped()
                resumeButton.visibility = View.VISIBLE
            }

            PBXChatMailThreadMediaManager.MediaStatus.STOP -> {
                playerButton.showStopped()
                resumeButton.visibility = VIEW_GONE
            }

            PBXChatMailThreadMediaManager.MediaStatus.LOADING -> {
                playerButton.showLoading()
                resumeButton.visibility = VIEW_GONE
            }
        }
    }

    /**
     * Hides every header and player view and closes the panel flag without touching the bean's
     * isTranscribing; the body width is left as it was.
     */
    private fun showDeletedState(context: Context) {
        itemView.setOnLongClickListener(null)
        val builder = AvatarController.Builder(0)
        builder.setPlaceholderAndColorSeed(R.drawable.ic_pbx_chat_mail_thread_deleted_message, null)
        AvatarViewProvider.getAvatarController(avatarView).showBuilder(builder)

        messageText.text =
            context.getString(R.string.zm_pbx_chatmail_thread_msg_body_deleted_976866)
        nameText.visibility = View.GONE
        statusBadge.visibility = View.GONE
        timeText.visibility = View.GONE
        durationText.visibility = View.GONE
        playerButton.visibility = View.GONE
        resumeButton.visibility = View.GONE
        statusImage.visibility = View.GONE
        transcriptionButton.visibility = View.GONE
        detailLayout.visibility = View.GONE
        transcriptionExpanded = false
        val background = messageBodyLayout.background
        if (background is ZMPrismRoundedDrawable) background.setFillColor(context.getColor(R.color.fill_fill_contrary_subtler_transparent))
    }

    /**
     * deletedTimeAlias is scaled by 1000 and 86_400_000 is one day in milliseconds, so the
     * deletion time is treated as seconds and the retention period as milliseconds.
     */
    private fun showTrashedState(context: Context, item: CmmChatMailMessageBean) {
        val remainTime = item.deletedTimeAlias * 1000 +
            PbxServiceProvider.getTrashRetentionDays() * 24 * 60 * 60 * 1000L - CmmTime.now()

        // Rounds to the nearest day: with 30-day retention and deletion 2.4 days ago, 27.6 days
        // remain and 28 is shown; a remainder of minus 0.4 days rounds to 0.
        val days = (remainTime / 86_400_000.0).roundToInt()

        // The count is passed twice: once to select the plural form and once as the format
        // argument.
        messageText.text =
            context.resources.getQuantityString(
                R.plurals.zm_pbx_chatmail_thread_msg_body_deleted_enable_trash_1046048,
                days,
                days
            )
        durationText.visibility = View.GONE
        playerButton.visibility = View.GONE
        resumeButton.visibility = View.GONE
        statusImage.visibility = View.GONE
        transcriptionButton.visibility = View.GONE
        detailLayout.visibility = View.GONE
        transcriptionExpanded = false
        val background = messageBodyLayout.background
        if (background is ZMPrismRoundedDrawable) background.setFillColor(context.getColor(R.color.fill_fill_contrary_subtler_transparent))

        // Stretches the body across its constraints; the normal path resets it to wrap_content.
        val layoutParams = messageBodyLayout.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
        messageBodyLayout.layoutParams = layoutParams
        messageBodyLayout.requestLayout()
    }

    /**
     * Each description embeds the current duration text, so the spoken play, pause or loading
     * label includes the time remaining.
     */
    private class PlayerContentDescriptionProvider(
        private val context: Context,
        private val holder: PBXChatMailThreadViewHolder,
    ) :
        AudioPlayerControllerButton.ContentDescriptionProvider {

        override fun getPlayContentDescription() = context.getString(R.string.zm_chat_voicemail_card_play_button_acc, TextFormatter.getDisplayText(holder.durationText))

        override fun getPauseContentDescription() = context.getString(R.string.zm_chat_voicemail_card_pause_button_acc, TextFormatter.getDisplayText(holder.durationText))

        override fun getLoadingContentDescription() = context.getString(R.string.zm_chat_voicemail_card_loading_acc, TextFormatter.getDisplayText(holder.durationText))
    }
}
