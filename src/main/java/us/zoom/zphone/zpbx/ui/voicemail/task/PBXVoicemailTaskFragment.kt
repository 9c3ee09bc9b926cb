/*
 * Shows, as a dialog, the task taken from a voicemail's transcript. show packs the arguments into
 * a Bundle, with the task as serialized proto bytes, and displays the fragment under TAG.
 * onCreateView parses those bytes back and builds a vertical layout with a label and the task
 * text. When there is no task text, it shows a "no task" string instead.
 */
package us.zoom.zphone.zpbx.ui.voicemail.task

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R

/** The task the engine extracted from a voicemail's (or chat-mail message's) transcript, shown as a dialog. */
class PBXVoicemailTaskFragment : ZMDialogFragment() {
    companion object {
        private const val TAG = "PBXVoicemailTaskFragment"
        private const val ARG_ID = "voicemail_id"
        private const val ARG_TASK = "task"
        private const val ARG_CHATMAIL = "is_chatmail"
        private const val ARG_GROUP_ID = "group_id"

        /** Shows the task of message [id] on [manager]; [isChatMail] with its chat-mail [groupId]. */
        @JvmStatic
        fun show(manager: FragmentManager, id: String, task: PhoneProtos.CmmSIPCallTranscriptTaskProto?, isChatMail: Boolean, groupId: String) {
            if (!shouldShow(manager, TAG, null)) return
            PBXVoicemailTaskFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ID, id)
                    // A Bundle can hold a byte array, so the proto travels as bytes. A null task
                    // leaves the key out, and onCreateView then gets null and shows the no-task
                    // text.
                    task?.let { putByteArray(ARG_TASK, it.toByteArray()) }
                    putBoolean(ARG_CHATMAIL, isChatMail)
                    putString(ARG_GROUP_ID, groupId)
                }
            }.show(manager, TAG)
        }

        @JvmStatic
        fun show(activity: ZMActivity, id: String, task: PhoneProtos.CmmSIPCallTranscriptTaskProto?, isChatMail: Boolean, groupId: String) =
            show(activity.supportFragmentManager, id, task, isChatMail, groupId)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Null when no task bytes were stored.
        val task = arguments?.getByteArray(ARG_TASK)?.let { PhoneProtos.CmmSIPCallTranscriptTaskProto.parseFrom(it) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Converts 16 dp to pixels. For example, at density 2.0, 16 * 2.0 gives 32 px of
            // padding on each side.
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            addView(TextView(context).apply { setText(R.string.zm_pbx_voicemail_task_view_task_tag_548782) })
            addView(TextView(context).apply {
                // Both a missing proto and an empty task string fall back to the no-task text. For
                // example, a task of "" shows that text.
                text = task?.task?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.zm_pbx_voicemail_task_no_task_exist_548782)
            })
        }
    }
}
