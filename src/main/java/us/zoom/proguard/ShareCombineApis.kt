package us.zoom.proguard

import androidx.fragment.app.FragmentActivity

/** The activity that the share feature shows its pages over. */
interface ActivityProvider {
    fun getActivity(): FragmentActivity?
}

/** The share feature's base services, as ServiceLocator2 hands them out. */
interface ShareBaseApi {
    fun getPageInfoCache(): PageInfoCache

    fun getStatusHolder(): ShareStatusHolder

    fun getSessionState(): ShareSessionState
}

/** The share presenter's services, as ScreenShareStatusManager hands them out. */
interface ShareOutApi {
    fun getUiApi(): ShareUiApi

    fun getStatusApi(): ShareStatusApi

    fun getSessionApi(): ShareSessionApi

    fun getViewApi(): ShareViewApi
}

/** The received share shown, kept for the conference now joined; dropped when the conference changes. */
class PageInfoCache {
    fun onSubConfChanged() = clear()

    fun clear() = ShareStateHub.states.setShareSubscriptionInfo(null)
}

class ShareStatusHolder

class ShareSessionState

class ShareUiApi

class ShareStatusApi

class ShareSessionApi

/** The share views' side: the activity they show in. */
class ShareViewApi {
    private val binder = AttachedActivityBinder()

    fun getAttachedActivityBinder(): AttachedActivityBinder = binder

    /** Binds an activity to my share-out page's controller (made for it now). */
    class AttachedActivityBinder {
        fun bind(activity: FragmentActivity) {
            ShareOutController.getInstance(activity)
        }
    }
}

/** The received shares' side: the activity they show in. */
class ShareSourceApiImpl(val activityProvider: ActivityProvider)

/** The direct share's data. */
class ShareDataHelper

/** The share label panel's toolbar: the meeting screen's bottom toolbar. */
class ShareLabelApiImpl : ToolbarApi {
    override fun getToolbarHeight(): Int = ToolbarUtils.getToolbarHeight(ConfActivityHolder.currentActivity())

    override fun canShowSharedUserInfo(): Boolean = ConfActivityHolder.currentActivity() != null
}

/** Hears the engine on my share: when it stops sending my share, the share state turns off and the share-out page closes. */
class SharePresenterHelper : ShareUIObserver {
    override fun onStartSendShare(c: ConfInstInfo, sharePortId: String, shareSourceId: Long) {
        ShareStateHub.states.update(true)
    }

    override fun onStopSendShare(c: ConfInstInfo, sharePortId: String) {
        ShareStateHub.states.update(false)
        ScreenShareStatusManager.uiState.setFeedDataState(ShareOutFeedDataState.Inactive)
        ScreenShareStatusManager.uiState.setContentInfo(null)
    }
}
