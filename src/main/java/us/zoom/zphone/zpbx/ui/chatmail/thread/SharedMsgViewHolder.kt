/*
 * Renders one thread row that holds a voicemail message with an original group name, original
 * sender and original time, alongside the current sender, time, status icon and audio controls.
 * For each item, bind either switches to the deleted placeholder and returns, or fills the sender,
 * badge, time, playback, transcription and status views in turn. Playback state comes from the
 * view model's media manager at bind time, and after that from mediaListener, whose playingId
 * names the message this row is showing. The bound item is kept in chatMailMessage, and its
 * isTranscribing flag carries the transcription panel's open state across rebinds.
 */
package us.zoom.zphone.zpbx.ui.chatmail.thread

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt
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
import us.zoom.videomeetings.databinding.ZmPbxChatmailSharedMsgDetailViewBinding
import us.zoom.zmsg.cmmlib.CmmTime
import us.zoom.zmsg.view.AvatarController
import us.zoom.zphone.ZMPhoneSearchHelper
import us.zoom.zphone.server.PbxServiceProvider
import us.zoom.zphone.zpbx.CmmSIPMessageManager
import us.zoom.zphone.zpbx.chatmail.CmmChatMailMessageBean
import us.zoom.zphone.zpbx.ui.AudioPlayerControllerButton

class SharedMsgViewHolder(
    itemView: View,
    val ivStatus: ZMPrismImageView,
    val avatarView: ZMPrismAvatarView,
    val tvName: ZMPrismTextView,
    val badgeStatus: ZMPrismTextBadgeImageView,
    val tvTime: ZMPrismTextView,
    val layoutDeletedMessage: ZMPrismLinearLayout,
    val tvDeletedMessage: ZMPrismTextView,
    val layoutSharedMsgBody: ZMPrismConstraintLayout,
    val tvOriginalGroupName: ZMPrismTextView,
    val tvOriginalName: ZMPrismTextView,
    val tvOriginalTime: ZMPrismTextView,
    val layoutMessageBody: ZMPrismLinearLayout,
    val iconVoicemail: ZMPrismImageView,
    val tvDuration: ZMPrismTextView,
    val tvMessage: ZMPrismTextView,
    val btnToggle: AudioPlayerControllerButton,
    val btnResume: ZMPrismButton,
    val btnViewTranscription: ZMPrismButton,
    val vsTranscriptionView: ViewStub,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Runs before the property initializers below. This is fine because setupPlayerControls only
     * touches constructor views.
     */
    init {
        setupPlayerControls()
    }

    /**
     * Last bound item. It is read by messageId, duration, the transcription helpers and
     * mediaListener.playingId, and is null until the first bind.
     */
    private var chatMailMessage: CmmChatMailMessageBean? = null
    /**
     * Inflated from vsTranscriptionView on the first showTranscription and null until then, so the
     * checks below treat null the same as a hidden panel.
     */
    private var transcriptionView: PBXChatMailMessageTranscriptionView? = null

    /**
     * Total length used by updateProgress. It falls back to 0 when nothing is bound or mediaFile2
     * is null.
     */
    private val duration: Long
        get() = chatMailMessage?.mediaFile2?.duration ?: 0L

    val messageId: String?
        get() = chatMailMessage?.messageId

    fun bind(
        adapter: ThreadAdapter,
        item: CmmChatMailMessageBean,
        isNewMessage: Boolean = false
    ) {
        val context = itemView.context
        // Must be computed before chatMailMessage is replaced below. It tells whether the row is
        // being rebound to the same message, which decides whether an open transcription panel
        // stays open.
        val sameMessage = chatMailMessage?.messageId == item.messageId

        // A deleted item still becomes the bound item, so messageId and playingId point at it, but
        // all other binding is skipped.
        if (item.isDeletedFlag) {
            chatMailMessage = item
            showDeletedMessage(context, item)
            return
        }

        // Undoes the deleted or trashed layout that an earlier item may have left on this recycled
        // holder.
        layoutSharedMsgBody.isVisible = true
        layoutDeletedMessage.isVisible = false

        itemView.setOnLongClickListener { v ->
            adapter.notifyItemLongClick(v, item)
            true
        }

        chatMailMessage = item
        tvName.isVisible = true
        // When the sender is not cached, a request is issued and the lookup is repeated. If it is
        // still null, the row takes the placeholder branch with an empty name.
        if (ZMPhoneSearchHelper.getInstance().findBuddy(item.senderId) == null) {
            ZMPhoneSearchHelper.getInstance().requestBuddy(item.senderId)
        }

        val buddyInfo = ZMPhoneSearchHelper.getInstance().findBuddy(item.senderId)
        val voicemailBg = layoutMessageBody.background

        // Update sender information
        if (buddyInfo != null) {
            // Own messages show the localized "you" label and a different bubble fill. They also
            // give the voicemail icon a content description, which announceContent later reads
            // out.
            if (CmmSIPMessageManager.getInstance().getSelfJid() == item.senderId) {
                tvName.text = context.getString(R.string.zm_lbl_content_you)
                if (voicemailBg is ZMPrismRoundedDrawable) {
                    voicemailBg.setFillColor(context.getColor(R.color.fill_fill_subtler_primary))
                }

                iconVoicemail.contentDescription =
                    context.getString(R.string.zm_accessibility_sent_19147)
            } else {
                tvName.text = buddyInfo.getScreenName()
                if (voicemailBg is ZMPrismRoundedDrawable) {
                    voicemailBg.setFillColor(context.getColor(R.color.fill_fill_contrary_subtler_transparent))
                }

                iconVoicemail.contentDescription = null
            }
            AvatarViewProvider.getAvatarController(avatarView).showBuddyInfoWithItem(buddyInfo)
        } else {
            // Unknown sender gets a Builder(0) placeholder avatar, a blank name and the same fill
            // as other senders.
            AvatarViewProvider.getAvatarController(avatarView).showBuilder(AvatarController.Builder(0))
            tvName.text = ""
            iconVoicemail.contentDescription = null

            if (voicemailBg is ZMPrismRoundedDrawable) {
                voicemailBg.setFillColor(context.getColor(R.color.fill_fill_contrary_subtler_transparent))
            }
        }

        // Badge precedence is group owner first, then removed member. A null memberAlias shows the
        // deleted-icon label instead of hiding the badge.
        item.memberAlias?.let { member ->
            if (member.isGroupOwnerValue) {
                badgeStatus.text = context.getString(R.string.zm_pbx_chatmail_msg_owner_976866)
                badgeStatus.isVisible = true
            } else if (member.isRemovedValue) {
                badgeStatus.text = context.getString(R.string.zm_pbx_chatmail_msg_removed_976866)
                badgeStatus.isVisible = true
            } else {
                badgeStatus.isVisible = false
            }
        } ?: run {
            badgeStatus.text = context.getString(R.string.zm_lbl_icon_deleted_147326)
            badgeStatus.isVisible = true
        }

        tvTime.isVisible = true
        tvTime.text = DurationFormatter.formatTime(context, item.createTimeAlias)

        // Trashed items keep the sender header but swap the body for the deleted layout. Binding
        // continues, so the header and controls are still filled.
        if (item.isTrashedFlag) {
            showTrashedMessage(context, item)
        }

        tvMessage.text = context.getString(R.string.zm_sip_voicemail_37980)

        // Update playback state
        tvDuration.isVisible = true
        // Read from the manager rather than the row, so a recycled holder shows the real state of
        // this message. For example, PAUSE brings back the resume button.
        var playStatus = adapter.viewModel.mediaManager.getMediaStatus(item)
        updatePlaybackState(playStatus)

        // Restore playback progress
        updateProgress(adapter.viewModel.mediaManager.getPlaybackPosition(item.messageId))

        // Set up play button
        btnToggle.isVisible = true
        btnToggle.setOnClickListener {
            // Taps are ignored while the button shows loading, so the manager is not toggled again
            // during that state.
            if (!btnToggle.isLoading()) {
                adapter.viewModel.mediaManager.toggle(item, true)

                // The check on transcriptionView avoids calling showTranscription again when the
                // panel is already open.
                if (!item.isReadFlag && transcriptionView?.isVisible != true && FaxFeatureFlags.isTranscriptionEnabled()) {
                    // show the transcription when playback starts on an unread message
                    showTranscription()
                }
            }
        }

        // Set up resume button
        btnResume.setOnClickListener {
            // Resume passes false where the play button passes true. Both go through the same
            // toggle call.
            adapter.viewModel.mediaManager.toggle(item, false)
        }

        // Keeps the panel open if the item's flag is set, or if the same message is rebound while
        // its panel is visible. In every other case the panel is hidden, which also sets
        // isTranscribing to false on the new item.
        if (item.isTranscribing || sameMessage && transcriptionView?.isVisible == true) showTranscription() else hideTranscription()

        // The view-transcription button shows while the transcription is not shown, including
        // before the stub has been inflated.
        val canTranscription = transcriptionView?.isVisible != true
        // Shown only when the feature flag and the item both allow transcription and the panel is
        // closed. This overrides the button visibility that showTranscription or hideTranscription
        // just set.
        val canTranscribeVoicemailLabel =
            FaxFeatureFlags.isTranscriptionEnabled() && item.isEnableTransFlag && canTranscription
        btnViewTranscription.isVisible = canTranscribeVoicemailLabel

        // Set up transcription button
        btnViewTranscription.setOnClickListener {
            showTranscription()
        }

        tvOriginalGroupName.text = item.originalGroupNameAlias
        tvOriginalName.text = item.originalSenderNameAlias
        tvOriginalTime.text =
            DurationFormatter.formatTime(context, item.originalCreateTimeAlias)

        // Runs on every non-deleted bind because showDeletedMessage hides ivStatus. Without it, a
        // recycled holder would keep that icon hidden or stale.
        bindVoicemailState(item)

        if (isNewMessage && AccessibilityHelper.isAccessibilityEnabled(context)) {
            // Posted so the announcement reads the view texts after this bind has finished setting
            // them.
            itemView.post {
                announceContent(item, context)
            }
        }
    }

    /**
     * Icons and the description provider do not depend on the item, so they are set once from init
     * rather than on every bind.
     */
    private fun setupPlayerControls() {
        val context = btnToggle.context

        btnToggle.setPlayDrawableRes(R.drawable.zm_ic_play_circle_filled)
        btnToggle.setPauseDrawableRes(R.drawable.zm_ic_stop_circle_filled)
        btnToggle.setLoadingDrawableRes(R.drawable.zm_prism_loading_icon_animated)

        btnToggle.setContentDescriptionProvider(object :
            AudioPlayerControllerButton.ContentDescriptionProvider {
            override fun getPlayContentDescription(): CharSequence {
                // Descriptions are built each time they are requested, so they include whatever
                // remaining time tvDuration shows at that moment.
                return context.getString(
                    R.string.zm_chat_voicemail_card_play_button_acc,
                    TextFormatter.getTextForAccessibility(tvDuration)
                )
            }

            override fun getPauseContentDescription(): CharSequence {
                return context.getString(
                    R.string.zm_chat_voicemail_card_pause_button_acc,
                    TextFormatter.getTextForAccessibility(tvDuration)
                )
            }

            override fun getLoadingContentDescription(): CharSequence {
                return context.getString(
                    R.string.zm_chat_voicemail_card_loading_acc,
                    TextFormatter.getTextForAccessibility(tvDuration)
                )
            }
        })
    }

    private fun showTrashedMessage(
        context: Context,
        item: CmmChatMailMessageBean
    ) {
        // deletedTimeAlias is multiplied by 1000 so it can be compared in milliseconds. The result
        // is the time left before trash retention ends, divided by the milliseconds in a day and
        // rounded. For example, an item deleted 10 days ago with 30 retention days gives 20, and
        // 19.6 days rounds to 20.
        val days =
            ((item.deletedTimeAlias * 1000L + PbxServiceProvider.getTrashRetentionDays() * 24 * 3600 * 1000L - CmmTime.getCurrentTimeMillis()) / 8.64E7).roundToInt()
        tvDeletedMessage.text = context.resources.getQuantityString(
            R.plurals.zm_pbx_chatmail_thread_msg_body_deleted_enable_trash_1046048,
            days, days
        )
        layoutSharedMsgBody.isVisible = false
        layoutDeletedMessage.isVisible = true

        val voicemailBg = layoutDeletedMessage.background
        if (voicemailBg is ZMPrismRoundedDrawable) {
            voicemailBg.setFillColor(context.getColor(R.color.fill_fill_contrary_subtler_transparent))
        }

        // Width 0 under ConstraintLayout means match constraints, so the trashed notice stretches
        // between its constraints. showDeletedMessage sets WRAP_CONTENT instead, so each path must
        // set its own width on a recycled row.
        val params = layoutDeletedMessage.layoutParams as ConstraintLayout.LayoutParams
        params.width = 0
        layoutDeletedMessage.layoutParams = params
        layoutDeletedMessage.requestLayout()
    }

    private fun showDeletedMessage(
        context: Context,
        item: CmmChatMailMessageBean,
    ) {
        // Clears any long-press listener a previous item set, so deleted rows have no long-press
        // action.
        itemView.setOnLongClickListener(null)
        val builder = AvatarController.Builder(0)
        builder.setPlaceholderAndColorSeed(R.drawable.ic_pbx_chat_mail_thread_deleted_message, null)
        AvatarViewProvider.getAvatarController(avatarView).showBuilder(builder)

        // Hides every header and control. bind shows most of them again for the next non-deleted
        // item, and bindVoicemailState and updatePlaybackState restore ivStatus and btnResume.
        tvName.isVisible = false
        badgeStatus.isVisible = false
        tvTime.isVisible = false
        tvDuration.isVisible = false
        btnToggle.isVisible = false
        btnResume.isVisible = false
        ivStatus.isVisible = false

        layoutSharedMsgBody.isVisible = false
        layoutDeletedMessage.isVisible = true
        tvDeletedMessage.text =
            context.getString(R.string.zm_pbx_chatmail_thread_msg_body_deleted_976866)

        val params = layoutDeletedMessage.layoutParams as ConstraintLayout.LayoutParams
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutDeletedMessage.layoutParams = params
        layoutDeletedMessage.requestLayout()
    }

    private fun showTranscription() {
        // A ViewStub can be inflated only once, so the inflated view is cached. Later calls only
        // update the message and show it.
        if (transcriptionView == null) {
            val inflatedStub = vsTranscriptionView.inflate()
            transcriptionView = inflatedStub as? PBXChatMailMessageTranscriptionView
            // The panel's hide option routes back to hideTranscription, so the item's flag and the
            // view-transcription button stay in step.
            transcriptionView?.setHideTranscriptionOption(true) {
                hideTranscription()
            }
        }
        transcriptionView?.setMessage(chatMailMessage)

        // Storing the state on the item lets bind reopen the panel after the row is recycled and
        // rebound.
        chatMailMessage?.isTranscribing = true

        transcriptionView?.isVisible = true
        btnViewTranscription.isVisible = false
    }

    private fun hideTranscription() {
        chatMailMessage?.isTranscribing = false

        transcriptionView?.isVisible = false
        btnViewTranscription.isVisible = true
    }

    /**
     * Lets the panel be toggled from outside. It closes the panel when the bound item is
     * transcribing and otherwise shows it, including when nothing is bound yet.
     */
    fun refreshTranscription() {
        val chatMailMessage = chatMailMessage
        if (chatMailMessage != null && chatMailMessage.isTranscribing) {
            hideTranscription()
        } else {
            showTranscription()
        }
    }

    private fun announceContent(
        item: CmmChatMailMessageBean,
        context: Context
    ) {
        // Uses the same precedence as bindVoicemailState, so the spoken state matches the status
        // icon.
        val voicemailState = when {
            !item.isReadFlag && item.isFollowUpRequired ->
                "${context.getString(R.string.zm_sip_voicemail_filter_unread_332852)}, ${
                    context.getString(
                        R.string.zm_sip_voicemail_filter_follow_up_332852
                    )
                }"

            !item.isReadFlag -> context.getString(R.string.zm_sip_voicemail_filter_unread_332852)
            item.isFollowUpRequired -> context.getString(R.string.zm_sip_voicemail_filter_follow_up_332852)
            else -> null
        }

        // Null parts are dropped before joining with ", ", such as a hidden badge, a missing icon
        // description or no state. Empty strings, such as a blank sender name, are kept.
        val announceText = listOfNotNull(
            tvName.text.toString(),
            badgeStatus.takeIf { it.isVisible }?.let { it.text.toString() },
            tvTime.text.toString(),
            "${context.getString(R.string.zm_pbx_chatmail_thread_shared_msg_prefix_title_1064324)} - ${tvOriginalGroupName.text}",
            tvOriginalName.text.toString(),
            tvOriginalTime.text.toString(),
            iconVoicemail.contentDescription?.toString(),
            tvMessage.text.toString(),
            tvDuration.text.toString(),
            voicemailState
        ).joinToString(", ")

        AccessibilityHelper.announceForAccessibility(itemView, announceText)
    }

    /**
     * Picks one icon by precedence: unread plus follow-up, then unread only, then follow-up only.
     * Otherwise the icon is hidden.
     */
    private fun bindVoicemailState(item: CmmChatMailMessageBean) {
        val context = ivStatus.context
        when {
            !item.isReadFlag && item.isFollowUpRequired -> {
                ivStatus.setImageResource(R.drawable.zm_ic_voicemail_unread_and_follow_up)
                ivStatus.isVisible = true
                ivStatus.contentDescription = "${
                    context.getString(R.string.zm_sip_voicemail_filter_unread_332852)
                }, ${context.getString(R.string.zm_sip_voicemail_filter_follow_up_332852)}"
            }

            !item.isReadFlag -> {
                ivStatus.setImageResource(R.drawable.zm_unread_voicemail)
                ivStatus.isVisible = true
                ivStatus.contentDescription =
                    context.getString(R.string.zm_sip_voicemail_filter_unread_332852)
            }

            item.isFollowUpRequired -> {
                ivStatus.setImageResource(R.drawable.zm_follow_up_voicemail)
                ivStatus.isVisible = true
                ivStatus.contentDescription =
                    context.getString(R.string.zm_sip_voicemail_filter_follow_up_332852)
            }

            else -> {
                ivStatus.isVisible = false
            }
        }
    }

    /**
     * Shows the remaining time. For example, duration 90 and position 30 format as 60, and
     * position 0 (set by onStop) shows the full length.
     */
    private fun updateProgress(progress: Int) {
        tvDuration.text = DurationFormatter.formatDuration((duration - progress).toInt())
    }

    /**
     * Only PAUSE shows the resume button. Every other state hides it.
     */
    private fun updatePlaybackState(mediaStatus: PBXChatMailThreadMediaManager.MediaStatus) {
        when (mediaStatus) {
            PBXChatMailThreadMediaManager.MediaStatus.PLAYING -> {
                btnToggle.showPlaying()
                btnResume.isVisible = false
            }

            PBXChatMailThreadMediaManager.MediaStatus.PAUSE -> {
                btnToggle.showIdle()
                btnResume.isVisible = true
            }

            PBXChatMailThreadMediaManager.MediaStatus.STOP -> {
                btnToggle.showIdle()
                btnResume.isVisible = false
            }

            PBXChatMailThreadMediaManager.MediaStatus.LOADING -> {
                btnToggle.showLoading()
                btnResume.isVisible = false
            }
        }
    }

    /**
     * These callbacks mirror updatePlaybackState for changes after bind. playingId follows
     * whichever message is currently bound, so it changes when the holder is rebound.
     */
    val mediaListener = object : PBXChatMailThreadMediaManager.PlaybackListener {

        override fun onPlay() {
            btnToggle.showPlaying()
            btnResume.isVisible = false
        }

        override fun onLoading() {
            btnToggle.showLoading()
            btnResume.isVisible = false
        }

        override val playingId: String? get() = chatMailMessage?.messageId

        override fun onPause() {
            btnToggle.showIdle()
            btnResume.isVisible = true
        }

        override fun onStop() {
            btnToggle.showIdle()
            btnResume.isVisible = false
            // Resetting to 0 makes tvDuration show the full length again after playback stops.
            updateProgress(0)
        }

        override fun onProgress(currentPosition: Int) {
            updateProgress(currentPosition)
        }
    }

    /**
     * Passes each binding view to the matching parameter of the primary constructor, with the
     * binding root as itemView.
     */
    constructor(binding: ZmPbxChatmailSharedMsgDetailViewBinding) : this(
        itemView = binding.root,
        ivStatus = binding.ivStatus,
        avatarView = binding.avatar,
        tvName = binding.tvName,
        badgeStatus = binding.badgeStatus,
        tvTime = binding.tvTime,
        layoutDeletedMessage = binding.layoutDeletedMessage,
        tvDeletedMessage = binding.tvDeletedMessage,
        layoutSharedMsgBody = binding.layoutSharedMsgBody,
        tvOriginalGroupName = binding.tvOriginalGroupName,
        tvOriginalName = binding.tvOriginalName,
        tvOriginalTime = binding.tvOriginalTime,
        layoutMessageBody = binding.layoutMessageBody,
        iconVoicemail = binding.iconVoicemail,
        tvDuration = binding.tvDuration,
        tvMessage = binding.tvMessage,
        btnToggle = binding.btnToggle,
        btnResume = binding.btnResume,
        btnViewTranscription = binding.btnViewTranscription,
        vsTranscriptionView = binding.vsTranscriptionView
    )

}
