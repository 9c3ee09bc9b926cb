/*
 * Wraps the native mention-message calls. The two UI sink methods forward directly with no SDK
 * readiness check, and loadMentionMessages parses the native byte array into an
 * IMProtos.MentionMsgRequest.
 */
package us.zoom.component.sdk.messagesdk.jni.message

import com.belrozo.videobox.ptapp.IMProtos
import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr
import us.zoom.proguard.Logger2
import us.zoom.proguard.MentionMessageMgr

class ZmMentionMessageMgrNative : MentionMessageMgr {

    companion object {
        private const val TAG ="ZmMentionMessageMgrNative"

        const val RESULT_OK = 0
    }

    private fun isSdkReady(): Boolean {
        return ZmMessageSDKMgr.isInitialized()
    }

    override fun unregisterMentionMessageUISink() {
        unregisterMentionMessageUISinkImpl()
    }

    override fun registerMentionMessageUISink() {
        registerMentionMessageUISinkImpl()
    }

    override fun loadMentionMessages(isLoadFirstPage: Boolean): IMProtos.MentionMsgRequest? {
        // runCatching catches any Throwable from the native call or from parsing, so a failure is
        // logged under TAG and reported as a null result instead of propagating to the caller.
        return runCatching {
            val resultArray = loadMentionMessagesImpl(isLoadFirstPage)
            IMProtos.MentionMsgRequest.parseFrom(resultArray)
        }.getOrElse {
            Logger2.error(TAG, "loadMentionMessages failed, something wrong with parsing: $it")
            null
        }
    }

    private external fun unregisterMentionMessageUISinkImpl()

    private external fun registerMentionMessageUISinkImpl()

    private external fun loadMentionMessagesImpl(isLoadFirstPage: Boolean): ByteArray?
}
