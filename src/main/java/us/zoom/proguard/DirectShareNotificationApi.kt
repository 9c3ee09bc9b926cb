package us.zoom.proguard

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Tells the direct-share UI that direct share became available, so it can show its notice. */
class DirectShareNotificationApi {
    private val flow = MutableSharedFlow<Unit>()

    val notifications: SharedFlow<Unit> = flow

    suspend fun postNotification() {
        flow.emit(Unit)
    }
}
