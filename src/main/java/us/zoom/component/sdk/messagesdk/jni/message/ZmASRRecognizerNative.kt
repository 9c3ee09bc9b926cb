/*
 * Exposes the ASRRecognizer operations by forwarding each call to a matching private native
 * method, after first asking ZmMessageSDKMgr whether the SDK is initialized. When it is not, calls
 * that return Boolean report false, getLanguage reports its fixed fallback id, and the setters
 * return without effect, so native code is reached only once the SDK is ready. The two UI sink
 * methods are the exception and reach native code whatever the SDK state. No recognition,
 * connection or language state is kept on the Kotlin side; all of it sits behind the native calls.
 */
package us.zoom.component.sdk.messagesdk.jni.message

import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr
import us.zoom.proguard.ASRRecognizer

class ZmASRRecognizerNative : ASRRecognizer {

    companion object {
        private const val TAG ="ZmASRRecognizerNative"

        const val RESULT_OK = 0
    }

    /**
     * Read fresh on every call, so the result follows the SDK's current initialization and not its
     * state when this object was built.
     */
    private fun isSdkReady(): Boolean {
        return ZmMessageSDKMgr.isInitialized()
    }

    override fun startContinuousRecognition(path: String): Boolean {
        return if (!isSdkReady()) {
            false
        } else startContinuousRecognitionImpl(path)
    }

    override fun setLanguage(languageId: Int) {
        if (!isSdkReady()) {
            return
        }
        setLanguageImpl(languageId)
    }

    override fun isServiceAvailable(): Boolean {
        return if (!isSdkReady()) {
            false
        } else isServiceAvailableImpl()
    }

    override fun connect(): Boolean {
        return if (!isSdkReady()) {
            false
        } else connectImpl()
    }

    override fun stopContinuousRecognition(): Boolean {
        return if (!isSdkReady()) {
            false
        } else stopContinuousRecognitionImpl()
    }

    override fun disConnect(): Boolean {
        return if (!isSdkReady()) {
            false
        } else disConnectImpl()
    }

    override fun isRecognizing(): Boolean {
        return if (!isSdkReady()) {
            false
        } else isRecognizingImpl()
    }

    /**
     * Unlike most methods here, this is not gated by isSdkReady, so it runs even before the SDK is
     * initialized.
     */
    override fun unregisterASRRecognizerUISink() {
        unregisterASRRecognizerUISinkImpl()
    }

    override fun getLanguage(): Int {
        // language id reported while the SDK is not initialized
        return if (!isSdkReady()) {
            255
        } else getLanguageImpl()
    }

    override fun isConnected(): Boolean {
        return if (!isSdkReady()) {
            false
        } else isConnectedImpl()
    }

    override fun registerASRRecognizerUISink() {
        registerASRRecognizerUISinkImpl()
    }

    override fun setAudioCaptureFormat(format: Int) {
        if (!isSdkReady()) {
            return
        }
        setAudioCaptureFormatImpl(format)
    }

    override fun sendAudioChunk(byteArray: ByteArray, len: Int): Boolean {
        return if (!isSdkReady()) {
            false
        } else sendAudioChunkImpl(byteArray, len)
    }

    /**
     * Declared with a nullable path, although the public wrapper only ever passes a non-null
     * String.
     */
    private external fun startContinuousRecognitionImpl(path: String?): Boolean

    private external fun setLanguageImpl(lagId: Int)

    private external fun isServiceAvailableImpl(): Boolean

    private external fun connectImpl(): Boolean

    private external fun stopContinuousRecognitionImpl(): Boolean

    private external fun disConnectImpl(): Boolean

    private external fun isRecognizingImpl(): Boolean

    private external fun unregisterASRRecognizerUISinkImpl()

    private external fun getLanguageImpl(): Int

    private external fun isConnectedImpl(): Boolean

    private external fun registerASRRecognizerUISinkImpl()

    private external fun setAudioCaptureFormatImpl(format: Int)

    private external fun sendAudioChunkImpl(byteArray: ByteArray?, len: Int): Boolean
}
