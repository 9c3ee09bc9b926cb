package us.zoom.zmeetingmsg.model.msg

import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr
import us.zoom.component.sdk.messagesdk.jni.message.ZmMessengerNative
import us.zoom.component.sdk.messagesdk.jni.message.ZmMsgAppNative
import us.zoom.proguard.Messenger
import us.zoom.zmsg.ptapp.mgr.CustomEmojiMgr
import us.zoom.zmsg.ptapp.trigger.ZoomMessageTemplate
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger

/** The meeting chat module's messenger: the message SDK's messenger, while the SDK is set up. */
class MeetingMessengerInst private constructor() : Messenger {
    private val zoomMessenger = ZoomMessenger(ZmMessengerNative())

    override fun getZoomMessenger(): ZoomMessenger? =
        if (ZmMessageSDKMgr.isInitialized()) zoomMessenger else null

    /** The meeting chat shows no message templates. */
    override fun getZoomMessageTemplate(): ZoomMessageTemplate? = null

    /** The engine's custom emoji manager, or null while the message SDK has none. */
    fun getCustomEmojiMgr(): CustomEmojiMgr? =
        ZmMsgAppNative().getZoomCustomEmojiMgr(0).takeIf { it != 0L }?.let { CustomEmojiMgr(it) }

    companion object {
        private val instance = MeetingMessengerInst()

        @JvmStatic
        fun getInstance(): MeetingMessengerInst = instance
    }
}
