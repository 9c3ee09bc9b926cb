/*
 * Acts as the process-wide bridge between the native chat-mail session and the Kotlin listeners.
 * Native code calls the protected On* callbacks. Each callback logs, runs the matching private
 * *Impl method inside a try block, and passes any Throwable to the thread's default
 * uncaught-exception handler. Each *Impl method logs begin and end and walks the registered
 * listener list, calling only listeners that implement ChatMailSessionListener. The two
 * transcript-task events arrive as serialized protobuf bytes and are parsed before they reach
 * listeners. The native handle is created through nativeInit and released through nativeUninit.
 */
package us.zoom.zphone.zpbx.chatmail

import com.belrozo.videobox.ptapp.PhoneProtos

import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

class CmmChatMailSessionSinkUI private constructor() : ISIPBaseListenerUI() {
    companion object {
        const val TAG = "CmmChatMailSessionSinkUI"

        /**
         * Created lazily by getInstance and kept for the life of the process.
         */
        private var instance: CmmChatMailSessionSinkUI? = null

        @JvmStatic
        fun getInstance(): CmmChatMailSessionSinkUI {
            // Locking on the class object ensures that concurrent first calls create only one
            // instance. After the block the field is non-null, so the !! cannot fail.
            synchronized(CmmChatMailSessionSinkUI::class.java) {
                if (instance == null) {
                    instance = CmmChatMailSessionSinkUI()
                }
            }
            return instance!!
        }
    }

    /**
     * Delegates to the JNI function and returns the native handle value it produces.
     */
    override fun nativeInit(): Long = nativeInitImpl()

    override fun nativeUninit() {
        // The release runs only while initialized() holds. The stored handle is then reset to 0,
        // so the released native value is not kept.
        if (initialized()) {
            nativeUninitImpl(getMNativeHandler())
            setMNativeHandler(0)
        }
    }


    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandle: Long)

    /**
     * Listener contract for chat-mail session events. During dispatch, registered listeners of
     * other types are skipped, not rejected.
     */
    interface ChatMailSessionListener : ZpnsListener {
        fun onFullSyncFinished(result: Boolean)
        fun onTranscriptRequestDone(result: Int, id: String?, transcript: String?, asrEngineType: Int)
        fun onEditTranscriptTask(response: PhoneProtos.CmmEditChatMailTranscriptTaskResponseProto?)
        fun onGetTranscriptTask(response: PhoneProtos.CmmGetChatMailTranscriptTaskResponseProto?)
        fun onChatMailDeleted(deleteData: Array<out String>?)
        fun onMoreSyncFinished(latestData: Array<out String>?, pastData: Array<out String>?, updateData: Array<out String>?, result: Boolean)
        fun onSessionInitialized()
    }

    /**
     * All bodies are empty, so a subclass overrides only the events it handles.
     */
    open class ChatMailSessionListenerAdapter : ChatMailSessionListener {
        override fun onFullSyncFinished(result: Boolean) {
        }

        override fun onTranscriptRequestDone(result: Int, id: String?, transcript: String?, asrEngineType: Int) {
        }

        override fun onEditTranscriptTask(response: PhoneProtos.CmmEditChatMailTranscriptTaskResponseProto?) {
        }
        override fun onGetTranscriptTask(response: PhoneProtos.CmmGetChatMailTranscriptTaskResponseProto?) {
        }
        override fun onChatMailDeleted(deleteData: Array<out String>?) {
        }
        override fun onMoreSyncFinished(latestData: Array<out String>?, pastData: Array<out String>?, updateData: Array<out String>?, result: Boolean) {
        }
        override fun onSessionInitialized() {
        }
    }

    private fun OnChatMailDeletedImpl(deleteData: Array<out String>?) {
        Logger2.info(TAG, "OnChatMailDeletedImpl begin")
        // Walks every registered listener and passes the deleted ids array, unchanged and possibly
        // null, to each matching one.
        getMListenerList().getAll().forEach { listener ->
            if (listener is ChatMailSessionListener) {
                listener.onChatMailDeleted(deleteData)
            }
        }
        Logger2.info(TAG, "OnChatMailDeletedImpl end")
    }
    private fun OnEditChatMailTranscriptTaskImpl(data: ByteArray?) {
        Logger2.info(TAG, "OnEditChatMailTranscriptTaskImpl begin")
        try {
            // Null or zero-length bytes are not parsed; listeners receive a null response instead.
            val response = if (data == null || data.isEmpty()) {
                Logger2.warn(TAG, "OnEditChatMailTranscriptTaskImpl: empty data")
                null
            } else {
                PhoneProtos.CmmEditChatMailTranscriptTaskResponseProto.parseFrom(data).also { response ->
                    Logger2.info(TAG, "OnEditChatMailTranscriptTaskImpl chatmail_id: ${response?.chatmailId}, result: ${response?.result}")
                }
            }
            // This loop is inside the try block. A parse failure therefore reaches no listener. An
            // exception thrown by a listener is also caught here, logged with the parse-failure
            // message, and skips the remaining listeners.
            getMListenerList().getAll().forEach { listener ->
                if (listener is ChatMailSessionListener) {
                    listener.onEditTranscriptTask(response)
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "OnEditChatMailTranscriptTaskImpl: parse proto failed", e)
        }
        Logger2.info(TAG, "OnEditChatMailTranscriptTaskImpl end")
    }
    private fun OnFullChatMailSyncFinishedImpl(result: Boolean) {
        Logger2.info(TAG, "OnFullChatMailSyncFinishedImpl begin")
        getMListenerList().getAll().forEach { listener ->
            if (listener is ChatMailSessionListener) {
                listener.onFullSyncFinished(result)
            }
        }
        Logger2.info(TAG, "OnFullChatMailSyncFinishedImpl end")
    }
    private fun OnGetChatMailTranscriptTaskImpl(data: ByteArray?) {
        Logger2.info(TAG, "OnGetChatMailTranscriptTaskImpl begin")
        try {
            // Same handling as the edit-task path: empty input becomes a null response, and a
            // parse exception is logged and no listener is notified.
            val response = if (data == null || data.isEmpty()) {
                Logger2.warn(TAG, "OnGetChatMailTranscriptTaskImpl: empty data")
                null
            } else {
                PhoneProtos.CmmGetChatMailTranscriptTaskResponseProto.parseFrom(data).also { response ->
                    Logger2.info(TAG, "OnGetChatMailTranscriptTaskImpl chatmail_id: ${response?.chatmailId}, result: ${response?.result}")
                }
            }
            // Shares the try block with parsing, so a listener that throws stops dispatch to the
            // rest and is logged as a parse failure.
            getMListenerList().getAll().forEach { listener ->
                if (listener is ChatMailSessionListener) {
                    listener.onGetTranscriptTask(response)
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "OnGetChatMailTranscriptTaskImpl: parse proto failed", e)
        }
        Logger2.info(TAG, "OnGetChatMailTranscriptTaskImpl end")

    }
    private fun OnMoreChatMailSyncFinishedImpl(latestData: Array<out String>?, pastData: Array<out String>?, updateData: Array<out String>?, result: Boolean) {
        Logger2.info(TAG, "OnMoreChatMailSyncFinishedImpl begin")
        getMListenerList().getAll().forEach { listener ->
            if (listener is ChatMailSessionListener) {
                // The latest, past and updated id arrays are forwarded as received, including
                // nulls, together with the sync result flag.
                listener.onMoreSyncFinished(latestData, pastData, updateData, result)
            }
        }
        Logger2.info(TAG, "OnMoreChatMailSyncFinishedImpl end")
    }
    private fun OnRequestDoneForChatMailTranscriptImpl(result: Int, id: String?, transcript: String?, asrEngineType: Int) {
        Logger2.info(TAG, "OnRequestDoneForChatMailTranscriptImpl begin")
        getMListenerList().getAll().forEach { listener ->
            if (listener is ChatMailSessionListener) {
                // Result code, id, transcript text and engine type are forwarded unchanged; this
                // method does not interpret any of them.
                listener.onTranscriptRequestDone(result, id, transcript, asrEngineType)
            }
        }
        Logger2.info(TAG, "OnRequestDoneForChatMailTranscriptImpl end")
    }
    private fun OnSessionInitializedImpl() {
        Logger2.info(TAG, "OnSessionInitializedImpl begin")
        getMListenerList().getAll().forEach { listener ->
            if (listener is ChatMailSessionListener) {
                // Carries no data; each matching listener is only told that the session is ready.
                listener.onSessionInitialized()
            }
        }
        Logger2.info(TAG, "OnSessionInitializedImpl end")
    }

    // Callbacks below are invoked from native code.
    protected fun OnChatMailDeleted(deleteData: Array<out String>?) {
        // Catching Throwable keeps any error from propagating back into the native caller. If no
        // default handler is installed, the error is dropped after the catch.
        try {
            Logger2.info(TAG, "OnChatMailDeleted")
            OnChatMailDeletedImpl(deleteData)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.let { defaultUncaughtExceptionHandler ->
                defaultUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
            }
        }

    }
    protected fun OnEditChatMailTranscriptTask(data: ByteArray?) {
        try {
            Logger2.info(TAG, "OnEditChatMailTranscriptTask")
            // Parse failures are already handled inside the Impl method. This outer catch
            // therefore sees only errors raised outside that inner try, such as those from
            // logging.
            OnEditChatMailTranscriptTaskImpl(data)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.let { defaultUncaughtExceptionHandler ->
                defaultUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
            }
        }

    }
    protected fun OnFullChatMailSyncFinished(result: Boolean) {
        try {
            Logger2.info(TAG, "OnFullChatMailSyncFinished")
            // The result flag from the native side is passed straight through to listeners.
            OnFullChatMailSyncFinishedImpl(result)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.let { defaultUncaughtExceptionHandler ->
                defaultUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
            }
        }

    }
    protected fun OnGetChatMailTranscriptTask(data: ByteArray?) {
        try {
            Logger2.info(TAG, "OnGetChatMailTranscriptTask")
            // Bytes are passed through unparsed; parsing happens in the Impl method.
            OnGetChatMailTranscriptTaskImpl(data)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.let { defaultUncaughtExceptionHandler ->
                defaultUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
            }
        }

    }
    protected fun OnMoreChatMailSyncFinished(latestData: Array<out String>?, pastData: Array<out String>?, updateData: Array<out String>?, result: Boolean) {
        try {
            Logger2.info(TAG, "OnMoreChatMailSyncFinished")
            // Arguments are forwarded in the same order native code supplied them.
            OnMoreChatMailSyncFinishedImpl(latestData, pastData, updateData, result)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.let { defaultUncaughtExceptionHandler ->
                defaultUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
            }
        }

    }
    protected fun OnRequestDoneForChatMailTranscript(result: Int, id: String?, transcript: String?, asrEngineType: Int) {
        try {
            Logger2.info(TAG, "OnRequestDoneForChatMailTranscript")
            // No validation is done here; a null id or transcript reaches listeners as null.
            OnRequestDoneForChatMailTranscriptImpl(result, id, transcript, asrEngineType)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.let { defaultUncaughtExceptionHandler ->
                defaultUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
            }
        }

    }
    protected fun OnSessionInitialized() {
        try {
            Logger2.info(TAG, "OnSessionInitialized")
            // Any Throwable raised while notifying listeners goes to the default handler rather
            // than back to native code.
            OnSessionInitializedImpl()
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.let { defaultUncaughtExceptionHandler ->
                defaultUncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
            }
        }

    }
}
