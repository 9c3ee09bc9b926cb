/*
 * Operations on chat messages. Most take a byte-array parameter and return a Boolean, sending
 * returns an Int, and one pair registers and unregisters the UI sink.
 */
package us.zoom.proguard

/** Native calls on normal chat messages; see ZmNormalMessageMgrNative. */
interface NormalMessageMgr {
    fun fetchHistoryFromAllSessions(param: ByteArray): Boolean

    fun stopFetchHistoryFromAllSessions()

    fun fetchOriginalMessage(param: ByteArray): Boolean

    fun sendMessageForCMC(msgInput: ByteArray, msgId: Array<Any?>?, previewData: ByteArray?, draftId: String?): Int

    fun handleVisibleMessages(param: ByteArray): Boolean

    fun unregisterNormalMessageUISink()

    fun registerNormalMessageUISink()
}
