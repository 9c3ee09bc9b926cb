/*
 * Receives sign-language interpretation events as encoded conference-instance bytes, decodes them
 * with ConfInstCodec and forwards them to SignInterpretationObserver instances held by the
 * delegated ZmSinkDispatcher. Each handler decodes once and drops the event without logging when
 * decoding gives null. It then logs and dispatches a block that captures the decoded value and the
 * raw arguments.
 */
package us.zoom.component.sdk.meetingsdk.sink.interpretation

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.ConfInstCodec
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink
import us.zoom.proguard.SignInterpretationObserver

object ZmSignInterpretationSink : ObservableSink<SignInterpretationObserver> by ZmSinkDispatcher("SignInterpretationSink") {

    private const val TAG = "ZmSignInterpretationSink"

    private fun decode(confInstBytes: ByteArray): ConfInstInfo? {
        return ConfInstCodec.fromBytes(confInstBytes)
    }

    // region event sinks

    fun OnBatchSignLanguageInterpreterAllowedToTalkStatusChanged(confInstBytes: ByteArray, userIDArray: LongArray, isAllowTalkArray: BooleanArray) {
        val confInstInfo = decode(confInstBytes)
        if (confInstInfo == null) {
            return
        }
        // Only the decoded info is logged; the two arrays are not written to the log.
        Logger2.log(TAG, "OnBatchSignLanguageInterpreterAllowedToTalkStatusChanged called, confInstInfo=$confInstInfo")
        dispatchToObservers {
            // Both arrays reach observers as the same instances passed in, with no copy and no
            // check that their lengths match, so pairing entries by index is up to the observer.
            onBatchSignLanguageInterpreterAllowedToTalkStatusChanged(confInstInfo, userIDArray, isAllowTalkArray)
        }
    }

    fun OnBatchSignLanguageInterpreterUserStatusChanged(confInstBytes: ByteArray, userIDArray: LongArray, optionsArray: LongArray) {
        val confInstInfo = decode(confInstBytes)
        if (confInstInfo == null) {
            return
        }
        Logger2.log(TAG, "OnBatchSignLanguageInterpreterUserStatusChanged called, confInstInfo=$confInstInfo")
        dispatchToObservers {
            onBatchSignLanguageInterpreterUserStatusChanged(confInstInfo, userIDArray, optionsArray)
        }
    }

    fun OnSignLanguageInterpretationStatusChange(confInstBytes: ByteArray, oldStatus: Int, newStatus: Int) {
        val confInstInfo = decode(confInstBytes)
        if (confInstInfo == null) {
            return
        }
        // oldStatus and newStatus keep their order from the log line to the observer call.
        Logger2.log(TAG, "OnSignLanguageInterpretationStatusChange called, confInstInfo=$confInstInfo, oldStatus=$oldStatus, newStatus=$newStatus")
        dispatchToObservers {
            onSignLanguageInterpretationStatusChange(confInstInfo, oldStatus, newStatus)
        }
    }

    // endregion
}
