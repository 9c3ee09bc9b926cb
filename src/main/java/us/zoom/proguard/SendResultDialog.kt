package us.zoom.proguard

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import us.zoom.videomeetings.R

/** Tells which files went out with a sent message; a message without files has nothing to tell. */
class SendResultDialog {
    fun show(activity: FragmentActivity, message: OutgoingMessage, request: SendRequest, sent: Boolean) {
        val files = message.fileItems + message.attachmentItems
        if (!sent || files.isEmpty()) {
            return
        }
        AlertDialog.Builder(activity)
            .setMessage(files.joinToString("\n") { it.fileName })
            .setPositiveButton(R.string.zm_btn_ok, null)
            .show()
    }
}
