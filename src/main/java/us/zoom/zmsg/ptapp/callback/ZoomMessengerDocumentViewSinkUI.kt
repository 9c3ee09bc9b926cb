package us.zoom.zmsg.ptapp.callback

import com.belrozo.videobox.ptapp.ZMsgProtos
import us.zoom.zmsg.ptapp.mgr.ZoomMessengerDocumentViewMgr

/** Hears the engine's document-view callbacks: the conversion state of the files of messages changed. */
abstract class ZoomMessengerDocumentViewSinkUI {
    abstract fun Indicate_MsgFileCvtInfoUpdate(data: List<ZMsgProtos.MsgFileInfo>?, trigger: Boolean)

    /** Stops hearing the engine. */
    fun release() {
        ZoomMessengerDocumentViewMgr.removeSink(this)
    }
}
