package us.zoom.proguard

import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.ptapp.trigger.ZoomMessenger

/** The team chat's messenger, while the message SDK is up. */
object MessengerUtils {
    @JvmStatic
    fun getZoomMessenger(): ZoomMessenger? = ZimMsgModule.getInstance().zoomMessenger
}
