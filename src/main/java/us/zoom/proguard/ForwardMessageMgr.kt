/*
 * Registers and unregisters the engine's forward-message UI sink, forwards serialized messages,
 * and fetches a note's forwarded messages as bytes.
 */
package us.zoom.proguard

/** Native calls on forwarded messages; see ZmForwardMessageMgrNative. */
interface ForwardMessageMgr {
    fun registerForwardMessageUISink()

    fun unregisterForwardMessageUISink()

    fun forwardMessages(originalMsgs: ByteArray, noteMsg: ByteArray, output: Array<Any?>?): Int

    fun fetchForwardedMessages(sessionId: String, noteMsgId: String): ByteArray?
}
