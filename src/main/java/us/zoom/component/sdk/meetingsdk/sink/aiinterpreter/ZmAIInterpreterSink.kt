/*
 * Fans out AI interpretation lifecycle events to every AIInterpreterListener registered on one
 * shared object, which hands observer bookkeeping to a ZmSinkDispatcher named "AIInterpreterSink".
 * Each entry point first writes its own name to the log under TAG, then passes dispatchToObservers
 * a lambda that calls the listener method of the same name.
 */
package us.zoom.component.sdk.meetingsdk.sink.aiinterpreter

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.AIInterpreterListener
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink

/**
 * AI Interpreter event sink (Singleton)
 * Dispatches AI interpreter events to registered observers
 */
object ZmAIInterpreterSink : ObservableSink<AIInterpreterListener> by ZmSinkDispatcher("AIInterpreterSink") {

    /**
     * Log tag only; it differs from the dispatcher's name, so log searches must use this string.
     */
    private const val TAG = "ZmInterpretationSink"

    fun onAIInterpretationFirstFrame() {
        Logger2.e(TAG, "onAIInterpretationFirstFrame")
        // The call inside the lambda reaches the listener, not this method, because the lambda's
        // receiver is searched before the enclosing object.
        dispatchToObservers { onAIInterpretationFirstFrame() }
    }

    fun onAIInterpretationReady() {
        Logger2.e(TAG, "onAIInterpretationReady")
        dispatchToObservers { onAIInterpretationReady() }
    }

    fun onAIInterpretationStart() {
        Logger2.e(TAG, "onAIInterpretationStart")
        dispatchToObservers { onAIInterpretationStart() }
    }

    fun onAIInterpretationStop() {
        Logger2.e(TAG, "onAIInterpretationStop")
        dispatchToObservers { onAIInterpretationStop() }
    }

    fun onMeetingAIInterpretationStart() {
        Logger2.e(TAG, "onMeetingAIInterpretationStart")
        dispatchToObservers { onMeetingAIInterpretationStart() }
    }

    fun onMeetingAIInterpretationStop() {
        Logger2.e(TAG, "onMeetingAIInterpretationStop")
        dispatchToObservers { onMeetingAIInterpretationStop() }
    }
}
