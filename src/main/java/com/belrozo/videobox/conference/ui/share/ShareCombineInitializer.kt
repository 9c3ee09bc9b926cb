/*
 * Wires the screen-share components into the meeting SDK as one process-wide singleton and tracks
 * which host activity sharing should use. initialize hands each hub a factory that returns lazily
 * created, shared APIs and state, then subscribes listeners to conference status, presenter and
 * sub-conference events. release removes those subscriptions, clears the cached pages and the
 * activity list, and releases the hubs. Activities join the list through
 * specifyActiveAttachedActivity, and their lifecycle observer flips the active flag and removes
 * them on destroy. ActivityProviderImpl reads that list to pick the activity handed to the source
 * API.
 */
package com.belrozo.videobox.conference.ui.share

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.belrozo.videobox.VideoBoxApplication
import kotlin.LazyThreadSafetyMode
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.ActivityProvider
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.ConfSubListener
import us.zoom.proguard.DirectShareHub
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageInfoCache
import us.zoom.proguard.ScreenShareStatusListener
import us.zoom.proguard.ScreenShareStatusManager
import us.zoom.proguard.ServiceLocator2
import us.zoom.proguard.ShareBaseApi
import us.zoom.proguard.ShareDataHelper
import us.zoom.proguard.ShareFeatureConfig
import us.zoom.proguard.ShareInitializer
import us.zoom.proguard.ShareLabelApiImpl
import us.zoom.proguard.ShareLabelManager
import us.zoom.proguard.ShareOutApi
import us.zoom.proguard.SharePresenterHelper
import us.zoom.proguard.ShareSessionApi
import us.zoom.proguard.ShareSessionState
import us.zoom.proguard.ShareSourceApiImpl
import us.zoom.proguard.ShareStateHub
import us.zoom.proguard.ShareStatusApi
import us.zoom.proguard.ShareStatusHolder
import us.zoom.proguard.ShareUiApi
import us.zoom.proguard.ShareViewApi

object ShareCombineInitializer {
    private const val TAG = "ShareCombineInitializer"

    /**
     * Guards initialize and release against repeated calls, and makes
     * specifyActiveAttachedActivity ignore activities while sharing is not set up.
     */
    private var initialized = false

    /**
     * Each lazy value is built on first use without locking, and release never resets them, so a
     * later initialize reuses the same holder, cache and session state objects.
     */
    private val statusHolder by lazy(LazyThreadSafetyMode.NONE) {
        ShareStatusHolder()
    }

    private val pageInfoCache by lazy(LazyThreadSafetyMode.NONE) {
        PageInfoCache()
    }

    private val sessionState by lazy(LazyThreadSafetyMode.NONE) {
        ShareSessionState()
    }

    /**
     * Kept in insertion order; entries come only from specifyActiveAttachedActivity and leave when
     * that activity is destroyed or when release runs.
     */
    private val attachedActivities = ArrayList<AttachedActivityInfo>()

    private val confStatusListener by lazy(LazyThreadSafetyMode.NONE) {
        ConfStatusListenerImpl()
    }

    /**
     * Each sub-conference switch, join or leave refreshes the page cache only when errorCode is 0,
     * so a failed transition leaves the cached pages as they were.
     */
    private val meetingListener = object : ConfSubListener {

        override fun OnSwitchSub(confInstInfo: ConfInstInfo, nRoomID: Int, errorCode: Int) {
            if (errorCode == 0) {
                pageInfoCache.onSubConfChanged()
            }
        }

        override fun OnJoinSub(confInstInfo: ConfInstInfo, nRoomID: Int, errorCode: Int) {
            if (errorCode == 0) {
                pageInfoCache.onSubConfChanged()
            }
        }

        override fun OnLeaveSub(confInstInfo: ConfInstInfo, nRoomID: Int, errorCode: Int) {
            if (errorCode == 0) {
                pageInfoCache.onSubConfChanged()
            }
        }
    }

    private val presenterHelper by lazy(LazyThreadSafetyMode.NONE) {
        SharePresenterHelper()
    }

    private val sourceApi by lazy(LazyThreadSafetyMode.NONE) {
        ShareSourceApiImpl(ActivityProviderImpl())
    }

    private val labelApi by lazy(LazyThreadSafetyMode.NONE) {
        ShareLabelApiImpl()
    }

    private val statusApi by lazy(LazyThreadSafetyMode.NONE) {
        ShareStatusApi()
    }

    private val sessionApi by lazy(LazyThreadSafetyMode.NONE) {
        ShareSessionApi()
    }

    private val viewApi by lazy(LazyThreadSafetyMode.NONE) {
        ShareViewApi()
    }

    private val uiApi by lazy(LazyThreadSafetyMode.NONE) {
        ShareUiApi()
    }

    private val shareDataHelper by lazy(LazyThreadSafetyMode.NONE) {
        ShareDataHelper()
    }

    /**
     * Sets the flag before any setup, then registers the base API locator and the hubs. Every hub
     * factory except ScreenShareStatusManager's returns one of the lazy singletons, so repeated
     * factory calls yield the same object. The emitter observers are added last, after the hubs
     * they feed.
     */
    fun initialize() {
        if (initialized) {
            Logger2.warn(TAG, "[initialize] already initialized")
            return
        }
        Logger2.info(TAG, "[initialize]")
        initialized = true
        val context: Context = VideoBoxApplication.getNonNullAppContext()
        ServiceLocator2.initialize { ShareBaseApiImpl() }
        ShareStateHub.initialize(context) {
            sourceApi
        }
        ScreenShareStatusManager.initialize(context) {
            // Builds a new wrapper on each factory call, but the wrapper only delegates to the
            // shared lazy APIs.
            SharePresenterApiImpl()
        }
        ShareInitializer.initialize(context)
        ShareLabelManager.initialize(context) {
            labelApi
        }
        DirectShareHub.initialize(context) {
            shareDataHelper
        }
        ZmMeetingSDKMgr.getEventCenter().getConfStatusEmitter().observe(confStatusListener)
        ZmMeetingSDKMgr.getEventCenter().getPresenterEmitter().observe(presenterHelper)
        ZmMeetingSDKMgr.getEventCenter().getSubConfEmitter().observe(meetingListener)
    }

    /**
     * Unsubscribes from the SDK emitters before clearing the cache and the activity list, so the
     * listeners stop calling into the cache before it is emptied.
     */
    fun release() {
        if (!initialized) {
            Logger2.warn(TAG, "[release] already released")
            return
        }
        Logger2.info(TAG, "[release]")
        initialized = false
        ZmMeetingSDKMgr.getEventCenter().getConfStatusEmitter().unobserve(confStatusListener)
        ZmMeetingSDKMgr.getEventCenter().getPresenterEmitter().unobserve(presenterHelper)
        ZmMeetingSDKMgr.getEventCenter().getSubConfEmitter().unobserve(meetingListener)
        pageInfoCache.clear()
        attachedActivities.clear()
        DirectShareHub.release()
        ShareLabelManager.release()
        ShareStateHub.release()
        ScreenShareStatusManager.release()
        ShareInitializer.release()
    }

    fun clearPageInfo() {
        Logger2.info(TAG, "clearPageInfo")
        pageInfoCache.clear()
    }

    /**
     * Matches by reference identity and scans the whole list, so if the same activity was added
     * twice the last matching entry is returned. Logs a warning and returns null when nothing
     * matches.
     */
    private fun findAttachedActivityInfo(activity: FragmentActivity): AttachedActivityInfo? {
        var matched: AttachedActivityInfo? = null
        for (info in attachedActivities) {
            if (activity === info.activity) {
                matched = info
                Logger2.info(TAG, "[getMatchedAttachedActivityInfo] success")
            }
        }
        if (matched == null) {
            Logger2.warn(TAG, "[getMatchedAttachedActivityInfo] failed")
        }
        return matched
    }

    /**
     * Unlike specifyActiveAttachedActivity, this does not check the initialized flag and does not
     * add the activity to attachedActivities.
     */
    fun bindAttachedActivity(activity: FragmentActivity) {
        Logger2.info(TAG, "[bindAttachedActivity]")
        viewApi.getAttachedActivityBinder().bind(activity)
    }

    /**
     * Keeps its activity's entry in step with the lifecycle: resume marks it active, pause marks
     * it inactive and destroy drops it. A paused activity can still be returned by
     * ActivityProviderImpl when it is the only entry left.
     */
    class ActivityLifecycleObserver(
        private val boundActivity: FragmentActivity
    ) : DefaultLifecycleObserver {

        var activity: FragmentActivity? = boundActivity

        /**
         * Resume does not clear the other entries, so several can be active at once. The activity
         * tracker is notified even when no entry matches.
         */
        override fun onResume(owner: LifecycleOwner) {
            findAttachedActivityInfo(boundActivity)?.let {
                it.isActive = true
            }
            ShareStateHub.di.getActivityTracker().onActivityResumed()
        }

        override fun onPause(owner: LifecycleOwner) {
            findAttachedActivityInfo(boundActivity)?.let {
                it.isActive = false
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            findAttachedActivityInfo(boundActivity)?.let {
                attachedActivities.remove(it)
            }
            activity = null
        }
    }

    /**
     * Example: with A active, specifying B leaves A inactive and B active, so the provider returns
     * B until B pauses. Calling this twice for the same activity adds a second entry and a second
     * observer.
     */
    fun specifyActiveAttachedActivity(activity: FragmentActivity) {
        Logger2.info(TAG, "[specifyActiveAttachedActivity] isInitialized:${initialized}")
        if (!initialized) {
            return
        }
        for (info in attachedActivities) {
            info.isActive = false
        }
        attachedActivities.add(AttachedActivityInfo(activity, isActive = true))
        activity.lifecycle.addObserver(ActivityLifecycleObserver(activity))
    }

    fun bindScreenShareStatusChangedListener(
        listener: ScreenShareStatusListener,
        lifecycle: Lifecycle
    ) {
        Logger2.info(TAG, "[bindScreenShareStatusChangedListener]")
        // Logs and delegates to the status manager's registry without checking the initialized
        // flag.
        ScreenShareStatusManager.di.getStatusListenerRegistry().bindListener(listener, lifecycle)
    }

    class ActivityProviderImpl : ActivityProvider {
        // Prefers the first active activity, else the only attached one.
        override fun getActivity(): FragmentActivity? {
            // Examples: [A inactive, B active] gives B; [A inactive] gives A; [A inactive, B
            // inactive] or an empty list gives null.
            return attachedActivities.firstOrNull { it.isActive }?.activity ?:
                attachedActivities.takeIf {
                    it.size == 1
                }?.get(0)?.activity
        }
    }

    class ShareBaseApiImpl : ShareBaseApi {
        /**
         * Hands out the singleton's lazy state objects, so every caller of the locator sees the
         * same cache, holder and session state.
         */
        override fun getPageInfoCache() = pageInfoCache

        override fun getStatusHolder(): ShareStatusHolder = statusHolder

        override fun getSessionState() = sessionState
    }

    class SharePresenterApiImpl : ShareOutApi {
        /**
         * Resolved once when the wrapper is built, which forces the lazy view API into existence.
         * The other getters resolve on each call, but all of them return the same shared
         * instances.
         */
        private val viewApi: ShareViewApi = ShareCombineInitializer.viewApi

        override fun getUiApi(): ShareUiApi = ShareCombineInitializer.uiApi

        override fun getStatusApi(): ShareStatusApi = ShareCombineInitializer.statusApi

        override fun getSessionApi(): ShareSessionApi = ShareCombineInitializer.sessionApi

        override fun getViewApi(): ShareViewApi = viewApi
    }

    class ConfStatusListenerImpl : ConfStatusListener {
        override fun OnConfStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, ret: Long) {
            // Command 196 forwards the conference instance type and ret to the state hub's
            // handler. Command 1 clears the cached pages only while the share feature config is
            // enabled. Every other command is ignored.
            when (cmd) {
                196 -> {
                    ShareStateHub.di.getConfStatusHandler().onConfStatusChanged(confInstInfo.getConfInstType(), ret)
                }
                1 -> {
                    if (ShareFeatureConfig.isEnabled()) {
                        clearPageInfo()
                    }
                }
            }
        }
    }
}
