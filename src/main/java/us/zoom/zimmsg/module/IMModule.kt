package us.zoom.zimmsg.module

import us.zoom.proguard.MessengerUiManager
import us.zoom.zmsg.ptapp.trigger.ZMBuddySyncInstance
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger

/**
 * The team-chat module as other modules (the phone pages) reach it: its messenger (that of
 * [ZimMsgModule]), the messenger's UI listeners and the contact-sync notices.
 */
class IMModule private constructor() {
    companion object {
        private val INSTANCE = IMModule()

        @JvmStatic
        fun getInstance(): IMModule = INSTANCE
    }

    private val buddySyncInstance = ZMBuddySyncInstance()

    /** Null while the message SDK is not set up. */
    val zoomMessenger: ZoomMessenger?
        get() = ZimMsgModule.getInstance().zoomMessenger

    val messengerUIListenerMgr: MessengerUiManager
        get() = MessengerUiManager.getInstance()

    fun getBuddySyncInstance(): ZMBuddySyncInstance = buddySyncInstance
}
