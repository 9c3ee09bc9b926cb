package us.zoom.proguard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** The RTMS/AAN apps' UI events from the engine's sink (app list, app status, disclaimers ...), for the AAN pages. */
abstract class RtmsUiSinkEvent {
    /** The engine asks to confirm an app's access (a request to the host): the app list refreshes and the notice shows. */
    class AppListDialogRequested(val payload: Any) : RtmsUiSinkEvent()

    /** A host gets an app's access request: its notice shows. */
    class AppDialogRequested(val payload: Any) : RtmsUiSinkEvent()

    /** An error toast (messageType), and whether the AAN button shows (messageArg). */
    class ShowMessageToast(val messageType: Int, val messageArg: Any?) : RtmsUiSinkEvent()

    /** An app's data (key: its id) changed; value: its owner index. */
    class AppDataChanged(val key: String, val value: Long) : RtmsUiSinkEvent()

    class RtmsAppStatusChanged(val ownerIndex: Long, val appId: String, val statusType: Int) : RtmsUiSinkEvent()

    /** An app instance's owner changed; its status comes along without a toast. */
    class RtmsAppStatusSynced(val ownerIndex: Long, val appId: String, val statusType: Int) : RtmsUiSinkEvent()

    class AanAppStatusChanged(val appId: String, val ownerIndex: Long, val statusType: Int) : RtmsUiSinkEvent()

    object AanListUpdated : RtmsUiSinkEvent()

    object AppListRefreshed : RtmsUiSinkEvent()

    /** The AAN icon of the meeting status may change (a user joined or left). */
    object IconStateChanged : RtmsUiSinkEvent()

    /** The meeting's RTMS approval setting changed. */
    object MeetingStateChanged : RtmsUiSinkEvent()

    class DisclaimerRequested(val payload: RtmsUiCell) : RtmsUiSinkEvent()
}

/** Carries [RtmsUiSinkEvent]s from the RTMS sink to the pages that collect them. */
interface IRTMSEventBus {
    fun collectRtmsUiSinkInScope(scope: CoroutineScope, block: suspend (RtmsUiSinkEvent) -> Unit): Job

    fun emitRtmsUiSinkInScope(scope: CoroutineScope, event: RtmsUiSinkEvent): Job

    suspend fun emitRtmsUiSink(event: RtmsUiSinkEvent)
}
