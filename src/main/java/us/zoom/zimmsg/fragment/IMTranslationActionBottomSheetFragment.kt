/*
 * Translation action bottom sheet that supplies the IM messenger module, ChatOptionImpl and
 * ChatInputFactory singletons to the base sheet's abstract getters, so that its logic runs against
 * these IM instances.
 */
package us.zoom.zimmsg.fragment

import us.zoom.proguard.ChatOption
import us.zoom.proguard.ChatOptionImpl
import us.zoom.proguard.ChatInputFactory
import us.zoom.proguard.NavContext
import us.zoom.proguard.Messenger
import us.zoom.zimmsg.module.IMMessengerModule
import us.zoom.zmsg.translation.MMTranslationActionBottomSheetFragment

class IMTranslationActionBottomSheetFragment : MMTranslationActionBottomSheetFragment() {
    override fun getMessengerInst(): Messenger {
        return IMMessengerModule.getInstance()
    }

    override fun getChatOption(): ChatOption {
        return ChatOptionImpl.getInstance()
    }

    override fun getNavContext(): NavContext {
        return ChatInputFactory.getInstance()
    }
}
