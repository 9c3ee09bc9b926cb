package us.zoom.zmeetingmsg.view.mm

import android.os.Bundle
import us.zoom.proguard.ChatOption
import us.zoom.proguard.ChatOptionProvider
import us.zoom.proguard.Messenger
import us.zoom.proguard.NavContext
import us.zoom.proguard.NavContextProvider
import us.zoom.zmeetingmsg.model.msg.MeetingMessengerInst
import us.zoom.zmsg.view.mm.RemindMeSheetFragment

/** The meeting chat's remind-me sheet: the reminder delays of a message, set through the meeting chat's messenger. */
class MeetingRemindMeSheetFragment : RemindMeSheetFragment() {

    /** The meeting chat offers the sheet's fixed delays only: a custom time closes the sheet. */
    override fun showReminderSheet() {
        dismiss()
    }

    override fun getMessengerInst(): Messenger = MeetingMessengerInst.getInstance()

    override fun getNavContext(): NavContext = NavContextProvider.getInstance()

    override fun getChatOption(): ChatOption = ChatOptionProvider.getInstance()

    companion object {
        /** The sheet of the message sent at [serverTime] in [sessionId]; [timeout] is the reminder's current option. */
        fun newInstance(sessionId: String?, serverTime: Long, timeout: Int): MeetingRemindMeSheetFragment {
            val fragment = MeetingRemindMeSheetFragment()
            fragment.arguments = Bundle().apply {
                putString("session_id", sessionId)
                putLong("server_time", serverTime)
                putInt("timeout", timeout)
            }
            return fragment
        }
    }
}
