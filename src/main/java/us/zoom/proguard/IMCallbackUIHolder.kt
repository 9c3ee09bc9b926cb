package us.zoom.proguard

import java.util.concurrent.CopyOnWriteArrayList
import us.zoom.zmsg.ptapp.callback.IMCallbackUI

/** Holds the pages listening to the IM search callbacks and hands each callback to all of them. */
class IMCallbackUIHolder private constructor() {
    private val listeners = CopyOnWriteArrayList<IMCallbackUI.IIMCallbackUIListener>()

    fun addListener(listener: IMCallbackUI.IIMCallbackUIListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: IMCallbackUI.IIMCallbackUIListener) {
        listeners.remove(listener)
    }

    fun Indicate_LocalSearchContactResponse(reqId: String?, availableItems: List<String>?) {
        for (listener in listeners) {
            listener.Indicate_LocalSearchContactResponse(reqId, availableItems?.toMutableList())
        }
    }

    /** The engine's channel search for [filter] answered ([data]: a ChannelSearchResponse). */
    fun Indicate_SearchChannelResponse(filter: String?, result: Int, data: ByteArray?) {
        val info = if (data == null) null else com.belrozo.videobox.ptapp.IMProtos.ChannelSearchResponse.parseFrom(data)
        for (listener in listeners) {
            listener.Indicate_SearchChannelResponse(filter, result, info)
        }
    }

    companion object {
        private val instance = IMCallbackUIHolder()

        @JvmStatic
        fun getInstance(): IMCallbackUIHolder = instance
    }
}
