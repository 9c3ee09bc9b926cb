/*
 * Bridges native live-transcription events to Kotlin listeners through one lazily created instance
 * that extends ISIPBaseListenerUI. Each of the three protected entry points wraps its Impl in a
 * catch-all that hands any Throwable to the thread's default uncaught-exception handler. The Impl
 * decodes protobuf bytes where a payload exists and then notifies the listeners held in the
 * inherited mListenerList. nativeInit and nativeUninit create and release the native handle kept
 * in the inherited mNativeHandler.
 */
package us.zoom.zphone.zpbx.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI
import java.io.IOException
import kotlin.LazyThreadSafetyMode

class ILiveTranscriptionCallListenerUI : ISIPBaseListenerUI() {
    private external fun nativeInitImpl(): Long
    private external fun nativeUninitImpl(nativeHandle: Long)

    companion object {
        const val TAG = "ILiveTranscriptionCallListenerUI"

        // SYNCHRONIZED lazy builds exactly one instance even under concurrent first access, and
        // @JvmStatic exposes the getter as a static method to Java callers.
        @JvmStatic
        val instance: ILiveTranscriptionCallListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ILiveTranscriptionCallListenerUI()
        }
    }

    /**
     * Every object in the inherited listener list must implement this interface, because dispatch
     * casts each one to it.
     */
    interface ILiveTranscriptionCallListener : ZpnsListener {
        fun onReceivedLiveTranscriptSentence2(
            callId: String?,
            action: Int,
            index: Int,
            sentence: PhoneProtos.CmmLiveTranscriptionSentenceProto?
        )
        fun onLiveTranscriptionResult2(callId: String?, result: PhoneProtos.CmmSIPCallLiveTranscriptionResultProto?)
        fun onTranscriptLanguageMismatch2(callId: String?)
    }

    /**
     * No-op defaults let a subclass override only the callbacks it needs.
     */
    open class ILiveTranscriptionCallListenerAdapter : ILiveTranscriptionCallListener {
        override fun onReceivedLiveTranscriptSentence2(
            callId: String?,
            action: Int,
            index: Int,
            sentence: PhoneProtos.CmmLiveTranscriptionSentenceProto?
        ) {
            // default empty implementation
        }

        override fun onLiveTranscriptionResult2(callId: String?, result: PhoneProtos.CmmSIPCallLiveTranscriptionResultProto?) {
            // default empty implementation
        }

        override fun onTranscriptLanguageMismatch2(callId: String?) {
            // default empty implementation
        }
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    /**
     * Releases only when initialized(), then resets mNativeHandler to 0 after the native release.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    protected fun onReceivedLiveTranscriptSentence(
        callId: String?,
        action: Int,
        index: Int,
        sentenceData: ByteArray?
    ) {
        // Catches every Throwable so nothing propagates to the caller; it goes to the default
        // uncaught-exception handler on the current thread, or is dropped when none is installed.
        try {
            onReceivedLiveTranscriptSentenceImpl(callId, action, index, sentenceData)
        } catch (e: Throwable) {
            val uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun onReceivedLiveTranscriptSentenceImpl(
        callId: String?,
        action: Int,
        index: Int,
        sentenceData: ByteArray?
    ) {
        Logger2.info(TAG, "OnReceivedLiveTranscriptionSentenceImpl begin, %s", callId)
        // Sentence stays null when parseFrom throws an IOException; that failure is logged and the
        // method returns before any listener is called.
        var sentence: PhoneProtos.CmmLiveTranscriptionSentenceProto? = null
        try {
            sentence = PhoneProtos.CmmLiveTranscriptionSentenceProto.parseFrom(sentenceData)
        } catch (e: IOException) {
            Logger2.error(TAG, e, "OnReceivedLiveTranscriptionSentenceImpl parse data failed!")
        }

        if (sentence == null) {
            return
        }
        // Listeners are called in the order getAll returns them, each with the same parsed
        // sentence, callId, action and index.
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            (listener as ILiveTranscriptionCallListener).onReceivedLiveTranscriptSentence2(
                callId,
                action,
                index,
                sentence
            )
        }
        Logger2.info(TAG, "OnReceivedLiveTranscriptionSentenceImpl end")
    }

    protected fun onLiveTranscriptionResult(callId: String?, data: ByteArray?) {
        try {
            onLiveTranscriptionResultImpl(callId, data)
        } catch (e: Throwable) {
            val uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun onLiveTranscriptionResultImpl(callId: String?, data: ByteArray?) {
        Logger2.info(TAG, "OnLiveTranscriptionResultImpl begin, %s", callId)
        // Unlike the sentence path, there is no null check after parsing: when parseFrom throws,
        // listeners are still notified, with a null result.
        var obj: PhoneProtos.CmmSIPCallLiveTranscriptionResultProto? = null
        try {
            obj = PhoneProtos.CmmSIPCallLiveTranscriptionResultProto.parseFrom(data)
        } catch (e: IOException) {
            Logger2.error(TAG, e, "OnLiveTranscriptionResultImpl parse data failed!")
        }

        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            (listener as ILiveTranscriptionCallListener).onLiveTranscriptionResult2(callId, obj)
        }
        Logger2.info(TAG, "OnLiveTranscriptionResultImpl end")
    }

    protected fun onTranscriptLanguageMismatch(callId: String?) {
        try {
            onTranscriptLanguageMismatchImpl(callId)
        } catch (e: Throwable) {
            val uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
            uncaughtExceptionHandler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Carries no payload, so there is no parsing step and every listener receives only the callId.
     */
    private fun onTranscriptLanguageMismatchImpl(callId: String?) {
        Logger2.info(TAG, "onTranscriptLanguageMismatchImpl begin, %s", callId)
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            (listener as ILiveTranscriptionCallListener).onTranscriptLanguageMismatch2(callId)
        }
        Logger2.info(TAG, "onTranscriptLanguageMismatchImpl end")
    }

}
