package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.component.sdk.meetingsdk.sink.universalui.ZmAicUniversalUiSink

/** The AI Companion start page hears its page change (redraw in place) and its dismissal. */
interface ConferenceListener {
    fun onConfInstChanged(confInstInfo: ConfInstInfo)

    fun onDismissRequested(confInstInfo: ConfInstInfo)
}

/** The AI Companion stop page hears its page change and its dismissal. */
interface AiCompanionListener {
    fun onPageChanged(confInstInfo: ConfInstInfo)

    fun onDismissed(confInstInfo: ConfInstInfo)
}

/**
 * The AI Companion panel's events, from the engine's AIC universal UI sink: a refreshed companion
 * page is a page change; a hidden page or panel a dismissal. Both reach the listener with the
 * conference instance the user is in now.
 */
object AicPanelEvents {
    val confEvents: ObservableSink<ConferenceListener> = PanelEventBridge { l ->
        panelListener({ l.onConfInstChanged(it) }, { l.onDismissRequested(it) })
    }

    val events: ObservableSink<AiCompanionListener> = PanelEventBridge { l ->
        panelListener({ l.onPageChanged(it) }, { l.onDismissed(it) })
    }

    private fun current(): ConfInstInfo = ZmMeetingSDKMgr.service().getCurrentConfInstInfo()

    private fun panelListener(changed: (ConfInstInfo) -> Unit, dismissed: (ConfInstInfo) -> Unit) =
        object : AicUniversalUiListener {
            override fun onAiCompanionPageRefreshed(context: UniversalUiContext) = changed(current())

            override fun onAiCompanionPageHidden(context: UniversalUiContext) = dismissed(current())

            override fun hideAicPanel(context: UniversalUiContext) = dismissed(current())
        }

    private class PanelEventBridge<T>(private val adapt: (T) -> AicUniversalUiListener) : ObservableSink<T> {
        private val adapters = LinkedHashMap<T, AicUniversalUiListener>()

        override fun observe(observer: T) {
            if (observer !in adapters) adapt(observer).also { adapters[observer] = it; ZmAicUniversalUiSink.observe(it) }
        }

        override fun unobserve(observer: T) {
            adapters.remove(observer)?.let { ZmAicUniversalUiSink.unobserve(it) }
        }

        override fun dispatchToObservers(block: T.() -> Unit) = adapters.keys.toList().forEach(block)
    }
}

/** The AI Companion's engine modules as its panels reach them: its session. */
object AicHost {
    val aicSessionMgr: AicSessionMgr get() = AicSessionMgr.getInstance()

    /** The same session, as the stop page names it. */
    val meetingSdk: AicSessionMgr get() = AicSessionMgr.getInstance()
}
