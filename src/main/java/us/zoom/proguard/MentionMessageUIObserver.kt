package us.zoom.proguard

import com.belrozo.videobox.ptapp.IMProtos

/**
 * Listener of ZmMentionMessageUISink: each method hears the engine callback of the same name, or the one
 * that the sink pairs with it. All do nothing by default; a listener overrides what it needs.
 */
interface MentionMessageUIObserver {
    fun onMentionMessagesLoaded(result: IMProtos.MentionMsgResult) {
    }
}
