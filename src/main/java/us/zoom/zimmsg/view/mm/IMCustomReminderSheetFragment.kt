/*
 * Builds a reminder sheet whose three overrides return the ZimMsgModule messenger, the
 * ChatInputFactory navigation context and the ChatOptionImpl chat options, each fetched through
 * getInstance on every call. Callers create it through newInstance, which packs the session id,
 * server time and timeout into the fragment's arguments Bundle.
 */
package us.zoom.zimmsg.view.mm

import android.os.Bundle
import us.zoom.proguard.ChatOption
import us.zoom.proguard.ChatOptionImpl
import us.zoom.proguard.ChatInputFactory
import us.zoom.proguard.NavContext
import us.zoom.proguard.Messenger
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.view.mm.CustomReminderSheetFragment

class IMCustomReminderSheetFragment : CustomReminderSheetFragment() {

    override fun getMessengerInst(): Messenger {
        return ZimMsgModule.getInstance()
    }

    override fun getNavContext(): NavContext {
        return ChatInputFactory.getInstance()
    }

    override fun getChatOption(): ChatOption {
        return ChatOptionImpl.getInstance()
    }

    companion object {

        /**
         * The keys session_id, server_time and timeout must match the keys used when the arguments
         * are read back; the declared return type is the base class.
         */
        fun newInstance(sessionId: String, serverTime: Long, timeout: Int): CustomReminderSheetFragment {
            val args = Bundle()
            args.putString("session_id", sessionId)
            args.putLong("server_time", serverTime)
            args.putInt("timeout", timeout)

            val fragment = IMCustomReminderSheetFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
