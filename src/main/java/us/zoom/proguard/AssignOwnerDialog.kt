/*
 * Lists by display name the group's active members other than the signed-in user. Tapping one
 * builds an update param with the group id and that member's user id, and hands it to the
 * chat-mail manager. Cancel only closes the dialog.
 */
package us.zoom.proguard

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.videomeetings.R
import us.zoom.zphone.zpbx.chatmail.ChatMailGroup
import us.zoom.zphone.zpbx.chatmail.CmmChatMailManager

/** Lets the owner of a chat-mail group pick another active member as its new owner; the engine is sent the change. */
class AssignOwnerDialog(private val context: Context, private val group: ChatMailGroup) {
    fun show() {
        val myUserId = FeatureFlags.getSelfUserId()
        // The tapped index points into this list, so a name and its user id stay matched only
        // because both come from candidates in the same order.
        val candidates = group.getActiveMembers().filter { !StringUtils.isSameString(it.userId, myUserId) }
        AlertDialog.Builder(context)
            .setTitle(R.string.zm_pbx_chatmail_group_assign_new_owner_976866)
            .setItems(candidates.map { it.displayName }.toTypedArray()) { _, which ->
                val param = PhoneProtos.CmmChatMailGroupUpdateParam.newBuilder()
                    .setGroupId(group.getId())
                    .setNewOwnerUserId(candidates[which].userId)
                    .build()
                // Only the new owner is set on the param, and the result isn't waited on here.
                CmmChatMailManager.getLazyInstance().updateGroup(param)
            }
            .setNegativeButton(R.string.zm_btn_cancel, null)
            .show()
    }
}
