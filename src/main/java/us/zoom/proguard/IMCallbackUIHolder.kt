package us.zoom.proguard

import com.belrozo.videobox.ptapp.IMProtos
import java.util.concurrent.CopyOnWriteArrayList
import us.zoom.zmsg.ptapp.callback.IMCallbackUI

/** Hands the engine's IM search answers to the pages that listen. */
class IMCallbackUIHolder private constructor() {
    private val listeners = CopyOnWriteArrayList<IMCallbackUI.IIMCallbackUIListener>()

    fun addListener(listener: IMCallbackUI.IIMCallbackUIListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: IMCallbackUI.IIMCallbackUIListener) {
        listeners.remove(listener)
    }

    // The engine's calls, passed on to every listener.
    fun Indicate_LocalSearchContactResponse(keyword: String, results: List<String>) =
        listeners.forEach { it.Indicate_LocalSearchContactResponse(keyword, results) }

    fun Indicate_SearchChannelResponse(filter: String, result: Int, data: ByteArray?) {
        val info = if (data == null) null else IMProtos.ChannelSearchResponse.parseFrom(data)
        listeners.forEach { it.Indicate_SearchChannelResponse(filter, result, info) }
    }

    companion object {
        private val instance = IMCallbackUIHolder()

        @JvmStatic
        fun getInstance(): IMCallbackUIHolder = instance
    }
}
