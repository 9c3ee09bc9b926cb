/*
 * Fans the results of asynchronous call handling settings requests out to registered listeners. A
 * single lazily created instance gets a native handle from nativeInit and releases it in
 * nativeUninit. Most *DoneImpl methods receive a request id, a result code, an error message and a
 * payload. Any byte payload is turned into a PhoneProtos message with parseFrom and then handed to
 * every entry of the inherited mListenerList that implements PbxCallHandlingSettingResultListener.
 * The handlers treat bad payloads differently: some drop empty arrays, some catch and log parse
 * errors, and the three business hour handlers let parse exceptions reach their caller.
 */
package us.zoom.zphone.zpbx.server

import com.belrozo.videobox.ptapp.PhoneProtos
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2
import us.zoom.proguard.ZpnsListener
import us.zoom.zphone.server.ISIPBaseListenerUI

/**
 * Extends ISIPBaseListenerUI, whose mNativeHandler, initialized() and mListenerList are used here
 * without being declared in this class.
 */
class PbxCallHandlingSettingListener : ISIPBaseListenerUI() {

    companion object {
        /**
         * Log tag for every Logger2 line in this class; being a const val, it is inlined wherever
         * it is referenced.
         */
        const val TAG = "PbxCallHandlingSettingListener"

        /**
         * Holds the only instance once getInstance has run, and is written only inside the
         * synchronized block.
         */
        private var mInstance: PbxCallHandlingSettingListener? = null

        @JvmStatic
        fun getInstance(): PbxCallHandlingSettingListener {
            // Locking on the class object makes the null check and the assignment one step, so two
            // threads calling at the same moment still build only one instance.
            synchronized(PbxCallHandlingSettingListener::class.java) {
                if (mInstance == null) {
                    mInstance = PbxCallHandlingSettingListener()
                }
            }
            // Nothing in this class sets mInstance back to null, so after the block above it is
            // always non-null here.
            return mInstance!!
        }
    }

    /** Receives the results that the native call handling settings requests deliver. */
    interface PbxCallHandlingSettingResultListener : ZpnsListener {
        /**
         * Every callback has an empty default body, so an implementer overrides only the results
         * it cares about. In each callback, res and errMsg are passed through unchanged from the
         * matching *DoneImpl method.
         */
        fun onRequestAllCountries(reqId: String?, res: Int, errMsg: String?, proto: PhoneProtos.PhoneNumberCountryList) {}
        fun onGenerateBusinessHourEx(reqId: String?, res: Int, errMsg: String?, proto: PhoneProtos.CmmBusinessHourExProto) {}
        fun onRequestAudioLanguages(reqId: String?, res: Int, errMsg: String?, proto: PhoneProtos.AudioLanguage) {}
        fun onRequestAvailableLibraries(reqId: String?, res: Int, errMsg: String?, proto: PhoneProtos.VoiceInfo) {}
        fun onRequestBusinessHourEx(reqId: String?, res: Int, errMsg: String?, proto: PhoneProtos.CmmBusinessHourExProto) {}
        fun onRequestRoutingEx(reqId: String?, res: Int, errMsg: String?, proto: PhoneProtos.CmmCallHandlingRoutingExList) {}
        fun onRequestTtsLanguage(reqId: String?, res: Int, errMsg: String?, proto: PhoneProtos.TtsLanguageList) {}
        fun onSearchExtensionInfo(reqId: String?, res: Int, errMsg: String?, proto: PhoneProtos.CmmCallHandlingExtensionInfo) {}
        /**
         * This callback is still dispatched by onSearchExtensionInfoExDoneImpl; Kotlin code that
         * overrides it gets a deprecation warning.
         */
        @Deprecated("common deprecated")
        fun onSearchExtensionInfoEx(reqId: String?, res: Int, errMsg: String?, proto: PhoneProtos.ExtensionInfoExList) {}
        fun onSearchExternalExtensionInfoEx(reqId: String?, res: Int, errMsg: String?, proto: PhoneProtos.ExternalExtensionInfoExList) {}
        /**
         * result is forwarded as the raw Int given to onRequestCallOverflowPolicyDoneImpl, and
         * this class gives it no meaning.
         */
        fun onRequestCallOverflowPolicy(reqId: String?, res: Int, errMsg: String?, result: Int) {}
        fun onRequestFileUrl(reqId: String?, res: Int, errMsg: String?, fileUrl: String?) {}
        /**
         * This is the only callback with six arguments; url, filePath and startPosition pass
         * through untouched from onRequestAudioFileDoneImpl.
         */
        fun onRequestAudioFile(
            reqId: String?,
            res: Int,
            errMsg: String?,
            url: String?,
            filePath: String?,
            startPosition: Int
        ) {}
        /**
         * hasConflict arrives as a Boolean rather than a proto, so no parsing happens before this
         * call.
         */
        fun onRequestCheckBusinessHour(reqId: String?, res: Int, errMsg: String?, hasConflict: Boolean) {}
        fun onRequstPlayUrl(reqId: String?, res: Int, errMsg: String?, result: String?) {}
        fun onUpdateBusinessHourEx(reqId: String?, res: Int, errMsg: String?, proto: PhoneProtos.CmmBusinessHourExProto) {}
        fun onUpdateRoutingEx(reqId: String?, res: Int, errMsg: String?, proto: PhoneProtos.CmmCallHandlingRoutingExList) {}
        fun onAddTtsLibraryDone(reqId: String?, res: Int, errMsg: String?, result: String?) {}
        /** The engine's answer to PbxServiceProvider.updateCallForwardSetting (res 0: saved). */
        fun onUpdateCallForward(reqId: String?, res: Int, errMsg: String?) {}
        /** The engine's answer to PbxServiceProvider.updateReceiveSharedCalls (res 0: changed). */
        fun onUpdateReceiveSharedCalls(type: Int, itemId: String?, res: Int) {}
        fun onUploadFileLibraryDone(reqId: String?, res: Int, errMsg: String?, result: String?) {}
    }

    /**
     * The returned Long comes straight from the JNI function nativeInitImpl, with no check on its
     * value here.
     */
    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    /**
     * Frees the native side only when initialized() reports true, so calling this on an
     * uninitialized listener does nothing.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUnInitImpl(mNativeHandler)
            // Clearing the field after the release means the freed handle value is no longer held
            // in mNativeHandler.
            mNativeHandler = 0
        }
    }

    /**
     * Guards in two ways: a null or empty array is logged and dropped before parsing, and a parse
     * failure is caught and logged. In both cases listeners hear nothing, even when res carries an
     * error.
     */
    fun onRequestAllCountriesDoneImpl(
        reqId: String?,
        res: Int,
        errMsg: String?,
        byteArray: ByteArray?
    ) {
        Logger2.info(TAG, "onRequestAllCountriesDoneImpl start")
        // The early exit matters because protobuf parseFrom on zero bytes returns a default
        // message instead of failing. For example, a byteArray of size 0 gives the error log and a
        // return with no callback.
        if (byteArray == null || byteArray.isEmpty()) {
            Logger2.error(TAG, "onRequestAllCountriesDoneImpl, byte[] info empty ")
            return
        }
        // The try also wraps the dispatch loop, so an exception thrown inside a listener callback
        // ends the loop and is logged with the same parse failure text.
        try {
            val info = PhoneProtos.PhoneNumberCountryList.parseFrom(byteArray)
            // Walks every registered listener in list order and skips any that do not implement
            // PbxCallHandlingSettingResultListener. For example, with three listeners of which two
            // implement it, onRequestAllCountries runs twice with the same parsed info object.
            mListenerList.all.forEach { listener ->
                if (listener is PbxCallHandlingSettingResultListener) {
                    listener.onRequestAllCountries(
                        reqId,
                        res,
                        errMsg,
                        info
                    )
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "onRequestAllCountriesDoneImpl, parse proto failed: ${e.message}")
        }
    }

    @Throws(InvalidProtocolBufferException::class)
    fun onRequestBusinessHourExDoneImpl(reqId: String?, res: Int, errMsg: String?, businessHourExByte: ByteArray?) {
        Logger2.info(TAG, "onRequestBusinessHourExDoneImpl start")
        val businessHourEx = PhoneProtos.CmmBusinessHourExProto.parseFrom(businessHourExByte)
        mListenerList.all.forEach { listener ->
            if (listener is PbxCallHandlingSettingResultListener) {
                listener.onRequestBusinessHourEx(
                    reqId,
                    res,
                    errMsg,
                    businessHourEx
                )
            }
        }

    }

    /**
     * Handles the generate result the same way as onRequestBusinessHourExDoneImpl, including
     * letting parse exceptions propagate, but calls onGenerateBusinessHourEx.
     */
    @Throws(InvalidProtocolBufferException::class)
    fun onGenerateBusinessHourExDoneImpl(reqId: String?, res: Int, errMsg: String?, businessHourExByte: ByteArray?) {
        Logger2.info(TAG, "onGenerateBusinessHourExDoneImpl start")
        val businessHourEx = PhoneProtos.CmmBusinessHourExProto.parseFrom(businessHourExByte)
        mListenerList.all.forEach { listener ->
            if (listener is PbxCallHandlingSettingResultListener) {
                listener.onGenerateBusinessHourEx(
                    reqId,
                    res,
                    errMsg,
                    businessHourEx
                )
            }
        }

    }

    /**
     * Uses the same null/empty guard and catch as onRequestAllCountriesDoneImpl, parsing an
     * AudioLanguage message for onRequestAudioLanguages.
     */
    fun onRequestAudioLanguagesDoneImpl(reqId: String?, res: Int, errMsg: String?, byteArray: ByteArray?) {
        Logger2.info(TAG, "onRequestAudioLanguagesDoneImpl start")
        if (byteArray == null || byteArray.isEmpty()) {
            Logger2.error(TAG, "onRequestAudioLanguagesDoneImpl, byte[] info empty ")
            return
        }
        try {
            val info = PhoneProtos.AudioLanguage.parseFrom(byteArray)
            mListenerList.all.forEach { listener ->
                if (listener is PbxCallHandlingSettingResultListener) {
                    listener.onRequestAudioLanguages(
                        reqId,
                        res,
                        errMsg,
                        info
                    )
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "onRequestAudioLanguagesDoneImpl, parse proto failed: ${e.message}")
        }
    }

    /**
     * Follows the guarded pattern as well; the payload is a VoiceInfo message and listeners get
     * onRequestAvailableLibraries.
     */
    fun onRequestAvailableLibrariesDoneImpl(reqId: String?, res: Int, errMsg: String?, byteArray: ByteArray?) {
        Logger2.info(TAG, "onRequestAvailableLibrariesDoneImpl start")
        if (byteArray == null || byteArray.isEmpty()) {
            Logger2.error(TAG, "onRequestAvailableLibrariesDoneImpl, byte[] info empty ")
            return
        }
        try {
            val info = PhoneProtos.VoiceInfo.parseFrom(byteArray)
            mListenerList.all.forEach { listener ->
                if (listener is PbxCallHandlingSettingResultListener) {
                    listener.onRequestAvailableLibraries(
                        reqId,
                        res,
                        errMsg,
                        info
                    )
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "onRequestAvailableLibrariesDoneImpl, parse proto failed: ${e.message}")
        }
    }

    /**
     * The third business hour handler with the unguarded pattern: parse errors propagate, and it
     * parses the same CmmBusinessHourExProto type as the request and generate results.
     */
    @Throws(InvalidProtocolBufferException::class)
    fun onUpdateBusinessHourExDoneImpl(reqId: String?, res: Int, errMsg: String?, businessHourExByte: ByteArray?) {
        Logger2.info(TAG, "onUpdateBusinessHourExDoneImpl start")
        val businessHourEx = PhoneProtos.CmmBusinessHourExProto.parseFrom(businessHourExByte)
        mListenerList.all.forEach { listener ->
            if (listener is PbxCallHandlingSettingResultListener) {
                listener.onUpdateBusinessHourEx(
                    reqId,
                    res,
                    errMsg,
                    businessHourEx
                )
            }
        }

    }

    /**
     * Unlike the guarded handlers, no emptiness check runs first, so a zero-length array parses to
     * an empty CmmCallHandlingRoutingExList that listeners still receive. Only exceptions are
     * caught.
     */
    fun onRequestRoutingExDoneImpl(reqId: String?, res: Int, errMsg: String?, byteArray: ByteArray?) {
        Logger2.info(TAG, "onRequestRoutingExDoneImpl start")
        try {
            val routingExList = PhoneProtos.CmmCallHandlingRoutingExList.parseFrom(byteArray)
            mListenerList.all.forEach { listener ->
                if (listener is PbxCallHandlingSettingResultListener) {
                    listener.onRequestRoutingEx(
                        reqId,
                        res,
                        errMsg,
                        routingExList
                    )
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "onRequestRoutingExDoneImpl, parse proto failed: ${e.message}")
        }

    }

    /**
     * Mirrors onRequestRoutingExDoneImpl and forwards the parsed routing list to
     * onUpdateRoutingEx; empty input again yields an empty list.
     */
    fun onUpdateRoutingExDoneImpl(reqId: String?, res: Int, errMsg: String?, byteArray: ByteArray?) {
        Logger2.info(TAG, "onUpdateRoutingExDoneImpl start")
        try {
            val routingExList = PhoneProtos.CmmCallHandlingRoutingExList.parseFrom(byteArray)
            mListenerList.all.forEach { listener ->
                if (listener is PbxCallHandlingSettingResultListener) {
                    listener.onUpdateRoutingEx(
                        reqId,
                        res,
                        errMsg,
                        routingExList
                    )
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "onUpdateRoutingExDoneImpl, parse proto failed: ${e.message}")
        }
    }

    /**
     * Catches parse failures but does not check the array first, so an empty payload becomes an
     * empty TtsLanguageList that is still dispatched.
     */
    fun onRequestTtsLanguageDoneImpl(reqId: String?, res: Int, errMsg: String?, byteArray: ByteArray?) {
        Logger2.info(TAG, "onRequestTtsLanguageDoneImpl start")
        try {
            val ttsLanguageList = PhoneProtos.TtsLanguageList.parseFrom(byteArray)
            mListenerList.all.forEach { listener ->
                if (listener is PbxCallHandlingSettingResultListener) {
                    listener.onRequestTtsLanguage(
                        reqId,
                        res,
                        errMsg,
                        ttsLanguageList
                    )
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "onRequestTtsLanguageDoneImpl, parse proto failed: ${e.message}")
        }
    }

    /**
     * Parses a single CmmCallHandlingExtensionInfo, not a list, and calls onSearchExtensionInfo;
     * an empty array yields a default message.
     */
    fun onSearchExtensionInfoDoneImpl(reqId: String?, res: Int, errMsg: String?, byteArray: ByteArray?) {
        Logger2.info(TAG, "onSearchExtensionInfoExDoneImpl start")
        try {
            val info = PhoneProtos.CmmCallHandlingExtensionInfo.parseFrom(byteArray)
            mListenerList.all.forEach { listener ->
                if (listener is PbxCallHandlingSettingResultListener) {
                    listener.onSearchExtensionInfo(
                        reqId,
                        res,
                        errMsg,
                        info
                    )
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "onSearchExtensionInfoExDoneImpl, parse proto failed: ${e.message}")
        }
    }

    /**
     * Parses the list type ExtensionInfoExList and forwards it to the deprecated
     * onSearchExtensionInfoEx; parse errors are logged, not thrown.
     */
    @Deprecated("common deprecated")
    fun onSearchExtensionInfoExDoneImpl(reqId: String?, res: Int, errMsg: String?, byteArray: ByteArray?) {
        Logger2.info(TAG, "onSearchExtensionInfoExDoneImpl start")
        try {
            val info = PhoneProtos.ExtensionInfoExList.parseFrom(byteArray)
            mListenerList.all.forEach { listener ->
                if (listener is PbxCallHandlingSettingResultListener) {
                    listener.onSearchExtensionInfoEx(
                        reqId,
                        res,
                        errMsg,
                        info
                    )
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "onSearchExtensionInfoExDoneImpl, parse proto failed: ${e.message}")
        }
    }
    /**
     * Applies the same catch-only pattern to ExternalExtensionInfoExList results, delivered
     * through onSearchExternalExtensionInfoEx.
     */
    fun onSearchExternalExtensionInfoExDoneImpl(
        reqId: String?,
        res: Int,
        errMsg: String?,
        byteArray: ByteArray?
    ) {
        Logger2.info(TAG, "onSearchExternalExtensionInfoExDoneImpl start")
        try {
            val info = PhoneProtos.ExternalExtensionInfoExList.parseFrom(byteArray)
            mListenerList.all.forEach { listener ->
                if (listener is PbxCallHandlingSettingResultListener) {
                    listener.onSearchExternalExtensionInfoEx(
                        reqId,
                        res,
                        errMsg,
                        info
                    )
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "onSearchExternalExtensionInfoExDoneImpl, parse proto failed: ${e.message}")
        }
    }

    /**
     * The outcome arrives as an Int, so it goes straight to listeners with nothing to parse and no
     * catch around the loop.
     */
    fun onRequestCallOverflowPolicyDoneImpl(reqId: String?, res: Int, errMsg: String?, result: Int) {
        Logger2.info(TAG, "onRequestCallOverflowPolicyDoneImpl start")
        mListenerList.all.forEach { listener ->
            if (listener is PbxCallHandlingSettingResultListener) {
                listener.onRequestCallOverflowPolicy(reqId, res, errMsg, result)
            }
        }
    }

    /**
     * fileUrl may be null and is passed on as is; any check for a missing URL is left to the
     * listeners.
     */
    fun onRequestFileUrlDoneImpl(reqId: String?, res: Int, errMsg: String?, fileUrl: String?) {
        Logger2.info(TAG, "onRequestFileUrlDoneImpl start")
        mListenerList.all.forEach { listener ->
            if (listener is PbxCallHandlingSettingResultListener) {
                listener.onRequestFileUrl(reqId, res, errMsg, fileUrl)
            }
        }
    }

    /**
     * A pure pass-through: all six arguments reach onRequestAudioFile unchanged, and any exception
     * from a listener leaves this method because there is no catch.
     */
    fun onRequestAudioFileDoneImpl(
        reqId: String?,
        res: Int,
        errMsg: String?,
        url: String?,
        filePath: String?,
        startPosition: Int
    ) {
        Logger2.info(TAG, "onRequestAudioFileDoneImpl start")
        mListenerList.all.forEach { listener ->
            if (listener is PbxCallHandlingSettingResultListener) {
                listener.onRequestAudioFile(reqId, res, errMsg, url, filePath, startPosition)
            }
        }
    }

    /**
     * Forwards hasConflict unchanged; this class keeps no record of the last check.
     */
    fun onRequestCheckBusinessHourDoneImpl(reqId: String?, res: Int, errMsg: String?, hasConflict: Boolean) {
        Logger2.info(TAG, "onRequestCheckBusinessHourDoneImpl start")
        mListenerList.all.forEach { listener ->
            if (listener is PbxCallHandlingSettingResultListener) {
                listener.onRequestCheckBusinessHour(reqId, res, errMsg, hasConflict)
            }
        }
    }

    /**
     * Uses the spelling Requst, matching the listener method it calls, so renaming one side means
     * renaming the other.
     */
    fun onRequstPlayUrlDoneImpl(reqId: String?, res: Int, errMsg: String?, result: String?) {
        Logger2.info(TAG, "onRequstPlayUrlDoneImpl start")
        mListenerList.all.forEach { listener ->
            if (listener is PbxCallHandlingSettingResultListener) {
                listener.onRequstPlayUrl(reqId, res, errMsg, result)
            }
        }
    }

    /**
     * Dispatches to onUploadFileLibraryDone, whose name ends in Done unlike most callbacks, and
     * passes the result string unchanged.
     */
    fun onUploadFileLibraryDoneImpl(reqId: String?, res: Int, errMsg: String?, result: String?) {
        Logger2.info(TAG, "onUploadFileLibraryDoneImpl start")
        mListenerList.all.forEach { listener ->
            if (listener is PbxCallHandlingSettingResultListener) {
                listener.onUploadFileLibraryDone(reqId, res, errMsg, result)
            }
        }
    }

    /**
     * Another pass-through with no parsing and no catch; the result string reaches
     * onAddTtsLibraryDone as received.
     */
    fun onAddTtsLibraryDoneImpl(reqId: String?, res: Int, errMsg: String?, result: String?) {
        Logger2.info(TAG, "onAddTtsLibraryDoneImpl start")
        mListenerList.all.forEach { listener ->
            if (listener is PbxCallHandlingSettingResultListener) {
                listener.onAddTtsLibraryDone(reqId, res, errMsg, result)
            }
        }
    }

    /**
     * The only handler with no start log line and no reqId or errMsg; type, itemId and res are
     * forwarded as they arrive.
     */
    fun onUpdateReceiveSharedCallsDoneImpl(type: Int, itemId: String?, res: Int) {
        mListenerList.all.forEach { listener ->
            if (listener is PbxCallHandlingSettingResultListener) {
                listener.onUpdateReceiveSharedCalls(type, itemId, res)
            }
        }
    }

    /**
     * Carries no payload beyond res and errMsg, so listeners learn the outcome only from those two
     * values.
     */
    fun onUpdateCallForwardDoneImpl(reqId: String?, res: Int, errMsg: String?) {
        Logger2.info(TAG, "onUpdateCallForwardDoneImpl start")
        mListenerList.all.forEach { listener ->
            if (listener is PbxCallHandlingSettingResultListener) {
                listener.onUpdateCallForward(reqId, res, errMsg)
            }
        }
    }

    /**
     * A JNI declaration; if no native implementation is bound when it is called, the JVM throws
     * UnsatisfiedLinkError.
     */
    private external fun nativeInitImpl(): Long
    /**
     * Takes the handle that nativeInitImpl returned, and is called only from nativeUninit in this
     * class.
     */
    private external fun nativeUnInitImpl(nativeHandle: Long)
}
