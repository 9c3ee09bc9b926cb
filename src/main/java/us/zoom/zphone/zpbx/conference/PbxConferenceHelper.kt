package us.zoom.zphone.zpbx.conference

import us.zoom.zphone.server.CmmSIPCallManager
import us.zoom.zphone.server.SIPCallItem

/** Which phone calls may be joined into a conference. */
class PbxConferenceHelper private constructor() {
    companion object {
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PbxConferenceHelper() }

        @JvmStatic
        fun getInstance(): PbxConferenceHelper = INSTANCE
    }

    /** A call the engine still holds, connected (not calling out) and not taken out of merging. */
    fun isMergeable(call: SIPCallItem?): Boolean {
        val callId = call?.getCallID() ?: return false
        val manager = CmmSIPCallManager.getInstance()
        return manager.getCallItemById(callId) != null && !manager.isCallingOut(callId) &&
            !SIPCallItem.isExcludedFromMerge(callId)
    }
}
