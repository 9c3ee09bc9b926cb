/*
 * Shows one voicemail in a screen: its caller and time, play, pause and retry controls, a seek bar
 * with elapsed and remaining time, an audio-route button, call-back, mark-heard and delete
 * actions, and a transcription panel. The companion's show() packs the message id and flags into
 * arguments, and onCreate uses them to find the message or ask the view model to load it. After
 * the view is built, onViewCreated wires the clicks and initViewModel subscribes to the view
 * model's LiveData. From then on each change redraws part of the screen: message, playback state,
 * position, prepared flag, heard flag and audio route. Permission results for calling are sent
 * back through the event task manager before the view model places the call.
 */
package us.zoom.zphone.zpsi.ui.mitel

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.view.ZMSeekBar
import kotlinx.coroutines.launch
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.dialog.PrismDialogBuilder
import us.zoom.prism.emptystate.ZMPrismEmptyStateView
import us.zoom.prism.image.ZMPrismImageView
import us.zoom.prism.layout.ZMPrismConstraintLayout
import us.zoom.prism.layout.ZMPrismScrollView
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.AppContextHolder4
import us.zoom.proguard.DurationFormatter
import us.zoom.proguard.EventTarget
import us.zoom.proguard.EventTask
import us.zoom.proguard.FeatureFlags
import us.zoom.proguard.LoadingViewUtils
import us.zoom.proguard.Logger2
import us.zoom.proguard.PopupMenu2
import us.zoom.proguard.TextFormatter
import us.zoom.uicommon.dialog.PermissionUnableAccessDialog
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.uicommon.utils.ZmPermissionUIUtils
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmFragmentPbxMitelVoicemailDetailBinding
import us.zoom.zphone.zpsi.server.mitel.MitelVoicemailItem
import us.zoom.zphone.zpsi.server.mitel.MitelVoicemailServiceHolder
import us.zoom.zphone.zpsi.server.mitel.VoicemailTranscription
import us.zoom.zphone.zpsi.ui.mitel.MitelVoicemailDetailViewModel.PlaybackState

/**
 * Takes the toggle, speaker, call, read-status and delete buttons as its click listener, and
 * routes them in onClick.
 */
class MitelVoicemailDetailFragment : ZMDialogFragment(), View.OnClickListener {

    companion object Launcher {
        private const val TAG = "MitelVoicemailDetailFragment"
        private const val ARG_MESSAGE_ID = "arg_message_id"
        private const val ARG_IS_DEFAULT = "arg_is_default"
        private const val ARG_FROM_PUSH = "arg_from_push"
        private const val ARG_MESSAGE_POS = "arg_message_pos"
        /**
         * Request code for the call-permission request in startCall; handlePermissionResult places
         * the call only for this code.
         */
        private const val REQUEST_CODE_PERMISSION = 100

        @JvmStatic
        fun show(
            activity: Activity?,
            messageId: String?,
            isDefault: Boolean,
            pos: Int? = null,
            fromPush: Boolean = false
        ) {
            // A null or empty id, or a missing activity, only logs an error and opens nothing.
            if (!messageId.isNullOrEmpty() && activity != null) {
                val args = Bundle()
                args.putString(ARG_MESSAGE_ID, messageId)
                args.putBoolean(ARG_IS_DEFAULT, isDefault)
                // A missing position is stored as -1, which onCreate turns back into null before
                // handing it to the message.
                args.putInt(ARG_MESSAGE_POS, pos ?: -1)
                args.putBoolean(ARG_FROM_PUSH, fromPush)

                SimpleActivity.show(
                    activity,
                    -1,
                    MitelVoicemailDetailFragment::class.java.name,
                    args,
                    0,
                    0,
                    false,
                    1
                )
            } else {
                Logger2.error(TAG, "Message is empty.")
            }
        }
    }

    /**
     * Scoped to this fragment, so the player state lives as long as the fragment and is shared by
     * every observer registered in initViewModel.
     */
    private val viewModel by viewModels<MitelVoicemailDetailViewModel>()

    /**
     * These views are assigned only in onCreateView, so reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var topBar: ZMPrismDefaultTopBar
    private lateinit var tvUserName: ZMPrismTextView
    private lateinit var tvTime: ZMPrismTextView
    private lateinit var tvErrorMessage: ZMPrismTextView
    private lateinit var seekBar: ZMSeekBar
    private lateinit var tvProgressCurrent: ZMPrismTextView
    private lateinit var tvProgressTotal: ZMPrismTextView
    private lateinit var btnToggle: ZMPrismButton
    private lateinit var btnSpeaker: ZMPrismButton
    private lateinit var btnCall: ZMPrismButton
    private lateinit var btnReadStatus: ZMPrismButton
    private lateinit var btnDelete: ZMPrismButton
    private lateinit var ivLoading: ZMPrismImageView
    private lateinit var emptyView: ZMPrismEmptyStateView
    private lateinit var panelTranscription: ZMPrismConstraintLayout
    private lateinit var tvTranscription: ZMPrismTextView
    private lateinit var scrollView: ZMPrismScrollView
    private lateinit var bottomMask: View

    /**
     * The open audio-route popup, or null when none is shown; showSpeakerMenu and
     * releaseSpeakerMenu keep at most one open at a time.
     */
    private var speakerMenu: PopupMenu2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        // Without arguments there is no message to show, so the screen closes at once.
        if (arguments == null) {
            finishFragment(false)
            return
        }
        val messageId = arguments.getString(ARG_MESSAGE_ID)
        // A missing id leaves the view model untouched, so the observers later get nothing to
        // bind.
        if (messageId != null) {
            val eventPos = arguments.getInt(ARG_MESSAGE_POS, -1)
            val isDefault = arguments.getBoolean(ARG_IS_DEFAULT, true)
            val voicemailBean = MitelVoicemailServiceHolder.instance().findMessage(isDefault, messageId)
            // An example: pos 4 is stored as 4, while -1 (no position given) is stored as null.
            voicemailBean?.setPosition(if (eventPos >= 0) eventPos else null)
            // A message missing from the local list closes the screen, unless the screen was
            // opened from a push, in which case the view model is asked to load it by id.
            if (voicemailBean == null && !arguments.getBoolean(ARG_FROM_PUSH)) {
                finishFragment(false)
                return
            }
            if (voicemailBean == null) {
                viewModel.loadMessage(messageId)
                return
            }
            viewModel.setMessage(voicemailBean, isDefault)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ZmFragmentPbxMitelVoicemailDetailBinding.inflate(inflater, container, false)
        topBar = binding.topBar
        tvUserName = binding.tvUserName
        tvTime = binding.tvTime
        tvErrorMessage = binding.tvErrorMessage
        seekBar = binding.seekBar
        tvProgressCurrent = binding.tvProgressCurrent
        tvProgressTotal = binding.tvProgressTotal
        btnToggle = binding.btnToggle
        btnSpeaker = binding.btnSpeaker
        btnCall = binding.btnCall
        btnReadStatus = binding.btnReadStatus
        btnDelete = binding.btnDelete
        ivLoading = binding.ivLoading
        emptyView = binding.emptyView
        panelTranscription = binding.panelTranscription
        tvTranscription = binding.tvTranscription
        scrollView = binding.scrollView
        bottomMask = binding.bottomMask
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes any open popup so it does not outlive the views it is anchored to.
        releaseSpeakerMenu()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result is not handled here but pushed as a task, and the task runs it only if its
        // target is this fragment type and is still added.
        getEventTaskManager()?.push(
            "PhoneCallFragmentPermissionResult",
            object : EventTask("PhoneCallFragmentPermissionResult") {
                override fun run(ui: EventTarget) {
                    if (ui is MitelVoicemailDetailFragment && ui.isAdded) {
                        ui.handlePermissionResult(requestCode, permissions, grantResults)
                    }
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnToggle.setOnClickListener(this)
        btnSpeaker.setOnClickListener(this)
        btnCall.setOnClickListener(this)
        btnReadStatus.setOnClickListener(this)
        btnDelete.setOnClickListener(this)
        // When calling is disabled by the feature flag, the call button is removed from the layout
        // entirely.
        btnCall.visibility = if (FeatureFlags.isCallDisabled()) View.GONE else View.VISIBLE
        topBar.setActionListener(object : ZMPrismDefaultTopBar.TopBarActionListener {
            override fun onBack() {
                finishFragment(true)
            }
        })
        seekBar.setOnProgressChangedListener(object : ZMSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(mySeekBar: ZMSeekBar, progress: Int, progressFloat: Float) {
                // Every progress change from the seek bar, whether from dragging or from
                // setProgress in updateSeekBar, is passed on to seekTo.
                viewModel.seekTo(progress)
            }

            override fun onProgressUpdated(mySeekBar: ZMSeekBar, progress: Int, progressFloat: Float) {
            }

            override fun onProgressFinished(mySeekBar: ZMSeekBar, progress: Int, progressFloat: Float) {
            }
        })
        // Call order matters: the views and listeners must be in place before initViewModel,
        // because LiveData sends its current value to a new observer right away.
        setupScrollListener()
        initViewModel()
    }

    @Suppress("DEPRECATION")
    override fun onClick(v: View) {
        // The views are compared by reference. After the first playback state, btnToggle gets its
        // own listener in showPlayButton and the other show methods, so its clicks no longer reach
        // this method.
        when (v) {
            btnToggle -> {
                handleToggleClick()
            }
            btnSpeaker -> {
                handleSpeakerClick()
            }
            btnCall -> {
                startCall()
            }
            btnDelete -> {
                showDeleteDialog()
            }
            btnReadStatus -> {
                toggleReadStatus()
            }
        }
    }

    private fun showDeleteDialog() {
        val context = context ?: return
        // Only the positive button deletes: it asks the view model to delete, dismisses the dialog
        // and closes the screen, in that order.
        PrismDialogBuilder(context).setTitle(R.string.zm_pbx_trash_title_delete_voice_mail_232709).setMessage(R.string.zm_pbx_mitel_voicemail_dialog_delete_msg_957189).setPositiveButton(R.string.zm_btn_delete, resources.getColorStateList(R.color.text_text_alternative_error, null)) { dialog, _ ->
                viewModel.deleteMessage()
                dialog.dismiss()
                finishFragment(true)
            }.setNegativeButton(R.string.zm_btn_cancel, null).show()
    }

    private fun toggleReadStatus() {
        viewModel.toggleHeardState()
    }

    private fun handleSpeakerClick() {
        // A true result means the view model handled the tap itself; false means a choice is
        // needed, so the route menu is shown.
        if (viewModel.toggleSpeaker()) {
            return
        }
        showSpeakerMenu()
    }

    private fun handleToggleClick() {
        viewModel.togglePlayback()
    }

    private fun setupScrollListener() {
        scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ ->
            if (scrollView.canScrollVertically(1)) {
                bottomMask.visibility = View.VISIBLE
            } else {
                bottomMask.visibility = View.GONE
            }
        })
    }

    private fun showSpeakerMenu() {
        val context = context ?: return
        // Any earlier popup is dismissed first, so taps in quick succession do not stack menus.
        releaseSpeakerMenu()
        speakerMenu = PopupMenu2.show(context, btnSpeaker) {
            setMenuItems(viewModel.getAudioRouteOptions())
            setOnMenuItemClickListener { menuItem ->
                val data = menuItem.getTag()
                // Picking the route that is already checked does nothing, and so does an item
                // whose tag is not an Int, since that tag is used as the source id.
                if (!menuItem.state().isChecked() && data is Int) {
                    viewModel.switchAudioSource(data)
                }
            }
            // Clears the field when the popup closes by any means, so releaseSpeakerMenu does not
            // dismiss it a second time.
            setOnDismissListener { speakerMenu = null }
            // Width and offset are given in dp and turned into pixels for the current screen
            // density.
            setMenuWidth(AppContextHolder4.dip2px(300))
            setVerticalOffset(AppContextHolder4.dip2px(-5))
        }
    }

    private fun releaseSpeakerMenu() {
        speakerMenu?.dismiss()
        speakerMenu = null
    }

    private fun initViewModel() {
        viewModel.audioSourceLiveData().observe(viewLifecycleOwner, ::handleAudioSpeakerStatus)
        viewModel.playStateLiveData().observe(viewLifecycleOwner, ::handleToggleState)
        viewModel.currentMessageLiveData().observe(viewLifecycleOwner, ::bindVoicemailInfo)
        viewModel.positionLiveData().observe(viewLifecycleOwner, ::updatePlayProgress)
        viewModel.preparedLiveData().observe(viewLifecycleOwner) {
            // The seek bar can be dragged only once the view model reports the audio as prepared.
            seekBar.isEnabled = it
        }
        viewModel.heardLiveData().observe(viewLifecycleOwner, ::updateReadButton)

        // This runs on the view's lifecycleScope, so it stops at onDestroyView and is launched
        // again on the next onViewCreated. It touches only speakerMenu, not the views.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.headsetEvents().collect {
                releaseSpeakerMenu()
            }
        }
    }

    /**
     * Maps the route type to icon, accessibility label and checked state. Types 0 and 1 both use
     * the volume icon and differ only in label and checked flag. A type other than 0 to 3 changes
     * only the icon size before the popup is closed.
     */
    private fun handleAudioSpeakerStatus(type: Int) {
        Logger2.info(
            TAG,
            "[handleAudioSpeakerStatus] new audio source type: %d",
            type
        )
        // The size is reset to 24dp on every call, so a later route is not left with the size of 0
        // that type 2 sets.
        btnSpeaker.setIconSize(ActivityUtils.dip2px(24f))
        if (type == 0) {
            btnSpeaker.setIconResource(
                R.drawable.zm_prism_icon_volume_up_small_fill
            )
            btnSpeaker.contentDescription =
                resources.getString(R.string.zm_mi_speaker_phone)
            btnSpeaker.isChecked = true
        } else if (type == 1) {
            btnSpeaker.setIconResource(
                R.drawable.zm_prism_icon_volume_up_small_fill
            )
            btnSpeaker.contentDescription =
                resources.getString(R.string.zm_mi_ear_phone)
            btnSpeaker.isChecked = false
        } else if (type == 2) {
            btnSpeaker.setIconSize(0)
            btnSpeaker.setIconResource(
                R.drawable.zm_psi_icon_headset_small
            )
            btnSpeaker.contentDescription =
                resources.getString(R.string.zm_btn_headphones_61381)
            btnSpeaker.isChecked = true
        } else if (type == 3) {
            btnSpeaker.setIconResource(
                R.drawable.zm_psi_icon_bluetooth_small
            )
            btnSpeaker.contentDescription =
                resources.getString(R.string.zm_btn_bluetooth_61381)
            btnSpeaker.isChecked = true
        }
        // The route list in any open popup is now stale, so the popup is closed.
        releaseSpeakerMenu()
    }

    private fun startCall() {
        val ctx = context ?: return
        // When a permission request was just sent, the call is not placed here; it resumes in
        // handlePermissionResult once the user answers.
        if (requestCallPermissions(REQUEST_CODE_PERMISSION)) {
            return
        }
        viewModel.callBack(ctx)
    }

    /**
     * Returns true only when some call permission is missing and a request was sent, and false
     * when nothing is needed.
     */
    private fun requestCallPermissions(requestCode: Int): Boolean {
        val neededPermissions = ZmPermissionUIUtils.checkPermissionsForMakeCall(this)
        return if (neededPermissions.isEmpty()) {
            false
        } else {
            zm_requestPermissions(neededPermissions, requestCode)
            true
        }
    }

    /**
     * Replaces the toggle's click handler, so a tap now starts playback directly. It also stops
     * the spinner and hides any download error.
     */
    private fun showPlayButton() {
        btnToggle.visibility = View.VISIBLE
        btnToggle.contentDescription = getString(
            R.string.zm_pbx_mitel_voicemail_play_button_acc_957189
        )
        LoadingViewUtils.stopLoading(ivLoading)
        tvErrorMessage.visibility = View.GONE

        btnToggle.setIconResource(
            R.drawable.zm_prism_icon_play_fill
        )
        btnToggle.setOnClickListener {
            viewModel.startPlayback()
        }
    }

    /**
     * Same layout as the play state, except the icon and the handler, which pauses playback.
     */
    private fun showPauseButton() {
        btnToggle.visibility = View.VISIBLE
        btnToggle.contentDescription = getString(
            R.string.zm_pbx_mitel_voicemail_pause_button_acc_957189
        )
        LoadingViewUtils.stopLoading(ivLoading)
        tvErrorMessage.visibility = View.GONE

        btnToggle.setIconResource(
            R.drawable.zm_prism_icon_pause_small_fill
        )
        btnToggle.setOnClickListener {
            viewModel.pausePlayback()
        }
    }

    /**
     * The button is made INVISIBLE rather than GONE, so it keeps its space while the spinner runs.
     * The progress values passed in are not shown.
     */
    private fun showLoadingState(current: Double, total: Double) {
        btnToggle.visibility = View.INVISIBLE
        btnToggle.contentDescription = getString(
            R.string.zm_pbx_mitel_voicemail_loading_button_acc_957189
        )
        LoadingViewUtils.startLoading(ivLoading)
        tvErrorMessage.visibility = View.GONE
    }

    /**
     * Turns the toggle into a retry that starts the download again, and shows the error text with
     * the numeric code filled in.
     */
    private fun showDownloadError(errorCode: Int) {
        btnToggle.visibility = View.VISIBLE
        btnToggle.contentDescription = getString(
            R.string.zm_pbx_mitel_voicemail_retry_button_acc_957189
        )
        LoadingViewUtils.stopLoading(ivLoading)
        tvErrorMessage.visibility = View.VISIBLE

        btnToggle.setIconResource(
            R.drawable.zm_prism_icon_sync_fill
        )
        btnToggle.setOnClickListener {
            viewModel.downloadVoicemail()
        }

        tvErrorMessage.text =
            getString(R.string.zm_pbx_mitel_voicemail_download_failed_957189, errorCode)
    }

    /**
     * The remaining time is derived from the message duration: for example, a duration of 90 and
     * progress 30 give "-" followed by formatDuration(60).
     */
    private fun updatePlayProgress(progress: Int) {
        val voicemail = viewModel.currentMessage() ?: return
        tvProgressCurrent.text =
            DurationFormatter.formatDuration(progress)
        tvProgressTotal.text = "-" +
                DurationFormatter.formatDuration(voicemail.getDuration() - progress)
        // The content descriptions are rebuilt from the new text so screen readers read the times
        // in a readable form.
        tvProgressCurrent.contentDescription = TextFormatter.readableDescription(tvProgressCurrent)
        tvProgressTotal.contentDescription = TextFormatter.readableDescription(tvProgressTotal)
        updateSeekBar(progress)
    }

    private fun updateSeekBar(progress: Int) {
        val voicemail = viewModel.currentMessage() ?: return
        val total = voicemail.getDuration()
        // The maximum is reset only when the duration changed. Because setProgress can call back
        // into seekTo, the order is max first, then progress.
        if (seekBar.max != total.toFloat()) {
            seekBar.setmMax(total.toFloat())
        }
        seekBar.setProgress(progress)
    }

    /**
     * The flag passed in is not read; the icon and label come from the current message, and
     * nothing happens if there is none.
     */
    private fun updateReadButton(needUpdate: Boolean) {
        val voicemail = viewModel.currentMessage() ?: return
        btnReadStatus.setIconResource(
            if (voicemail.isHeard()) {
                R.drawable.zm_prism_icon_unread
            } else {
                R.drawable.zm_prism_icon_unread_read
            }
        )
        btnReadStatus.contentDescription = getString(
            if (voicemail.isHeard()) {
                R.string.zm_sip_mark_session_as_unread_117773
            } else {
                R.string.zm_sip_mark_session_as_read_117773
            }
        )
    }

    private fun applyTranscriptionState(transcriptionStatus: Int) {
        // States 0 and 2 show the same processing message. Only state 3 shows the transcription
        // panel, and any value other than 0 to 4 leaves both views as they were.
        when (transcriptionStatus) {
            0 -> {
                emptyView.setCopy(
                    getString(R.string.zm_pbx_mitel_voicemail_processing_transcription_957189)
                )
                emptyView.setImageResource(
                    R.drawable.zm_pbx_voicemail_empty_processing_transcription
                )
                emptyView.setVisibility(View.VISIBLE)
                panelTranscription.setVisibility(View.GONE)
            }
            1 -> {
                emptyView.setCopy(
                    getString(R.string.zm_pbx_mitel_voicemail_no_transcription_957189)
                )
                emptyView.setImageResource(
                    R.drawable.zm_pbx_voicemail_empty_no_transcription
                )
                emptyView.setVisibility(View.VISIBLE)
                panelTranscription.setVisibility(View.GONE)
            }
            2 -> {
                emptyView.setCopy(
                    getString(R.string.zm_pbx_mitel_voicemail_processing_transcription_957189)
                )
                emptyView.setImageResource(
                    R.drawable.zm_pbx_voicemail_empty_processing_transcription
                )
                emptyView.setVisibility(View.VISIBLE)
                panelTranscription.setVisibility(View.GONE)
            }
            3 -> {
                emptyView.setVisibility(View.GONE)
                panelTranscription.setVisibility(View.VISIBLE)
                bindTranscriptionData()
            }
            4 -> {
                emptyView.setCopy(
                    getString(R.string.zm_pbx_mitel_voicemail_failed_to_load_transcription_957189)
                )
                emptyView.setImageResource(
                    R.drawable.zm_pbx_voicemail_empty_failed_to_load_transcription
                )
                emptyView.setVisibility(View.VISIBLE)
                panelTranscription.setVisibility(View.GONE)
            }
            else -> {
            }
        }
    }

    private fun showTranscription(transcription: VoicemailTranscription) {
        // Scrolls back to the top so a new transcription does not open at an old scroll offset.
        scrollView.scrollTo(0, 0)
        tvTranscription.text = transcription.text()

        // Measures the text at its current width with no height limit to get its full height,
        // since the scroll listener fires only after a scroll has happened.
        tvTranscription.measure(
            View.MeasureSpec.makeMeasureSpec(
                tvTranscription.width,
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.UNSPECIFIED,
        )
        val tvHeight = tvTranscription.measuredHeight
        val viewHeight = scrollView.height
        // When the full text is taller than the scroll area, the mask shows from the start; for
        // example, text 800px tall in a 500px area turns it on.
        if (viewHeight < tvHeight) {
            bottomMask.visibility = View.VISIBLE
        } else {
            bottomMask.visibility = View.GONE
        }
    }

    private fun bindTranscriptionData() {
        val transcription = viewModel.currentMessage()?.transcription()
        // A missing or empty transcription falls back to the no-transcription state, even when the
        // status said it was ready.
        if (transcription == null || transcription.text().isNullOrEmpty()) {
            Logger2.info(
                TAG,
                "[bindTranscriptionData] There is no transcription."
            )
            applyTranscriptionState(1)
            return
        }

        // Posted so the measuring in showTranscription runs after layout, when the text view and
        // scroll view have their sizes.
        tvTranscription.post {
            showTranscription(transcription)
        }
    }

    private fun handlePermissionResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        for (i in permissions.indices) {
            // A non-zero result means that permission was denied. The first denial decides the
            // outcome, so the call is not placed.
            if (grantResults[i] != 0) {
                val activity: FragmentActivity = activity ?: return
                // A Bluetooth connect denial is skipped and the loop goes on to the other
                // permissions.
                if (Manifest.permission.BLUETOOTH_CONNECT == permissions[i]) {
                    continue
                }
                // When Android no longer shows a rationale, as after "don't ask again", a dialog
                // explains that access is blocked.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    PermissionUnableAccessDialog.show(
                        activity.supportFragmentManager,
                        permissions[i],
                    )
                }
                return
            }
        }
        val context = context ?: return
        // This runs only when every permission that was not skipped was granted.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            viewModel.callBack(context)
            return
        }
    }


    private fun bindVoicemailInfo(voicemail: MitelVoicemailItem?) {
        voicemail ?: return
        val context = context ?: return

        tvUserName.text = voicemail.getCallerName()
        tvTime.text =
            DurationFormatter.formatDateTime(context, voicemail.getTimestamp())
        // Resets the time fields and the seek bar to 0 for the new message before its
        // transcription and read state are drawn.
        updatePlayProgress(0)
        applyTranscriptionState(voicemail.transcriptionStatus())
        updateReadButton(voicemail.isHeard())

        // Request the voicemail again when its audio path is empty or a finished transcription has no text
        val filePath = voicemail.getLocalPath()
        // Only an empty path counts here; a null path does not start a download. A ready status
        // (3) with no text starts one too, while applyTranscriptionState has already shown the
        // no-transcription state for it.
        if (
            (filePath != null && filePath.isEmpty()) ||
            (voicemail.transcriptionStatus() == 3 && voicemail.transcription()?.text().isNullOrEmpty())
        ) {
            viewModel.downloadVoicemail()
        }
    }

    private fun handleToggleState(toggleState: PlaybackState) {
        // Each playback state picks one of the four toggle layouts, and each of these also sets
        // who handles the next tap on the toggle.
        when (toggleState) {
            is PlaybackState.Play -> {
                showPlayButton()
            }
            is PlaybackState.Pause -> {
                showPauseButton()
            }
            is PlaybackState.DownloadProgress -> {
                showLoadingState(toggleState.currentProgress, toggleState.totalProgress)
            }
            is PlaybackState.ErrorState -> {
                showDownloadError(toggleState.errorCode)
            }
        }
    }
}
