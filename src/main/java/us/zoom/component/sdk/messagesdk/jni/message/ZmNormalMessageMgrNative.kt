/*
 * Forwards NormalMessageMgr requests to private native methods, passing serialized parameters as
 * byte arrays. Every method except the UI sink register and unregister pair first checks
 * ZmMessageSDKMgr.isInitialized. When the SDK is not ready, Boolean calls return false,
 * sendMessageForCMC returns its fixed error code and stopFetchHistoryFromAllSessions does nothing.
 */
package us.zoom.component.sdk.messagesdk.jni.message

import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr
import us.zoom.proguard.NormalMessageMgr

class ZmNormalMessageMgrNative : NormalMessageMgr {

    companion object {
        private const val TAG = "ZmNormalMessageMgrNative"

        const val RESULT_OK = 0
    }

    private fun isSdkReady(): Boolean {
        return ZmMessageSDKMgr.isInitialized()
    }

    /**
     * The result is only the native call's Boolean; this wrapper keeps no record of an ongoing
     * fetch, so stopFetchHistoryFromAllSessions works from native state alone.
     */
    override fun fetchHistoryFromAllSessions(param: ByteArray): Boolean {
        return if (!isSdkReady()) {
            false
        } else fetchHistoryFromAllSessionsImpl(param)
    }

    override fun stopFetchHistoryFromAllSessions() {
        if (!isSdkReady()) {
            return
        }
        stopFetchHistoryFromAllSessionsImpl()
    }

    override fun fetchOriginalMessage(param: ByteArray): Boolean {
        return if (!isSdkReady()) {
            false
        } else fetchOriginalMessageImpl(param)
    }

    /**
     * msgId and previewData may be null and are passed through unchanged along with draftId; when
     * the SDK is not ready, msgId is left untouched.
     */
    override fun sendMessageForCMC(
        msgInput: ByteArray,
        msgId: Array<Any?>?,
        previewData: ByteArray?,
        draftId: String?
    ): Int {
        // error code returned while the SDK is not initialized
        return if (!isSdkReady()) {
            3
        } else sendMessageForCMCImpl(msgInput, msgId, previewData, draftId)
    }

    override fun handleVisibleMessages(param: ByteArray): Boolean {
        return if (!isSdkReady()) {
            false
        } else handleVisibleMessagesImpl(param)
    }

    override fun unregisterNormalMessageUISink() {
        unregisterNormalMessageUISinkImpl()
    }

    override fun registerNormalMessageUISink() {
        registerNormalMessageUISinkImpl()
    }

    private external fun fetchHistoryFromAllSessionsImpl(param: ByteArray?): Boolean

    private external fun stopFetchHistoryFromAllSessionsImpl()

    private external fun fetchOriginalMessageImpl(info: ByteArray?): Boolean

    private external fun sendMessageForCMCImpl(msgInput: ByteArray, msgId: Array<Any?>?, previewData: ByteArray?, draftId: String?): Int

    private external fun handleVisibleMessagesImpl(param: ByteArray?): Boolean

    private external fun unregisterNormalMessageUISinkImpl()

    private external fun registerNormalMessageUISinkImpl()

}
