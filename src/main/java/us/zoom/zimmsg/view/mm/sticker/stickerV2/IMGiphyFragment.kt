/*
 * Gives the Giphy picker of the IM chat input its messenger, navigation context and chat options
 * by returning the ZimMsgModule, ChatInputFactory and ChatOptionImpl singletons from each
 * override; all other behaviour is inherited from GiphyFragment.
 */
package us.zoom.zimmsg.view.mm.sticker.stickerV2

import us.zoom.proguard.ChatOption
import us.zoom.proguard.ChatOptionImpl
import us.zoom.proguard.ChatInputFactory
import us.zoom.proguard.NavContext
import us.zoom.proguard.Messenger
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.view.mm.sticker.stickerV2.GiphyFragment

class IMGiphyFragment : GiphyFragment() {

    override fun getMessengerInst(): Messenger {
        return ZimMsgModule.getInstance()
    }

    override fun getNavContext(): NavContext {
        return ChatInputFactory.getInstance()
    }

    override fun getChatOption(): ChatOption {
        return ChatOptionImpl.getInstance()
    }
}
