/*
 * Declares the operations of a native speech recognizer: connecting and disconnecting, language
 * and audio capture format, continuous recognition fed with audio chunks, state queries, and
 * registering its UI sink.
 */
package us.zoom.proguard

/** Native speech recognizer (voice messages); see ZmASRRecognizerNative. */
interface ASRRecognizer {
    fun startContinuousRecognition(path: String): Boolean

    fun setLanguage(languageId: Int)

    fun isServiceAvailable(): Boolean

    fun connect(): Boolean

    fun stopContinuousRecognition(): Boolean

    fun disConnect(): Boolean

    fun isRecognizing(): Boolean

    fun unregisterASRRecognizerUISink()

    fun getLanguage(): Int

    fun isConnected(): Boolean

    fun registerASRRecognizerUISink()

    fun setAudioCaptureFormat(format: Int)

    fun sendAudioChunk(byteArray: ByteArray, len: Int): Boolean
}
