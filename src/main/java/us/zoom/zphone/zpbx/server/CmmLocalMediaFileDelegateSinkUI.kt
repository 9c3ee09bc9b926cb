/*
 * Relays upload progress and completion events to registered listeners and to the log, using one
 * process-wide instance that getInstance creates lazily. Each public On... method calls a private
 * Impl. The Impl logs the event, then notifies every listener that is an UploadListener, then
 * writes a milestone or result line. Any Throwable on that path is logged and passed to the
 * thread's default uncaught exception handler instead of propagating. nativeInit returns the
 * handle from nativeInitImpl, and nativeUninit releases the stored handle only while initialized()
 * is true.
 */
package us.zoom.zphone.zpbx.server

import us.zoom.proguard.ZMLog
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

class CmmLocalMediaFileDelegateSinkUI private constructor() : ISIPBaseListenerUI() {

    interface UploadListener : ZpnsListener {

        /**
         * Callback for upload progress
         * @param fileHandle Handle of the file being uploaded
         * @param progress Progress percentage
         */
        fun onUploadProgress(fileHandle: Long, progress: Int)

        /**
         * Callback for upload completion
         * @param fileHandle Handle of the file
         * @param success Whether upload succeeded
         */
        fun onUploadFinished(fileHandle: Long, success: Boolean)
    }

    /**
     * No-op implementation, left open so a subclass can override only the callback it needs.
     */
    open class EmptyUploadListener : UploadListener {
        override fun onUploadProgress(fileHandle: Long, progress: Int) {}
        override fun onUploadFinished(fileHandle: Long, success: Boolean) {}
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandle: Long)

    private fun onUploadFinishedImpl(fileHandle: Long, success: Boolean) {
        ZMLog.info(TAG, "Upload finished for file $fileHandle: ${if (success) "SUCCESS" else "FAILED"}")
        // The safe cast skips listeners that are not UploadListener instead of throwing, so mixed
        // listener lists still reach every matching listener.
        mListenerList.all.forEach {
            (it as? UploadListener)?.onUploadFinished(fileHandle, success)
        }
        if (success) {
            ZMLog.info(TAG, "File $fileHandle uploaded successfully")
        } else {
            ZMLog.warn(TAG, "File $fileHandle upload failed")
        }
    }

    private fun onUploadProgressImpl(fileHandle: Long, progress: Int) {
        ZMLog.info(TAG, "Upload progress for file $fileHandle: $progress%")
        mListenerList.all.forEach {
            (it as? UploadListener)?.onUploadProgress(fileHandle, progress)
        }
        // Extra milestone lines are logged only for 0, 25, 50, 75 and 100. For example, progress
        // 50 logs the generic line and then "Upload 50% complete". Progress 30 logs only the
        // generic line, because the when has no else branch.
        when (progress) {
            0 -> ZMLog.info(TAG, "Upload started for file $fileHandle")
            25, 50, 75 -> ZMLog.info(TAG, "Upload $progress% complete for file $fileHandle")
            100 -> ZMLog.info(TAG, "Upload 100% complete for file $fileHandle")
        }
    }

    companion object {

        private const val TAG = "CmmLocalMediaFileDelegateSinkUI"

        @Volatile
        private var instance: CmmLocalMediaFileDelegateSinkUI? = null

        @JvmStatic
        fun getInstance(): CmmLocalMediaFileDelegateSinkUI {
            // Double-checked locking. The volatile read skips the lock once an instance exists,
            // and the second check inside synchronized stops two threads from each creating one.
            return instance ?: synchronized(this) {
                instance ?: CmmLocalMediaFileDelegateSinkUI().also {
                    instance = it
                }
            }
        }
    }

    fun OnUploadFinished(fileHandle: Long, success: Boolean) {
        try {
            onUploadFinishedImpl(fileHandle, success)
        } catch (t: Throwable) {
            ZMLog.error(TAG, "Exception in OnUploadFinished: ${t.message}", t)
            // If no default handler is installed, the safe call does nothing, so the exception is
            // only logged and never rethrown.
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), t)
        }
    }

    fun OnUploadProgress(fileHandle: Long, progress: Int) {
        try {
            onUploadProgressImpl(fileHandle, progress)
        } catch (t: Throwable) {
            ZMLog.error(TAG, "Exception in OnUploadProgress: ${t.message}", t)
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), t)
        }
    }


    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        if (initialized()) {
            ZMLog.info(TAG, "Uninitializing CmmLocalMediaFileDelegateSinkUI")
            // The native object is released with the current handle, and the field is then reset
            // to 0 so the released handle is not kept.
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }
}
