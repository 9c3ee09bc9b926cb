/*
 * Carries the received share's notices to its views. The content size is a state that keeps the
 * latest value and is null before any arrives. Send-status changes and the start of receiving are
 * one-shot events that carry no value.
 */
package us.zoom.proguard

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** What the received share tells its views: content size, send status, start of receiving. */
class ShareNotifications {
    private val contentSize = MutableStateFlow<ShareContentSize?>(null)
    /**
     * No replay here, so a collector that subscribes later misses earlier events. The one buffer
     * slot lets emit return at once while that slot is free, even if a collector is slow.
     */
    private val sendStatusChanged = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val startReceiving = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    val contentSizeChanged: StateFlow<ShareContentSize?> = contentSize
    val shareSourceSendStatusChanged: SharedFlow<Unit> = sendStatusChanged
    val startReceivingShareContent: SharedFlow<Unit> = startReceiving

    fun notifyShareContentSize(size: ShareContentSize) {
        contentSize.value = size
    }

    fun getContentSizeChangedNotification(): ShareContentSize? = contentSize.value

    suspend fun emitContentSizeChangedNotification(size: ShareContentSize?) {
        contentSize.emit(size)
    }

    suspend fun notifyShareSourceSendStatusChanged() {
        sendStatusChanged.emit(Unit)
    }

    suspend fun notifyStartReceivingShareContent() {
        startReceiving.emit(Unit)
    }
}
