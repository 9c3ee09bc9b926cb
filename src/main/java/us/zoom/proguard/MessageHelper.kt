package us.zoom.proguard

import us.zoom.zmsg.ptapp.jnibean.ZoomMessage

/** Reads what a list shows of a message's state. */
class MessageHelper private constructor() {
    /** The send state of [message] as the engine reports it. */
    fun getMessageState(message: ZoomMessage): Int = message.messageState

    companion object {
        private val instance = MessageHelper()

        @JvmStatic
        fun getInstance(): MessageHelper = instance
    }
}
