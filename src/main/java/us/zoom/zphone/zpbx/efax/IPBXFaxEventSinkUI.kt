/*
 * Relays fax events from the native side to Kotlin listeners through one shared instance returned
 * by getInstance. Each protected On* entry point calls a private Impl method inside a try/catch,
 * and any Throwable is handed to the thread's default uncaught-exception handler. Each Impl logs a
 * begin marker, walks mListenerList.getAll(), calls the matching FaxEventListener method on every
 * entry of that type, and then logs an end marker. Arguments pass through unchanged and are never
 * decoded, copied or validated here. nativeInit and nativeUninit manage the Long handle stored in
 * mNativeHandler, and the uninit path acts only while initialized() reports true.
 */
package us.zoom.zphone.zpbx.efax

import android.util.Pair
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

/**
 * An object which receives events from the PBX fax module
 */
class IPBXFaxEventSinkUI : ISIPBaseListenerUI() {

    /**
     * Its Long result is passed back unchanged by nativeInit, so this class adds no handling of
     * its own around the native handle.
     */
    private external fun nativeInitImpl(): Long
    /**
     * Takes the handle kept in mNativeHandler, so it has to be called before that field is zeroed.
     */
    private external fun nativeUninitImpl(accountListenerUIobj: Long)

    /**
     * Plain pass-through: whatever handle the native side produces, including 0, is what the
     * caller receives.
     */
    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    /**
     * Does nothing when initialized() is false, so repeated or early calls are ignored here rather
     * than reaching nativeUninitImpl.
     */
    override fun nativeUninit() {
        if (initialized()) {
            this.nativeUninitImpl(mNativeHandler)
            // Zeroed only after the native release has run, so the field no longer holds the
            // released handle.
            mNativeHandler = 0
        }
    }

    /**
     * Every method has an empty default body, so an implementer overrides only the events it cares
     * about and silently ignores the rest. Extending ZpnsListener lets implementers sit in
     * mListenerList, and the dispatch loops below pick them out by an is-check. Byte-array and
     * Long arguments arrive exactly as the native side supplied them. Any decoding of those values
     * is left to the listener.
     */
    interface FaxEventListener : ZpnsListener {
        /**
         * This event is received when a group of faxes are added to history
         */
        fun onFaxHistoryAdded(addedFax: ByteArray?) {}

        /**
         * This event is received when a fax is added to history, telling whether it has newly arrived
         */
        fun onFaxHistoryAdded(addedFax: ByteArray?, isNewlyArrived: Boolean) {}

        /**
         * This event is received when a fax in fax history is updated
         */
        fun onFaxHistoryUpdated(updatedFax: ByteArray?) {}

        /**
         * This event is received when a list of faxes are deleted from fax history
         */
        fun onFaxHistoryDeleted(deletedFaxId: MutableList<String>?) {}

        /**
         * This is an event that is received when unread fax count is updated
         */
        fun onUnreadCountUpdated() {}

        /**
         * This event is received when draft fax count is updated
         */
        fun onDraftCountUpdated() {}

        /**
         * This event is received when sending a fax completes.
         */
        fun onSendFaxDone(result: ByteArray?) {}

        /**
         * This event is received when cancelling a sending fax completes.
         */
        fun onCancelSending(result: ByteArray?) {}

        /**
         * This event is received when Download Fax completes.
         */
        fun onFileTransferDownloaded(faxId: String, result: Boolean) {}


        /**
         * This event is received when Upload Fax completes.
         */
        fun onFileTransferUploaded(faxId: String, result: Boolean) {}

        /**
         * This event reports the progress of a fax file transfer
         */
        fun onFileTransferProgress(faxId: String, ratio: Int, completeSize: Int, bitPerSecond: Int) {}

        /**
         * This event is received when a fax download times out.
         */
        fun onFileTransferDownloadTimeout(faxId: String) {}

        /**
         * This event is received when a fax upload times out.
         */
        fun onFileTransferUploadTimeout(faxId: String) {}


        /**
         * This event is received when fax history query completes.
         */
        fun onQueryFaxHistoryDone(result: Boolean, reqId: String) {}

        /**
         * This event is received when fax read status update completes.
         */
        fun onUpdateFaxReadStatusDone(result: Boolean, reqId: String) {}

        /**
         * This event is received when fax local cache clearance completes.
         */
        fun onClearAllLocalHistory() {}

        /**
         * This event is received when updating fax settings completes.
         */
        fun onSettingsUpdated(settings: Long) {}

        /**
         * This event is received when updating cover templates completes.
         */
        fun onCoverTemplatesUpdated(settings: ByteArray?) {}

        /**
         * This event is received when following up on a fax completes.
         */
        fun onFollowupFaxDone(result: Boolean, updatedFax: ByteArray?, reqId: String) {}

        /**
         * This event is received when deleting a fax completes.
         */
        fun onDeleteFaxDone(result: Boolean, softDeletedFax: ByteArray?, reqId: String) {}

        /**
         * This event is received when recovering a fax completes.
         */
        fun onRecoverFaxDone(result: Boolean, updatedFax: ByteArray?, reqId: String) {}

        /**
         * This event is received when getting the transmission report of a fax completes.
         */
        fun onDownloadTransmissionReport(param: ByteArray?, response: ByteArray?) {}

        /**
         * This event is received when resending a fax completes.
         */
        fun onResendFaxDone(result: Boolean, req: String) {}

        /**
         * This event is received when blocking a fax contact completes.
         */
        fun onBlockFaxNumber(result: Boolean, req: String) {}

        /**
         * This event is received when unblocking a fax contact completes.
         */
        fun onUnblockFaxNumber(result: Boolean, req: String) {}

        /**
         * This event is received when downloading fax content completes.
         */
        fun onDownloadItemPreview(faxPtr: ByteArray?, success: Boolean, localPath: String) {}

        /**
         * This event is received when the sharing relationship is updated.
         */
        fun onShareRelationUpdated(relation: Long) {}

        /**
         * This event is received when a note is updated.
         */
        fun onNoteUpdated(action: Int, note: ByteArray?) {}

        /**
         * Deleting a note complete event
         */
        fun onDeleteNoteDone(noteId: String, faxId: String, reqId: String, result: Int) {}

        /**
         * Adding a note complete event
         */
        fun onAddNoteDone(faxId: String, note: ByteArray?, reqId: String, result: Int) {}

        /**
         * Synchronization note completed event
         */
        fun onSyncNoteDone(faxId: String, reqId: String, result: Int) {}

        /**
         * Checking notes completed event
         */
        fun onCheckNoteDone(noteCheckResult: List<Pair<String, Boolean>>?, reqId: String, result: Int) {}

    }

    /**
     * Holds the log tag and the lazily created singleton that every caller of getInstance shares.
     */
    companion object {
        private const val TAG = "IPBXFaxEventSinkUI"

        @Volatile
        private var instance: IPBXFaxEventSinkUI? = null

        /**
         * A singleton for producing an instance for receiving listener user interface from a service
         *
         * @return - a unique instance
         */
        fun getInstance(): IPBXFaxEventSinkUI = instance ?: synchronized(this) {
            // The second null check, made inside the lock, stops two racing threads from each
            // building an instance. For example, threads A and B both see null outside the lock. A
            // enters, creates the instance and assigns it. B then enters, finds it non-null and
            // returns A's object, so exactly one instance ever exists.
            instance ?: IPBXFaxEventSinkUI().also { instance = it }
        }

    }

    /**
     * A Throwable thrown by any listener is caught here and not rethrown to this method's caller.
     * It is passed to the default uncaught-exception handler with the current thread. If no
     * default handler is set, the ?. call skips it and the exception is dropped without a trace.
     */
    protected fun OnFaxHistoryAdded(addedFax: ByteArray?) {
        try {
            OnFaxHistoryAddedImpl(addedFax)
        } catch (e: Throwable) {
            // Reports the thread that ran the dispatch, so the handler sees the failure as coming
            // from the event thread and not from a listener's own thread.
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Listeners that do not implement FaxEventListener are skipped. Others are called in the order
     * getAll() yields them. If one throws, the loop stops, the end marker is never logged and
     * later listeners miss the event. A begin without a matching end in the log marks such a run.
     */
    private fun OnFaxHistoryAddedImpl(addedFax: ByteArray?) {
        Logger2.e(TAG, "OnFaxHistoryAddedImpl begin")
        for (listener: ZpnsListener in mListenerList.getAll()) {
            if (listener is FaxEventListener) {
                listener.onFaxHistoryAdded(addedFax)
            }
        }
        Logger2.e(TAG, "OnFaxHistoryAddedImpl end")
    }

    /**
     * Separate overload carrying isNewlyArrived. It dispatches only to the two-argument listener
     * method, so a listener that overrides just the one-argument onFaxHistoryAdded receives
     * nothing from this path.
     */
    protected fun OnFaxHistoryAdded(addedFax: ByteArray?, isNewlyArrived: Boolean) {
        try {
            OnFaxHistoryAddedImpl(addedFax, isNewlyArrived)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Same loop as the single-argument version. The two overloads share identical begin and end
     * log text, so the logs alone do not show which one ran.
     */
    private fun OnFaxHistoryAddedImpl(addedFax: ByteArray?, isNewlyArrived: Boolean) {
        Logger2.e(TAG, "OnFaxHistoryAddedImpl begin")
        for (listener: ZpnsListener in mListenerList.getAll()) {
            if (listener is FaxEventListener) {
                listener.onFaxHistoryAdded(addedFax, isNewlyArrived)
            }
        }
        Logger2.e(TAG, "OnFaxHistoryAddedImpl end")
    }

    /**
     * The updated fax bytes may be null, and the value is forwarded unchanged to every fax
     * listener.
     */
    protected fun OnFaxHistoryUpdated(updatedFax: ByteArray?) {
        try {
            OnFaxHistoryUpdatedImpl(updatedFax)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Each listener gets the same array reference, so a listener that writes into it changes what
     * later listeners see.
     */
    private fun OnFaxHistoryUpdatedImpl(updatedFax: ByteArray?) {
        Logger2.e(TAG, "OnFaxHistoryUpdatedImpl begin")
        for (listener: ZpnsListener in mListenerList.getAll()) {
            if (listener is FaxEventListener) {
                listener.onFaxHistoryUpdated(updatedFax)
            }
        }
        Logger2.e(TAG, "OnFaxHistoryUpdatedImpl end")
    }

    /**
     * The list is typed MutableList, and the same object goes to every listener. Changes one
     * listener makes to it are visible to the listeners called after it.
     */
    protected fun OnFaxHistoryDeleted(deletedFaxId: MutableList<String>?) {
        try {
            OnFaxHistoryDeletedImpl(deletedFaxId)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * A null list is forwarded as null, and each listener must cope with that itself.
     */
    private fun OnFaxHistoryDeletedImpl(deletedFaxId: MutableList<String>?) {
        Logger2.e(TAG, "OnFaxHistoryDeletedImpl begin")
        for (listener: ZpnsListener in mListenerList.getAll()) {
            if (listener is FaxEventListener) {
                listener.onFaxHistoryDeleted(deletedFaxId)
            }
        }
        Logger2.e(TAG, "OnFaxHistoryDeletedImpl end")
    }

    /**
     * Carries no value. Listeners learn only that the unread count changed.
     */
    protected fun OnUnreadCountUpdated() {
        try {
            OnUnreadCountUpdatedImpl()
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Dispatches the count signal to fax listeners and brackets it with begin and end log lines.
     */
    private fun OnUnreadCountUpdatedImpl() {
        Logger2.e(TAG, "OnUnreadCountUpdatedImpl begin")
        // filterIsInstance builds a new list of matching listeners before any callback runs. This
        // form therefore differs from the for/is loops only in taking the filtered list up front.
        mListenerList.getAll().filterIsInstance<FaxEventListener>().forEach {
            it.onUnreadCountUpdated()
        }
        Logger2.e(TAG, "OnUnreadCountUpdatedImpl end")
    }

    /**
     * Draft-count counterpart of OnUnreadCountUpdated, also with no payload.
     */
    protected fun OnDraftCountUpdated() {
        try {
            OnDraftCountUpdatedImpl()
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * A throw from one listener ends the forEach early, and the wrapper above absorbs it.
     */
    private fun OnDraftCountUpdatedImpl() {
        Logger2.e(TAG, "OnDraftCountUpdatedImpl begin")
        mListenerList.getAll().filterIsInstance<FaxEventListener>().forEach {
            it.onDraftCountUpdated()
        }
        Logger2.e(TAG, "OnDraftCountUpdatedImpl end")
    }

    /**
     * Forwards the send result bytes, which may be null, unchanged.
     */
    protected fun OnSendFaxDone(result: ByteArray?) {
        try {
            OnSendFaxDoneImpl(result)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * The log text here starts with a lower-case "on", unlike the method name, so log searches for
     * this event need that spelling.
     */
    private fun OnSendFaxDoneImpl(result: ByteArray?) {
        Logger2.e(TAG, "onSendFaxDoneImpl begin")
        mListenerList.getAll().filterIsInstance<FaxEventListener>().forEach {
            it.onSendFaxDone(result)
        }
        Logger2.e(TAG, "onSendFaxDoneImpl end")
    }

    /**
     * Cancel result bytes are forwarded as received, including null.
     */
    protected fun OnCancelSending(result: ByteArray?) {
        try {
            OnCancelSendingImpl(result)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Uses the explicit for/is loop. Listener selection and order are the same as in the
     * filterIsInstance form.
     */
    private fun OnCancelSendingImpl(result: ByteArray?) {
        Logger2.e(TAG, "OnCancelSendingImpl begin")
        for (listener: ZpnsListener in mListenerList.getAll()) {
            if (listener is FaxEventListener) {
                listener.onCancelSending(result)
            }
        }
        Logger2.e(TAG, "OnCancelSendingImpl end")
    }

    /**
     * The fax id and success flag are passed through, and this method never looks at the flag.
     */
    protected fun OnFileTransferDownloaded(faxId: String, result: Boolean) {
        try {
            OnFileTransferDownloadedImpl(faxId, result)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Every fax listener is told about the download outcome, whether result is true or false.
     */
    private fun OnFileTransferDownloadedImpl(faxId: String, result: Boolean) {
        Logger2.e(TAG, "OnFileTransferDownloadedImpl begin")
        mListenerList.getAll().filterIsInstance<FaxEventListener>().forEach {
            it.onFileTransferDownloaded(faxId, result)
        }
        Logger2.e(TAG, "OnFileTransferDownloadedImpl end")
    }

    /**
     * Upload counterpart of OnFileTransferDownloaded, with the same argument handling.
     */
    protected fun OnFileTransferUploaded(faxId: String, result: Boolean) {
        try {
            OnFileTransferUploadedImpl(faxId, result)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Filters listeners by type, then notifies each in getAll() order.
     */
    private fun OnFileTransferUploadedImpl(faxId: String, result: Boolean) {
        Logger2.e(TAG, "OnFileTransferUploadedImpl begin")
        mListenerList.getAll().filterIsInstance<FaxEventListener>().forEach {
            it.onFileTransferUploaded(faxId, result)
        }
        Logger2.e(TAG, "OnFileTransferUploadedImpl end")
    }

    /**
     * All four numbers are forwarded as given, with no clamping or unit conversion. Any range
     * checking falls to the listener.
     */
    protected fun OnFileTransferProgress(faxId: String, ratio: Int, completeSize: Int, bitPerSecond: Int) {
        try {
            OnFileTransferProgressImpl(faxId, ratio, completeSize, bitPerSecond)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * This can run many times for one fax id. The begin and end markers are logged on every
     * progress event.
     */
    private fun OnFileTransferProgressImpl(faxId: String, ratio: Int, completeSize: Int, bitPerSecond: Int) {
        Logger2.e(TAG, "OnFileTransferProgressImpl begin")
        for (listener: ZpnsListener in mListenerList.getAll()) {
            if (listener is FaxEventListener) {
                listener.onFileTransferProgress(faxId, ratio, completeSize, bitPerSecond)
            }
        }
        Logger2.e(TAG, "OnFileTransferProgressImpl end")
    }

    /**
     * Passes only the fax id, with no result flag.
     */
    protected fun OnFileTransferDownloadTimeout(faxId: String) {
        try {
            OnFileTransferDownloadTimeoutImpl(faxId)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Notifies each fax listener of the download timeout for that fax id.
     */
    private fun OnFileTransferDownloadTimeoutImpl(faxId: String) {
        Logger2.e(TAG, "OnFileTransferDownloadTimeoutImpl begin")
        mListenerList.getAll().filterIsInstance<FaxEventListener>().forEach {
            it.onFileTransferDownloadTimeout(faxId)
        }
        Logger2.e(TAG, "OnFileTransferDownloadTimeoutImpl end")
    }

    /**
     * Upload timeout, handled the same way as the download timeout.
     */
    protected fun OnFileTransferUploadTimeout(faxId: String) {
        try {
            OnFileTransferUploadTimeoutImpl(faxId)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Notifies each fax listener of the upload timeout for that fax id.
     */
    private fun OnFileTransferUploadTimeoutImpl(faxId: String) {
        Logger2.e(TAG, "OnFileTransferUploadTimeoutImpl begin")
        mListenerList.getAll().filterIsInstance<FaxEventListener>().forEach {
            it.onFileTransferUploadTimeout(faxId)
        }
        Logger2.e(TAG, "OnFileTransferUploadTimeoutImpl end")
    }

    /**
     * reqId goes through unchanged beside the Boolean result. Listeners can compare it with ids
     * they hold to tell which query finished.
     */
    protected fun OnQueryFaxHistoryDone(result: Boolean, reqId: String) {
        try {
            OnQueryFaxHistoryDoneImpl(result, reqId)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Sends the query outcome to every fax listener, in the order getAll() yields them.
     */
    private fun OnQueryFaxHistoryDoneImpl(result: Boolean, reqId: String) {
        Logger2.e(TAG, "OnQueryFaxHistoryDoneImpl begin")
        mListenerList.getAll().filterIsInstance<FaxEventListener>().forEach {
            it.onQueryFaxHistoryDone(result, reqId)
        }
        Logger2.e(TAG, "OnQueryFaxHistoryDoneImpl end")
    }

    /**
     * Read-status outcome, paired with reqId as in OnQueryFaxHistoryDone.
     */
    protected fun OnUpdateFaxReadStatusDone(result: Boolean, reqId: String) {
        try {
            OnUpdateFaxReadStatusDoneImpl(result, reqId)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Forwards result and reqId unchanged to each fax listener.
     */
    private fun OnUpdateFaxReadStatusDoneImpl(result: Boolean, reqId: String) {
        Logger2.e(TAG, "OnUpdateFaxReadStatusDoneImpl begin")
        mListenerList.getAll().filterIsInstance<FaxEventListener>().forEach {
            it.onUpdateFaxReadStatusDone(result, reqId)
        }
        Logger2.e(TAG, "OnUpdateFaxReadStatusDoneImpl end")
    }

    /**
     * Payload-free signal that local fax history was cleared.
     */
    protected fun OnClearAllLocalHistory() {
        try {
            OnClearAllLocalHistoryImpl()
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Each matching listener receives the same bare callback.
     */
    private fun OnClearAllLocalHistoryImpl() {
        Logger2.e(TAG, "OnClearAllLocalHistoryImpl begin")
        mListenerList.getAll().filterIsInstance<FaxEventListener>().forEach {
            it.onClearAllLocalHistory()
        }
        Logger2.e(TAG, "OnClearAllLocalHistoryImpl end")
    }

    /**
     * The Long is passed on as an opaque value, and nothing in this class interprets it.
     */
    protected fun OnSettingsUpdated(settings: Long) {
        try {
            OnSettingsUpdatedImpl(settings)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * The same settings value reaches every fax listener.
     */
    private fun OnSettingsUpdatedImpl(settings: Long) {
        Logger2.e(TAG, "OnSettingsUpdatedImpl begin")
        for (listener: ZpnsListener in mListenerList.getAll()) {
            if (listener is FaxEventListener) {
                listener.onSettingsUpdated(settings)
            }
        }
        Logger2.e(TAG, "OnSettingsUpdatedImpl end")
    }

    /**
     * The parameter is named settings, but it is forwarded to onCoverTemplatesUpdated as raw
     * bytes.
     */
    protected fun OnCoverTemplatesUpdated(settings: ByteArray?) {
        try {
            OnCoverTemplatesUpdatedImpl(settings)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * A null array is forwarded as null.
     */
    private fun OnCoverTemplatesUpdatedImpl(settings: ByteArray?) {
        Logger2.e(TAG, "OnCoverTemplatesUpdatedImpl begin")
        for (listener: ZpnsListener in mListenerList.getAll()) {
            if (listener is FaxEventListener) {
                listener.onCoverTemplatesUpdated(settings)
            }
        }
        Logger2.e(TAG, "OnCoverTemplatesUpdatedImpl end")
    }

    /**
     * Combines an outcome flag, the fax bytes and a request id. All three are forwarded together,
     * whatever their values.
     */
    protected fun OnFollowupFaxDone(result: Boolean, updatedFax: ByteArray?, reqId: String) {
        try {
            OnFollowupFaxDoneImpl(result, updatedFax, reqId)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Updated-fax bytes are shared by reference across every listener call.
     */
    private fun OnFollowupFaxDoneImpl(result: Boolean, updatedFax: ByteArray?, reqId: String) {
        Logger2.e(TAG, "OnFollowupFaxDoneImpl begin")
        for (listener: ZpnsListener in mListenerList.getAll()) {
            if (listener is FaxEventListener) {
                listener.onFollowupFaxDone(result, updatedFax, reqId)
            }
        }
        Logger2.e(TAG, "OnFollowupFaxDoneImpl end")
    }

    /**
     * The bytes are delivered as softDeletedFax to match the listener parameter name.
     */
    protected fun OnDeleteFaxDone(result: Boolean, softDeletedFax: ByteArray?, reqId: String) {
        try {
            OnDeleteFaxDoneImpl(result, softDeletedFax, reqId)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Forwards result, bytes and reqId to each fax listener.
     */
    private fun OnDeleteFaxDoneImpl(result: Boolean, softDeletedFax: ByteArray?, reqId: String) {
        Logger2.e(TAG, "OnDeleteFaxDoneImpl begin")
        mListenerList.getAll().filterIsInstance<FaxEventListener>().forEach {
            it.onDeleteFaxDone(result, softDeletedFax, reqId)
        }
        Logger2.e(TAG, "OnDeleteFaxDoneImpl end")
    }

    /**
     * The id parameter here is named req rather than reqId, and it is passed to onResendFaxDone as
     * is.
     */
    protected fun OnResendFaxDone(result: Boolean, req: String) {
        try {
            OnResendFaxDoneImpl(result, req)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Explicit loop that dispatches only to FaxEventListener entries.
     */
    private fun OnResendFaxDoneImpl(result: Boolean, req: String) {
        Logger2.e(TAG, "OnResendFaxDoneImpl begin")
        for (listener: ZpnsListener in mListenerList.getAll()) {
            if (listener is FaxEventListener) {
                listener.onResendFaxDone(result, req)
            }
        }
        Logger2.e(TAG, "OnResendFaxDoneImpl end")
    }

    /**
     * Same argument shape as OnFollowupFaxDone, routed to onRecoverFaxDone instead.
     */
    protected fun OnRecoverFaxDone(result: Boolean, updatedFax: ByteArray?, reqId: String) {
        try {
            OnRecoverFaxDoneImpl(result, updatedFax, reqId)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Forwards result, updated bytes and reqId to each fax listener.
     */
    private fun OnRecoverFaxDoneImpl(result: Boolean, updatedFax: ByteArray?, reqId: String) {
        Logger2.e(TAG, "OnRecoverFaxDoneImpl begin")
        for (listener: ZpnsListener in mListenerList.getAll()) {
            if (listener is FaxEventListener) {
                listener.onRecoverFaxDone(result, updatedFax, reqId)
            }
        }
        Logger2.e(TAG, "OnRecoverFaxDoneImpl end")
    }

    /**
     * Called when downloading the transmission report of a fax completes.
     */
    protected fun OnDownloadTransmissionReport(param: ByteArray?, response: ByteArray?) {
        // Both arrays may be null independently, and each is forwarded without inspection.
        try {
            OnDownloadTransmissionReportImpl(param, response)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }
    /**
     * param and response go to listeners in the same order they arrive here.
     */
    private fun OnDownloadTransmissionReportImpl(param: ByteArray?, response: ByteArray?) {
        Logger2.e(TAG, "OnDownloadTransmissionReportImpl begin")
        for (listener: ZpnsListener in mListenerList.getAll()) {
            if (listener is FaxEventListener) {
                listener.onDownloadTransmissionReport(param, response)
            }
        }
        Logger2.e(TAG, "OnDownloadTransmissionReportImpl end")
    }

    /**
     * Block outcome and request id, forwarded without being looked at.
     */
    protected fun OnBlockFaxNumber(result: Boolean, req: String) {
        try {
            OnBlockFaxNumberImpl(result, req)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Notifies each fax listener of the block outcome.
     */
    private fun OnBlockFaxNumberImpl(result: Boolean, req: String) {
        Logger2.e(TAG, "OnBlockFaxNumberImpl begin")
        mListenerList.getAll().filterIsInstance<FaxEventListener>().forEach {
            it.onBlockFaxNumber(result, req)
        }
        Logger2.e(TAG, "OnBlockFaxNumberImpl end")
    }

    /**
     * Mirror of OnBlockFaxNumber for the unblock operation.
     */
    protected fun OnUnblockFaxNumber(result: Boolean, req: String) {
        try {
            OnUnblockFaxNumberImpl(result, req)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Notifies each fax listener of the unblock outcome.
     */
    private fun OnUnblockFaxNumberImpl(result: Boolean, req: String) {
        Logger2.e(TAG, "OnUnblockFaxNumberImpl begin")
        mListenerList.getAll().filterIsInstance<FaxEventListener>().forEach {
            it.onUnblockFaxNumber(result, req)
        }
        Logger2.e(TAG, "OnUnblockFaxNumberImpl end")
    }

    /**
     * localPath is non-null by type and is passed even when success is false. Listeners should
     * check success before using the path.
     */
    protected fun OnDownloadItemPreview(faxPtr: ByteArray?, success: Boolean, localPath: String) {
        try {
            OnDownloadItemPreviewImpl(faxPtr, success, localPath)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Hands the preview bytes, flag and path to each fax listener.
     */
    private fun OnDownloadItemPreviewImpl(faxPtr: ByteArray?, success: Boolean, localPath: String) {
        Logger2.e(TAG, "OnDownloadItemPreviewImpl begin")
        for (listener: ZpnsListener in mListenerList.getAll()) {
            if (listener is FaxEventListener) {
                listener.onDownloadItemPreview(faxPtr, success, localPath)
            }
        }
        Logger2.e(TAG, "OnDownloadItemPreviewImpl end")
    }

    /**
     * The Long relation value is forwarded as received.
     */
    protected fun OnShareRelationUpdated(relation: Long) {
        try {
            OnShareRelationUpdatedImpl(relation)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Each fax listener gets the same relation value.
     */
    private fun OnShareRelationUpdatedImpl(relation: Long) {
        Logger2.e(TAG, "OnShareRelationUpdatedImpl begin")
        for (listener: ZpnsListener in mListenerList.getAll()) {
            if (listener is FaxEventListener) {
                listener.onShareRelationUpdated(relation)
            }
        }
        Logger2.e(TAG, "OnShareRelationUpdatedImpl end")
    }

    /**
     * The Int action code is not examined here. Listeners receive it beside the note bytes.
     */
    protected fun OnNoteUpdated(action: Int, note: ByteArray?) {
        try {
            OnNoteUpdatedImpl(action, note)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Explicit loop that notifies each fax listener of the note change.
     */
    private fun OnNoteUpdatedImpl(action: Int, note: ByteArray?) {
        Logger2.e(TAG, "OnNoteUpdatedImpl begin")
        for (listener: ZpnsListener in mListenerList.getAll()) {
            if (listener is FaxEventListener) {
                listener.onNoteUpdated(action, note)
            }
        }
        Logger2.e(TAG, "OnNoteUpdatedImpl end")
    }

    /**
     * Delete Note done event
     */
    protected fun OnDeleteNoteDone(noteId: String, faxId: String, reqId: String, result: Int) {
        // Note id, fax id, request id and Int result are forwarded together.
        try {
            OnDeleteNoteDoneImpl(noteId, faxId, reqId, result)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Delete Note done event
     */
    private fun OnDeleteNoteDoneImpl(noteId: String, faxId: String, reqId: String, result: Int) {
        // Argument order is kept exactly as received: noteId, faxId, reqId, result.
        Logger2.e(TAG, "OnDeleteNoteDoneImpl begin")
        for (listener: ZpnsListener in mListenerList.getAll()) {
            if (listener is FaxEventListener) {
                listener.onDeleteNoteDone(noteId, faxId, reqId, result)
            }
        }
        Logger2.e(TAG, "OnDeleteNoteDoneImpl end")
    }

    /**
     * add Note done event
     */
    protected fun OnAddNoteDone(faxId: String, note: ByteArray?, reqId: String, result: Int) {
        // Unlike delete, this event carries the note bytes, and faxId comes first.
        try {
            OnAddNoteDoneImpl(faxId, note, reqId, result)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * add Note done event
     */
    private fun OnAddNoteDoneImpl(faxId: String, note: ByteArray?, reqId: String, result: Int) {
        // Forwards faxId, note bytes, reqId and result unchanged.
        Logger2.e(TAG, "OnAddNoteDoneImpl begin")
        for (listener: ZpnsListener in mListenerList.getAll()) {
            if (listener is FaxEventListener) {
                listener.onAddNoteDone(faxId, note, reqId, result)
            }
        }
        Logger2.e(TAG, "OnAddNoteDoneImpl end")
    }

    /**
     * Synchronize note done event
     */
    protected fun OnSyncNoteDone(faxId: String, reqId: String, result: Int) {
        // Carries no note payload, only ids and the Int result.
        try {
            OnSyncNoteDoneImpl(faxId, reqId, result)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Synchronize Note done event
     */
    private fun OnSyncNoteDoneImpl(faxId: String, reqId: String, result: Int) {
        // Forwards faxId, reqId and result unchanged to every fax listener.
        Logger2.e(TAG, "OnSyncNoteDoneImpl begin")
        for (listener: ZpnsListener in mListenerList.getAll()) {
            if (listener is FaxEventListener) {
                listener.onSyncNoteDone(faxId, reqId, result)
            }
        }
        Logger2.e(TAG, "OnSyncNoteDoneImpl end")
    }

    /**
     * Check note done event
     */
    protected fun OnCheckNoteDone(noteCheckResult: List<Pair<String, Boolean>>?, reqId: String, result: Int) {
        // The list holds android.util.Pair entries of String and Boolean. It may be null, and it
        // is forwarded as the same list object to every listener.
        try {
            OnCheckNoteDoneImpl(noteCheckResult, reqId, result)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Check note done event
     */
    private fun OnCheckNoteDoneImpl(noteCheckResult: List<Pair<String, Boolean>>?, reqId: String, result: Int) {
        // Here the loop variable has no declared type. The is-check alone narrows it to
        // FaxEventListener before the call.
        Logger2.e(TAG, "OnCheckNoteDoneImpl begin")
        for (listener in mListenerList.getAll()) {
            if (listener is FaxEventListener) {
                listener.onCheckNoteDone(noteCheckResult, reqId, result)
            }
        }
        Logger2.e(TAG, "OnCheckNoteDoneImpl end")
    }
}
