package us.zoom.zmsg.ptapp.trigger

import com.belrozo.videobox.ptapp.IMProtos
import us.zoom.proguard.ForwardMessageMgr

/** The engine's forwarded messages, as the chat screens call them. */
class ZoomForwardMessageMgr(private val native: ForwardMessageMgr) {
    /**
     * The ids of the messages that the note message [noteMsgId] of [sessionId] forwards, as far as the
     * engine holds them (it tells the rest through its forward sink); null when it answers nothing.
     */
    fun fetchForwardedMessages(sessionId: String?, noteMsgId: String?): IMProtos.ForwardedMessagesResult? {
        if (sessionId == null || noteMsgId == null) {
            return null
        }
        val data = native.fetchForwardedMessages(sessionId, noteMsgId) ?: return null
        return IMProtos.ForwardedMessagesResult.parseFrom(data)
    }
}
