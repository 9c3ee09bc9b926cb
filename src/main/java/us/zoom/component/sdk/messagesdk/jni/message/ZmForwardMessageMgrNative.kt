/*
 * Gates the ForwardMessageMgr calls behind ZmMessageSDKMgr.isInitialized and, once the SDK is
 * ready, forwards them to private native methods. Before initialization, registering and
 * unregistering the UI sink do nothing, forwardMessages returns its fixed error code and
 * fetchForwardedMessages returns null.
 */
package us.zoom.component.sdk.messagesdk.jni.message

import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr
import us.zoom.proguard.ForwardMessageMgr

class ZmForwardMessageMgrNative : ForwardMessageMgr {

    companion object {
        private const val TAG = "ZmForwardMessageMgrNative"

        const val RESULT_OK = 0
    }

    private fun isSdkReady(): Boolean {
        return ZmMessageSDKMgr.isInitialized()
    }

    override fun registerForwardMessageUISink() {
        if (!isSdkReady()) {
            return
        }
        registerForwardMessageUISinkImpl()
    }

    override fun unregisterForwardMessageUISink() {
        if (!isSdkReady()) {
            return
        }
        unregisterForwardMessageUISinkImpl()
    }

    /**
     * Message payloads arrive as serialized byte arrays, and output is handed to native code
     * unchanged; when the SDK is not ready, output is left untouched.
     */
    override fun forwardMessages(
        originalMsgs: ByteArray,
        noteMsg: ByteArray,
        output: Array<Any?>?
    ): Int {
        // error code returned while the SDK is not initialized
        return if (!isSdkReady()) {
            3
        } else forwardMessagesImpl(originalMsgs, noteMsg, output)
    }

    override fun fetchForwardedMessages(sessionId: String, noteMsgId: String): ByteArray? {
        return if (!isSdkReady()) {
            null
        } else fetchForwardedMessagesImpl(sessionId, noteMsgId)
    }

    private external fun registerForwardMessageUISinkImpl()

    private external fun unregisterForwardMessageUISinkImpl()

    private external fun forwardMessagesImpl(originalMsgs: ByteArray?, noteMsg: ByteArray?, output: Array<Any?>?): Int

    private external fun fetchForwardedMessagesImpl(sessionId: String?, noteMsgId: String?): ByteArray?

}
