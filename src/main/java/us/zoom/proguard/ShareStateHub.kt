package us.zoom.proguard

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/** Where the meeting's share state is published: a new value each time a share starts or stops. */
object ShareStateHub {

    val instance: ShareStateHub get() = this

    val states = States()

    /** The received shares' events that the share viewers hear. */
    @get:JvmName("notifications")
    val notifications = Notifications()

    @get:JvmName("di")
    val di = Di()

    /** The received shares' side (the activity they show in); none before initialize and after release. */
    var sourceApi: ShareSourceApiImpl? = null
        private set

    fun initialize(context: android.content.Context, apiGenerator: () -> ShareSourceApiImpl) {
        sourceApi = apiGenerator()
    }

    fun release() {
        sourceApi = null
    }

    fun getNotifications(): Notifications = notifications

    fun getDi(): Di = di

    class States {
        private val mutable = MutableStateFlow(false)

        /** Whether I share now. */
        val stateFlow: StateFlow<Boolean> = mutable

        fun update(sharing: Boolean) {
            mutable.value = sharing
        }

        private val subscription = MutableStateFlow<ShareNotificationEvent?>(null)

        /** The received share shown now: each new one, none while no one shares. */
        fun shareSubscriptionInfo(): Flow<ShareNotificationEvent> = subscription.filterNotNull()

        fun displayShareSubscriptionInfo(): ShareNotificationEvent? = subscription.value

        fun setShareSubscriptionInfo(info: ShareNotificationEvent?) {
            subscription.value = info
        }

        private val displayDocInfo = MutableLiveData<ShareSourceRequest.DisplayDocInfo?>()

        /** The shared doc shown now; null while the shown share is no doc. */
        fun getDisplayDocInfoLiveData(): LiveData<ShareSourceRequest.DisplayDocInfo?> = displayDocInfo

        fun setDisplayDocInfo(info: ShareSourceRequest.DisplayDocInfo?) {
            if (Looper.myLooper() == Looper.getMainLooper()) displayDocInfo.value = info else displayDocInfo.postValue(info)
        }

        private val contentInfo = MutableStateFlow<ShareOutContentInfo?>(null)
        private val feedDataState = MutableStateFlow<ShareOutFeedDataState>(ShareOutFeedDataState.Inactive)

        /** The content my share-out page shows; null while I share none. */
        fun getContentInfo(): StateFlow<ShareOutContentInfo?> = contentInfo

        fun setContentInfo(info: ShareOutContentInfo?) {
            contentInfo.value = info
        }

        /** Whether the engine takes my share-out page's frames now. */
        fun getFeedDataState(): StateFlow<ShareOutFeedDataState> = feedDataState

        fun setFeedDataState(state: ShareOutFeedDataState) {
            feedDataState.value = state
        }

        /** Whether the meeting's share state says I share. */
        fun sharingActive(): StateFlow<Boolean> = ShareStateHub.states.stateFlow

        /** Whether my share-out page shows (I share content). */
        fun presenterVisibility(): Flow<Boolean> = contentInfo.map { it != null }.distinctUntilChanged()

        fun presenterInfo(): StateFlow<ShareOutContentInfo?> = contentInfo

        /** The share-out page's frame feed: whether its frames go to the engine. */
        fun presenterLayout(): StateFlow<ShareOutFeedDataState> = feedDataState

        /** The received share to show. */
        fun shareSource(): Flow<ShareNotificationEvent> = shareSubscriptionInfo()
    }

    class Notifications {
        private val startReceiving = MutableSharedFlow<Boolean>(extraBufferCapacity = 8)
        private val sendingStatus = MutableSharedFlow<Boolean>(extraBufferCapacity = 8)
        private val contentSize = MutableStateFlow<ShareContentSize?>(null)

        /** The shown share's content starts to arrive. */
        fun normalShareStartReceiving(): SharedFlow<Boolean> = startReceiving

        /** The sharer paused (true) or resumed (false) the shown share. */
        fun normalShareSendingStatusChanged(): SharedFlow<Boolean> = sendingStatus

        /** The shown share's content size, each time it changes. */
        fun getNormalShareContentSizeChangedNotification(): StateFlow<ShareContentSize?> = contentSize

        fun notifyNormalShareStartReceiving() {
            startReceiving.tryEmit(true)
        }

        fun notifyNormalShareSendingStatusChanged(paused: Boolean) {
            sendingStatus.tryEmit(paused)
        }

        fun notifyNormalShareContentSizeChanged(size: ShareContentSize?) {
            contentSize.value = size
        }
    }

    class Di {
        private val shareSourceRepository = ReceivedShareRepository()

        fun getShareSourceRepository(): ReceivedShareRepository = shareSourceRepository

        fun getActivityTracker(): ActivityTracker = ActivityTracker

        fun getConfStatusHandler(): ConfStatusHandler = ConfStatusHandler
    }

    /** The share's activity came back: my share-out page draws a fresh frame. */
    object ActivityTracker {
        fun onActivityResumed() = ScreenShareStatusManager.instance.notifications.requestFrame()
    }

    /** The engine's share status changed in a conference instance: my share state is taken from it again. */
    object ConfStatusHandler {
        fun onConfStatusChanged(confInstType: Int, ret: Long) = ScreenShareStatusManager.di.shareStatus().syncShareStatus()
    }
}
