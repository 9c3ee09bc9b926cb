package us.zoom.zmsg.ptapp.callback

import com.belrozo.videobox.ptapp.IMProtos

/** The listener types of the IM search callbacks (local contact search, channel search). */
class IMCallbackUI private constructor() {
    interface IIMCallbackUIListener {
        /** The local contact search [reqId] found [availableItems] (buddy jids). */
        fun Indicate_LocalSearchContactResponse(reqId: String?, availableItems: MutableList<String>?)

        fun Indicate_SearchChannelResponse(filter: String?, result: Int, info: IMProtos.ChannelSearchResponse?)
    }

    open class SimpleIMCallbackUIListener : IIMCallbackUIListener {
        override fun Indicate_LocalSearchContactResponse(reqId: String?, availableItems: MutableList<String>?) {}

        override fun Indicate_SearchChannelResponse(filter: String?, result: Int, info: IMProtos.ChannelSearchResponse?) {}
    }
}
