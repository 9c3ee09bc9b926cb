/*
 * A vertical panel built in code, with a status line, two privacy check boxes and record, delete
 * and send buttons. It records one AAC voice clip at a time into the app cache and reports each
 * step to a RecordListener. recorder is non-null while recording; filePath and duration describe
 * the current clip, whether it was just recorded or came through updatePlayInfo. showState works
 * out every label and button state from these fields after each change. Send only passes the path
 * and the chosen privacy to the listener and disables itself. The host reports the outcome through
 * onSendResult and calls release to free the microphone.
 */
package us.zoom.zphone.zpbx.ui.chatmail

import android.content.Context
import android.media.MediaRecorder
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import java.io.File
import us.zoom.videomeetings.R

/**
 * The chat-mail thread's recorder: record a voice message, delete or send it, optionally private to
 * me or marking the whole group private. Each step is reported to the [RecordListener] that the
 * page's view model supplies; the draft file and its length come back through [updatePlayInfo].
 */
class PBXChatMailVoiceRecordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * onRecordError receives a localized message, not the exception.
     */
    interface RecordListener {
        /** A recording of [duration] seconds was saved to [filePath]. */
        fun onRecordFinished(filePath: String?, duration: Int)
        fun onRecordDeleted()
        fun onRecordError(error: String)
        fun onRecordStart()
        /** Send was pressed for the recording at [filePath] with the chosen privacy. */
        fun onPrivateStateSelected(filePath: String?, privateState: ChatMailRecordingPrivateState)
    }

    private val statusText = TextView(context)
    private val recordButton = Button(context)
    private val deleteButton = Button(context)
    private val sendButton = Button(context)
    private val privateCheck = CheckBox(context)
    private val groupPrivateCheck = CheckBox(context)

    private var listener: RecordListener? = null
    /**
     * Non-null exactly while a recording runs; the record button starts or stops depending on it.
     */
    private var recorder: MediaRecorder? = null
    /**
     * Taken from elapsedRealtime, which wall-clock changes do not affect, so stopRecording can
     * measure the clip's length.
     */
    private var recordStart = 0L
    private var filePath: String? = null
    /**
     * Whole seconds of the current clip, shown in the status line as m:ss.
     */
    private var duration = 0

    init {
        orientation = VERTICAL
        privateCheck.setText(R.string.zm_pbx_chatmail_recording_private_cmail13)
        groupPrivateCheck.setText(R.string.zm_pbx_chatmail_recording_group_private_cmail13)
        deleteButton.setText(R.string.zm_btn_delete)
        sendButton.setText(R.string.zm_pbx_chatmail_recording_send_cmail13)
        val actions = LinearLayout(context)
        actions.addView(recordButton)
        actions.addView(deleteButton)
        actions.addView(sendButton)
        addView(statusText)
        addView(privateCheck)
        addView(groupPrivateCheck)
        addView(actions)
        recordButton.setOnClickListener { if (recorder == null) startRecording() else stopRecording() }
        deleteButton.setOnClickListener { deleteRecording() }
        sendButton.setOnClickListener { send() }
        // At first there is no clip, so delete and send start disabled and the status line is
        // empty.
        showState()
    }

    fun setRecordListener(listener: RecordListener) {
        this.listener = listener
    }

    /** The group's privacy: whether it is (becoming) private, and whether I may change it. */
    fun updateProgress(isGroupPrivate: Boolean, isEnabled: Boolean) {
        groupPrivateCheck.isChecked = isGroupPrivate
        // A private group's box is checked and locked; otherwise isEnabled decides whether it can
        // be ticked.
        groupPrivateCheck.isEnabled = isEnabled && !isGroupPrivate
    }

    /** Shows a recording kept in a draft: its file, length in seconds and privacy. */
    fun updatePlayInfo(filePath: String, duration: Int, isPrivate: Boolean) {
        this.filePath = filePath
        this.duration = duration
        privateCheck.isChecked = isPrivate
        showState()
    }

    /** A sent recording is cleared; after a failure or cancel it stays for another try. */
    fun onSendResult(result: ChatMailSendResult) {
        // Only success drops the clip's path and length and clears the private box.
        if (result == ChatMailSendResult.SUCCESS) {
            filePath = null
            duration = 0
            privateCheck.isChecked = false
        }
        sendButton.isEnabled = filePath != null
        showState()
    }

    fun release() {
        // stop throws if the recorder received no data, so it is wrapped; release always follows
        // and frees the microphone. Does nothing when no recorder exists.
        recorder?.let {
            runCatching { it.stop() }
            it.release()
        }
        recorder = null
    }

    private fun startRecording() {
        // A timestamped name in the cache directory, such as chatmail_<millis>.m4a, gives each
        // clip its own file unless two start in the same millisecond.
        val file = File(context.cacheDir, "chatmail_${System.currentTimeMillis()}.m4a")
        val mediaRecorder = MediaRecorder()
        try {
            // MediaRecorder needs this order: source, output format, encoder, output file,
            // prepare, start. Calling them out of order throws IllegalStateException.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            mediaRecorder.setOutputFile(file.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
        } catch (e: Exception) {
            mediaRecorder.release()
            listener?.onRecordError(context.getString(R.string.zm_pbx_chatmail_recording_failed_cmail13))
            return
        }
        // State is set only after start has succeeded, so a non-null recorder always means a live
        // recording.
        recorder = mediaRecorder
        recordStart = SystemClock.elapsedRealtime()
        filePath = file.absolutePath
        listener?.onRecordStart()
        showState()
    }

    private fun stopRecording() {
        release()
        // Truncated to whole seconds: 2900 ms of recording gives 2.
        duration = ((SystemClock.elapsedRealtime() - recordStart) / 1000).toInt()
        listener?.onRecordFinished(filePath, duration)
        showState()
    }

    private fun deleteRecording() {
        // Stops any running recording before its file is deleted, then clears the clip.
        release()
        filePath?.let { File(it).delete() }
        filePath = null
        duration = 0
        listener?.onRecordDeleted()
        showState()
    }

    private fun send() {
        // Pressing send does nothing when there is no clip.
        val path = filePath ?: return
        // The private box wins over the group box. The group box counts only while it is enabled,
        // so a group that is already private (checked but locked) sends as PUBLIC unless the
        // private box is ticked.
        val state = when {
            privateCheck.isChecked -> ChatMailRecordingPrivateState.PRIVATE
            groupPrivateCheck.isChecked && groupPrivateCheck.isEnabled -> ChatMailRecordingPrivateState.GROUP_PRIVATE
            else -> ChatMailRecordingPrivateState.PUBLIC
        }
        // Stays disabled until onSendResult or another state update, so a second tap cannot send
        // the same clip again.
        sendButton.isEnabled = false
        listener?.onPrivateStateSelected(path, state)
    }

    private fun showState() {
        val recording = recorder != null
        recordButton.setText(if (recording) R.string.zm_pbx_chatmail_recording_stop_cmail13 else R.string.zm_pbx_chatmail_recording_record_cmail13)
        statusText.text = when {
            recording -> context.getString(R.string.zm_pbx_chatmail_recording_in_progress_cmail13)
            // Minutes and zero-padded seconds: 125 seconds shows as 2:05.
            filePath != null -> String.format("%d:%02d", duration / 60, duration % 60)
            else -> ""
        }
        // Delete and send need a finished clip, and both are off while recording.
        deleteButton.isEnabled = !recording && filePath != null
        sendButton.isEnabled = !recording && filePath != null
    }
}
