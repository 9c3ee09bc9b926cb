package us.zoom.zmeetingmsg.model.msg

import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr
import us.zoom.component.sdk.messagesdk.jni.message.ZmMessengerNative
import us.zoom.proguard.Messenger
import us.zoom.zmsg.ptapp.trigger.ZoomMessageTemplate
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger

/** The meeting chat module's messenger: the message SDK's messenger, while the SDK is set up. */
class MeetingMessenger private constructor() : Messenger {
    private val zoomMessenger = ZoomMessenger(ZmMessengerNative())

    override fun getZoomMessenger(): ZoomMessenger? =
        if (ZmMessageSDKMgr.isInitialized()) zoomMessenger else null

    /** The meeting chat shows no message templates. */
    override fun getZoomMessageTemplate(): ZoomMessageTemplate? = null

    companion object {
        private val instance = MeetingMessenger()

        @JvmStatic
        fun getInstance(): MeetingMessenger = instance
    }
}
