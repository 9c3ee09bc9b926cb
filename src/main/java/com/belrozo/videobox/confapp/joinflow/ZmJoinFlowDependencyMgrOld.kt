/*
 * Runs the join-flow page lifecycle for JoinFlowManager across four page types: video preview,
 * waiting room, call in and call out. createDisplayPage initializes the requested type and then
 * asks the manager for its page. The first type initialized also registers the API set and
 * initializes the manager. Each type gets a callback built around the handler JoinFlowManager
 * returns and tracked by a per-type flag. release tears that callback down and releases the
 * manager once all four flags are false. The waiting room also registers a UI event handler so
 * incoming chat messages refresh it. Nothing here is synchronized: the lazies use
 * LazyThreadSafetyMode.NONE and the flags are plain vars.
 */
package com.belrozo.videobox.confapp.joinflow

import android.content.Context
import com.belrozo.videobox.confapp.joinflow.avpreview.ZmAVPreviewApiOldImpl
import com.belrozo.videobox.confapp.joinflow.callIn.ZmCallInApiImplOld
import com.belrozo.videobox.confapp.joinflow.callout.ZmCallOutApiImplOld
import com.belrozo.videobox.confapp.joinflow.videopreview.ZmVideoPreviewApiImplOld
import com.belrozo.videobox.confapp.joinflow.waitingroom.ZmWaitingRoomApiImplOld
import kotlinx.coroutines.CoroutineScope
import us.zoom.component.businessline.meeting.feature.joinflow.waitingroom.ZmWaitingRoomCallback
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.component.features.joinflow.JOIN_FLOW_TYPE
import us.zoom.component.features.joinflow.JOIN_FLOW_TYPE.CALL_IN
import us.zoom.component.features.joinflow.JOIN_FLOW_TYPE.CALL_OUT
import us.zoom.component.features.joinflow.JOIN_FLOW_TYPE.VIDEO_PREVIEW
import us.zoom.component.features.joinflow.JOIN_FLOW_TYPE.WAITING_ROOM
import us.zoom.proguard.CallInCallback
import us.zoom.proguard.CallOutCallback
import us.zoom.proguard.ChatMessage
import us.zoom.proguard.ConfUIEventCenter
import us.zoom.proguard.ConfUIEventHandler
import us.zoom.proguard.JoinFlowApiSet
import us.zoom.proguard.JoinFlowManager
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.EventBus2
import us.zoom.proguard.PageHost
import us.zoom.proguard.UICommand
import us.zoom.proguard.UserEvent
import us.zoom.proguard.VideoPreviewCallback

class ZmJoinFlowDependencyMgrOld(
    private val appCtx: Context,
    private val mainScope: CoroutineScope,
    private val eventBus: EventBus2,
    private val sdk: MeetingSdk,
) {

    companion object {
        private const val TAG = "ZmJoinFlowDependencyMgrOld"
    }

    /**
     * All four flags false means no page type is live. Only in that state does initialize register
     * with JoinFlowManager and release release it.
     */
    private var isInitVideoPreview = false
    private var isInitWaitingRoom = false
    private var isInitCallIn = false
    private var isInitCallOut = false

    /**
     * Each callback stays null when JoinFlowManager has no handler for its type, and is reset to
     * null on release.
     */
    private var videoPreviewCallback: VideoPreviewCallback? = null
    private var waitingRoomCallback: ZmWaitingRoomCallback? = null
    private var callInCallback: CallInCallback? = null
    private var callOutCallback: CallOutCallback? = null

    /**
     * These lazies are forced as soon as api below is built, which happens during construction
     * because api is an eager property.
     */
    private val avPreviewApiImpl: ZmAVPreviewApiOldImpl by lazy(LazyThreadSafetyMode.NONE) {
        ZmAVPreviewApiOldImpl()
    }
    private val videoPreviewApiImpl: ZmVideoPreviewApiImplOld by lazy(LazyThreadSafetyMode.NONE) {
        ZmVideoPreviewApiImplOld(sdk)
    }
    private val waitingRoomApiImpl: ZmWaitingRoomApiImplOld by lazy(LazyThreadSafetyMode.NONE) {
        ZmWaitingRoomApiImplOld(appCtx, mainScope, eventBus, sdk)
    }
    private val callInApiImpl: ZmCallInApiImplOld by lazy(LazyThreadSafetyMode.NONE) {
        ZmCallInApiImplOld(sdk)
    }
    private val callOutApiImpl: ZmCallOutApiImplOld by lazy(LazyThreadSafetyMode.NONE) {
        ZmCallOutApiImplOld(sdk)
    }
    /**
     * Must stay declared after the five lazy properties. Its initializer reads them, and a
     * delegate not yet initialized at that point would make construction fail.
     */
    private val api = object : JoinFlowApiSet {
        override val avPreviewApi: ZmAVPreviewApiOldImpl = avPreviewApiImpl
        override val videoPreviewApi: ZmVideoPreviewApiImplOld = videoPreviewApiImpl
        override val waitingRoomApi: ZmWaitingRoomApiImplOld = waitingRoomApiImpl
        override val callInApi: ZmCallInApiImplOld = callInApiImpl
        override val callOutApi: ZmCallOutApiImplOld = callOutApiImpl
    }

    /**
     * Claims every UI event by returning true but reacts only to chat messages, which it turns
     * into a refresh of the waiting room callback when one exists.
     */
    private val callBackConfUIEventHandler: ConfUIEventHandler = object : ConfUIEventHandler {
        override fun <T : Any?> handleUICommand(cmd: UICommand<T>): Boolean {
            return true
        }

        override fun onChatMessagesReceived(
            instType: Int,
            isLargeGroup: Boolean,
            chatMessages: List<ChatMessage>
        ): Boolean {
            waitingRoomCallback?.update()
            return true
        }

        override fun onUserEvents(
            instType: Int,
            isLargeGroup: Boolean,
            eventType: Int,
            userEvents: List<UserEvent>
        ): Boolean {
            return true
        }

        override fun onUserStatusChanged(
            instType: Int,
            cmd: Int,
            userId: Long,
            userAction: Int
        ): Boolean {
            return true
        }

        override fun onUsersStatusChanged(
            instType: Int,
            isLargeGroup: Boolean,
            userCmd: Int,
            userIds: MutableList<Long>
        ): Boolean {
            return true
        }
    }

    /**
     * 等候室初始化回调，并监听会议 UI 事件
     */
    private fun initWaitingRoom() {
        // Repeat calls do nothing until release clears the flag. A missing handler leaves the
        // callback null, yet the flag is still set and the UI handler is still registered.
        if (!isInitWaitingRoom) {
            // 等候室
            val wrh = JoinFlowManager.getWaitingRoomHandler()
            if (wrh != null) {
                waitingRoomCallback = ZmWaitingRoomCallback(mainScope, sdk, wrh)
            }

            waitingRoomCallback?.init()

            // Registered under this class's name, the same key that release passes to
            // removeHandler.
            ConfUIEventCenter.getInstance().addHandler(
                ZmJoinFlowDependencyMgrOld::class.java.name,
                callBackConfUIEventHandler
            )
            isInitWaitingRoom = true
        }
    }

    /**
     * 视频预览初始化回调
     */
    private fun initVideoPreview() {
        if (!isInitVideoPreview) {
            // 预览视频
            val vph = JoinFlowManager.getVideoPreviewHandler()
            if (vph != null) {
                videoPreviewCallback = VideoPreviewCallback(sdk, vph)
            }

            videoPreviewCallback?.init()
            isInitVideoPreview = true
        }
    }

    private fun initCallIn() {
        if (!isInitCallIn) {
            // CallIn
            val cih = JoinFlowManager.getCallInHandler()
            if (cih != null) {
                callInCallback = CallInCallback(sdk, cih)
            }

            callInCallback?.init()
            isInitCallIn = true
        }
    }

    private fun initCallOut() {
        if (!isInitCallOut) {
            // CallOut
            val co = JoinFlowManager.getCallOutHandler()
            if (co != null) {
                callOutCallback = CallOutCallback(sdk, co)
            }

            callOutCallback?.init()
            isInitCallOut = true
        }
    }

    private fun initialize(type: JOIN_FLOW_TYPE) {
        Logger2.log(
            TAG,
            "initialize called, " +
                "type=$type, " +
                "isInitVideoPreview=$isInitVideoPreview, " +
                "isInitWaitingRoom=$isInitWaitingRoom, " +
                "isInitCallIn=$isInitCallIn, " +
                "isInitCallOut=$isInitCallOut"
        )

        // True only for the first type initialized, or the first one after every type has been
        // released. Example: creating WAITING_ROOM and then VIDEO_PREVIEW registers on the first
        // call and skips on the second, because isInitWaitingRoom is already true.
        if (!isInitVideoPreview && !isInitWaitingRoom && !isInitCallIn && !isInitCallOut) {
            JoinFlowManager.registerApi(api)
            JoinFlowManager.initialize()
        }

        // 回调初始化
        when (type) {
            VIDEO_PREVIEW -> {
                initVideoPreview()
            }

            WAITING_ROOM -> {
                initWaitingRoom()
            }

            CALL_IN -> {
                initCallIn()
            }

            CALL_OUT -> {
                initCallOut()
            }
        }
    }

    fun updateDisplayPage(type: JOIN_FLOW_TYPE) {
        when (type) {
            VIDEO_PREVIEW -> TODO("Not yet implemented")
            WAITING_ROOM -> {
                // Refreshes only after initWaitingRoom has run; before that the call does nothing.
                if (isInitWaitingRoom) {
                    waitingRoomCallback?.update()
                }
            }

            CALL_IN -> TODO("Not yet implemented")
            CALL_OUT -> TODO("Not yet implemented")
        }
    }

    // create page, initialize if needed
    fun createDisplayPage(type: JOIN_FLOW_TYPE, host: PageHost): ZmAbsComposePage? {
        // 初始化并创建页面
        initialize(type)
        // initialize runs first so the API set is registered and the type's callback exists before
        // the manager builds the page.
        return JoinFlowManager.createPage(type, host, null)
    }

    // release if not needed anymore
    fun release(type: JOIN_FLOW_TYPE) {
        Logger2.log(
            TAG,
            "release called, " +
                "type=$type, " +
                "isInitVideoPreview=$isInitVideoPreview, " +
                "isInitWaitingRoom=$isInitWaitingRoom, " +
                "isInitCallIn=$isInitCallIn, " +
                "isInitCallOut=$isInitCallOut"
        )

        // Releasing a type that was never initialized only clears state that is already null and
        // false. For WAITING_ROOM it still removes the UI handler.
        when (type) {
            VIDEO_PREVIEW -> {
                videoPreviewCallback?.release()
                videoPreviewCallback = null
                isInitVideoPreview = false
            }

            WAITING_ROOM -> {
                waitingRoomCallback?.release()
                waitingRoomCallback = null
                isInitWaitingRoom = false
                ConfUIEventCenter.getInstance().removeHandler(
                    ZmJoinFlowDependencyMgrOld::class.java.name
                )
            }

            CALL_IN -> {
                callInCallback?.release()
                callInCallback = null
                isInitCallIn = false
            }

            CALL_OUT -> {
                callOutCallback?.release()
                callOutCallback = null
                isInitCallOut = false
            }
        }

        // check if all page is released.
        if (!isInitVideoPreview && !isInitWaitingRoom && !isInitCallIn && !isInitCallOut) {
            // Runs after each release that leaves no flag set. Example: with video preview and
            // waiting room both live, releasing VIDEO_PREVIEW keeps the manager, and releasing
            // WAITING_ROOM afterwards releases it. A later createDisplayPage then registers and
            // initializes the manager again.
            JoinFlowManager.release()
        }
    }
}
