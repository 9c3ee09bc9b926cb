package us.zoom.proguard

import com.galsalin.aanrtms.events.RTMSEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** The AAN UI's event hub: the RTMS sinks emit [RtmsUiEvent]s, the UI manager subscribes to their sink events. */
class AanEventHub(private val bus: IRTMSEventBus = RTMSEventBus()) {

    fun emit(scope: CoroutineScope, event: RtmsUiEvent): Job = bus.emitRtmsUiSinkInScope(scope, event.toSinkEvent())

    fun sendEvent(scope: CoroutineScope, event: RtmsUiEvent): Job = emit(scope, event)

    fun subscribe(scope: CoroutineScope, block: suspend (RtmsUiSinkEvent) -> Unit): Job =
        bus.collectRtmsUiSinkInScope(scope, block)
}
