package us.zoom.zmsg.ptapp

import com.belrozo.videobox.ptapp.IMProtos
import us.zoom.proguard.MessengerUIObserver

/** A messenger UI listener that hears the engine's callbacks with their messages read; each does nothing until overridden. */
open class SimpleZoomMessengerUIListener : MessengerUIObserver {
    override fun Notify_SidebarOptionUpdate(bytes: ByteArray) {
        Notify_SidebarOptionUpdate(IMProtos.SidebarSettingInfoPara.parseFrom(bytes))
    }

    open fun Notify_SidebarOptionUpdate(param: IMProtos.SidebarSettingInfoPara) {
    }
}
