/*
 * Relays caption and speaking-language events, each carrying encoded conference-instance bytes, to
 * CaptionEventListener observers through the delegated ZmSinkDispatcher labelled LTTTextSink.
 * Every handler decodes the bytes once with ConfInstCodec and returns without logging or dispatch
 * when the result is null. Otherwise it logs the call and dispatches a block run against the
 * observer. Each handler here calls the observer method of the same name, and the arguments after
 * the bytes pass through unchanged and in the same order.
 */
package us.zoom.component.sdk.meetingsdk.sink.ltt

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.CaptionEventListener
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink

/**
 * Because this is an object, every caller shares one dispatcher and one observer set.
 */
object ZmLTTTextSink : ObservableSink<CaptionEventListener> by ZmSinkDispatcher("LTTTextSink") {

    private const val TAG = "ZmLTTTextSink"

    private fun decode(confInstBytes: ByteArray): ConfInstInfo? {
        return ConfInstCodec.fromBytes(confInstBytes)
    }

    // region event sinks
    // Inside each dispatch block the calls go to the observer, which is the block's receiver.

    fun OnASRIdentifiedSpeakingLanguage(confInstBytes: ByteArray, speakingLanguage: Int) {
        val confInstInfo = decode(confInstBytes)
        if (confInstInfo == null) {
            return
        }
        // speakingLanguage is forwarded but not included in the log message.
        Logger2.log(TAG, "OnASRIdentifiedSpeakingLanguage called, confInstInfo=$confInstInfo")
        dispatchToObservers {
            // The call binds to the observer because the block's receiver is the innermost
            // implicit receiver, and the sink's own function of this name takes a ByteArray, not a
            // ConfInstInfo.
            OnASRIdentifiedSpeakingLanguage(confInstInfo, speakingLanguage)
        }
    }

    fun OnEventSpeakingLanguageIncorrect(confInstBytes: ByteArray, configuredLanguage: Int, potentialLanguage: Int) {
        val confInstInfo = decode(confInstBytes)
        if (confInstInfo == null) {
            return
        }
        Logger2.log(TAG, "OnEventSpeakingLanguageIncorrect called, confInstInfo=$confInstInfo, configuredLanguage=$configuredLanguage, potentialLanguage=$potentialLanguage")
        dispatchToObservers {
            OnEventSpeakingLanguageIncorrect(confInstInfo, configuredLanguage, potentialLanguage)
        }
    }

    fun OnLTTTextMessageReceived(confInstBytes: ByteArray, contentArray: ByteArray, op: Int) {
        val confInstInfo = decode(confInstBytes)
        if (confInstInfo == null) {
            return
        }
        // contentArray is left out of the log; only op is recorded beside the decoded info.
        Logger2.log(TAG, "OnLTTTextMessageReceived called, confInstInfo=$confInstInfo, op=$op")
        dispatchToObservers {
            // The content bytes are passed through as the same array instance without decoding, so
            // all observers share that one array.
            OnLTTTextMessageReceived(confInstInfo, contentArray, op)
        }
    }

    /**
     * New comes before old here, and the observer call keeps that order.
     */
    fun OnMeetingSpeakingLanguageUpdated(confInstBytes: ByteArray, newLanguage: Int, oldLanguage: Int) {
        val confInstInfo = decode(confInstBytes)
        if (confInstInfo == null) {
            return
        }
        Logger2.log(TAG, "OnMeetingSpeakingLanguageUpdated called, confInstInfo=$confInstInfo, newLanguage=$newLanguage, oldLanguage=$oldLanguage")
        dispatchToObservers {
            OnMeetingSpeakingLanguageUpdated(confInstInfo, newLanguage, oldLanguage)
        }
    }

    fun OnMeetingSpeakingLanguageUpdatedByRoster(confInstBytes: ByteArray, newLanguage: Int) {
        val confInstInfo = decode(confInstBytes)
        if (confInstInfo == null) {
            return
        }
        // Unlike the ByUser handler below, this log line omits newLanguage, though observers still
        // receive it.
        Logger2.log(TAG, "OnMeetingSpeakingLanguageUpdatedByRoster called, confInstInfo=$confInstInfo")
        dispatchToObservers {
            OnMeetingSpeakingLanguageUpdatedByRoster(confInstInfo, newLanguage)
        }
    }

    fun OnMeetingSpeakingLanguageUpdatedByUser(confInstBytes: ByteArray, newLanguage: Int) {
        val confInstInfo = decode(confInstBytes)
        if (confInstInfo == null) {
            return
        }
        Logger2.log(TAG, "OnMeetingSpeakingLanguageUpdatedByUser called, confInstInfo=$confInstInfo, newLanguage=$newLanguage")
        dispatchToObservers {
            OnMeetingSpeakingLanguageUpdatedByUser(confInstInfo, newLanguage)
        }
    }

    /**
     * This event carries no argument besides the conference bytes.
     */
    fun OnStartLTTRequestApproved(confInstBytes: ByteArray) {
        val confInstInfo = decode(confInstBytes)
        if (confInstInfo == null) {
            return
        }
        Logger2.log(TAG, "OnStartLTTRequestApproved called, confInstInfo=$confInstInfo")
        dispatchToObservers {
            OnStartLTTRequestApproved(confInstInfo)
        }
    }

    fun OnStartLTTRequestReceived(confInstBytes: ByteArray, userFrom: Long, enableTranslation: Boolean) {
        val confInstInfo = decode(confInstBytes)
        if (confInstInfo == null) {
            return
        }
        Logger2.log(TAG, "OnStartLTTRequestReceived called, confInstInfo=$confInstInfo, userFrom=$userFrom, enableTranslation=$enableTranslation")
        dispatchToObservers {
            OnStartLTTRequestReceived(confInstInfo, userFrom, enableTranslation)
        }
    }

    fun OnStatusUpdated(confInstBytes: ByteArray, status: Int) {
        val confInstInfo = decode(confInstBytes)
        if (confInstInfo == null) {
            return
        }
        Logger2.log(TAG, "OnStatusUpdated called, confInstInfo=$confInstInfo, status=$status")
        dispatchToObservers {
            OnStatusUpdated(confInstInfo, status)
        }
    }

    /**
     * All four trailing arguments are logged and forwarded as given; success is not checked here,
     * so a false result reaches observers too.
     */
    fun SinkSub(confInstBytes: ByteArray, language: Int, source: Int, success: Boolean) {
        val confInstInfo = decode(confInstBytes)
        if (confInstInfo == null) {
            return
        }
        Logger2.log(TAG, "SinkSub called, confInstInfo=$confInstInfo, language=$language, source=$source, success=$success")
        dispatchToObservers {
            SinkSub(confInstInfo, language, source, success)
        }
    }

    // endregion
}
