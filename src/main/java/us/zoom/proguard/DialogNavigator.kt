package us.zoom.proguard

import android.content.Context
import androidx.appcompat.app.AlertDialog
import us.zoom.videomeetings.R

/** The dialogs a chat input shows when the engine won't send a message. */
class DialogNavigator {
    /** The message holds content the account's policy blocks ([restrictionType] names the policy). */
    fun showSendBlockedDialog(context: Context?, restrictionType: Long) {
        show(context, R.string.zm_mm_lbl_dlp_user_action_block_dialog_message_341192)
    }

    /** I may not send in this chat (to external contacts, when [external]). */
    fun showSendRestrictedDialog(context: Context, external: Boolean) {
        show(context, if (external) R.string.zm_mm_msg_send_restricted_external else R.string.zm_mm_msg_send_restricted)
    }

    private fun show(context: Context?, message: Int) {
        context ?: return
        AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.zm_btn_ok, null).show()
    }
}
