package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** The RTMS/AAN apps' UI events from the engine's sink (app list, app status, disclaimers ...), for the AAN pages. */
abstract class RtmsUiSinkEvent

/** Carries [RtmsUiSinkEvent]s from the RTMS sink to the pages that collect them. */
interface IRTMSEventBus {
    fun collectRtmsUiSinkInScope(scope: CoroutineScope, block: suspend (RtmsUiSinkEvent) -> Unit): Job

    fun emitRtmsUiSinkInScope(scope: CoroutineScope, event: RtmsUiSinkEvent): Job

    suspend fun emitRtmsUiSink(event: RtmsUiSinkEvent)
}
