/*
 * Relays voicemail, trash, transcript, media-download, sharing and number-blocking results to
 * every registered listener through one process-wide instance. Each protected On* entry point
 * receives plain values or serialized protobuf byte arrays and calls a private Impl inside a
 * try/catch. The Impl logs a begin line and decodes any byte payload into a PhoneProtos message,
 * using null when decoding fails. It then reads mListenerList.getAll(), calls the matching
 * CmmVoicemailServiceSinkListener method on each entry in order, and logs an end line. The
 * listener list, the native handle mNativeHandler and initialized() come from ISIPBaseListenerUI
 * and are shared by all dispatch paths.
 */
package us.zoom.zphone.zpbx.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.Logger
import us.zoom.proguard.VoicemailManager
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

/**
 * The constructor is private, so getInstance in the companion object is the only way to get an
 * instance, and it always returns the same one. Listeners come from the inherited mListenerList,
 * and every dispatch loop below expects them to implement CmmVoicemailServiceSinkListener.
 */
class CmmVoicemailServiceSinkUI private constructor() : ISIPBaseListenerUI() {
    
    /**
     * Listener interface for voicemail service events
     */
    interface CmmVoicemailServiceSinkListener : ZpnsListener {
        /**
         * Each callback receives values that have already been decoded. Wherever the entry point
         * received a byte array, the Impl parses it first, so a nullable proto parameter here is
         * null when that parsing failed.
         */
        fun onFullTrashVoiceMailSyncFinished(bOK: Boolean)
        fun onFullVoiceMailSyncFinished(bOK: Boolean)
        fun onTotalUnreadVoiceMailCountChanged(count: Int)
        /**
         * phoneNumbers is null when the block-number payload could not be parsed; retCode is
         * passed through unchanged either way, so check retCode before relying on the list.
         */
        fun onBlockPhoneNumberDone(retCode: Int, phoneNumbers: PhoneProtos.CmmSIPCallBlockNumberParamList?)
        fun onRequestDoneForVoicemailPartialInfo(result: Int, id: String?, piiFlag: Int)
        /**
         * transTask is parsed from a serialized CmmSIPCallTranscriptTaskProto and is null on a
         * parse error; action is forwarded exactly as received.
         */
        fun onRequestDoneForTranscriptTask(result: Int, id: String?, transTask: PhoneProtos.CmmSIPCallTranscriptTaskProto?, action: Int)
        fun onRequestDoneForUpdateTranscript(result: Int, id: String?, lang: String?, isSetDefault: Boolean, type: Int)
        /**
         * updateData is null when the serialized CmmSIPCallVoicemailUpdateInfoProto could not be
         * parsed, so implementations must null-check before reading fields.
         */
        fun onVoiceMailStatusUpdated(updateData: PhoneProtos.CmmSIPCallVoicemailUpdateInfoProto?)
        /**
         * mediaFile is decoded from bytes and is null on a parse error, while requestId, result
         * and errorCode still arrive intact.
         */
        fun onMediaAttachmentFileDownloadFinished(requestId: String?, result: Int, errorCode: Int, mediaFile: PhoneProtos.CmmSIPMediaFileItemProto?)
        fun onVoicemailShared(voicemailId: String?, sharedVoicemails: PhoneProtos.CmmPbxShareMemberList?, result: Int, errorCode: Int)
        /**
         * Unlike the attachment callback above, proto here is never parsed from bytes. It is
         * whatever VoicemailManager.getMediaFileItem returned for the item id sent with the event.
         */
        fun onMediaFileDownloadFinished(reqId: String?, proto: PhoneProtos.CmmSIPMediaFileItemProto?, result: Int, errorCode: Int)
        fun onMediaFileDownloadProgress(reqId: String?, id: String?, percent: Int)
        fun onRequestDoneForPlayVoicemailURL(voicemailId: String?, redirectPlayUri: String?, result: Int, reqId: String?)
        fun onNewVoiceMailNotification(fromName: String?, isShared: Boolean, sharedByName: String?, isAnonymous: Boolean)
        fun onVoiceMailNameUpdated(updatedIds: List<String>?, newName: String?)
        /**
         * Any of the three lists may be null. The Impl logs a null list as a count of 0 but
         * forwards the null itself, so implementations must handle null as well as empty.
         */
        fun onMoreVoiceMailSyncFinished(latestDatas: List<String>?, pastDatas: List<String>?, updateDatas: List<String>?, bOK: Boolean)
        fun onTrashVoiceMailDeleted(deleteDatas: List<String>?, bOK: Boolean)
        fun onVoiceMailDeleted(deleteDatas: List<String>?, bOK: Boolean, errorCode: Int)
        fun onTrashDataHandled(actionType: Int, handleType: Int, retCode: Int)
        fun onRequestDoneForVoicemailByCallID(result: Int, callId: String?, requestId: String?)
        /**
         * Same argument shape as onMoreVoiceMailSyncFinished, but for trash. Its Impl forwards the
         * lists untouched and does not log their sizes.
         */
        fun onMoreTrashVoiceMailSyncFinished(latestDatas: List<String>?, pastDatas: List<String>?, updateDatas: List<String>?, bOK: Boolean)
        /**
         * Receives a CmmSIPCallUnblockNumberParamList, the same message type as
         * onUnblockPhoneNumberDone, not the block-number list type.
         */
        fun onMarkPhoneNumbersNotSpamDone(retCode: Int, phoneNumbers: PhoneProtos.CmmSIPCallUnblockNumberParamList?)
        fun onRequestDoneForVoiceMailTranscript(result: Int, id: String?, transcript: String?, asrEngineType: Int)
        fun onRequestDoneForTranscriptLanguages(result: Int, defaultLanguage: String?, languages: List<String>?)
        fun onUnblockPhoneNumberDone(retCode: Int, phoneNumbers: PhoneProtos.CmmSIPCallUnblockNumberParamList?)
        fun onUpdateVoicemailSharedRelationship()
        fun onVoiceMailDeletedByCallID(deleteDatas: List<String>?)
        fun onTrashVoiceMailAllCleared(bOK: Boolean)
        fun onRequestDoneForVoicemailByID(result: Int, id: String?, requestId: String?)
    }
    
    /**
     * Adapter class with default implementations for CmmVoicemailServiceSinkListener
     */
    open class CmmVoicemailServiceSinkListenerAdapter : CmmVoicemailServiceSinkListener {
        /**
         * Every override is an empty body, so a subclass overrides only the events it handles.
         * Registering an instance of this adapter or its subclasses satisfies the cast that every
         * dispatch loop performs.
         */
        override fun onFullTrashVoiceMailSyncFinished(bOK: Boolean) {}
        override fun onFullVoiceMailSyncFinished(bOK: Boolean) {}
        override fun onTotalUnreadVoiceMailCountChanged(count: Int) {}
        override fun onBlockPhoneNumberDone(retCode: Int, phoneNumbers: PhoneProtos.CmmSIPCallBlockNumberParamList?) {}
        override fun onRequestDoneForVoicemailPartialInfo(result: Int, id: String?, piiFlag: Int) {}
        override fun onRequestDoneForTranscriptTask(result: Int, id: String?, transTask: PhoneProtos.CmmSIPCallTranscriptTaskProto?, action: Int) {}
        override fun onRequestDoneForUpdateTranscript(result: Int, id: String?, lang: String?, isSetDefault: Boolean, type: Int) {}
        override fun onVoiceMailStatusUpdated(updateData: PhoneProtos.CmmSIPCallVoicemailUpdateInfoProto?) {}
        override fun onMediaAttachmentFileDownloadFinished(requestId: String?, result: Int, errorCode: Int, mediaFile: PhoneProtos.CmmSIPMediaFileItemProto?) {}
        override fun onVoicemailShared(voicemailId: String?, sharedVoicemails: PhoneProtos.CmmPbxShareMemberList?, result: Int, errorCode: Int) {}
        override fun onMediaFileDownloadFinished(reqId: String?, proto: PhoneProtos.CmmSIPMediaFileItemProto?, result: Int, errorCode: Int) {}
        override fun onMediaFileDownloadProgress(reqId: String?, id: String?, percent: Int) {}
        override fun onRequestDoneForPlayVoicemailURL(voicemailId: String?, redirectPlayUri: String?, result: Int, reqId: String?) {}
        override fun onNewVoiceMailNotification(fromName: String?, isShared: Boolean, sharedByName: String?, isAnonymous: Boolean) {}
        override fun onVoiceMailNameUpdated(updatedIds: List<String>?, newName: String?) {}
        override fun onMoreVoiceMailSyncFinished(latestDatas: List<String>?, pastDatas: List<String>?, updateDatas: List<String>?, bOK: Boolean) {}
        override fun onTrashVoiceMailDeleted(deleteDatas: List<String>?, bOK: Boolean) {}
        override fun onVoiceMailDeleted(deleteDatas: List<String>?, bOK: Boolean, errorCode: Int) {}
        override fun onTrashDataHandled(actionType: Int, handleType: Int, retCode: Int) {}
        override fun onRequestDoneForVoicemailByCallID(result: Int, callId: String?, requestId: String?) {}
        override fun onMoreTrashVoiceMailSyncFinished(latestDatas: List<String>?, pastDatas: List<String>?, updateDatas: List<String>?, bOK: Boolean) {}
        override fun onUnblockPhoneNumberDone(retCode: Int, phoneNumbers: PhoneProtos.CmmSIPCallUnblockNumberParamList?) {}
        override fun onMarkPhoneNumbersNotSpamDone(retCode: Int, phoneNumbers: PhoneProtos.CmmSIPCallUnblockNumberParamList?) {}
        override fun onRequestDoneForTranscriptLanguages(result: Int, defaultLanguage: String?, languages: List<String>?) {}
        override fun onRequestDoneForVoiceMailTranscript(result: Int, id: String?, transcript: String?, asrEngineType: Int) {}
        override fun onUpdateVoicemailSharedRelationship() {}
        override fun onVoiceMailDeletedByCallID(deleteDatas: List<String>?) {}
        override fun onTrashVoiceMailAllCleared(bOK: Boolean) {}
        override fun onRequestDoneForVoicemailByID(result: Int, id: String?, requestId: String?) {}
    }

    /**
     * Returns whatever handle nativeInitImpl produces; nativeUninit later hands mNativeHandler
     * back to nativeUninitImpl for release.
     */
    override fun nativeInit(): Long = nativeInitImpl()

    /**
     * Releases the native side only when initialized() reports true, so calling this on an object
     * that was never initialized does not reach nativeUninitImpl.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            // Zeroing the field after release means the released handle value is no longer held by
            // this object.
            mNativeHandler = 0L
        }
    }

    /**
     * Pattern shared by every On* entry point: any Throwable from the Impl, from proto handling or
     * from a listener goes to the current thread's default uncaught-exception handler instead of
     * propagating to whoever invoked the entry point.
     */
    protected fun OnFullVoiceMailSyncFinished(bOK: Boolean) {
        try { OnFullVoiceMailSyncFinishedImpl(bOK) } catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * The three lists go through untouched; the Impl only reads their sizes for logging.
     */
    fun OnMoreVoiceMailSyncFinished(latestDatas: List<String>?, pastDatas: List<String>?, updateDatas: List<String>?, bOK: Boolean) {
        try { OnMoreVoiceMailSyncFinishedImpl(latestDatas, pastDatas, updateDatas, bOK) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * phoneNumbers holds a serialized CmmSIPCallBlockNumberParamList. A malformed payload becomes
     * a null argument for listeners rather than an exception, because the Impl catches the parse
     * error itself.
     */
    protected fun OnBlockPhoneNumberDone(retCode: Int, phoneNumbers: ByteArray) {
        try { OnBlockPhoneNumberDoneImpl(retCode, phoneNumbers) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * phoneNumbers holds a serialized CmmSIPCallUnblockNumberParamList, decoded by the Impl with
     * null on failure.
     */
    protected fun OnUnblockPhoneNumberDone(retCode: Int, phoneNumbers: ByteArray) {
        try { OnUnblockPhoneNumberDoneImpl(retCode, phoneNumbers) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * Carries the same unblock-number message type as OnUnblockPhoneNumberDone and is decoded the
     * same way.
     */
    protected fun OnMarkPhoneNumbersNotSpamDone(retCode: Int, phoneNumbers: ByteArray) {
        try { OnMarkPhoneNumbersNotSpamDoneImpl(retCode, phoneNumbers) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * The trash entry points from here through OnTrashDataHandled forward their arguments without
     * any decoding; the Impls add only begin and end log lines.
     */
    protected fun OnFullTrashVoiceMailSyncFinished(bOK: Boolean) {
        try { onFullTrashVoiceMailSyncFinishedImpl(bOK) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * The lists are forwarded as received, with null lists left as null.
     */
    protected fun OnMoreTrashVoiceMailSyncFinished(latestDatas: List<String>?, pastDatas: List<String>?, updateDatas: List<String>?, bOK: Boolean) {
        try { onMoreTrashVoiceMailSyncFinishedImpl(latestDatas, pastDatas, updateDatas, bOK) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * deleteDatas may be null and is forwarded without inspection.
     */
    protected fun OnTrashVoiceMailDeleted(deleteDatas: List<String>?, bOK: Boolean) {
        try { onTrashVoiceMailDeletedImpl(deleteDatas, bOK) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * errorCode travels alongside bOK, so listeners can see a failure code as well as the boolean
     * outcome.
     */
    protected fun OnVoiceMailDeleted(deleteDatas: List<String>?, bOK: Boolean, errorCode: Int) {
        try { onVoiceMailDeletedImpl(deleteDatas, bOK, errorCode) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * Listeners get only the list of ids. There is no success flag or error code here, unlike
     * OnVoiceMailDeleted.
     */
    protected fun OnVoiceMailDeletedByCallID(deleteDatas: List<String>?) {
        try { onVoiceMailDeletedByCallIDImpl(deleteDatas) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * bOK is the only outcome reported; no list of cleared ids is passed.
     */
    protected fun OnTrashVoiceMailAllCleared(bOK: Boolean) {
        try { onTrashVoiceMailAllClearedImpl(bOK) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * actionType, handleType and retCode are forwarded as raw integers with no interpretation in
     * this class.
     */
    protected fun OnTrashDataHandled(actionType: Int, handleType: Int, retCode: Int) {
        try { onTrashDataHandledImpl(actionType, handleType, retCode) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * updateData is a serialized CmmSIPCallVoicemailUpdateInfoProto that the Impl parses, with
     * null on failure.
     */
    protected fun OnVoiceMailStatusUpdated(updateData: ByteArray) {
        try { onVoiceMailStatusUpdatedImpl(updateData) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * One newName applies to every id in updatedIds; both may be null and are forwarded as is.
     */
    protected fun OnVoiceMailNameUpdated(updatedIds: List<String>?, newName: String?) {
        try { onVoiceMailNameUpdatedImpl(updatedIds, newName) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * Each progress event writes a begin line with reqId, id and percent, plus an end line.
     */
    protected fun OnMediaFileDownloadProgress(reqId: String?, id: String?, percent: Int) {
        try { onMediaFileDownloadProgressImpl(reqId, id, percent) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * Receives an item id, not a serialized media file. The Impl resolves the id to a proto
     * through VoicemailManager before dispatch.
     */
    protected fun OnMediaFileDownloadFinished(reqId: String?, id: String?, result: Int, errorCode: Int) {
        try { onMediaFileDownloadFinishedImpl(reqId, id, result, errorCode) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * mediaFile is a serialized CmmSIPMediaFileItemProto, parsed by the Impl with null on failure.
     */
    protected fun OnMediaAttachmentFileDownloadFinished(requestId: String?, result: Int, errorCode: Int, mediaFile: ByteArray) {
        try { onMediaAttachmentFileDownloadFinishedImpl(requestId, result, errorCode, mediaFile) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * Sender and sharing details are forwarded without formatting; building any user-facing text
     * is left to listeners.
     */
    protected fun OnNewVoiceMailNotification(fromName: String?, isShared: Boolean, sharedByName: String?, isAnonymous: Boolean) {
        try { onNewVoiceMailNotificationImpl(fromName, isShared, sharedByName, isAnonymous) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * count is forwarded unchanged, with no range check or comparison to a previous value.
     */
    protected fun OnTotalUnreadVoiceMailCountChanged(count: Int) {
        try { onTotalUnreadVoiceMailCountChangedImpl(count) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * The Impl logs all four values, including redirectPlayUri, on every call.
     */
    protected fun OnRequestDoneForPlayVoicemailURL(voicemailId: String?, redirectPlayUri: String?, result: Int, reqId: String?) {
        try { onRequestDoneForPlayVoicemailURLImpl(voicemailId, redirectPlayUri, result, reqId) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * piiFlag is forwarded as a raw integer alongside the result and id.
     */
    protected fun OnRequestDoneForVoicemailPartialInfo(result: Int, id: String?, piiFlag: Int) {
        try { onRequestDoneForVoicemailPartialInfoImpl(result, id, piiFlag) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * The only entry point that logs before calling its Impl, so this event writes an extra info
     * line ahead of the Impl's begin line.
     */
    protected fun OnRequestDoneForVoicemailByCallID(result: Int, callId: String?, requestId: String?) {
        try {
            Logger.info(TAG, "OnRequestDoneForVoicemailByCallID")
            OnRequestDoneForVoicemailByCallIDImpl(result, callId, requestId)
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Same shape as the by-call-id variant, but keyed by voicemail id. Its Impl casts each
     * listener instead of type-checking it.
     */
    protected fun OnRequestDoneForVoicemailByID(result: Int, id: String?, requestId: String?) {
        try { onRequestDoneForVoicemailByIDImpl(result, id, requestId) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * Carries no data; listeners are only told that the sharing relationship changed.
     */
    protected fun OnUpdateVoicemailSharedRelationship() {
        try { onUpdateVoicemailSharedRelationshipImpl() } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * sharedVoicemails is a serialized CmmPbxShareMemberList, parsed by the Impl with null on
     * failure.
     */
    protected fun OnVoicemailShared(voicemailId: String?, sharedVoicemails: ByteArray, result: Int, errorCode: Int) {
        try { onVoicemailSharedImpl(voicemailId, sharedVoicemails, result, errorCode) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * languages and defaultLanguage are forwarded unchanged and may be null.
     */
    protected fun OnRequestDoneForTranscriptLanguages(result: Int, defaultLanguage: String?, languages: List<String>?) {
        try { onRequestDoneForTranscriptLanguagesImpl(result, defaultLanguage, languages) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * transTask is a serialized CmmSIPCallTranscriptTaskProto, parsed by the Impl with null on
     * failure.
     */
    protected fun OnRequestDoneForTranscriptTask(result: Int, id: String?, transTask: ByteArray, action: Int) {
        try { onRequestDoneForTranscriptTaskImpl(result, id, transTask, action) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * All five values pass straight through to listeners.
     */
    protected fun OnRequestDoneForUpdateTranscript(result: Int, id: String?, lang: String?, isSetDefault: Boolean, type: Int) {
        try { onRequestDoneForUpdateTranscriptImpl(result, id, lang, isSetDefault, type) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * The transcript text and asrEngineType are forwarded without logging the text.
     */
    protected fun OnRequestDoneForVoiceMailTranscript(result: Int, id: String?, transcript: String?, asrEngineType: Int) {
        try { onRequestDoneForVoiceMailTranscriptImpl(result, id, transcript, asrEngineType) } 
        catch (e: Throwable) { Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e) }
    }

    /**
     * Listeners run one after another in the order mListenerList.getAll() yields, synchronously on
     * the calling thread. If one throws, the remaining listeners are skipped and so is the end log
     * line, because the exception goes straight to the entry point's catch.
     */
    private fun OnFullVoiceMailSyncFinishedImpl(bOK: Boolean) {
        Logger.info(TAG, "OnFullVoiceMailSyncFinishedImpl begin, bOK:%b", bOK)
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            // The cast requires every registered listener to implement
            // CmmVoicemailServiceSinkListener. Any other object raises ClassCastException, which
            // ends the loop and is routed to the uncaught-exception handler.
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onFullVoiceMailSyncFinished(bOK)
        }
        Logger.info(TAG, "OnFullVoiceMailSyncFinishedImpl end")
    }

    private fun OnMoreVoiceMailSyncFinishedImpl(latestDatas: List<String>?, pastDatas: List<String>?, updateDatas: List<String>?, bOK: Boolean) {
        // Example: latestDatas with 3 ids, pastDatas null and updateDatas empty logs latest:3,
        // past:0, update:0, yet listeners still receive the null pastDatas.
        val latestCount = latestDatas?.size ?: 0
        val pastCount = pastDatas?.size ?: 0
        val updateCount = updateDatas?.size ?: 0
        Logger.info(TAG, "OnMoreVoiceMailSyncFinishedImpl begin, latest:%d, past:%d, update:%d, bOK:%b", latestCount, pastCount, updateCount, bOK)
        
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onMoreVoiceMailSyncFinished(latestDatas, pastDatas, updateDatas, bOK)
        }
        Logger.info(TAG, "OnMoreVoiceMailSyncFinishedImpl end")
    }

    private fun OnBlockPhoneNumberDoneImpl(retCode: Int, phoneNumbers: ByteArray) {
        Logger.info(TAG, "OnBlockPhoneNumberDoneImpl begin")
        // parseFrom throws on malformed bytes. Catching Exception turns that into a logged error
        // and a null proto, and dispatch still runs so listeners learn the retCode.
        val proto = try {
            PhoneProtos.CmmSIPCallBlockNumberParamList.parseFrom(phoneNumbers)
        } catch (e: Exception) {
            Logger.error(TAG, e, "OnBlockPhoneNumberDoneImpl, parse content failed!")
            null
        }
        
        // Listeners are notified even when proto is null, so a parse failure never suppresses the
        // callback.
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onBlockPhoneNumberDone(retCode, proto)
        }
        Logger.info(TAG, "OnBlockPhoneNumberDoneImpl end")
    }

    private fun OnUnblockPhoneNumberDoneImpl(retCode: Int, phoneNumbers: ByteArray) {
        Logger.info(TAG, "OnUnblockPhoneNumberDoneImpl begin")
        val proto = try {
            PhoneProtos.CmmSIPCallUnblockNumberParamList.parseFrom(phoneNumbers)
        } catch (e: Exception) {
            Logger.error(TAG, e, "OnUnblockPhoneNumberDoneImpl, parse content failed!")
            null
        }
        
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onUnblockPhoneNumberDone(retCode, proto)
        }
        Logger.info(TAG, "OnUnblockPhoneNumberDoneImpl end")
    }

    private fun OnMarkPhoneNumbersNotSpamDoneImpl(retCode: Int, phoneNumbers: ByteArray) {
        Logger.info(TAG, "OnMarkPhoneNumbersNotSpamDoneImpl begin")
        val proto = try {
            // Parses with the unblock-number message type, the same one
            // OnUnblockPhoneNumberDoneImpl uses.
            PhoneProtos.CmmSIPCallUnblockNumberParamList.parseFrom(phoneNumbers)
        } catch (e: Exception) {
            Logger.error(TAG, e, "OnMarkPhoneNumbersNotSpamDoneImpl, parse content failed!")
            null
        }
        
        // As with the other parsing Impls, a null proto is still dispatched to every listener.
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onMarkPhoneNumbersNotSpamDone(retCode, proto)
        }
        Logger.info(TAG, "OnMarkPhoneNumbersNotSpamDoneImpl end")
    }

    private fun onFullTrashVoiceMailSyncFinishedImpl(bOK: Boolean) {
        Logger.info(TAG, "onFullTrashVoiceMailSyncFinishedImpl begin")
        // Trash sync results are only logged and fanned out; nothing in this class keeps state
        // about the trash folder.
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onFullTrashVoiceMailSyncFinished(bOK)
        }
        Logger.info(TAG, "onFullTrashVoiceMailSyncFinishedImpl end")
    }

    private fun onMoreTrashVoiceMailSyncFinishedImpl(latestDatas: List<String>?, pastDatas: List<String>?, updateDatas: List<String>?, bOK: Boolean) {
        Logger.info(TAG, "onMoreTrashVoiceMailSyncFinishedImpl begin")
        // The lists are not logged or counted here, unlike the non-trash variant.
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onMoreTrashVoiceMailSyncFinished(latestDatas, pastDatas, updateDatas, bOK)
        }
        Logger.info(TAG, "onMoreTrashVoiceMailSyncFinishedImpl end")
    }

    private fun onTrashVoiceMailDeletedImpl(deleteDatas: List<String>?, bOK: Boolean) {
        Logger.info(TAG, "onTrashVoiceMailDeletedImpl begin")
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onTrashVoiceMailDeleted(deleteDatas, bOK)
        }
        Logger.info(TAG, "onTrashVoiceMailDeletedImpl end")
    }

    private fun onVoiceMailDeletedImpl(deleteDatas: List<String>?, bOK: Boolean, errorCode: Int) {
        Logger.info(TAG, "onVoiceMailDeletedImpl begin")
        // errorCode is not logged here, so tracing a failed delete depends on what listeners
        // record.
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onVoiceMailDeleted(deleteDatas, bOK, errorCode)
        }
        Logger.info(TAG, "onVoiceMailDeletedImpl end")
    }

    private fun onVoiceMailDeletedByCallIDImpl(deleteDatas: List<String>?) {
        Logger.info(TAG, "onVoiceMailDeletedByCallIDImpl begin")
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onVoiceMailDeletedByCallID(deleteDatas)
        }
        Logger.info(TAG, "onVoiceMailDeletedByCallIDImpl end")
    }

    private fun onTrashVoiceMailAllClearedImpl(bOK: Boolean) {
        Logger.info(TAG, "onTrashVoiceMailAllClearedImpl begin")
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onTrashVoiceMailAllCleared(bOK)
        }
        Logger.info(TAG, "onTrashVoiceMailAllClearedImpl end")
    }

    private fun onTrashDataHandledImpl(actionType: Int, handleType: Int, retCode: Int) {
        Logger.info(TAG, "onTrashDataHandledImpl begin")
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onTrashDataHandled(actionType, handleType, retCode)
        }
        Logger.info(TAG, "onTrashDataHandledImpl end")
    }

    private fun onVoiceMailStatusUpdatedImpl(updateData: ByteArray) {
        Logger.info(TAG, "onVoiceMailStatusUpdatedImpl begin")
        // A malformed payload is logged with its exception, and listeners then receive null
        // instead of a partial message.
        val proto = try {
            PhoneProtos.CmmSIPCallVoicemailUpdateInfoProto.parseFrom(updateData)
        } catch (e: Exception) {
            Logger.error(TAG, e, "onVoiceMailStatusUpdatedImpl, parse updateData failed!")
            null
        }
        
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onVoiceMailStatusUpdated(proto)
        }
        Logger.info(TAG, "onVoiceMailStatusUpdatedImpl end")
    }

    private fun onVoiceMailNameUpdatedImpl(updatedIds: List<String>?, newName: String?) {
        Logger.info(TAG, "onVoiceMailNameUpdatedImpl begin")
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onVoiceMailNameUpdated(updatedIds, newName)
        }
        Logger.info(TAG, "onVoiceMailNameUpdatedImpl end")
    }

    private fun onMediaFileDownloadProgressImpl(reqId: String?, id: String?, percent: Int) {
        // reqId and id are formatted with %s, so null values appear in the log as the text null.
        Logger.info(TAG, "onMediaFileDownloadProgressImpl begin, %s, %s, %d", reqId, id, percent)
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onMediaFileDownloadProgress(reqId, id, percent)
        }
        Logger.info(TAG, "onMediaFileDownloadProgressImpl end")
    }

    private fun onMediaFileDownloadFinishedImpl(reqId: String?, id: String?, result: Int, errorCode: Int) {
        Logger.info(TAG, "onMediaFileDownloadFinishedImpl begin, %s, %s, %d, %d", reqId, id, result, errorCode)
        val listeners = mListenerList.getAll()
        // The lookup runs once before the loop, so every listener receives the same object, and it
        // runs even when no listener is registered. id is passed to getMediaFileItem unchanged,
        // even when null.
        val mediaFile = VoicemailManager.Companion.getInstance().getMediaFileItem(id)
        
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onMediaFileDownloadFinished(reqId, mediaFile, result, errorCode)
        }
        Logger.info(TAG, "onMediaFileDownloadFinishedImpl end")
    }

    private fun onMediaAttachmentFileDownloadFinishedImpl(requestId: String?, result: Int, errorCode: Int, mediaFile: ByteArray) {
        Logger.info(TAG, "onMediaAttachmentFileDownloadFinishedImpl begin")
        // Decoding happens before the loop, so a parse failure costs one error log and every
        // listener gets null.
        val proto = try {
            PhoneProtos.CmmSIPMediaFileItemProto.parseFrom(mediaFile)
        } catch (e: Exception) {
            Logger.error(TAG, e, "onMediaAttachmentFileDownloadFinishedImpl, parse mediaFile failed!")
            null
        }
        
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onMediaAttachmentFileDownloadFinished(requestId, result, errorCode, proto)
        }
        Logger.info(TAG, "onMediaAttachmentFileDownloadFinishedImpl end")
    }

    private fun onTotalUnreadVoiceMailCountChangedImpl(count: Int) {
        Logger.info(TAG, "onTotalUnreadVoiceMailCountChangedImpl begin")
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onTotalUnreadVoiceMailCountChanged(count)
        }
        Logger.info(TAG, "onTotalUnreadVoiceMailCountChangedImpl end")
    }

    private fun onNewVoiceMailNotificationImpl(fromName: String?, isShared: Boolean, sharedByName: String?, isAnonymous: Boolean) {
        Logger.info(TAG, "onNewVoiceMailNotificationImpl begin")
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onNewVoiceMailNotification(fromName, isShared, sharedByName, isAnonymous)
        }
        Logger.info(TAG, "onNewVoiceMailNotificationImpl end")
    }

    private fun onRequestDoneForPlayVoicemailURLImpl(voicemailId: String?, redirectPlayUri: String?, result: Int, reqId: String?) {
        // Both ids and the play URI are written to the info log on every call.
        Logger.info(TAG, "onRequestDoneForPlayVoicemailURLImpl begin, %s, %s, %d, %s", voicemailId, redirectPlayUri, result, reqId)
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onRequestDoneForPlayVoicemailURL(voicemailId, redirectPlayUri, result, reqId)
        }
        Logger.info(TAG, "onRequestDoneForPlayVoicemailURLImpl end")
    }

    private fun onRequestDoneForVoicemailPartialInfoImpl(result: Int, id: String?, piiFlag: Int) {
        Logger.info(TAG, "onRequestDoneForVoicemailPartialInfoImpl begin")
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onRequestDoneForVoicemailPartialInfo(result, id, piiFlag)
        }
        Logger.info(TAG, "onRequestDoneForVoicemailPartialInfoImpl end")
    }

    private fun OnRequestDoneForVoicemailByCallIDImpl(result: Int, callId: String?, requestId: String?) {
        Logger.info(TAG, "OnRequestDoneForVoicemailByCallIDImpl begin")
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            // Uses an is-check instead of a cast, so listeners of other types are skipped without
            // raising an exception. The smart cast then allows the direct call.
            if (listener is CmmVoicemailServiceSinkListener) {
                listener.onRequestDoneForVoicemailByCallID(result, callId, requestId)
            }
        }
        Logger.info(TAG, "OnRequestVoicemailDoneImpl end")
    }

    private fun onRequestDoneForVoicemailByIDImpl(result: Int, id: String?, requestId: String?) {
        Logger.info(TAG, "onRequestDoneForVoicemailByIDImpl begin")
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onRequestDoneForVoicemailByID(result, id, requestId)
        }
        Logger.info(TAG, "onRequestDoneForVoicemailByIDImpl end")
    }

    private fun onUpdateVoicemailSharedRelationshipImpl() {
        Logger.info(TAG, "onUpdateVoicemailSharedRelationshipImpl begin")
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onUpdateVoicemailSharedRelationship()
        }
        Logger.info(TAG, "onUpdateVoicemailSharedRelationshipImpl end")
    }

    private fun onVoicemailSharedImpl(voicemailId: String?, sharedVoicemails: ByteArray, result: Int, errorCode: Int) {
        Logger.info(TAG, "onVoicemailSharedImpl begin")
        // Parse failure yields null, and result and errorCode still reach listeners unchanged.
        val proto = try {
            PhoneProtos.CmmPbxShareMemberList.parseFrom(sharedVoicemails)
        } catch (e: Exception) {
            Logger.error(TAG, e, "onVoicemailSharedImpl, parse sharedVoicemails failed!")
            null
        }
        
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onVoicemailShared(voicemailId, proto, result, errorCode)
        }
        Logger.info(TAG, "onVoicemailSharedImpl end")
    }

    private fun onRequestDoneForTranscriptLanguagesImpl(result: Int, defaultLanguage: String?, languages: List<String>?) {
        Logger.info(TAG, "onRequestDoneForTranscriptLanguagesImpl begin")
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onRequestDoneForTranscriptLanguages(result, defaultLanguage, languages)
        }
        Logger.info(TAG, "onRequestDoneForTranscriptLanguagesImpl end")
    }

    private fun onRequestDoneForTranscriptTaskImpl(result: Int, id: String?, transTask: ByteArray, action: Int) {
        Logger.info(TAG, "onRequestDoneForTranscriptTaskImpl begin")
        // A malformed transTask payload is logged and replaced by null before dispatch.
        val proto = try {
            PhoneProtos.CmmSIPCallTranscriptTaskProto.parseFrom(transTask)
        } catch (e: Exception) {
            Logger.error(TAG, e, "onRequestDoneForTranscriptTaskImpl, parse transTask failed!")
            null
        }
        
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onRequestDoneForTranscriptTask(result, id, proto, action)
        }
        Logger.info(TAG, "onRequestDoneForTranscriptTaskImpl end")
    }

    private fun onRequestDoneForUpdateTranscriptImpl(result: Int, id: String?, lang: String?, isSetDefault: Boolean, type: Int) {
        Logger.info(TAG, "onRequestDoneForUpdateTranscriptImpl begin")
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onRequestDoneForUpdateTranscript(result, id, lang, isSetDefault, type)
        }
        Logger.info(TAG, "onRequestDoneForUpdateTranscriptImpl end")
    }

    private fun onRequestDoneForVoiceMailTranscriptImpl(result: Int, id: String?, transcript: String?, asrEngineType: Int) {
        Logger.info(TAG, "onRequestDoneForVoiceMailTranscriptImpl begin")
        val listeners = mListenerList.getAll()
        for (listener in listeners) {
            val sinkListener = listener as CmmVoicemailServiceSinkListener
            sinkListener.onRequestDoneForVoiceMailTranscript(result, id, transcript, asrEngineType)
        }
        Logger.info(TAG, "onRequestDoneForVoiceMailTranscriptImpl end")
    }

    /**
     * A JNI binding. Calling it before its native library is loaded throws UnsatisfiedLinkError,
     * which would surface from nativeInit.
     */
    private external fun nativeInitImpl(): Long

    /**
     * Receives the handle stored in mNativeHandler; nativeUninit calls it only when initialized()
     * is true.
     */
    private external fun nativeUninitImpl(nativeHandle: Long)

    companion object {
        // Used as the log tag for every Logger call in this class.
        const val TAG = "CmmVoicemailServiceSinkUI"

        // Holds the single instance. It starts null and is only ever assigned a new non-null
        // instance inside getInstance.
        private var instance: CmmVoicemailServiceSinkUI? = null

        @JvmStatic
        fun getInstance(): CmmVoicemailServiceSinkUI {
            // Locking on the class object makes concurrent first calls create only one instance.
            // After the block the field is non-null, so the !! below does not throw.
            synchronized(CmmVoicemailServiceSinkUI::class.java) {
                if (instance == null) {
                    instance = CmmVoicemailServiceSinkUI()
                }
            }
            return instance!!
        }
    }
}
