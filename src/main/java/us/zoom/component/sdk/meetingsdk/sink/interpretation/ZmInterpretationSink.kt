/*
 * Turns interpretation events that arrive as encoded conference-instance bytes into ConfInstInfo
 * values and fans them out to registered InterpretationObserver instances. Every handler follows
 * the same path. It decodes the bytes once and stops silently if decoding yields null. It then
 * logs the event with its arguments and passes a block to dispatchToObservers, which comes from
 * the delegated ZmSinkDispatcher. Observer registration and dispatch state live in that
 * dispatcher, and this object declares no mutable state of its own.
 */
package us.zoom.component.sdk.meetingsdk.sink.interpretation

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.InterpretationObserver
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink

/**
 * As a Kotlin object there is one instance per process, so the single dispatcher built here,
 * labelled InterpretationSink, serves every handler below.
 */
object ZmInterpretationSink : ObservableSink<InterpretationObserver> by ZmSinkDispatcher("InterpretationSink") {

    private const val TAG = "ZmInterpretationSink"

    /**
     * Each handler calls this exactly once, so a byte array is decoded once per event however many
     * observers are registered.
     */
    private fun decode(confInstBytes: ByteArray): ConfInstInfo? {
        return ConfInstCodec.fromBytes(confInstBytes)
    }

    // region event sinks

    fun OnInterpretationStart(confInstBytes: ByteArray) {
        val confInstInfo = decode(confInstBytes)
        // Returning before the log line means an undecodable event leaves no trace here and
        // reaches no observer.
        if (confInstInfo == null) {
            return
        }
        Logger2.log(TAG, "OnInterpretationStart called, confInstInfo=$confInstInfo")
        // The block captures the one decoded confInstInfo, so every observer is handed the same
        // instance rather than a fresh decode.
        dispatchToObservers {
            onInterpretationStart(confInstInfo)
        }
    }

    fun OnInterpretationStop(confInstBytes: ByteArray) {
        val confInstInfo = decode(confInstBytes)
        if (confInstInfo == null) {
            return
        }
        Logger2.log(TAG, "OnInterpretationStop called, confInstInfo=$confInstInfo")
        dispatchToObservers {
            onInterpretationStop(confInstInfo)
        }
    }

    /**
     * userID and changeType are neither checked nor mapped; observers get the exact values passed
     * in.
     */
    fun OnInterpreterInfoChanged(confInstBytes: ByteArray, userID: Long, changeType: Int) {
        val confInstInfo = decode(confInstBytes)
        if (confInstInfo == null) {
            return
        }
        Logger2.log(TAG, "OnInterpreterInfoChanged called, confInstInfo=$confInstInfo, userID=$userID, changeType=$changeType")
        dispatchToObservers {
            onInterpreterInfoChanged(confInstInfo, userID, changeType)
        }
    }

    fun OnInterpreterListChanged(confInstBytes: ByteArray) {
        val confInstInfo = decode(confInstBytes)
        if (confInstInfo == null) {
            return
        }
        Logger2.log(TAG, "OnInterpreterListChanged called, confInstInfo=$confInstInfo")
        dispatchToObservers {
            onInterpreterListChanged(confInstInfo)
        }
    }

    fun OnInterpreterListenLanChanged(confInstBytes: ByteArray, listenLanguage: Int) {
        val confInstInfo = decode(confInstBytes)
        if (confInstInfo == null) {
            return
        }
        Logger2.log(TAG, "OnInterpreterListenLanChanged called, confInstInfo=$confInstInfo, listenLanguage=$listenLanguage")
        dispatchToObservers {
            onInterpreterListenLanChanged(confInstInfo, listenLanguage)
        }
    }

    fun OnParticipantActiveLanChanged(confInstBytes: ByteArray, userID: Long) {
        val confInstInfo = decode(confInstBytes)
        if (confInstInfo == null) {
            return
        }
        Logger2.log(TAG, "OnParticipantActiveLanChanged called, confInstInfo=$confInstInfo, userID=$userID")
        dispatchToObservers {
            onParticipantActiveLanChanged(confInstInfo, userID)
        }
    }

    fun OnParticipantActiveLanInvalid(confInstBytes: ByteArray) {
        val confInstInfo = decode(confInstBytes)
        if (confInstInfo == null) {
            return
        }
        Logger2.log(TAG, "OnParticipantActiveLanInvalid called, confInstInfo=$confInstInfo")
        dispatchToObservers {
            onParticipantActiveLanInvalid(confInstInfo)
        }
    }

    // endregion
}
