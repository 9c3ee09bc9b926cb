package com.belrozo.videobox.conference.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.Manifest
import android.app.AlertDialog
import android.view.View
import androidx.core.view.doOnAttach
import us.zoom.component.businessline.meeting.feature.reaction.floating.view.ZmFloatingReactionView
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import us.zoom.component.businessline.meeting.layout.tablet.controller.ZmTabletLayoutController
import us.zoom.component.businessline.meeting.layout.tablet.page.ZmTabletLayout
import us.zoom.libtools.utils.ZmDeviceUtils
import com.belrozo.videobox.conference.ui.bottomsheet.ZmTabletMoreActionSheet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.confapp.aanrtms.RtmsOldMeetingFrameworkMgr
import us.zoom.component.features.aanrtms.ZmAanUiMgr
import us.zoom.rtms.sdk.RtmsUiViewModel
import com.belrozo.videobox.conference.ui.fragment.ZmHostToolsFragment
import com.belrozo.videobox.conference.ui.fragment.ZmMeetingSettingsFragment
import com.belrozo.videobox.conference.ui.fragment.ZmPersonalMeetingFragment
import com.belrozo.videobox.dialog.ZmUserConfirmRecoverMeetingDialog
import com.belrozo.videobox.dialog.conf.PLinkErrorDialog
import com.belrozo.videobox.confapp.joinflow.ZmJoinFlowHelperOld
import com.belrozo.videobox.notification.receiver.UnlockScreenEventReceiver
import us.zoom.docs.ui.share.ZoomDocsShareFragment
import com.belrozo.videobox.webwb.ui.canvas.ZMWbCanvasFragmentWrapper
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import us.zoom.component.businessline.meeting.business.handler.ZmDisplayRotationBizHandler
import us.zoom.component.businessline.meeting.business.handler.ZmJoinWaitingPromptBizHandler
import us.zoom.component.businessline.meeting.business.handler.ZmVideoBizHandler
import us.zoom.component.businessline.meeting.events.ZmFeatureDisplayEvent
import us.zoom.component.businessline.meeting.events.ZmMeetingDialogEvent
import us.zoom.component.businessline.meeting.events.ZmMeetingPopupEvent
import us.zoom.captions.ui.ZmHostCaptionSettingsFragment
import us.zoom.captions.ui.ZmCaptionMultitaskBottomSheet
import us.zoom.ai.interpreter.multitaskui.ZmAiInterpreterContainerFragment
import us.zoom.proguard.CaptionControllerHolder
import us.zoom.proguard.CNoteUUIObserver
import us.zoom.clinical.notes.hybridconf.ClinicalNoteHybridConfFragment
import us.zoom.clinical.notes.metadata.viewmodel.CNoteConfEventMgr
import us.zoom.component.sdk.meetingsdk.sink.universalui.ZmCNoteUUISink
import us.zoom.proguard.MultitaskContainer
import us.zoom.proguard.ToolbarClickListener
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.component.features.joinflow.JOIN_FLOW_TYPE

import us.zoom.component.businessline.meeting.feature.bar.status.controller.ZmStatusPageController
import us.zoom.component.businessline.meeting.feature.bar.tool.controller.ZmToolbarPageController
import us.zoom.component.businessline.meeting.feature.bar.tool.page.ZmToolbarPage
import us.zoom.component.businessline.meeting.feature.bar.top.controller.ZmTopbarPageController
import us.zoom.component.businessline.meeting.feature.bar.top.page.ZmTopbarPage
import us.zoom.component.features.plist.controller.ZmPListPageController
import us.zoom.component.features.plist.page.ZmPListPage
import us.zoom.component.businessline.meeting.feature.multiinst.createbo.controller.ZmCreateBOPageController
import us.zoom.component.businessline.meeting.feature.multiinst.createbo.page.ZmCreateBOPage
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink
import us.zoom.libtools.ZmBaseApplication
import us.zoom.proguard.BizHandler
import us.zoom.proguard.CameraSelector
import us.zoom.module.api.aiinterpreter.IZmAIInterpreterService
import us.zoom.proguard.ConfActivityHolder
import us.zoom.proguard.ConfActivityHost
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.StreamId
import us.zoom.component.businessline.meeting.feature.scene.speaker.ui.ZmSpeakerRenderView
import us.zoom.component.businessline.meeting.api.enums.IZmMeetingScene
import us.zoom.proguard.ConfPListApi
import us.zoom.proguard.PListDispatcher
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.AnnotateStatusEvent
import us.zoom.proguard.AnnotationStartUpInfo
import us.zoom.proguard.BaseAddOrRemoveConfLiveData
import com.belrozo.videobox.conference.viewmodel.livedata.ZmAnnotationLiveDataType
import us.zoom.proguard.EventBus2
import us.zoom.proguard.LeaveMeetingCallback
import us.zoom.proguard.LeaveMeetingCapable
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingLeaveHelper
import us.zoom.proguard.MeetingEvent
import us.zoom.proguard.ShareServiceLocator
import us.zoom.proguard.ShareStateHub
import us.zoom.proguard.ScreenShareStatusManager
import us.zoom.proguard.ShareOutNavigatorProvider
import us.zoom.proguard.ShareOutNavigator
import us.zoom.proguard.ShareOutPage
import com.belrozo.videobox.conference.ui.share.ShareCombineInitializer
import com.belrozo.videobox.conference.ui.share.delegate.ShareUIControllerImpl
import com.belrozo.videobox.conference.ui.share.delegate.ScreenShareStatusChangedListenerImpl
import us.zoom.proguard.ConfActivityProxy
import com.belrozo.videobox.conference.ui.share.dialog.ScreenShareModeSelectorDialog
import com.belrozo.videobox.conference.ui.share.view.ShareOutUiFragmentWrapper
import us.zoom.proguard.ShareNotificationEvent
import us.zoom.proguard.ShareUIRelativeRequestHost
import us.zoom.proguard.ShareUIStatusChangeListener
import us.zoom.proguard.ShareSourceHolder
import us.zoom.component.businessline.meeting.feature.scene.shareviewer.ShareSourceCount
import us.zoom.component.businessline.meeting.feature.scene.shareviewer.present_mode.ui.PurePresentModeViewerFragment
import us.zoom.component.businessline.meeting.feature.share.sheet.view.ShareActionSheetBottomSheet
import us.zoom.proguard.MeetingTipsData
import us.zoom.proguard.MeetingTipsEvent
import us.zoom.proguard.PageHost
import us.zoom.proguard.SceneMgr
import us.zoom.proguard.StatusItem
import us.zoom.proguard.SysPermAgent
import us.zoom.proguard.SysPermissionResultListener
import us.zoom.proguard.ServiceLocator3
import us.zoom.proguard.TopbarClickListener
import us.zoom.proguard.ToolbarEvent
import us.zoom.proguard.TopbarEvent
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R
import us.zoom.zapp.data.ZappAppInst
import us.zoom.zapp.fragment.ZappLauncherFragment

/**
 * The meeting screen. The engine opens it when the launch parameters of a started or joined
 * conference are ready, and asks it to close when the conference leaves (OnPTAskToLeave). It hosts
 * the meeting's pages (R.id.confPageContainer) and its dialogs.
 */
class ZmConfActivity : ZMActivity(), ConfActivityHost, PageHost, SysPermAgent, LeaveMeetingCallback, LeaveMeetingCapable {

    private val confStatusListener = object : ConfStatusListener {
        override fun OnPTAskToLeave(confInstInfo: ConfInstInfo, reason: Int) {
            Logger2.info(TAG, "OnPTAskToLeave, reason=$reason")
            runOnUiThread { MeetingLeaveHelper.leaveMeeting(this@ZmConfActivity) }
        }

        override fun OnNeedUserConfirmPersonalLink(confInstInfo: ConfInstInfo) {
            runOnUiThread { PLinkErrorDialog.show(this@ZmConfActivity, PLinkErrorDialog.Companion.PLinkError.NEED_CONFIRM_PLINK.ordinal) }
        }

        override fun OnNeedUserInputPersonalLink(confInstInfo: ConfInstInfo) {
            runOnUiThread { PLinkErrorDialog.show(this@ZmConfActivity, PLinkErrorDialog.Companion.PLinkError.NEED_INPUT_PLINK.ordinal) }
        }

        override fun OnUserConfirmRecoverMeeting(confInstInfo: ConfInstInfo, title: String, description: String) {
            runOnUiThread { ZmUserConfirmRecoverMeetingDialog.showConfirmDialog(supportFragmentManager, title, description) }
        }

        /** The meeting waits for its host: the waiting-room page shows until the engine hides it. */
        override fun OnRequestWaitingForHost(confInstInfo: ConfInstInfo) {
            runOnUiThread { showJoinFlowPage(JOIN_FLOW_TYPE.WAITING_ROOM) }
        }

        override fun OnConfStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, ret: Long) {
            if (cmd == CONFSTATUS_JBH_HIDE) runOnUiThread { hideJoinFlowPage() }
        }

        /** Annotation on the shown share started up or shut down: the share view's annotation follows. */
        override fun OnAnnotationStartedUp(confInstInfo: ConfInstInfo, isMyselfAnnotation: Boolean, renderViewHandle: Long, shareSourceId: Long) =
            annotateStatusChanged(AnnotateStatusEvent(false, AnnotationStartUpInfo(shareSourceId)))

        override fun OnAnnotationShutDown(confInstInfo: ConfInstInfo, renderViewHandle: Long, shareSourceId: Long) =
            annotateStatusChanged(AnnotateStatusEvent(true, null))

        private fun annotateStatusChanged(event: AnnotateStatusEvent) = runOnUiThread {
            BaseAddOrRemoveConfLiveData.getLiveData(this@ZmConfActivity, ZmAnnotationLiveDataType.SHAREVIEW_ANNOTATE_STATUS_CHANGED).value = event
        }

        /** The speaker scene shows my video once the engine names my user. */
        override fun OnBatchUserStatusChanged(
            confInstInfo: ConfInstInfo, userCMD: Int, userIDArray: LongArray, uniqueUserIDArray: LongArray,
            userActionArray: IntArray, isMyselfArray: BooleanArray
        ) {
            val me = userIDArray.indices.lastOrNull { isMyselfArray.getOrElse(it) { false } } ?: return
            val stream = StreamId(confInstInfo, userIDArray[me])
            if (stream.isValid()) runOnUiThread { findViewById<ZmSpeakerRenderView>(R.id.speakerRenderView).renderStream(stream) }
        }
    }

    /** The engine hides the clinical notes panel (its patient data window). */
    private val cnoteObserver = object : CNoteUUIObserver {
        override fun hidePatientDataWnd(confInstInfo: ConfInstInfo) = runOnUiThread { CNoteConfEventMgr.dispatchShowState(false) }
    }

    /** The meeting's event bus, and the in-meeting business handlers that run while the screen is up. */
    private val eventBus = EventBus2()
    private val bizHandlers = mutableListOf<BizHandler>()
    private val permissionListeners = mutableListOf<SysPermissionResultListener>()

    /** The meeting's layout scene, and the top bar that shows the meeting's title and buttons. */
    private val sceneMgr = SceneMgr()
    private lateinit var topbarController: ZmTopbarPageController
    private lateinit var topbarPage: ZmTopbarPage

    /** The status bar under the top bar (the meeting's status items: fixed ones first, then the floating ones). */
    private lateinit var statusController: ZmStatusPageController

    /** The join-flow page shown over the meeting's pages (the waiting room), and its type. */
    private var joinFlowPage: ZmAbsComposePage? = null
    private var joinFlowType: JOIN_FLOW_TYPE? = null

    /** The bottom toolbar (audio, video, chat, participants, share, More, End). */
    private lateinit var toolbarController: ZmToolbarPageController
    private lateinit var toolbarPage: ZmToolbarPage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.zm_conf_activity)
        orientation = resources.configuration.orientation
        ConfActivityHolder.attach(this)
        UnlockScreenEventReceiver.register(this)
        findViewById<Button>(R.id.btnLeaveConf).setOnClickListener {
            MeetingLeaveHelper.leaveMeeting(this)
        }
        ZmMeetingUISink.observe(confStatusListener)
        // Clinical notes (the More sheet's entry): its panel shows over the meeting's pages, until the engine hides it.
        CNoteConfEventMgr.collectShowOrHideCNoteMetadataUI(this) { showClinicalNotes(it) }
        ZmCNoteUUISink.observe(cnoteObserver)
        // The engine's reactions float up over the meeting while the screen is attached.
        findViewById<ZmFloatingReactionView>(R.id.confFloatingReactionView).let { it.doOnAttach { _ -> it.startRunning() } }
        eventBus.subscribe(lifecycleScope) { event ->
            when (event) {
                is MeetingTipsEvent -> showTip(event)
                // Share opens the share action sheet; while I share it stops my share.
                is MeetingEvent.ShareRequested -> if (ShareStateHub.states.stateFlow.value) {
                    ShareServiceLocator.di.sharePresenter().stopShare()
                } else {
                    ShareActionSheetBottomSheet.show(this)
                }
                is ZmFeatureDisplayEvent.HostTools -> toggleHostTools()
                // Chat opens the meeting chat's threads page over the meeting.
                is ZmFeatureDisplayEvent.Chat -> if (event.action != ZmFeatureDisplayEvent.Action.HIDE) {
                    us.zoom.proguard.ChatLauncher.open(this)
                }
                is ZmFeatureDisplayEvent.MeetingSettings -> toggleMeetingSettings()
                is ZmFeatureDisplayEvent.CaptionSettings -> if (event.action != ZmFeatureDisplayEvent.Action.HIDE) {
                    ZmHostCaptionSettingsFragment.show(this)
                }
                is ZmFeatureDisplayEvent.Participants, is ZmFeatureDisplayEvent.ParticipantList -> showPList(
                    when ((event as ZmFeatureDisplayEvent).action) {
                        ZmFeatureDisplayEvent.Action.SHOW -> true
                        ZmFeatureDisplayEvent.Action.HIDE -> false
                        ZmFeatureDisplayEvent.Action.TOGGLE -> plistApi == null
                    }
                )
                is ZmMeetingDialogEvent.CommonDialog -> if (event.action == ZmMeetingDialogEvent.Action.SHOW) {
                    AlertDialog.Builder(this).setTitle(event.param.titleRes).setMessage(event.param.messageRes)
                        .setPositiveButton(event.param.positiveRes) { _, _ -> event.param.onPositive() }
                        .apply { if (event.param.negativeRes != 0) setNegativeButton(event.param.negativeRes, null) }
                        .show()
                }
            }
        }
        ConfAppHub.eventBus().subscribe(lifecycleScope) { event ->
            if (event is ZmMeetingPopupEvent.WaitingRoom && event.action == ZmMeetingPopupEvent.Action.DISMISS) hideJoinFlowPage()
        }
        val sdk = ZmMeetingSDKMgr.getMeetingSdk()
        bizHandlers += ZmDisplayRotationBizHandler(applicationContext, lifecycleScope, sdk, eventBus)
        bizHandlers += ZmJoinWaitingPromptBizHandler(applicationContext, lifecycleScope, sdk, eventBus)
        bizHandlers += ZmVideoBizHandler(applicationContext, lifecycleScope, sdk, eventBus, this)
        bizHandlers += us.zoom.aicplus.conf.mgr.ZmAicReceiveRequestBizHandler(this)
        // The engine's live caption lines go to the captions sheet's list while the meeting screen is up.
        val captions = us.zoom.captions.ZmCaptionServiceImpl.getInstance().captionDIContainer
        val lttCallback = us.zoom.component.businessline.meeting.feature.captions.ZmLttTextCallback(
            lifecycleScope, sdk, captions.captionDispatcher, captions.captionSnapshot, applicationContext)
        bizHandlers += object : BizHandler {
            override fun start() = lttCallback.startListening()
            override fun stop() = lttCallback.stopListening()
        }
        bizHandlers += us.zoom.component.features.transcription.business.TranscriptionRequestBizHandler(this)
        bizHandlers.forEach { it.start() }
        topbarController = ZmTopbarPageController(sdk, eventBus, sceneMgr, applicationContext)
        topbarController.setClickListener(object : TopbarClickListener {
            // Room opens pairing with a room by its QR code.
            override fun onRoomOptionClick() = us.zoom.proguard.ConfToolbarManager.getInstance().showPairRoom(1)

            override fun onSwitchCameraClick() {
                // The video moves to the device's next camera.
                val count = android.hardware.Camera.getNumberOfCameras()
                val current = CameraSelector.getCurrentCameraId().toIntOrNull() ?: 0
                if (count > 1) CameraSelector.setCurrentCameraId(((current + 1) % count).toString())
            }
        })
        lifecycleScope.launch {
            topbarController.eventFlowReadOnly.collect { if (it is TopbarEvent.Minimize) moveTaskToBack(true) }
        }
        topbarController.onCreate()
        lifecycleScope.launch {
            sceneMgr.sceneFlow.collect { scene ->
                findViewById<View>(R.id.speakerRenderView).visibility =
                    if (scene == IZmMeetingScene.Speaker) View.VISIBLE else View.GONE
                showShareViewer(scene == IZmMeetingScene.ShareViewer)
            }
        }
        // A share to view switches the meeting to the share viewer; with none left it goes back to the speaker.
        ShareStateHub.getDi().getShareSourceRepository().start()
        lifecycleScope.launch {
            ShareSourceHolder.getInstance().shareSourceCountFlow().collect { count ->
                val viewing = sceneMgr.currentScene() == IZmMeetingScene.ShareViewer
                if (count is ShareSourceCount.Some && !viewing) sceneMgr.switchScene(IZmMeetingScene.ShareViewer)
                if (count is ShareSourceCount.None && viewing) sceneMgr.switchScene(IZmMeetingScene.Speaker)
            }
        }
        ShareStateHub.states.getDisplayDocInfoLiveData().observe(this) { showDocsShare(it != null) }
        topbarPage = ZmTopbarPage(topbarController, this, null).also { it.create() }
        findViewById<ComposeView>(R.id.confTopbar).setContent { topbarPage.Content() }
        statusController = ZmStatusPageController(sdk, eventBus, applicationContext)
        statusController.onCreate()
        lifecycleScope.launch {
            combine(statusController.fixedItems, statusController.floatingItems) { fixed, floating -> fixed + floating }
                .collect { showStatusItems(it) }
        }
        toolbarController = ZmToolbarPageController(sdk, eventBus, applicationContext)
        lifecycleScope.launch {
            toolbarController.uiEventsFlow.collect { event ->
                when (event) {
                    is ToolbarEvent.RequestMicPermission ->
                        requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), event.requestCode)
                    is ToolbarEvent.RequestCamPermission -> requestCameraPermission(event.requestCode)
                    else -> Unit
                }
            }
        }
        toolbarController.setClickListener(object : ToolbarClickListener {
            // CC opens the captions sheet over the meeting's pages; while it is up, the toolbar closes it.
            override fun handleCc(): Boolean {
                if (CaptionControllerHolder.captionNavigator() != null) return false
                ZmCaptionMultitaskBottomSheet.showCaptionFragment(this@ZmConfActivity, R.id.confPageContainer)
                return MultitaskContainer(this@ZmConfActivity, CAPTIONS_TAG).attach()
            }

            override fun bo() = showCreateBo(boView == null)

            // More opens the tablet More sheet on a tablet, the More menu sheet on a phone.
            override fun handleMore(): Boolean {
                if (ZmDeviceUtils.isTabletNew(this@ZmConfActivity)) ZmTabletMoreActionSheet.showSheet(supportFragmentManager)
                else com.belrozo.videobox.conference.ui.more.ZmNewMoreMenu.showMenu(supportFragmentManager, toolbarController)
                return true
            }

            override fun webWhiteboard() = toggleWhiteboard()

            // Apps opens the meeting's apps launcher over the meeting's pages.
            override fun zapp() = ZappLauncherFragment.show(this@ZmConfActivity, R.id.confPageContainer, ZappAppInst.CONF_INST)
            // The AI interpreter button opens the interpreter's settings pane over the meeting's pages.
            override fun aiInterpreter() {
                if (supportFragmentManager.findFragmentByTag(AI_INTERPRETER_TAG) != null) return
                supportFragmentManager.beginTransaction()
                    .add(R.id.confPageContainer, ZmAiInterpreterContainerFragment(), AI_INTERPRETER_TAG).commit()
                MultitaskContainer(this@ZmConfActivity, AI_INTERPRETER_TAG).attach()
            }
        })
        toolbarController.onCreate()
        // My share-out page (ShareOutUiFragment) shows while I share content; its empty page opens the share sheet.
        ScreenShareStatusManager.instance.api = object : ShareOutNavigatorProvider {
            override fun getNavigator() = ShareOutNavigator { _, page ->
                if (page == ShareOutPage.EmptyShareOut) ShareActionSheetBottomSheet.show(this@ZmConfActivity)
            }
        }
        // The share feature is set up for this meeting screen, and its UI controller follows the share state for it:
        // my share-out page shows while I share content.
        ShareCombineInitializer.initialize()
        ShareCombineInitializer.specifyActiveAttachedActivity(this)
        ShareCombineInitializer.bindAttachedActivity(this)
        // My screen share's course (its floating bar) is followed while this screen lives.
        ShareCombineInitializer.bindScreenShareStatusChangedListener(
            ScreenShareStatusChangedListenerImpl(ConfActivityProxy(this)), lifecycle
        )
        shareUIController.onCreate()
        shareUIController.initShareRelativeData(this)
        toolbarPage = ZmToolbarPage(toolbarController, this, null).also { it.create() }
        findViewById<ComposeView>(R.id.confToolbar).setContent { toolbarPage.Content() }
        // The apps that access the meeting: their status item opens the apps page; RTMS disclaimers show here.
        RtmsOldMeetingFrameworkMgr.initViewModelInMeetingStatusContainer(this)
        lifecycleScope.launch {
            ViewModelProvider(this@ZmConfActivity).get(RtmsUiViewModel::class.java).meetingStatusSharedFlow.collect {
                eventBus.post(lifecycleScope, if (RtmsOldMeetingFrameworkMgr.hasAanAppsForShowRtmsAanButton()) {
                    MeetingEvent.StatusItemPosted(StatusItem(AAN_STATUS_KEY, getString(R.string.zm_aan_apps_title_951407), R.drawable.icon_aan_top_warning,
                        { ZmAanUiMgr.registeredApi?.showAanViewApps(this@ZmConfActivity) }, {}, true, true, true))
                } else MeetingEvent.StatusItemRemoved(AAN_STATUS_KEY))
            }
        }
        // The AI interpreter module answers for this meeting while its screen is up.
        ServiceLocator3.getInstance().getService(IZmAIInterpreterService::class.java)?.initialize(this)
        // On a tablet the meeting's pages sit in the tablet layout.
        if (ZmDeviceUtils.isTabletNew(this)) showTabletLayout()
        // An in-person (face-to-face) meeting shows its own page over the meeting's.
        if (sdk.getConfModule().getConfStatusApi().isVoiceRecorderConf(sdk.getConfModule().getConfInstType())) {
            ZmPersonalMeetingFragment.show(this, R.id.confPageContainer)
        }
    }

    override fun onStart() {
        super.onStart()
        topbarController.onStart()
        toolbarController.onStart()
    }

    override fun onResume() {
        super.onResume()
        topbarController.onResume()
        toolbarController.onResume()
    }

    override fun onPause() {
        topbarController.onPause()
        toolbarController.onPause()
        super.onPause()
    }

    override fun onStop() {
        topbarController.onStop()
        toolbarController.onStop()
        super.onStop()
    }

    /** The screen's orientation, to tell a rotation from the other configuration changes. */
    private var orientation = 0

    /** The screen keeps itself through rotation and locale changes; my screen share's floating bar hears them. */
    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        val screenHelper = ShareServiceLocator.di.sharePresenter().screenHelper
        if (newConfig.orientation != orientation) screenHelper.onOrientationChanged()
        orientation = newConfig.orientation
        screenHelper.onLocalConfigChanged(newConfig)
    }

    /**
     * Back goes first to the captions sheet over the meeting's pages, which closes itself, then to the newest page over
     * the meeting (the settings page steps back a page).
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val sheet = supportFragmentManager.findFragmentByTag("ZmCaptionMultitaskBottomSheet") as? com.belrozo.videobox.SimpleActivity.ExtListener
        if (sheet?.onBackPressed() == true) return
        val page = supportFragmentManager.findFragmentById(R.id.confPageContainer) as? com.belrozo.videobox.SimpleActivity.ExtListener
        if (page?.onBackPressed() == true) return
        super.onBackPressed()
    }

    override fun addListener(listener: SysPermissionResultListener) {
        permissionListeners += listener
    }

    override fun removeListener(listener: SysPermissionResultListener) {
        permissionListeners -= listener
    }

    override fun requestCameraPermission(requestCode: Int): Boolean {
        requestPermissions(arrayOf(Manifest.permission.CAMERA), requestCode)
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionListeners.toList().forEach { it.onRequestPermissionsResult(requestCode, permissions, grantResults) }
        // A granted permission replays the toolbar click that asked for it.
        permissions.forEachIndexed { i, permission ->
            if (grantResults.getOrNull(i) != android.content.pm.PackageManager.PERMISSION_GRANTED) return@forEachIndexed
            when (permission) {
                Manifest.permission.CAMERA -> toolbarController.onCamPermGranted(requestCode)
                Manifest.permission.RECORD_AUDIO -> toolbarController.onMicPermGranted(requestCode)
            }
        }
    }

    /** The participants list while it shows over the meeting's pages (the toolbar's Participants opens it). */
    private var plistView: ComposeView? = null
    private var plistApi: ConfPListApi? = null
    private var plistController: ZmPListPageController? = null

    private fun showPList(show: Boolean) {
        if (show == (plistApi != null)) return
        val container = findViewById<android.widget.FrameLayout>(R.id.confPageContainer)
        if (show) {
            val dispatcher = PListDispatcher()
            val api = ConfPListApi(ZmMeetingSDKMgr.getMeetingSdk(), applicationContext, dispatcher) { showPList(false) }
            val controller = ZmPListPageController(api, dispatcher, applicationContext)
            val page = ZmPListPage(controller, this, null).also { it.create() }
            api.start()
            plistApi = api
            plistController = controller
            // On a tablet the list shows in the layout's right panel.
            val tablet = tabletLayoutController
            if (tablet != null) {
                ConfAppHub.instance.getComponents().layoutControllers().tabletRightSideController().putPage(PLIST_ROUTE, page)
                tablet.showRightSidePage(PLIST_ROUTE)
                return
            }
            plistView = ComposeView(this).also {
                it.setContent { page.Content() }
                container.addView(it)
            }
        } else {
            plistView?.let { it.disposeComposition(); container.removeView(it) }
            tabletLayoutController?.let {
                it.showRightSidePage("")
                ConfAppHub.instance.getComponents().layoutControllers().tabletRightSideController().putPage(PLIST_ROUTE, null)
            }
            plistApi?.stop()
            plistController?.onClear()
            plistView = null
            plistApi = null
            plistController = null
        }
    }

    /** The tablet meeting layout (side panels beside the meeting's scene) under the meeting's pages, on a tablet. */
    private var tabletLayoutController: ZmTabletLayoutController? = null
    private var tabletLayout: ZmTabletLayout? = null
    private var tabletLayoutView: ComposeView? = null

    private fun showTabletLayout() {
        val controller = ZmTabletLayoutController()
        val layout = ZmTabletLayout(controller, this, null).also { it.onPageCreated() }
        tabletLayoutController = controller
        tabletLayout = layout
        tabletLayoutView = ComposeView(this).also {
            it.setContent { layout.Content() }
            findViewById<android.widget.FrameLayout>(R.id.confPageContainer).addView(it)
        }
    }

    /** The breakout-rooms page while it shows over the meeting's pages (the toolbar's Breakout rooms opens it). */
    private var boView: ComposeView? = null
    private var boController: ZmCreateBOPageController? = null

    private fun showCreateBo(show: Boolean) {
        if (show == (boView != null)) return
        val container = findViewById<android.widget.FrameLayout>(R.id.confPageContainer)
        if (show) {
            val controller = ZmCreateBOPageController(ZmMeetingSDKMgr.getMeetingSdk(), eventBus, applicationContext)
            val page = ZmCreateBOPage(controller, this, null) { showCreateBo(false) }.also { it.onPageCreated() }
            boController = controller
            boView = ComposeView(this).also {
                it.setContent { page.Content() }
                container.addView(it)
            }
        } else {
            boView?.let { it.disposeComposition(); container.removeView(it) }
            boController?.onClear()
            boView = null
            boController = null
        }
    }

    /** The whiteboard scene (its canvas) in the share container; a second tap on Whiteboards takes it away. */
    private fun toggleWhiteboard() {
        val page = supportFragmentManager.findFragmentByTag(WHITEBOARD_TAG)
        val transaction = supportFragmentManager.beginTransaction()
        if (page == null) transaction.add(R.id.confShareViewerContainer, ZMWbCanvasFragmentWrapper(), WHITEBOARD_TAG)
        else transaction.remove(page)
        transaction.commit()
    }

    /** The shared-doc viewer scene over the share container while the shown share is a doc. */
    private fun showDocsShare(show: Boolean) {
        val page = supportFragmentManager.findFragmentByTag(DOCS_SHARE_TAG)
        if (show && page == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.confShareViewerContainer, ZoomDocsShareFragment.newInstance(Bundle()), DOCS_SHARE_TAG).commit()
        } else if (!show && page != null) {
            supportFragmentManager.beginTransaction().remove(page).commit()
        }
    }

    private val shareUIController = ShareUIControllerImpl(
        object : ShareUIStatusChangeListener {
            override fun onShareSourceChanged(source: ShareNotificationEvent) {
                Logger2.info(TAG, "[onShareSourceChanged] $source")
            }
        },
        object : ShareUIRelativeRequestHost {
            override fun onPresenterVisibilityChanged(visible: Boolean) = showShareOut(visible)

            override fun onExecutionDone() = ScreenShareModeSelectorDialog.show(this@ZmConfActivity)
        },
    )

    /** My share-out scene (ShareOutUiFragmentWrapper, holding ShareOutUiFragment) in the share container while I share content. */
    private fun showShareOut(show: Boolean) {
        val page = supportFragmentManager.findFragmentByTag(SHARE_OUT_TAG)
        if (show && page == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.confShareViewerContainer, ShareOutUiFragmentWrapper(), SHARE_OUT_TAG).commit()
        } else if (!show && page != null) {
            supportFragmentManager.beginTransaction().remove(page).commit()
        }
    }

    @Deprecated("The share picker answers here")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        ShareServiceLocator.di.sharePresenter().onPickResult(requestCode, resultCode, data)
    }

    /** The host tools page (the toolbar's Host tools) over the meeting's pages; a second tap, or its close, takes it away. */
    private fun toggleHostTools() {
        if (supportFragmentManager.findFragmentByTag(HOST_TOOLS_TAG) != null) {
            supportFragmentManager.popBackStack(HOST_TOOLS_TAG, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
            return
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.confPageContainer, ZmHostToolsFragment(), HOST_TOOLS_TAG)
            .addToBackStack(HOST_TOOLS_TAG)
            .commit()
    }

    /** The meeting settings page (the toolbar's Settings) over the meeting's pages; a second tap, or its close, takes it away. */
    private fun toggleMeetingSettings() {
        if (supportFragmentManager.findFragmentByTag(SETTINGS_TAG) != null) {
            supportFragmentManager.popBackStack(SETTINGS_TAG, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
            return
        }
        supportFragmentManager.beginTransaction()
            .add(R.id.confPageContainer, ZmMeetingSettingsFragment(), SETTINGS_TAG)
            .addToBackStack(SETTINGS_TAG)
            .commit()
    }

    /** The clinical notes panel (its web page) over the meeting's pages; Back, or the engine, takes it away. */
    private fun showClinicalNotes(show: Boolean) {
        val panel = supportFragmentManager.findFragmentByTag(CLINICAL_NOTES_TAG)
        if (show && panel == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.confPageContainer, ClinicalNoteHybridConfFragment.newInstance(), CLINICAL_NOTES_TAG)
                .addToBackStack(CLINICAL_NOTES_TAG)
                .commit()
        } else if (!show && panel != null) {
            supportFragmentManager.popBackStack(CLINICAL_NOTES_TAG, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /** The present-mode share viewer in its container while the share viewer scene shows. */
    private fun showShareViewer(show: Boolean) {
        val viewer = supportFragmentManager.findFragmentByTag(SHARE_VIEWER_TAG)
        if (show && viewer == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.confShareViewerContainer, PurePresentModeViewerFragment(), SHARE_VIEWER_TAG).commit()
        } else if (!show && viewer != null) {
            supportFragmentManager.beginTransaction().remove(viewer).commit()
        }
    }

    /** Shows the status items on the status bar (each its icon and title; a click or long click runs its action). */
    private fun showStatusItems(items: List<StatusItem>) {
        val bar = findViewById<android.widget.LinearLayout>(R.id.confStatusBar)
        bar.removeAllViews()
        items.forEach { item ->
            bar.addView(TextView(this).apply {
                text = item.title
                setTextColor(android.graphics.Color.WHITE)
                isEnabled = item.enable
                setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconId, 0, 0, 0)
                setOnClickListener { item.actionTextClick() }
                setOnLongClickListener { item.actionTextLongClick(); true }
            })
        }
        bar.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Shows a tip's title and buttons at the top of the meeting, or takes it away. */
    private fun showTip(event: MeetingTipsEvent) {
        val tip = (event as? MeetingTipsEvent.Show)?.tips as? MeetingTipsData.ButtonTip
        findViewById<View>(R.id.meetingTipTop).visibility = if (tip == null) View.GONE else View.VISIBLE
        if (tip == null) return
        findViewById<TextView>(R.id.txtMeetingTip).text = tip.title
        findViewById<Button>(R.id.btnMeetingTipSecondary).apply {
            text = tip.btnSecondaryTitle
            setOnClickListener { tip.onSecondaryAction() }
        }
        findViewById<Button>(R.id.btnMeetingTipMain).apply {
            visibility = if (tip.btnAdmitTitle == null) View.GONE else View.VISIBLE
            text = tip.btnAdmitTitle
            setOnClickListener { tip.onMainBtnClick() }
        }
    }

    /** Shows the join-flow page of the type over the meeting's pages, in place of another one. */
    private fun showJoinFlowPage(type: JOIN_FLOW_TYPE) {
        if (joinFlowType == type || isFinishing) return
        hideJoinFlowPage()
        val page = ZmJoinFlowHelperOld.createDisplayPage(type, this) ?: return
        joinFlowPage = page
        joinFlowType = type
        page.onPageCreated()
        findViewById<android.view.ViewGroup>(R.id.confPageContainer).addView(ComposeView(this).apply {
            id = R.id.confJoinFlowPage
            setContent { page.Content() }
        })
    }

    private fun hideJoinFlowPage() {
        val type = joinFlowType ?: return
        findViewById<ComposeView>(R.id.confJoinFlowPage)?.let {
            it.disposeComposition()
            (it.parent as android.view.ViewGroup).removeView(it)
        }
        joinFlowPage?.onPageDestroyed()
        joinFlowPage = null
        joinFlowType = null
        ZmJoinFlowHelperOld.release(type)
    }

    override fun onDestroy() {
        hideJoinFlowPage()
        // The bar's composition goes first, so the controller's last state changes ask for no frame.
        showPList(false)
        showCreateBo(false)
        tabletLayoutView?.disposeComposition()
        tabletLayout?.onPageDestroyed()
        findViewById<ComposeView>(R.id.confTopbar).disposeComposition()
        topbarPage.destroy()
        topbarController.onDestroy()
        topbarController.onClear()
        statusController.onClear()
        findViewById<ComposeView>(R.id.confToolbar).disposeComposition()
        toolbarPage.destroy()
        toolbarController.onDestroy()
        toolbarController.onClear()
        bizHandlers.forEach { it.stop() }
        bizHandlers.clear()
        ServiceLocator3.getInstance().getService(IZmAIInterpreterService::class.java)?.uninitialize(this)
        ZmMeetingUISink.unobserve(confStatusListener)
        ZmCNoteUUISink.unobserve(cnoteObserver)
        ShareStateHub.getDi().getShareSourceRepository().stop()
        shareUIController.onDestroy()
        ShareCombineInitializer.release()
        ConfActivityHolder.detach(this)
        UnlockScreenEventReceiver.unregister(this)
        super.onDestroy()
    }

    override fun getAttachedActivity(): FragmentActivity = this

    override fun requestClosePage(data: Any?) {
        if (joinFlowType != null) return hideJoinFlowPage()
        supportFragmentManager.popBackStack()
    }

    /**
     * Opens the meeting screen (in the running app) when the engine has the launch parameters of a
     * conference ready. One object, so registering it again at a later start adds no second one.
     */
    object ConfLaunchListener : ConfStatusListener {
        override fun OnLaunchConfParamReady(confInstInfo: ConfInstInfo) {
            Logger2.info(TAG, "OnLaunchConfParamReady, confInstInfo=$confInstInfo")
            ZmBaseApplication.getAppContext()?.let { show(it) }
        }
    }

    companion object {
        private const val TAG = "ZmConfActivity"
        private const val PLIST_ROUTE = "plist"
        private const val HOST_TOOLS_TAG = "host_tools"
        private const val CAPTIONS_TAG = "ZmCaptionMultitaskBottomSheet"
        private const val AI_INTERPRETER_TAG = "ZmAiInterpreterContainerFragment"

        private const val SETTINGS_TAG = "meeting_settings"
        private const val CLINICAL_NOTES_TAG = "ClinicalNoteHybridConfFragment"
        private const val SHARE_VIEWER_TAG = "PurePresentModeViewerFragment"
        private const val WHITEBOARD_TAG = "ZMWbCanvasFragmentWrapper"
        private const val SHARE_OUT_TAG = "user_share_presenter_fragment"
        private const val DOCS_SHARE_TAG = "ZoomDocsShareFragment"

        private const val AAN_STATUS_KEY = "aan_apps"

        /** The engine's conference status: the join-before-host (waiting) screen goes. */
        private const val CONFSTATUS_JBH_HIDE = 7

        /** A screen already up for the meeting is brought to the front rather than opened twice. */
        @JvmStatic
        fun show(context: Context) {
            val intent = Intent(context, ZmConfActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
