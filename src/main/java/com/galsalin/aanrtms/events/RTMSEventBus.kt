/*
 * Passes UI sink events to collectors through one shared flow with no replay and no buffer. Each
 * emit suspends until every current collector has taken the event, and with no collectors it is
 * dropped. Events sent before a collector starts are never seen by it.
 */
package com.galsalin.aanrtms.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import us.zoom.proguard.IRTMSEventBus
import us.zoom.proguard.RtmsUiSinkEvent

class RTMSEventBus : IRTMSEventBus {

    private val _eventFlow = MutableSharedFlow<RtmsUiSinkEvent>()

    override fun collectRtmsUiSinkInScope(
        scope: CoroutineScope,
        block: suspend (RtmsUiSinkEvent) -> Unit
    ): Job {
        // Cancelling the returned job stops this collector; since block runs inline, a slow block
        // holds back every emitter.
        return _eventFlow.onEach {
            block(it)
        }.launchIn(scope)
    }

    override fun emitRtmsUiSinkInScope(scope: CoroutineScope, event: RtmsUiSinkEvent): Job {
        // The returned job completes only once all collectors have received the event.
        return scope.launch {
            _eventFlow.emit(event)
        }
    }

    override suspend fun emitRtmsUiSink(event: RtmsUiSinkEvent) {
        _eventFlow.emit(event)
    }
}
