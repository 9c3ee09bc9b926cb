/*
 * Gives the sticker input fragment its meeting-chat dependencies: the meeting messenger,
 * navigation context and chat options, each fetched from its singleton on every call rather than
 * stored.
 */
package us.zoom.zmeetingmsg.view.stickerV2

import us.zoom.proguard.ChatOption
import us.zoom.proguard.ChatOptionProvider
import us.zoom.proguard.Messenger
import us.zoom.proguard.NavContext
import us.zoom.proguard.NavContextProvider
import us.zoom.zmeetingmsg.model.msg.MeetingMessenger
import us.zoom.zmsg.view.mm.sticker.stickerV2.StickerInputViewFragment

class MeetingStickerInputViewFragment : StickerInputViewFragment() {

    override fun getMessengerInst(): Messenger {
        return MeetingMessenger.getInstance()
    }

    override fun getNavContext(): NavContext {
        return NavContextProvider.getInstance()
    }

    override fun getChatOption(): ChatOption {
        return ChatOptionProvider.getInstance()
    }

}
