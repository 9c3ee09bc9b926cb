/*
 * Gives the sticker input view of the IM chat its messenger, navigation context and chat options
 * from the ZimMsgModule, ChatInputFactory and ChatOptionImpl singletons; the class is open, so
 * subclasses may replace these overrides.
 */
package us.zoom.zimmsg.view.mm.sticker.stickerV2

import us.zoom.proguard.ChatOption
import us.zoom.proguard.ChatOptionImpl
import us.zoom.proguard.ChatInputFactory
import us.zoom.proguard.NavContext
import us.zoom.proguard.Messenger
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.view.mm.sticker.stickerV2.StickerInputViewFragment

open class IMStickerInputViewFragment : StickerInputViewFragment() {

    override fun getMessengerInst(): Messenger {
        return ZimMsgModule.getInstance();
    }

    override fun getNavContext(): NavContext {
        return ChatInputFactory.getInstance()
    }

    override fun getChatOption(): ChatOption {
        return ChatOptionImpl.getInstance()
    }
}
