/*
 * Holds the disclaimer streams that a meeting screen collects. The customized-disclaimer stream is
 * fed by a listener registered with the universal UI sink when the view model is built: it emits
 * true on an update and false on a close. The listener is unregistered in onCleared. The other
 * flows are exposed to collectors as read-only SharedFlows. b, c and e return the same objects as
 * closeAllDisclaimerFlow, the dialog stream and aicCustomizedDisclaimerFlow.
 */
package us.zoom.aicplus.conf.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import us.zoom.component.sdk.meetingsdk.sink.universalui.ZmAicUniversalUiSink
import us.zoom.proguard.AicUniversalUiListener
import us.zoom.proguard.UniversalUiContext

/**
 * The AI companion's disclaimers on the meeting screen. The engine's universal UI sink opens the
 * customized disclaimer that blocks audio and video (true) and closes it (false); the others come
 * from the conference's AIC+ status.
 */
class AicPlusDisclaimerViewModel : ViewModel() {

    /** A disclaimer shown as a plain dialog once. */
    class DisclaimerDialog(private val title: String, private val message: String) {
        /**
         * A flag the collector can set. The dialog flow replays its latest item to each new
         * collector, so the same instance can arrive again with this flag still set.
         */
        private var shown = false

        fun getTitle(): String = title

        fun getMessage(): String = message

        fun isShown(): Boolean = shown

        fun setShown(shown: Boolean) {
            this.shown = shown
        }
    }

    /**
     * replay = 1 hands a late collector the last open or close state. The extra buffer of 8 lets
     * tryEmit succeed from the sink callback without suspending while collectors lag behind. With
     * no collector at all, an emission only replaces the replayed value.
     */
    private val customizedDisclaimer = MutableSharedFlow<Boolean>(replay = 1, extraBufferCapacity = 8)
    /**
     * There is no replay here, nor on the question and summary flows, so a value emitted while
     * nothing collects is lost.
     */
    private val closeAll = MutableSharedFlow<Boolean>(extraBufferCapacity = 8)
    private val dialogs = MutableSharedFlow<DisclaimerDialog>(replay = 1, extraBufferCapacity = 8)
    private val meetingQuestion = MutableSharedFlow<Boolean>(extraBufferCapacity = 8)
    private val smartSummary = MutableSharedFlow<Boolean>(extraBufferCapacity = 8)

    private val listener = object : AicUniversalUiListener {
        override fun updateAicCustomizedDisclaimer(context: UniversalUiContext) {
            customizedDisclaimer.tryEmit(true)
        }

        override fun closeAicCustomizedDisclaimer(context: UniversalUiContext) {
            customizedDisclaimer.tryEmit(false)
        }
    }

    init {
        ZmAicUniversalUiSink.observe(listener)
    }

    fun aicCustomizedDisclaimerFlow(): SharedFlow<Boolean> = customizedDisclaimer

    fun closeAllDisclaimerFlow(): SharedFlow<Boolean> = closeAll

    fun meetingQuestionDisclaimerFlow(): SharedFlow<Boolean> = meetingQuestion

    fun smartSummaryDisclaimerFlow(): SharedFlow<Boolean> = smartSummary

    fun b(): SharedFlow<Boolean> = closeAllDisclaimerFlow()

    fun c(): SharedFlow<DisclaimerDialog> = dialogs

    fun e(): SharedFlow<Boolean> = aicCustomizedDisclaimerFlow()

    override fun onCleared() {
        ZmAicUniversalUiSink.unobserve(listener)
    }
}
