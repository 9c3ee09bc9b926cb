/*
 * Keeps one process-wide object that owns three native response-sink handles, creates each lazily,
 * and turns serialized completion replies into protobuf objects for registered listeners. A caller
 * first gets a sink handle from a get…Sink method, which can also bind a service handle, and
 * passes it with a native request. The reply bytes later reach the matching protected on…Done
 * method, whose Impl parses and logs them and calls each listener that implements
 * TranslationResponseListener. The three handle fields are shared state: 0 means not created, and
 * the destroy methods release a handle and reset it to 0 so the next get…Sink creates a fresh one.
 */
package us.zoom.zphone.zpbx.translation

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.proguard.ZpnsListenerList

/**
 * The constructor is private, so getInstance is the only way to obtain an instance.
 */
class CmmTranslationResponseSinkUI private constructor() {
    /**
     * Used only to compute the success flag written to the log; listeners get the raw proto and
     * must check getResult() themselves.
     */
    private var ERROR_CODE_SUCCESS: Int = 0
    /**
     * Native handle of the PBX task sink, or 0 when none exists; set by
     * getCreatePBXTranslationTaskSink and reset by destroyCreatePBXTranslationTaskSink.
     */
    private var mCreatePBXTranslationTaskSinkHandle: Long = 0

    private var mCreateTranslationTaskSinkHandle: Long = 0

    private var mUpdateTranslationPreferenceSinkHandle: Long = 0

    /**
     * Any ZpnsListener can be added, but each dispatch loop calls only TranslationResponseListener
     * instances and skips all others.
     */
    val mListenerList: ZpnsListenerList = ZpnsListenerList()

    /**
     * Every callback has an empty default body, so an implementer overrides only the callbacks it
     * needs.
     */
    interface TranslationResponseListener : ZpnsListener {
        fun onPbxTranslationTaskResponse(responseProto: PhoneProtos.PBXTranslationTaskResponseProto) {}

        fun onTranslationTaskResponse(responseProto: PhoneProtos.CommonTranslationTaskResponseProto) {}

        fun onPreferenceUpdated(success: Boolean) {}
    }

    /**
     * Open so it can be subclassed with selective overrides; unchanged, it behaves like the
     * interface defaults.
     */
    open class EmptyTranslationResponseListener : TranslationResponseListener {
        override fun onPbxTranslationTaskResponse(responseProto: PhoneProtos.PBXTranslationTaskResponseProto) {}

        override fun onTranslationTaskResponse(responseProto: PhoneProtos.CommonTranslationTaskResponseProto) {}

        override fun onPreferenceUpdated(success: Boolean) {}
    }
    
    /**
     * Returns the new native sink handle; getCreatePBXTranslationTaskSink stores it and treats 0
     * as not created.
     */
    private external fun initCreatePBXTranslationTaskSinkImpl(): Long

    private external fun uninitCreatePBXTranslationTaskSinkImpl(nativeHandle: Long): Boolean

    private external fun initCreateTranslationTaskSinkImpl(): Long

    private external fun initUpdateTranslationPreferenceSinkImpl(): Long

    private external fun uninitCreateTranslationTaskSinkImpl(nativeHandle: Long): Boolean

    private external fun uninitUpdateTranslationPreferenceSinkImpl(nativeHandle: Long): Boolean

    /**
     * Binds a service handle to an existing sink; it is called only when the caller's taskHandle
     * is non-zero.
     */
    private external fun setServiceForCreateTranslationTaskSinkImpl(handle: Long, serviceHandle: Long)

    private external fun setServiceForCreatePBXTranslationTaskSinkImpl(handle: Long, serviceHandle: Long)

    private fun onCreatePBXTranslationTaskDoneImpl(data: ByteArray) {
        Logger2.info(TAG, "onCreatePBXTranslationTaskDoneImpl begin")
        try {
            // An empty payload is logged and no listener is called, so nothing signals completion
            // to waiting callers.
            if (data.isEmpty()) {
                Logger2.warn(TAG, "onCreatePBXTranslationTaskDoneImpl: empty data")
            } else {
                // parseFrom throws on malformed bytes; the catch below logs the error and skips
                // dispatch.
                val response = PhoneProtos.PBXTranslationTaskResponseProto.parseFrom(data)
                Logger2.info(TAG, "CreatePBXTranslationTask response: success=" + (response.getResult() == this.ERROR_CODE_SUCCESS) + 
                    ", recordingId=" + response.getRecordingId() +
                    ", callSummaryId=" + response.getCallSummaryId() +
                    ", voicemailId=" + response.getVoicemailId() +
                    ", targetLanguage=" + response.getTargetLanguage() +
                    ", callLogId=" + response.getCallLogId())

                // An exception thrown by a listener lands in the same catch, so later listeners in
                // the list are not called for this response.
                for (listener in this.mListenerList.getAll()) {
                    if (listener is TranslationResponseListener) {
                        listener.onPbxTranslationTaskResponse(response)
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "onCreatePBXTranslationTaskDoneImpl: parse proto failed", e)
        }

        Logger2.info(TAG, "onCreatePBXTranslationTaskDoneImpl end")
    }

    /**
     * Same flow as the PBX variant, but it parses CommonTranslationTaskResponseProto and calls
     * onTranslationTaskResponse.
     */
    private fun onCreateTranslationTaskDoneImpl(data: ByteArray) {
        Logger2.info(TAG, "onCreateTranslationTaskDoneImpl begin")
        try {
            if (data.isEmpty()) {
                Logger2.warn(TAG, "onCreateTranslationTaskDoneImpl: empty data")
            } else {
                val response = PhoneProtos.CommonTranslationTaskResponseProto.parseFrom(data)
                Logger2.info(TAG, "CreateTranslationTask response: success=" + (response.getResult() == this.ERROR_CODE_SUCCESS) + 
                    ", sourceId=" + response.getSourceId() +
                    ", targetLanguage=" + response.getTargetLanguage())

                for (listener in this.mListenerList.getAll()) {
                    if (listener is TranslationResponseListener) {
                        listener.onTranslationTaskResponse(response)
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "onCreateTranslationTaskDoneImpl: parse proto failed", e)
        }
        Logger2.info(TAG, "onCreateTranslationTaskDoneImpl end")
    }

    private fun onUpdateTranslationPreferenceDoneImpl(data: ByteArray) {
        Logger2.info(TAG, "onUpdateTranslationPreferenceDoneImpl begin")
        // The payload is not read; each TranslationResponseListener receives
        // onPreferenceUpdated(true).
        val success = true
        Logger2.info(TAG, "UpdateTranslationPreference response: success=" + success)

        for (listener in this.mListenerList.getAll()) {
            if (listener is TranslationResponseListener) {
                listener.onPreferenceUpdated(success)
            }
        }
        Logger2.info(TAG, "onUpdateTranslationPreferenceDoneImpl end")
    }

    /**
     * A null listener is ignored rather than added.
     */
    fun addListener(listener: ZpnsListener?) {
        if (listener == null) {
            return
        }
        this.mListenerList.add(listener)
    }

    fun clearListener() {
        this.mListenerList.clear()
    }

    /**
     * Releases all three sinks; each destroy does nothing when its handle is already 0, so a
     * second call has no further effect.
     */
    fun destroyAllSink() {
        destroyUpdateTranslationPreferenceSink()
        destroyCreatePBXTranslationTaskSink()
        destroyCreateTranslationTaskSink()
    }

    fun destroyCreatePBXTranslationTaskSink() {
        if (mCreatePBXTranslationTaskSinkHandle != 0L) {
            uninitCreatePBXTranslationTaskSinkImpl(mCreatePBXTranslationTaskSinkHandle)
            // The handle is reset whatever uninit returns, so a repeated destroy skips it and the
            // next get creates a new sink.
            mCreatePBXTranslationTaskSinkHandle = 0
        }
    }

    fun destroyCreateTranslationTaskSink() {
        if (mCreateTranslationTaskSinkHandle != 0L) {
            uninitCreateTranslationTaskSinkImpl(mCreateTranslationTaskSinkHandle)
            mCreateTranslationTaskSinkHandle = 0
        }
    }

    fun destroyUpdateTranslationPreferenceSink() {
        if (mUpdateTranslationPreferenceSinkHandle != 0L) {
            uninitUpdateTranslationPreferenceSinkImpl(mUpdateTranslationPreferenceSinkHandle)
            mUpdateTranslationPreferenceSinkHandle = 0
        }
    }

    /**
     * Creates the sink on first use and rebinds it on every call with a non-zero taskHandle.
     * Example: a first call with 0 creates handle H without binding; a later call with 42 reuses H
     * and binds service 42. If native init returns 0, that 0 is returned and the next call tries
     * again.
     */
    fun getCreatePBXTranslationTaskSink(taskHandle: Long = 0L): Long {
        if (mCreatePBXTranslationTaskSinkHandle == 0L) {
            mCreatePBXTranslationTaskSinkHandle = initCreatePBXTranslationTaskSinkImpl()
        }
        if (taskHandle != 0L) {
            setServiceForCreatePBXTranslationTaskSinkImpl(mCreatePBXTranslationTaskSinkHandle, taskHandle)
        }
        return mCreatePBXTranslationTaskSinkHandle
    }

    fun getCreateTranslationTaskSink(taskHandle: Long = 0L): Long {
        if (mCreateTranslationTaskSinkHandle == 0L) {
            mCreateTranslationTaskSinkHandle = initCreateTranslationTaskSinkImpl()
        }
        if (taskHandle != 0L) {
            setServiceForCreateTranslationTaskSinkImpl(mCreateTranslationTaskSinkHandle, taskHandle)
        }
        return mCreateTranslationTaskSinkHandle
    }

    /**
     * Unlike the two task sinks, this sink is never bound to a service handle.
     */
    fun getUpdateTranslationPreferenceSink(): Long {
        if (mUpdateTranslationPreferenceSinkHandle == 0L) {
            mUpdateTranslationPreferenceSinkHandle = initUpdateTranslationPreferenceSinkImpl()
        }
        return mUpdateTranslationPreferenceSinkHandle
    }

    /**
     * No Throwable escapes: it goes to the default uncaught-exception handler if one is set, and
     * is dropped otherwise.
     */
    protected fun onCreatePBXTranslationTaskDone(data: ByteArray) {
        try {
            onCreatePBXTranslationTaskDoneImpl(data)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    /**
     * Same guard as onCreatePBXTranslationTaskDone.
     */
    protected fun onCreateTranslationTaskDone(data: ByteArray) {
        try {
            onCreateTranslationTaskDoneImpl(data)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    /**
     * Same guard as onCreatePBXTranslationTaskDone.
     */
    protected fun onUpdateTranslationPreferenceDone(data: ByteArray) {
        try {
            onUpdateTranslationPreferenceDoneImpl(data)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    /**
     * A null listener is ignored.
     */
    fun removeListener(listener: ZpnsListener?) {
        if (listener == null) {
            return
        }
        this.mListenerList.remove(listener)
    }

    companion object {
        const val TAG = "CmmTranslationResponseSinkUI"

        private var instance: CmmTranslationResponseSinkUI? = null

        @JvmStatic
        fun getInstance(): CmmTranslationResponseSinkUI {
            // The check and the creation run under the class lock, so concurrent first calls build
            // a single instance.
            synchronized(CmmTranslationResponseSinkUI::class.java) {
                if (instance == null) {
                    instance = CmmTranslationResponseSinkUI()
                }
            }
            return instance!!
        }
    }
}
