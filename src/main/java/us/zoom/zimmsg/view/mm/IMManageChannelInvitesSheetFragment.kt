/*
 * Builds a channel-invites sheet that, like the other IM sheets, answers its messenger, navigation
 * context and chat options from the ZimMsgModule, ChatInputFactory and ChatOptionImpl singletons.
 * newInstance stores the session id, link id and ttl under fixed Bundle keys before returning the
 * fragment.
 */
package us.zoom.zimmsg.view.mm

import android.os.Bundle
import us.zoom.proguard.ChatOption
import us.zoom.proguard.ChatOptionImpl
import us.zoom.proguard.ChatInputFactory
import us.zoom.proguard.NavContext
import us.zoom.proguard.Messenger
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.view.mm.ManageChannelInvitesSheetFragment

class IMManageChannelInvitesSheetFragment : ManageChannelInvitesSheetFragment() {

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

        const val TAG = "IMManageChannelInvitesSheetFragment"

        /**
         * sessionId and linkId may be null, and putString then stores null under its key; ttl is
         * kept as a Long under the key ttl.
         */
        fun newInstance(sessionId: String?, linkId: String?, ttl: Long): IMManageChannelInvitesSheetFragment {
            val args = Bundle()
            args.putString("session_id", sessionId)
            args.putString("link_id", linkId)
            args.putLong("ttl", ttl)

            val fragment = IMManageChannelInvitesSheetFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
