/*
 * Forwards Aic universal UI events to registered AicUniversalUiListener objects through one
 * ZmSinkDispatcher held by this singleton. Every event method builds a new UniversalUiContext(1)
 * and passes it as the first argument of the matching listener call, along with any payload it
 * received. Only two methods write a Logger2 line, and the rest dispatch without logging.
 */
package us.zoom.component.sdk.meetingsdk.sink.universalui

import us.zoom.component.sdk.commonsdk.sink.ZmSinkDispatcher
import us.zoom.proguard.AicUniversalUiListener
import us.zoom.proguard.Logger2
import us.zoom.proguard.ObservableSink
import us.zoom.proguard.UniversalUiContext

object ZmAicUniversalUiSink : ObservableSink<AicUniversalUiListener> {
    private const val TAG = "ZmAicUniversalUiSink"
    private val dispatcher = ZmSinkDispatcher<AicUniversalUiListener>("AicUniversalUiSink")

    override fun observe(observer: AicUniversalUiListener) {
        dispatcher.observe(observer)
    }

    fun onStopTranscriptionReqReceived(userFrom: Long) {
        Logger2.log(TAG, "onStopTranscriptionReqReceived() called with: userFrom = $userFrom")
        // The context is created once per event, outside the block, so the lambda captures that
        // single instance rather than building one during dispatch.
        val context = UniversalUiContext(1)
        dispatchToObservers { onStopTranscriptionReqReceived(context, userFrom) }
    }

    fun onAicUiNeedDoAction(params: String) {
        val context = UniversalUiContext(1)
        dispatchToObservers { onAicUiNeedDoAction(context, params) }
    }

    /**
     * The incoming method is spelled onAicZappMsgRecevied, but the listener method is
     * onAicZappMsgReceived, so callers and listeners use different names for the same event.
     */
    fun onAicZappMsgRecevied(cmd: Int) {
        val context = UniversalUiContext(1)
        dispatchToObservers { onAicZappMsgReceived(context, cmd) }
    }

    fun onReceiveSwitchAICRequest(infoBytes: ByteArray) {
        val context = UniversalUiContext(1)
        // infoBytes is handed on as-is, without being parsed here.
        dispatchToObservers { onReceiveSwitchAICRequest(context, infoBytes) }
    }

    fun onHideStopTranscriptDialog() {
        val context = UniversalUiContext(1)
        dispatchToObservers { onHideStopTranscriptDialog(context) }
    }

    fun updateAicCustomizedDisclaimer() {
        val context = UniversalUiContext(1)
        dispatchToObservers { updateAicCustomizedDisclaimer(context) }
    }

    fun closeAicCustomizedDisclaimer() {
        val context = UniversalUiContext(1)
        dispatchToObservers { closeAicCustomizedDisclaimer(context) }
    }

    fun onAiCompanionPageHidden() {
        val context = UniversalUiContext(1)
        dispatchToObservers { onAiCompanionPageHidden(context) }
    }

    fun onAiCompanionPageRefreshed() {
        val context = UniversalUiContext(1)
        dispatchToObservers { onAiCompanionPageRefreshed(context) }
    }

    fun onTranscriptPageHidden() {
        val context = UniversalUiContext(1)
        dispatchToObservers { onTranscriptPageHidden(context) }
    }

    fun onTranscriptPageRefreshed() {
        // The log line has no arguments because this event carries no payload beyond the context.
        Logger2.log(TAG, "onTranscriptPageRefreshed(): ")
        val context = UniversalUiContext(1)
        dispatchToObservers { onTranscriptPageRefreshed(context) }
    }

    fun onMyNotesPageHidden() {
        val context = UniversalUiContext(1)
        dispatchToObservers { onMyNotesPageHidden(context) }
    }

    fun onMyNotesPageRefreshed() {
        val context = UniversalUiContext(1)
        dispatchToObservers { onMyNotesPageRefreshed(context) }
    }

    fun hideAicPanel() {
        val context = UniversalUiContext(1)
        // Like the page events above, this takes no input, so listeners receive only the context.
        dispatchToObservers { hideAicPanel(context) }
    }

    override fun unobserve(observer: AicUniversalUiListener) {
        dispatcher.unobserve(observer)
    }

    override fun dispatchToObservers(block: AicUniversalUiListener.() -> Unit) {
        // The block runs with the listener as its receiver, so the calls inside the lambdas
        // resolve to listener methods, not to this object's methods of the same names.
        dispatcher.dispatchToObservers(block)
    }
}
