package us.zoom.zmsg.ptapp.callback

import com.belrozo.videobox.ptapp.ZMsgProtos
import java.util.concurrent.CopyOnWriteArrayList

/** Hands the engine's per-channel status news (new badges of channels) to the pages that listen. */
class IndividualChannelStatusUICallback private constructor() {
    interface IndividualChannelStatusUIListener {
        fun NotifyIndividualChannelStatusUpdate(info: ZMsgProtos.IndividualChanStatusUpdatedResult)
    }

    /** A listener that ignores the news it doesn't override. */
    open class SimpleIndividualChannelStatusUIListener : IndividualChannelStatusUIListener {
        override fun NotifyIndividualChannelStatusUpdate(info: ZMsgProtos.IndividualChanStatusUpdatedResult) {}
    }

    private val listeners = CopyOnWriteArrayList<IndividualChannelStatusUIListener>()

    fun addListener(listener: IndividualChannelStatusUIListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: IndividualChannelStatusUIListener) {
        listeners.remove(listener)
    }

    /** The engine's call: the channels' status changed. */
    fun NotifyIndividualChannelStatusUpdate(info: ZMsgProtos.IndividualChanStatusUpdatedResult) {
        listeners.forEach { it.NotifyIndividualChannelStatusUpdate(info) }
    }

    companion object {
        private val instance = IndividualChannelStatusUICallback()

        @JvmStatic
        fun getInstance(): IndividualChannelStatusUICallback = instance
    }
}
