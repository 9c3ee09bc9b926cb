/*
 * Fans out media file download, attachment download and audio play URL results to registered
 * listeners, using one lazily created process-wide instance. Each public On... method calls its
 * private Impl, which logs the event and then calls the matching callback on every listener. A
 * Throwable anywhere in that chain goes to the thread's default uncaught exception handler if one
 * is set; otherwise it is dropped with no log line. CmmMediaFileService.startEventSink registers
 * this sink's native handle with a service, and stopEventSink removes it and calls nativeUninit.
 */
package us.zoom.zphone.zpbx.server

import us.zoom.proguard.ZMLog
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

class CmmMediaFileServiceSinkUI private constructor() : ISIPBaseListenerUI() {

    interface CmmMediaFileServiceSinkListener : ZpnsListener {

        /**
         * Every callback has an empty default body, so an implementer overrides only the events it
         * cares about.
         */
        fun onMediaAttachmentFileDownloadFinished(requestId: String?, result: Int, errorCode: Int, mediaFileItemHandle: Long) {}
        fun onMediaFileDownloadProgress(reqId: String?, id: String?, percent: Int) {}
        fun onMediaFileDownloadFinished(reqId: String?, id: String?, result: Int, errorCode: Int) {}
        fun onRequestDoneForPlayAudioURL(ownerId: String?, redirectPlayUri: String?, result: Int, reqId: String?) {}
    }

    /**
     * Open no-op class that repeats the same empty bodies, for code that prefers extending a base
     * class.
     */
    open class EmptyMediaFileListener : CmmMediaFileServiceSinkListener {
        override fun onMediaAttachmentFileDownloadFinished(
            requestId: String?,
            result: Int,
            errorCode: Int,
            mediaFileItemHandle: Long
        ) {}
        override fun onMediaFileDownloadProgress(reqId: String?, id: String?, percent: Int) {}
        override fun onMediaFileDownloadFinished(reqId: String?, id: String?, result: Int, errorCode: Int) {}
        override fun onRequestDoneForPlayAudioURL(
            ownerId: String?,
            redirectPlayUri: String?,
            result: Int,
            reqId: String?
        ) {}
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandle: Long)

    private fun OnMediaAttachmentFileDownloadFinishedImpl(requestId: String?, result: Int, errorCode: Int, mediaFileItemHandle: Long) {
        ZMLog.info(TAG, "OnMediaAttachmentFileDownloadFinished - requestId: $requestId, result: $result, errorCode: $errorCode, handle: $mediaFileItemHandle")
        // Listeners are cast with a plain as, not a safe cast. An entry of another type throws
        // ClassCastException, which ends the loop, so later listeners miss the event. The
        // exception is caught in the public wrapper.
        mListenerList.all.forEach {
            (it as CmmMediaFileServiceSinkListener).onMediaAttachmentFileDownloadFinished(requestId, result, errorCode, mediaFileItemHandle)
        }
    }

    private fun OnMediaFileDownloadProgressImpl(reqId: String?, id: String?, percent: Int) {
        // Progress is logged at debug level, while the other three events log at info.
        ZMLog.debug(TAG, "OnMediaFileDownloadProgress - reqId: $reqId, id: $id, percent: $percent%")
        mListenerList.all.forEach {
            (it as CmmMediaFileServiceSinkListener).onMediaFileDownloadProgress(reqId, id, percent)
        }
    }

    private fun OnMediaFileDownloadFinishedImpl(reqId: String?, id: String?, result: Int, errorCode: Int) {
        ZMLog.info(TAG, "OnMediaFileDownloadFinished - reqId: $reqId, id: $id, result: $result, errorCode: $errorCode")
        mListenerList.all.forEach {
            (it as CmmMediaFileServiceSinkListener).onMediaFileDownloadFinished(reqId, id, result, errorCode)
        }
    }

    /**
     * result and redirectPlayUri are forwarded exactly as received, nulls included. No check on
     * result is made before notifying listeners.
     */
    private fun OnRequestDoneForPlayAudioURLImpl(ownerId: String?, redirectPlayUri: String?, result: Int, reqId: String?) {
        ZMLog.info(TAG, "OnRequestDoneForPlayAudioURL - ownerId: $ownerId, uri: $redirectPlayUri, result: $result, reqId: $reqId")
        mListenerList.all.forEach {
            (it as CmmMediaFileServiceSinkListener).onRequestDoneForPlayAudioURL(ownerId, redirectPlayUri, result, reqId)
        }
    }


    companion object {

        private const val TAG = "CmmMediaFileServiceSinkUI"

        @Volatile
        private var instance: CmmMediaFileServiceSinkUI? = null

        @JvmStatic
        fun getInstance(): CmmMediaFileServiceSinkUI {
            // Same double-checked creation as the upload sink. The volatile field makes the
            // instance visible across threads once it is set.
            return instance ?: synchronized(this) {
                instance ?: CmmMediaFileServiceSinkUI().also {
                    instance = it
                }
            }
        }
    }

    fun OnMediaAttachmentFileDownloadFinished(requestId: String?, result: Int, errorCode: Int, mediaFileItemHandle: Long) {
        try {
            OnMediaAttachmentFileDownloadFinishedImpl(requestId, result, errorCode, mediaFileItemHandle)
        } catch (t: Throwable) {
            // Unlike the upload sink, nothing is logged here. With no default handler installed,
            // the exception is lost.
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), t)
        }
    }

    fun OnMediaFileDownloadFinished(reqId: String?, id: String?, result: Int, errorCode: Int) {
        try {
            OnMediaFileDownloadFinishedImpl(reqId, id, result, errorCode)
        } catch (t: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), t)
        }
    }

    fun OnMediaFileDownloadProgress(reqId: String?, id: String?, percent: Int) {
        try {
            OnMediaFileDownloadProgressImpl(reqId, id, percent)
        } catch (t: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), t)
        }
    }

    fun OnRequestDoneForPlayAudioURL(
        ownerId: String?,
        redirectPlayUri: String?,
        result: Int,
        reqId: String?
    ) {
        try {
            OnRequestDoneForPlayAudioURLImpl(ownerId, redirectPlayUri, result, reqId)
        } catch (t: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), t)
        }
    }


    /**
     * Creates the native object and returns its handle. startEventSink treats a 0 from init() as
     * failure and does not register the sink.
     */
    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        // Only an initialized sink is released, and the stored handle is cleared to 0 afterwards.
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

}
