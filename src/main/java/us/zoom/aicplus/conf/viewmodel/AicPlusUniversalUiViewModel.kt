package us.zoom.aicplus.conf.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import us.zoom.component.sdk.meetingsdk.sink.universalui.ZmAicUniversalUiSink
import us.zoom.proguard.AicUniversalUiListener
import us.zoom.proguard.UniversalUiContext

/**
 * The AI companion's universal UI for the meeting screen: the engine asks (through its universal UI
 * sink) for the AI companion's notice, or the tip, to show when its page is refreshed.
 */
class AicPlusUniversalUiViewModel : ViewModel() {
    private val noticeOrTip = MutableSharedFlow<Unit>(extraBufferCapacity = 8)
    private val dismiss = MutableSharedFlow<Boolean>(extraBufferCapacity = 8)

    private val listener = object : AicUniversalUiListener {
        override fun onAiCompanionPageRefreshed(context: UniversalUiContext) {
            noticeOrTip.tryEmit(Unit)
        }

        override fun hideAicPanel(context: UniversalUiContext) {
            dismiss.tryEmit(true)
        }
    }

    init {
        ZmAicUniversalUiSink.observe(listener)
    }

    /** The notice (or the tip) should show. */
    fun k(): SharedFlow<Unit> = noticeOrTip

    /** The engine hides the AI Companion's panel: the sheet showing it closes. */
    fun dismissEvents(): SharedFlow<Boolean> = dismiss

    override fun onCleared() {
        ZmAicUniversalUiSink.unobserve(listener)
    }
}
