/*
 * A constraint layout that shows a chat-mail message's transcript with Copy, Try Again, View Task
 * and Hide buttons, plus a task panel with edit and thumbs up/down controls. setMessage feeds it a
 * message: updateTranscript renders the text, and updateTaskViews drives the View Task button and
 * the panel. A sink listener, added on attach and removed on detach, receives transcript and task
 * results. For its own message id it reloads the message from the session and renders again. The
 * four buttons are built in code during inflation, and updateButtonLayout moves them in and out of
 * flowLayoutButtons as their visibility changes.
 */
package us.zoom.zphone.zpbx.ui.chatmail.thread

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.layout.ZMPrismConstraintLayout
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.ContextThemeHelper
import us.zoom.proguard.DensityUtils
import us.zoom.proguard.DimensionUtil
import us.zoom.proguard.FaxFeatureFlags
import us.zoom.proguard.StringUtils
import us.zoom.proguard.TranscriptTaskRepository
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmPbxChatmailMsgTranscriptionViewBinding
import us.zoom.zphone.zpbx.chatmail.CmmChatMailManager
import us.zoom.zphone.zpbx.chatmail.CmmChatMailMessageBean
import us.zoom.zphone.zpbx.chatmail.CmmChatMailSession
import us.zoom.zphone.zpbx.chatmail.CmmChatMailSessionSinkUI
import us.zoom.zphone.zpbx.ui.voicemail.task.PBXVoicemailTaskFragment

class PBXChatMailMessageTranscriptionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ZMPrismConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Null until onFinishInflate, so every bound-view update before inflation does nothing. The
     * lateinit buttons are different: setMessage before inflation reaches applyTranscriptText and
     * throws UninitializedPropertyAccessException.
     */
    private var binding: ZmPbxChatmailMsgTranscriptionViewBinding? = null
    private var message : CmmChatMailMessageBean? = null
    /**
     * Counts polling rounds while the transcript reports status 2. It is reset to 0 after every
     * outcome except a retry.
     */
    private var retryCount = 0
    /**
     * Controls whether the task panel clTask is shown. It is copied from the task alias on
     * setMessage and reloadMessage, set true by requestTranscription and set false by
     * cancelTranscriptionTask.
     */
    private var autoDisplay = false
    private var showHideButton = false
    private var hideClickListener : OnClickListener? = null
    private var fragmentManager: FragmentManager? = null

    private val  transcriptListener = object: CmmChatMailSessionSinkUI.ChatMailSessionListenerAdapter() {
        override fun onTranscriptRequestDone(result: Int, chatMailId: String?, transcript: String?, type: Int) {
            // Callbacks for other messages are ignored. If no message is set, a callback whose id
            // is null still matches, because null == null.
            if (chatMailId ==  message?.messageIdAlias) {
                // The reload comes first so that the updateTaskViews call below reads the fresh
                // task alias rather than the stale bean.
                reloadMessage()
                if (result == 1) {// done
                    if (!transcript.isNullOrEmpty()) {
                        applyTranscriptText(transcript, R.color.text_text_stronger_neutral, false, true, true)
                        updateTaskViews(message?.transcriptTaskAlias)
                    } else  {
                        applyTranscriptText(context.getString(R.string.zm_pbx_chatmail_thread_msg_detail_trans_fail_1064324), R.color.text_text_error, true, false, true)
                    }
                } else if (result == 2 && retryCount <= 2) { // transcribing
                    postDelayed({
                        checkPendingTranscription()
                    }, 3000L)
                    retryCount++
                    return
                }else { // failed
                    applyTranscriptText(context.getString(R.string.zm_pbx_chatmail_thread_msg_detail_trans_fail_1064324), R.color.text_text_error, true, false,true)
                }
                retryCount = 0
            }
        }

        // Unlike the other callbacks, this one renders the task from the response proto instead of
        // the reloaded message.
        override fun onGetTranscriptTask(
            proto: PhoneProtos.CmmGetChatMailTranscriptTaskResponseProto?
        ) {
            if (proto?.chatmailId ==  message?.messageIdAlias) {
                reloadMessage()
                updateTaskViews(proto?.transTask)
            }
        }

        override fun onEditTranscriptTask(proto: PhoneProtos.CmmEditChatMailTranscriptTaskResponseProto?) {
            super.onEditTranscriptTask(proto)
            // A null proto is ignored here. The task shown is then read from the freshly reloaded
            // message.
            if (proto != null && proto.chatmailId == message?.messageIdAlias) {
                reloadMessage()
                updateTaskViews(message?.transcriptTaskAlias)
            }
        }

    }

    /**
     * Registers with the shared session sink each time the view enters the window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        CmmChatMailSessionSinkUI.getInstance().addListener(transcriptListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        CmmChatMailSessionSinkUI.getInstance().removeListener(transcriptListener)
    }

    /**
     * Order matters here: the buttons are lateinit and must exist before setupClickListeners. The
     * listener is added on attach, after inflation, so no callback can reach a half-built view.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ZmPbxChatmailMsgTranscriptionViewBinding.bind(this)
        // Lets the transcript scroll inside its own bounds. The touch listener below decides when
        // the parent may steal the gesture.
        binding?.tvTranscriptContent?.movementMethod = ScrollingMovementMethod()
        binding?.tvTranscriptContent?.setOnTouchListener { v, event ->
            return@setOnTouchListener onTranscriptTouch(v, event)
        }
        // Screen readers announce the transcript prefixed by the title string, as "title: text".
        // The text is read through the compat wrapper of the same node before being overwritten.
        binding?.tvTranscriptContent?.accessibilityDelegate = object: View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                val wrapper = AccessibilityNodeInfoCompat.wrap(info)
                val text = context.getString(R.string.zm_pbx_chatmail_thread_msg_detail_trans_title_1064324)
                info.text = "$text: ${wrapper.text}"
            }
        }
        createButtons()
        setupClickListeners()
    }

    fun setFragmentManager(fragmentManager: FragmentManager?) {
        this.fragmentManager = fragmentManager
    }

    /**
     * autoDisplay is set before both renders, because updateViewTaskButton and updateTaskContent
     * read it.
     */
    fun setMessage(message: CmmChatMailMessageBean?) {
        this.message = message
        autoDisplay = message?.transcriptTaskAlias?.autoDisplay == true
        updateTranscript(message)
        updateTaskViews(message?.transcriptTaskAlias)
    }

    /**
     * Replaces the bean with a fresh one built from the session. If there is no session or the id
     * is not found, message and autoDisplay stay unchanged.
     */
    private fun reloadMessage() {
        message?.messageIdAlias?.let { mId ->
            getSession()?.getChatMailMessageById(mId)?.let {
                message = CmmChatMailMessageBean.fromProto(it)
                autoDisplay = message?.transcriptTaskAlias?.autoDisplay == true
            }
        }

    }

    private fun getSession() : CmmChatMailSession? {
       // A message without a group id looks up the session under an empty string.
       return  CmmChatMailManager.instance.getSession(message?.groupIdAlias ?: "")
    }

    private fun setupClickListeners() {
        btnCopy.setOnClickListener { copyTranscript() }
        btnTryAgain.setOnClickListener { updateTranscript(message) }
        btnHideTranscription.setOnClickListener { showHideTranscription() }
        btnViewTask.setOnClickListener { requestTranscription()  }
        binding?.btnCloseTask?.setOnClickListener { cancelTranscriptionTask() }
        binding?.btnEditTask?.setOnClickListener { openTaskDetail() }
        // The values 1 and 2 are the same thumbsStatus codes that updateTaskContent compares when
        // restoring the selected vote.
        binding?.btnUpVote?.setOnClickListener {  updateVoteStatus(1) }
        binding?.btnDownVote?.setOnClickListener {  updateVoteStatus(2) }
    }

    /**
     * A placeholder shown while the task is fetched. Edit and vote controls stay hidden until a
     * real task arrives through onGetTranscriptTask.
     */
    private fun showExtractingTask() {
        btnViewTask.visibility = GONE
        binding?.run {
            clTask.visibility = View.VISIBLE
            tvTaskContent.text = context.getString(R.string.zm_pbx_voicemail_task_dialog_extracting_548782)
            btnEditTask.visibility = GONE
            btnUpVote.visibility = GONE
            btnDownVote.visibility = GONE
        }
        updateButtonLayout()
    }

    /**
     * Keeps the container's children in step with visibility. A visible button that is not yet in
     * the container is appended at the end with 4 dp side margins; a hidden one is removed. The
     * on-screen order therefore follows when each button became visible, not the order of this
     * list.
     */
    private fun updateButtonLayout() {
        val container = binding?.flowLayoutButtons ?: return
        for (btn in listOf(btnCopy, btnTryAgain, btnViewTask, btnHideTranscription)) {
            if (btn.visibility == VISIBLE) {
                if (btn.parent != container) {
                    (btn.parent as? ViewGroup)?.removeView(btn)
                    container.addView(btn, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        rightMargin = DensityUtils.dpToPx(context, 4F)
                        leftMargin = DensityUtils.dpToPx(context, 4F)
                        topMargin = 0
                        bottomMargin = 0
                    })
                }
            } else if (btn.parent == container) {
                container.removeView(btn)
            }
        }
    }

    private lateinit var btnCopy: ZMPrismButton
    private lateinit var btnTryAgain: ZMPrismButton
    private lateinit var btnViewTask: ZMPrismButton
    private lateinit var btnHideTranscription: ZMPrismButton

    /**
     * All four start GONE and sit in no parent, so none appear until updateButtonLayout adds them
     * after a visibility change.
     */
    private fun createButtons() {
        val style = R.style.ZMPrismBasicButton_Small_Secondary
        btnCopy = ZMPrismButton(ContextThemeHelper.createThemedContext(context, style), null, 0)
            .apply {
                text = context.getString(R.string.zm_btn_copy)
                visibility = GONE
        }
        btnTryAgain = ZMPrismButton(ContextThemeHelper.createThemedContext(context, style), null, 0)
            .apply {
                text = context.getString(R.string.zm_pbx_voicemail_task_dialog_extract_try_again_548782)
                visibility = GONE
        }

        btnViewTask = ZMPrismButton(ContextThemeHelper.createThemedContext(context, style), null, 0)
            .apply {
                text = context.getString(R.string.zm_pbx_voicemail_task_view_task_tag_548782)
                visibility = GONE
                setIconResource(R.drawable.zm_ic_call_history_summary)
                iconGravity = 1
                iconPadding = DimensionUtil.dpToPx(context, 2f)
                setTextColor(ContextCompat.getColor(context, R.color.zm_v2_txt_action))
        }

        btnHideTranscription = ZMPrismButton(ContextThemeHelper.createThemedContext(context, style), null, 0)
            .apply {
                text = context.getString(R.string.zm_pbx_chatmail_thread_msg_hide_transcription_976866)
                visibility = GONE
            }
    }

    /**
     * A listener set through setHideTranscriptionOption takes over the click. The elvis branch
     * runs only when no listener was given, and then this view hides itself.
     */
    private fun showHideTranscription() {
        hideClickListener?.onClick(btnHideTranscription) ?: let {
            visibility = GONE
        }
    }

    /**
     * Does nothing unless the context is a ZMActivity. It prefers the fragment manager supplied
     * through setFragmentManager, otherwise it shows the fragment from the activity.
     */
    private fun openTaskDetail() {
        val activity = context
        if (activity is ZMActivity) {
            message?.apply {
                val proto = transcriptTaskAlias
                val manager = fragmentManager
                if (manager != null) {
                    PBXVoicemailTaskFragment.show(manager, messageIdAlias, proto, true, groupIdAlias)
                } else {
                    PBXVoicemailTaskFragment.show(activity, messageIdAlias, proto, true, groupIdAlias)
                }
            }
        }
    }

    /**
     * The single place that sets transcript text and colour along with the Try Again, Copy and
     * Hide visibilities. Hide follows showHideButton rather than a parameter, and
     * updateButtonLayout then applies all three.
     */
    private fun applyTranscriptText(transcript: String, @ColorRes textColor: Int, showTryAgain: Boolean, showCopy: Boolean, setFocus: Boolean) {
        binding?.tvTranscriptContent?.apply {
            text = transcript
            setTextColor(resources.getColor(textColor))
        }
        btnTryAgain.visibility = if (showTryAgain) VISIBLE else GONE
        btnCopy.visibility = if (showCopy) VISIBLE else GONE
        btnHideTranscription.visibility = if(showHideButton) VISIBLE else GONE

        updateButtonLayout()

        if (setFocus) {
            AccessibilityHelper.requestAccessibilityFocus(binding?.tvTranscriptContent, 500 )
        }
    }

    private fun copyTranscript() {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val text = binding?.tvTranscriptContent?.text?.toString()
        // Nothing is copied when the clipboard service is missing or the shown text is empty.
        if (clipboardManager != null && !StringUtils.isEmpty(text)) {
            val clipData = ClipData.newPlainText("Transcription", text)
            clipboardManager.setPrimaryClip(clipData)
        }
    }

    private fun updateViewTaskButton(taskProto: PhoneProtos.CmmSIPCallTranscriptTaskProto?) {
        val chatMailMessage = message ?: return
        val isTranscriptionEnabled = FaxFeatureFlags.isTranscriptionEnabled()
        // Show "View Task" button for a successful transcript (status 1) when the task
        // is neither in status 1, extracting (2) nor without a task (5)
        val shouldShowViewTaskBtn = isTranscriptionEnabled &&
                chatMailMessage.transcriptAlias.isNotEmpty() &&
                chatMailMessage.transcriptStatusAlias == 1 &&
                (taskProto == null || taskProto?.taskStatus != 1) &&
                (taskProto == null || taskProto?.taskStatus != 2) &&
                (taskProto == null || taskProto?.taskStatus != 5)
        // When the condition is false, the button is hidden if autoDisplay is on or the transcript
        // status is not 1, and shown otherwise. Example: transcript status 1, task status 2 and
        // autoDisplay false give false above but VISIBLE here. With a non-empty transcript, status
        // 1, no task and the flag on, the button is visible whatever autoDisplay is.
        btnViewTask.visibility = if (shouldShowViewTaskBtn) VISIBLE else if (autoDisplay || chatMailMessage.transcriptStatusAlias != 1) GONE else VISIBLE
        updateButtonLayout()
    }

    private fun updateTaskViews(taskProto: PhoneProtos.CmmSIPCallTranscriptTaskProto?) {
        updateViewTaskButton(taskProto)
        updateTaskContent(taskProto)
    }

    /**
     * Tapping the vote that is already selected returns without sending. Otherwise the selection
     * flips locally before the update is sent, so the buttons change at once.
     */
    private fun updateVoteStatus(status : Int) {
        message ?: return
        if (status == 1) {
            if (binding?.btnUpVote?.isSelected == true) {
                return
            } else {
                binding?.btnUpVote?.isSelected = true
                binding?.btnDownVote?.isSelected = false
            }
        } else {
            if (binding?.btnDownVote?.isSelected == true) {
                return
            } else {
                binding?.btnDownVote?.isSelected = true
                binding?.btnUpVote?.isSelected = false
            }
        }

        // The update copies the task text and status from the current message, using status 0 when
        // absent, and sets only the new thumbs status.
        val proto = PhoneProtos.CmmSIPCallTranscriptTaskProto.newBuilder()
                    .setTask(message?.transcriptTaskAlias?.task)
                    .setTaskStatus(message?.transcriptTaskAlias?.taskStatus ?: 0)
                    .setThumbsStatus(status).build()
        TranscriptTaskRepository.updateTask(
            message?.messageIdAlias,
            proto,
            message?.groupIdAlias)
    }

    /**
     * Maps task status 0 and 1 to the task text, 2 to the extracting text and 5 to the no-task
     * text; anything else, including no proto, gives an empty string, which hides the panel. With
     * autoDisplay off, the content is still filled in but the panel stays hidden.
     * requestTranscription can then show it without fetching again.
     */
    private fun updateTaskContent(taskProto: PhoneProtos.CmmSIPCallTranscriptTaskProto?) {
        val message = message ?: return
        val taskStatus  = taskProto?.taskStatus
        val task = when(taskStatus) {
            0 -> taskProto?.task
            1 -> taskProto?.task
            2 -> context.getString(R.string.zm_pbx_voicemail_task_dialog_extracting_548782)
            5 -> context.getString(R.string.zm_pbx_voicemail_task_no_task_exist_548782)
            else -> ""
        }

        val isTranscriptionEnabled = FaxFeatureFlags.isTranscriptionEnabled()
        val shouldShow = isTranscriptionEnabled && !task.isNullOrEmpty() && message.transcriptAlias.isNotEmpty() && message.transcriptStatusAlias == 1
        if (shouldShow) {
            binding?.tvTaskContent?.text = task

            binding?.btnUpVote?.isSelected = taskProto != null && taskProto.thumbsStatus == 1
            binding?.btnDownVote?.isSelected = taskProto != null && taskProto.thumbsStatus == 2

            // && binds tighter than ||, so this tests a non-null proto with status 0 or 1.
            if (taskProto != null && taskProto.taskStatus == 0 || taskProto != null && taskProto.taskStatus == 1) {
                binding?.btnEditTask?.visibility = View.VISIBLE
                binding?.btnUpVote?.visibility = View.VISIBLE
                binding?.btnDownVote?.visibility = View.VISIBLE
            }  else {
                binding?.btnEditTask?.visibility = GONE
                binding?.btnUpVote?.visibility = GONE
                binding?.btnDownVote?.visibility = GONE
            }
            binding?.clTask?.visibility = if (autoDisplay) View.VISIBLE else GONE
        } else {
            binding?.clTask?.visibility = GONE
        }
    }

    /**
     * Closes the panel, stores autoDisplay false in the session for this message and brings back
     * the View Task button.
     */
    private fun cancelTranscriptionTask() {
        autoDisplay = false
        getSession()?.setTaskAutoDisplay(message?.messageIdAlias, false)
        btnViewTask.visibility = VISIBLE
        binding?.clTask?.visibility = GONE
        updateButtonLayout()
    }

    /**
     * Does nothing unless the context is a ZMActivity and the session returns a message that has a
     * task. The local message fetched from the session shadows the field. If the task text is
     * already filled in, the panel opens at once; otherwise the extracting placeholder appears and
     * the task is requested, with the reply handled in onGetTranscriptTask.
     */
    private fun requestTranscription() {
        if (context is ZMActivity) {
            val message = getSession()?.getChatMailMessageById(message?.messageIdAlias  ?: "") ?: return

            if (message.transcriptTask != null) {
                autoDisplay = true
                getSession()
                    ?.setTaskAutoDisplay(message.id,  true)
                if (!binding?.tvTaskContent?.text.isNullOrEmpty()) {
                    btnViewTask.visibility = GONE
                    binding?.clTask?.visibility = VISIBLE
                    updateButtonLayout()
                } else {
                    showExtractingTask()
                    getSession()?.requestGetChatMailTranscriptTask(message.id)
                }

                AccessibilityHelper.requestAccessibilityFocus(binding?.tvTaskTitle, 1000)

            }
        }
    }

    private fun checkPendingTranscription(): Boolean {
        // Returns the session's requestTranscript result, or false when no session is found.
        // updateTranscript reads true as processing.
        return CmmChatMailManager.instance.getSession(message?.groupIdAlias ?: "")?.requestTranscript(message?.messageIdAlias) ?: false

    }

    /**
     * A null message clears the text and hides every button. An empty transcript shows processing
     * or failure, depending on the request result. Try Again is offered only by the failure paths
     * in the sink callback, and it runs this method again.
     */
    private fun updateTranscript(message: CmmChatMailMessageBean?) {
        if (message == null) {
            applyTranscriptText("", R.color.text_text_stronger_neutral, false, false, false)
            return
        }

        val transcriptText = message.transcriptAlias
        if (transcriptText.isEmpty()) {
            if (checkPendingTranscription()) {
                applyTranscriptText(context.getString(R.string.zm_pbx_chatmail_thread_msg_detail_trans_processing_1064324), R.color.text_text_stronger_neutral, false, false, false)
            } else {
                applyTranscriptText(context.getString(R.string.zm_pbx_chatmail_thread_msg_detail_trans_fail_1064324), R.color.text_text_error, false, false, false)
            }
            return
        }

        applyTranscriptText(transcriptText, R.color.text_text_stronger_neutral, false, true, true)
    }

    /**
     * Down claims the gesture from the parent. Move keeps the claim only while the text can scroll
     * either way, so an unscrollable transcript lets the parent scroll. Up and cancel release it.
     * Returning false lets the TextView's own scrolling still run.
     */
    private fun onTranscriptTouch(view: View, event: MotionEvent): Boolean{
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                view.parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                if (view is TextView) {
                    if (view.canScrollVertically(-1) || view.canScrollVertically(1)) {
                        view.parent?.requestDisallowInterceptTouchEvent(true)
                    } else {
                        view.parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }

    /**
     * showHideButton is read only inside applyTranscriptText. If this is called after setMessage,
     * the Hide button keeps its old state until the next transcript render.
     */
    fun setHideTranscriptionOption(show: Boolean, clickListener: OnClickListener?) {
        showHideButton = show
        hideClickListener = clickListener
    }

    companion object {
        private const val TAG = "PBXChatMailMessageTranscriptionView"
    }

}
