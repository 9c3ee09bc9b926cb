/*
 * Builds a remind-me sheet that uses the same three singleton overrides as the other IM sheets and
 * opens the IM custom reminder sheet when a custom reminder is needed. newInstance fills the
 * arguments Bundle with the session, message, server time, timeout, group flag and the reminder
 * action. showReminderSheet then forwards the session id, server time and timeout, read through
 * RemindMeSheetFragment's static getters, into IMCustomReminderSheetFragment.newInstance.
 */
package us.zoom.zimmsg.view.mm

import android.os.Bundle
import us.zoom.proguard.ChatOption
import us.zoom.proguard.ChatOptionImpl
import us.zoom.proguard.ChatInputFactory
import us.zoom.proguard.NavContext
import us.zoom.proguard.Messenger
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.view.mm.RemindMeSheetFragment

class IMRemindMeSheetFragment : RemindMeSheetFragment() {

    /**
     * Needs the fragment to be attached, since requireActivity throws otherwise; the new sheet is
     * shown under the tag RemindMeSheetFragment, not under its own class name.
     */
    override fun showReminderSheet() {
        val fragment = IMCustomReminderSheetFragment.newInstance(
            RemindMeSheetFragment.getSessionId(),
            RemindMeSheetFragment.getServerTime(),
            RemindMeSheetFragment.getTimeout(),
        )
        fragment.show(requireActivity().supportFragmentManager, "RemindMeSheetFragment")
    }

    override fun getMessengerInst(): Messenger {
        return ZimMsgModule.getInstance();
    }

    override fun getNavContext(): NavContext {
        return ChatInputFactory.getInstance()
    }

    override fun getChatOption(): ChatOption {
        return ChatOptionImpl.getInstance()
    }

    companion object {

        fun newInstance(
            sessionId: String, msgId: String?,
            serverTime: Long, timeout: Int, isMsgFromGroup: Boolean,
            reminderAction: RemindMeSheetFragment.Action,
        ): RemindMeSheetFragment {
            val fragment = IMRemindMeSheetFragment()
            val args = Bundle()
            args.putString("session_id", sessionId)
            args.putString("message_id", msgId)
            args.putLong("server_time", serverTime)
            args.putInt("timeout", timeout)
            args.putBoolean("isMsgFromGroup", isMsgFromGroup)
            // putSerializable only accepts Serializable values, so RemindMeSheetFragment.Action
            // must be Serializable; the keys isMsgFromGroup and reminderAction are camel case,
            // unlike the snake-case keys above.
            args.putSerializable("reminderAction", reminderAction)
            fragment.arguments = args
            return fragment
        }
    }
}
