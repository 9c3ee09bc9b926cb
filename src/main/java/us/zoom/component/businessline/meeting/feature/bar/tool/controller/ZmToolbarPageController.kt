/*
 * Drives a meeting toolbar: it builds one ToolbarItem per tag from SDK and manager state, sorts
 * the items into inline, overflow, end, info and more groups, and publishes both a MenuState and a
 * flat list of the items not shown inline. On create it registers SDK, messaging, event-bus and
 * flow listeners, picks a tag layout from the user's role and builds every item. After that,
 * listeners either swap one item through replaceItem or queue a refresh key in a rate limiter,
 * whose batch ends in handleRefreshEvents. Clicks go first to an optional View listener, which may
 * consume them. Otherwise they fall back to SDK calls, event-bus posts, permission requests
 * emitted on a SharedFlow, or menus attached to items. The View reports how many inline items fit,
 * and that count decides which items appear in toolbarItems and where a menu is anchored.
 */
package us.zoom.component.businessline.meeting.feature.bar.tool.controller

import android.content.Context
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import us.zoom.component.blbase.blcore.tool.RefreshRateLimiter
import us.zoom.component.businessline.meeting.ZmMeetingUIMode
import us.zoom.component.businessline.meeting.events.ZmFeatureDisplayEvent
import us.zoom.component.businessline.meeting.feature.bar.tool.menu.EndMeetingMenu
import us.zoom.component.businessline.meeting.feature.bar.tool.menu.cmr.CMRMenu
import us.zoom.component.businessline.meeting.feature.bar.tool.menu.cmr.CMRMenuController
import us.zoom.component.businessline.meeting.feature.bar.tool.menu.info.MeetingInfoMenu
import us.zoom.component.businessline.meeting.feature.bar.tool.menu.more.MoreMenu
import us.zoom.component.businessline.meeting.feature.bar.tool.menu.reaction.ReactionMenu
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.component.features.webwhiteboard.ZmWebWbMgr
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.component.sdk.messagesdk.ZmMessageSDKMgr
import us.zoom.proguard.AicSessionMgr
import us.zoom.proguard.AppPreferences
import us.zoom.proguard.AudioManager
import us.zoom.proguard.AvatarManager
import us.zoom.proguard.BoSettingsHelper
import us.zoom.proguard.BoStatusListener
import us.zoom.proguard.CaptionControllerHolder
import us.zoom.proguard.CaptionEventListener
import us.zoom.proguard.CaptionPermission
import us.zoom.proguard.CaptionSettings
import us.zoom.proguard.CompanionStreamManager
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.CustomMessageUIObserver
import us.zoom.proguard.EndMeetingHelper
import us.zoom.proguard.EventBus2
import us.zoom.proguard.HandRaiseManager
import us.zoom.proguard.ItemState
import us.zoom.proguard.ItemVisibility
import us.zoom.proguard.LiveStreamZoomEventHelper
import us.zoom.proguard.MenuState
import us.zoom.proguard.MeetingEvent
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.MessengerUIObserver
import us.zoom.proguard.PermissionHelper
import us.zoom.proguard.QaListener
import us.zoom.proguard.ReactionController
import us.zoom.proguard.RequestCodeFactory
import us.zoom.proguard.ScreenShareStatusManager
import us.zoom.proguard.ShareStateHub
import us.zoom.proguard.ToolbarClickListener
import us.zoom.proguard.ToolbarEvent
import us.zoom.proguard.ZmToolbarItem as ToolbarItem
import us.zoom.proguard.TopbarMenu
import us.zoom.proguard.VideoManager
import us.zoom.proguard.ZmLog
import us.zoom.videomeetings.R

/**
 * Page controller for the Toolbar Component.
 * Manages toolbar button items, state synchronization with the Zoom SDK,
 * menu display, and UI event emission (via SharedFlow).
 *
 * @param sdk The Zoom SDK facade.
 * @param eventBus Component-level [EventBus2] instance.
 * @param appCtx Application context.
 */
class ZmToolbarPageController(
    private val sdk: MeetingSdk,
    private val eventBus: EventBus2,
    private val appCtx: Context,
) : ZmAbsComposePageController() {

    /**
     * Keys queued in refreshLimiter, timing and slot constants, tag strings and request codes, all
     * shared by every controller instance. The tag strings join the preset lists, buildItemForTag,
     * findCurrentItem and menu routing together. If two constants held the same value, lookups
     * would return whichever item is searched first, so each value must stay unique.
     */
    companion object {
        // -- Refresh event identifiers --
        private const val refreshAllEvent = "refresh_event_all"
        /**
         * refreshAllEvent triggers a full rebuild in handleRefreshEvents and overrides any other
         * key in the same batch. The chat and participant keys each rebuild only their own item,
         * and only when no full refresh is in the batch.
         */
        private const val refreshChatEvent = "refresh_event_chat"
        private const val refreshPListEvent = "refresh_event_plist"

        /**
         * Compared in autoRefreshIfStale with a strict greater-than. A gap of exactly 30,000 ms
         * does not refresh; a gap of 30,001 ms does.
         */
        private const val autoRefreshIntervalMs = 30_000L

        /** Slots for dynamic and end items when there are no info items. */
        private const val toolbarSlotCount = 7
        private const val logTag = "ZmToolbarPageController"

        // Toolbar item tags for stable mapping.
        private const val joinAudioTag = "btn_join_audio"
        private const val unholdAudioTag = "btn_unhold_audio"
        private const val leaveAudioTag = "btn_leave_audio"
        private const val audioTag = "btn_audio"
        private const val audioSettingTag = "btn_audio_setting"
        private const val videoTag = "btn_video"
        private const val videoEffectsTag = "btn_video_effects"
        private const val chatTag = "btn_chat"
        private const val plistTag = "btn_plist"
        private const val shareTag = "btn_share"
        private const val reactionTag = "btn_reaction"
        private const val handTag = "btn_hand"
        private const val recordingTag = "btn_recording"
        private const val languageInterpretationTag = "btn_language_interpretation"
        private const val aiInterpreterTag = "btn_ai_interpreter"
        private const val aicTag = "btn_aic"
        private const val zrcTag = "btn_zrc"
        private const val hostToolsTag = "btn_host_tools"
        /**
         * Every preset puts this tag in infoItemTags and never in mainItemTags.
         * rebuildMenuStateWithMenu searches only inline, end and more items, so it never finds
         * this tag, and the meeting info menu is always attached to the more item.
         */
        private const val meetingInfoTag = "btn_meeting_info"
        private const val meetingSettingsTag = "btn_meeting_settings"
        /**
         * No preset lists this tag. rebuildItems asks for it separately and falls back to
         * getMoreItem, so every MenuState holds a more item.
         */
        private const val moreTag = "btn_more"
        private const val avatar3dTag = "btn_3d_avatar"
        private const val liveStreamCustomTag = "btn_live_stream_custom"
        private const val liveStreamYoutubeTag = "btn_live_stream_youtube"
        private const val liveStreamKvsTag = "btn_live_stream_kvs"
        private const val liveStreamFacebookTag = "btn_live_stream_facebook"
        private const val liveStreamWorkplaceTag = "btn_live_stream_workplace"
        private const val stopLiveStreamTag = "btn_stop_live_stream"
        private const val liveStreamZoomEventTag = "btn_live_stream_zoom_event"
        /**
         * Every preset puts only this tag in endItemTags, and getEndItem never returns null.
         * endItems therefore always holds exactly one item, and that item takes one of the inline
         * slots counted in rebuildItems.
         */
        private const val endTag = "btn_end"
        private const val ccTag = "btn_cc"
        private const val ccOptionTag = "btn_cc_option"
        private const val enterWebinarTag = "btn_enter_webinar"
        private const val enterGrTag = "btn_enter_gr"
        private const val docsTag = "btn_docs"
        private const val qaTag = "btn_qa"
        private const val sidecarResourceTag = "btn_sidecar_resource"
        private const val notesTag = "btn_notes"
        private const val webWhiteboardTag = "btn_web_whiteboard"
        private const val claimHostTag = "btn_claim_host"
        private const val claimHostRoleTag = "btn_claim_host_role"
        private const val loginAsHostTag = "btn_login_as_host"
        private const val transferRoomTag = "btn_transfer_room"
        private const val unifyWebViewTag = "btn_unify_webview"
        private const val avSettingTag = "btn_av_setting"
        private const val zappTag = "btn_zapp"
        private const val enhanceMultishareModeTag = "btn_enhance_multishare_mode"
        private const val streamTag = "btn_stream"
        private const val clinicalNoteTag = "btn_clinical_note"
        private const val floatReactionTag = "btn_float_reaction"
        private const val pollingTag = "btn_polling"
        private const val realTimeMediaStreamTag = "btn_real_time_media_stream"
        private const val extendMeetingTag = "btn_extend_meeting"
        private const val meetingExtendedTag = "btn_meeting_extended"
        private const val cancelMeetingTag = "btn_cancel_meeting"
        private const val focusModeTag = "btn_focus_mode"
        private const val boTag = "btn_bo"
        private const val endAllBoTag = "btn_end_all_bo"

        // Request codes for permission flows that need continuation after grant.
        private val videoRequestCode: Int = RequestCodeFactory.nextCode()
        /**
         * The request codes are drawn once from RequestCodeFactory when the companion object is
         * initialized, so all controller instances share them. onCamPermGranted and
         * onMicPermGranted compare the code they receive against these values to decide which
         * click to replay after the user grants a permission.
         */
        private val joinAudioRequestCode: Int = RequestCodeFactory.nextCode()
        private val audioRequestCode: Int = RequestCodeFactory.nextCode()

        // Entry points of the bound click references and the share/focus-mode collectors.
        internal fun clickVideo(controller: ZmToolbarPageController) = controller.onClickVideoBtn()
        internal fun clickWebWhiteboard(controller: ZmToolbarPageController) = controller.onClickWebWhiteboardBtn()
        internal fun clickZapp(controller: ZmToolbarPageController) = controller.onClickZappBtn()
        internal fun clickZrc(controller: ZmToolbarPageController) = controller.onClickZrcBtn()
        /**
         * Gives code outside the class the same partial rebuild that the listeners use, since
         * replaceItem itself is private. A null item removes the tag from every group on the next
         * publish.
         */
        internal fun replaceItemOf(controller: ZmToolbarPageController, tag: String, item: ToolbarItem?) =
            controller.replaceItem(tag, item)
        internal fun shareItemOf(controller: ZmToolbarPageController) = controller.getShareItem()
        internal fun focusModeItemOf(controller: ZmToolbarPageController) = controller.getFocusModeItem()
    }

    /** Number of leading inline items that stay visible, set by the View. */
    private var visibleCount = 0

    /** Timestamp of the last full refresh for auto-refresh throttling. */
    private var lastRefreshTime: Long = 0L

    /** View-layer click listener, set by the View. */
    private var clickListener: ToolbarClickListener? = null

    /** State evaluator for button visibility. */
    private val itemVisibility = ItemVisibility(sdk, eventBus, appContext())

    /** State evaluator for button states. */
    private val itemState = ItemState(sdk, eventBus, appContext())

    // Batches rapid-fire conference events within a 2-second window before
    // performing the actual UI refresh.
    private val refreshLimiter = RefreshRateLimiter<String>("Toolbar", 2000L) { events ->
        handleRefreshEvents(events)
    }

    // -- Configurable tag lists (set per role via applyLayoutPreset) --
    private var mainItemTags: List<String> = emptyList()
    /**
     * The apply*Layout methods replace all three lists as a whole, and every rebuildItems call
     * reads them. Until applyLayoutPreset first runs, the lists are empty and a rebuild produces
     * nothing but the more item.
     */
    private var endItemTags: List<String> = emptyList()
    /**
     * Order within each list is display order. rebuildItems walks the lists from front to back, so
     * the earlier a visible tag appears in mainItemTags, the earlier it claims an inline slot.
     */
    private var infoItemTags: List<String> = emptyList()

    // ---- State: menu regions ----

    private val _menuState = MutableStateFlow(MenuState())
    /**
     * Holds the grouped result of the last rebuildItems. replaceItem reads items back from here
     * through findCurrentItem, so this state also serves as the cache that partial rebuilds copy
     * from, menus included.
     */
    val menuState: StateFlow<MenuState> = _menuState

    // ---- One-shot UI events ----

    private val _uiEvents = MutableSharedFlow<ToolbarEvent>()
    /**
     * The SharedFlow is created with no replay and no buffer. emit therefore suspends until every
     * current collector has taken the event, and an event emitted while nothing collects is
     * dropped.
     */
    val uiEventsFlow: SharedFlow<ToolbarEvent> = _uiEvents

    /**
     * Flat list of the items not shown inline: inline items past visibleCount, then the overflow
     * items, with the info items merged in by mergeItems. End items and the more item never appear
     * here.
     */
    private val _items = MutableStateFlow<List<ToolbarItem>>(emptyList())
    /**
     * rebuildMenuStateWithMenu checks membership in this list to decide whether a menu goes on its
     * own button or on the more item.
     */
    val toolbarItems: StateFlow<List<ToolbarItem>> = _items

    // ---- Lifecycle ----

    override fun appContext(): Context = appCtx

    override fun onCreate() {
        super.onCreate()
        // Listeners are registered before the first build. Each listener object is a val created
        // during construction, before onCreate can run, so the same instances are later passed to
        // unobserve in onDestroy.
        sdk.confEvents().captionEvents().observe(ccStatusListener)
        sdk.confEvents().statusEvents().observe(conferenceListener)
        sdk.observers.qaStatus.observe(qaListener)
        sdk.observers.boStatus.observe(boListener)

        // The two messaging sources are handled differently: message notifications only queue
        // refreshChatEvent in the limiter, while unread changes rebuild the chat item at once.
        ZmMessageSDKMgr.imServiceProvider.messageEvents.observe(chatMessageListener)
        ZmMessageSDKMgr.imServiceProvider.unreadEvents.observe(chatUnreadListener)

        // Listen to share-out related UI state changes that don't go through ConfStatusListener.
        listenToShareOutUiState()
        // Listen to internal MeetingEvents.
        listenToCustomEvents()

        // Apply the user-role layout preset, then build the initial item list.
        applyLayoutPreset()
        // applyLayoutPreset must run first because rebuildItems reads the tag lists it fills. With
        // empty lists, this first build would contain nothing but the more item.
        refreshAllItems()
        // Stamped after the direct build so that onResume within the next 30 seconds does not
        // queue a second full refresh.
        lastRefreshTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only when more than 30 s have passed since the last stamp. onClickMoreBtn
        // moves the same stamp through this method.
        autoRefreshIfStale()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Mirrors the observe calls in onCreate one for one, using the same listener instances.
        sdk.confEvents().captionEvents().unobserve(ccStatusListener)
        sdk.confEvents().statusEvents().unobserve(conferenceListener)
        sdk.observers.qaStatus.unobserve(qaListener)
        sdk.observers.boStatus.unobserve(boListener)

        ZmMessageSDKMgr.imServiceProvider.messageEvents.unobserve(chatMessageListener)
        ZmMessageSDKMgr.imServiceProvider.unreadEvents.unobserve(chatUnreadListener)
    }

    /**
     * Called when camera permission is granted in Activity.
     * Continues the action that requested the permission.
     */
    fun onCamPermGranted(requestCode: Int) {
        ZmLog.log(logTag, "onCamPermGranted called, requestCode=$requestCode")
        // Only the video request is replayed; any other code is logged and ignored. The replay
        // runs onClickVideoBtn from the start, so the View listener gets another chance to consume
        // the click and the camera permission is checked again.
        if (requestCode == videoRequestCode) {
            onClickVideoBtn()
        }
    }

    fun onMicPermGranted(requestCode: Int) {
        ZmLog.log(logTag, "onMicPermGranted called, requestCode=$requestCode")
        // The two microphone codes replay different clicks, so a join resumes as a join and a mute
        // toggle resumes as a toggle. An unknown code matches neither branch and has no effect.
        when (requestCode) {
            joinAudioRequestCode -> onClickJoinAudioBtn()
            audioRequestCode -> onClickAudioBtn()
        }
    }

    /**
     * Called by the View when its measured width changes.
     *
     * Only regenerates the merged item list from the cached [_menuState].
     *
     * @param visibleCount How many dynamic items fit inline this time.
     */
    fun onVisibleCountChanged(visibleCount: Int) {
        ZmLog.log(logTag, "onVisibleCountChanged called, visibleCount=$visibleCount")
        // Stored before use because dropHiddenItems reads the field, and every later rebuildItems
        // call keeps applying it.
        this.visibleCount = visibleCount

        // Only _items changes here. _menuState keeps its grouping and no builder runs, so item
        // content stays as it was last built. Example: inline items A B C D E with a count of 3
        // leave D and E, followed by the overflow items, with the info items merged in by
        // mergeItems.
        val currentMenuState = _menuState.value
        val remainingDynamic = dropHiddenItems(currentMenuState.inlineItems)

        _items.value = mergeItems(
            normalItems = remainingDynamic + currentMenuState.overflowItems,
            prioritizedItems = currentMenuState.infoItems,
        )
    }

    /**
     * Sets the view-layer click listener.
     *
     * @param listener The View-layer handler.
     */
    fun setClickListener(listener: ToolbarClickListener) {
        ZmLog.log(logTag, "setClickListener called")
        // The listener is read on every click. While it is null, handlers that only forward do
        // nothing, and the others go straight to their fallback action.
        this.clickListener = listener
    }

    // ---- Menu Dismiss Callback ----

    /**
     * Called by the View when a menu is dismissed. Clears the item's menu state.
     *
     * @param menu The TopbarMenu that was dismissed.
     */
    fun dismissMenu(menu: TopbarMenu) {
        // Each menu built in this class receives its anchor tag as its last constructor argument.
        // hideMenu routes the clear by that tag through the same lookup that showMenu used.
        hideMenu(menu.tag)
    }

    // ---- End meeting actions ----

    /** Emits [ToolbarEvent.RequestEndMeeting], then ends the meeting. */
    fun requestEndMeeting() {
        ZmLog.log(logTag, "onRequestEndMeeting called")
        // Both steps share one coroutine. The emit suspends until collectors have received the
        // event, and endMeeting is called only after that.
        controllerScope().launch {
            _uiEvents.emit(
                ToolbarEvent.RequestEndMeeting()
            )
            BoSettingsHelper.endMeeting()
        }
    }

    /** Emits [ToolbarEvent.RequestEndMeeting], then leaves the meeting. */
    fun requestLeaveMeeting() {
        ZmLog.log(logTag, "onRequestEndMeeting called")
        controllerScope().launch {
            // Same order as requestEndMeeting, and it emits the same RequestEndMeeting event, but
            // leaves the meeting instead of ending it.
            _uiEvents.emit(ToolbarEvent.RequestEndMeeting())
            BoSettingsHelper.leaveMeeting()
        }
    }

    /** Triggers the reaction menu show/hide by simulating a reaction button click. */
    fun triggerReactionMenu() {
        // Goes through onClickReactionBtn, so a View listener that handles reactions consumes this
        // call as well. Otherwise a new ReactionMenu is attached each time.
        onClickReactionBtn()
    }

    /** Triggers the hand raise/lower toggle by simulating a hand button click. */
    fun triggerHandToggle() {
        // Subject to the same listener check as a tap. The fallback writes the opposite of
        // HandRaiseManager's current state.
        onClickHandBtn()
    }

    private fun autoRefreshIfStale() {
        val currentMs = System.currentTimeMillis()
        // Example: with lastRefreshTime 1,000 and now 31,001, the difference 30,001 exceeds 30,000
        // and a refresh is queued. At 31,000 nothing happens.
        if (currentMs - lastRefreshTime > autoRefreshIntervalMs) {
            ZmLog.log(logTag, "do auto refresh")
            // The stamp moves when the refresh is queued, not when the limiter runs it, so a
            // second call right after does nothing even if the rebuild has not happened yet.
            lastRefreshTime = currentMs
            refreshAll()
        }
    }

    /**
     * Selects the layout preset based on the user's current role and applies
     * the corresponding toolbar item tags.
     */
    private fun applyLayoutPreset() {
        val pref = AppPreferences
        // A non-webinar gets the default layout. In a webinar, a user who is not a panelist gets
        // the webinar layout, as does a panelist who is host; a panelist who is not host gets the
        // compact layout. Conference command 8 runs this again so that role changes pick a new
        // list set.
        when {
            pref.isWebinar() -> when {
                pref.isPanelist() -> when {
                    pref.isHost() -> applyWebinarLayout()
                    else -> applyCompactLayout()
                }
                else -> applyWebinarLayout()
            }
            else -> applyDefaultLayout()
        }
    }

    /** Default meeting layout. */
    private fun applyDefaultLayout() {
        // Tags are listed in display order. A tag that is not in this list, endItemTags or
        // infoItemTags is never built by rebuildItems, whatever its builder would return. With one
        // end item and three info items, the first five visible tags here go inline and the rest
        // go to overflow.
        mainItemTags = listOf(
            joinAudioTag, unholdAudioTag, audioTag, videoTag,
            streamTag,
            avSettingTag, chatTag, plistTag, shareTag,
            recordingTag, ccTag, notesTag, aiInterpreterTag,
            qaTag, pollingTag, clinicalNoteTag, boTag,
            endAllBoTag, liveStreamYoutubeTag, liveStreamKvsTag, stopLiveStreamTag,
            zappTag, avatar3dTag, leaveAudioTag,
            zrcTag, transferRoomTag, languageInterpretationTag,
            liveStreamZoomEventTag,
            extendMeetingTag, meetingExtendedTag, cancelMeetingTag,
            realTimeMediaStreamTag, floatReactionTag,
            webWhiteboardTag, docsTag, sidecarResourceTag,
            unifyWebViewTag,
        )
        endItemTags = listOf(endTag)
        infoItemTags = listOf(meetingInfoTag, hostToolsTag, meetingSettingsTag)
    }

    /** Compact layout with a reduced set of items and no host tools. */
    private fun applyCompactLayout() {
        // Leaves out video, share, participants and recording, among others, and has no host
        // tools. Its two info items move the merge position in mergeItems from 6 to 7, while the
        // inline limit stays at 6 − 1 = 5.
        mainItemTags = listOf(
            joinAudioTag, unholdAudioTag, audioTag,
            chatTag, qaTag, sidecarResourceTag,
            ccTag, languageInterpretationTag,
            pollingTag, zappTag, boTag,
            leaveAudioTag,
            transferRoomTag,
            floatReactionTag, unifyWebViewTag,
        )
        endItemTags = listOf(endTag)
        infoItemTags = listOf(meetingInfoTag, meetingSettingsTag)
    }

    /** Webinar layout — full controls including both enterWebinar and enterGr. */
    private fun applyWebinarLayout() {
        // Unlike the default list, this one includes enterGrTag and enterWebinarTag and omits
        // streamTag, avSettingTag, webWhiteboardTag and docsTag.
        mainItemTags = listOf(
            joinAudioTag, unholdAudioTag, audioTag, videoTag,
            chatTag, plistTag,
            qaTag, enterGrTag, enterWebinarTag, ccTag,
            shareTag, recordingTag, sidecarResourceTag, notesTag, languageInterpretationTag,
            aiInterpreterTag, boTag, endAllBoTag, zappTag,
            leaveAudioTag, clinicalNoteTag, zrcTag, transferRoomTag,
            realTimeMediaStreamTag, pollingTag, liveStreamYoutubeTag, liveStreamKvsTag,
            stopLiveStreamTag,
            avatar3dTag, liveStreamZoomEventTag, extendMeetingTag, meetingExtendedTag,
            cancelMeetingTag, floatReactionTag,
            unifyWebViewTag,
        )
        endItemTags = listOf(endTag)
        // The end and info lists match the default layout, so the inline limit and the merge
        // position match too.
        infoItemTags = listOf(meetingInfoTag, hostToolsTag, meetingSettingsTag)
    }

    private fun refreshAll() {
        // Only queues the key. The full rebuild happens when the limiter passes a batch containing
        // it to handleRefreshEvents.
        refreshLimiter.add(refreshAllEvent)
    }

    // Recreates every item from the current SDK state.
    private fun refreshAllItems() {
        // buildItemForTag calls every builder again. The builders pass no menu argument, so items
        // rebuilt here lose any menu that showMenu copied onto them earlier.
        rebuildItems { buildItemForTag(it) }
    }

    /**
     * Sets the blocking loading spinner visibility via [MeetingEvent].
     * @param show True to show, false to hide.
     */
    private fun setLoadingVisible(show: Boolean) {
        // Posted on controllerScope. showMenu passes true and hideMenu passes false, so each shown
        // menu needs a matching dismissMenu call before the spinner goes away.
        eventBus.post(controllerScope(), MeetingEvent.LoadingChanged(show))
    }

    private fun listenToCustomEvents() {
        // Collects for as long as pageScope is active, and events not matched below are ignored.
        // Each branch rebuilds only the named items through replaceItem, never the whole toolbar.
        eventBus.collect(pageScope()) {
            when (it) {

                is MeetingEvent.AudioStateChanged -> {
                    // An audio state change updates the audio and unhold items but not the
                    // join-audio item.
                    replaceItem(audioTag, getAudioItem())
                    replaceItem(unholdAudioTag, getUnholdAudioItem())
                }

                is MeetingEvent.CcStateChanged -> {
                    replaceItem(ccTag, getCCItem())
                }

                is MeetingEvent.FloatReactionChanged -> {
                    replaceItem(floatReactionTag, getFloatReactionItem())
                }

                is MeetingEvent.TransferRoomChanged -> {
                    replaceItem(transferRoomTag, getTransferRoomItem())
                }

                is MeetingEvent.QaChanged -> {
                    replaceItem(qaTag, getQaItem())
                }

                is MeetingEvent.PollingChanged -> {
                    replaceItem(pollingTag, getPollingItem())
                }
            }
        }
    }

    // ---- Conference Status Listener ----

    /**
     * Observes conference-level SDK events to keep toolbar buttons in sync.
     * The numbers are SDK command codes.
     */
    private val conferenceListener = object : ConfStatusListener {

        override fun OnConfStatusChanged(
            confInstInfo: ConfInstInfo,
            cmd: Int,
            ret: Long,
        ) {
            // Each command code gets one of four responses: queue a key in the limiter for a full
            // or participant refresh, rebuild one item at once, launch the focus-mode action, or
            // nothing at all for codes not listed.
            when (cmd) {
                // Re-apply the layout preset, then rebuild items.
                8 -> {
                    // The preset is applied again before queuing because the rebuild reads the tag
                    // lists. The new lists take effect in the queued full refresh, or earlier if a
                    // replaceItem call rebuilds first. In that earlier case, tags added by the new
                    // lists stay absent because findCurrentItem has no item for them yet.
                    applyLayoutPreset()
                    refreshAll()
                }

                116, 128, 193, 220, 296, 307 -> {
                    // When delivered without a full refresh in the same batch, this key rebuilds
                    // only the participants item. When a full refresh is in the batch, the key is
                    // absorbed.
                    refreshLimiter.add(refreshPListEvent)
                }

                123, 188, 189, 190, 284, 314 -> {
                    refreshAll()
                }

                216 -> {
                    replaceItem(chatTag, getChatItem())
                }

                236, 238 -> {
                    // Queued from a coroutine on controllerScope rather than directly, so the key
                    // reaches the limiter only once that coroutine runs.
                    controllerScope().launch {
                        refreshAll()
                    }
                }

                250 -> {
                    replaceItem(floatReactionTag, getFloatReactionItem())
                }

                267 -> {
                    replaceItem(qaTag, getQaItem())
                }

                // CMD_CONF_SHARE_FOCUS_MODE_CHANGED
                233 -> {
                    // Runs as a coroutine on pageScope rather than inline in the callback, and is
                    // handed this controller.
                    pageScope().launch(block = ConfStatusChangedFocusModeAction(this@ZmToolbarPageController))
                }
            }
        }

        override fun OnDeviceStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, ret: Int) {
            // Only device commands 1 and 3 matter, and both queue a full refresh.
            if (cmd != 1 && cmd != 3) {
                return
            }
            refreshAll()
        }

        override fun OnUserStatusChanged(
            confInstInfo: ConfInstInfo,
            cmd: Int,
            userID: Long,
            userAction: Int,
            isMyself: Boolean,
        ) {
            // Commands 5 and 11, 33 and 34 act only for the local user and rebuild just the video
            // item or the three audio items. Commands 1, 54 and 55 refresh fully for any user; 26
            // does so only for the local user.
            when (cmd) {
                1 -> {
                    refreshAll()
                }

                5 -> {
                    if (isMyself) {
                        replaceItem(videoTag, getVideoItem())
                    }
                }

                11, 33, 34 -> {
                    if (isMyself) {
                        replaceItem(joinAudioTag, getJoinAudioItem())
                        replaceItem(unholdAudioTag, getUnholdAudioItem())
                        replaceItem(audioTag, getAudioItem())
                    }
                }

                26 -> {
                    if (isMyself) {
                        refreshAll()
                    }
                }

                54, 55 -> {
                    refreshAll()
                }
            }
        }

        override fun onUserListChanged(
            confInstInfo: ConfInstInfo,
            userCMD: Int,
            userIDArray: LongArray,
            uniqueUserIDArray: LongArray,
            userActionArray: IntArray,
            isMyselfArray: BooleanArray,
        ) {
            // Batch form of the user callbacks. contains(true) acts if the local user appears
            // anywhere in the batch, whichever position it holds.
            when (userCMD) {
                2 -> {
                    refreshLimiter.add(refreshPListEvent)
                }

                5 -> {
                    if (isMyselfArray.contains(true)) {
                        replaceItem(videoTag, getVideoItem())
                    }
                }

                11 -> {
                    if (isMyselfArray.contains(true)) {
                        replaceItem(audioTag, getAudioItem())
                    }
                }

                // Hand items are also rebuilt by qaListener's raise and lower callbacks.
                44, 45 -> {
                    if (isMyselfArray.contains(true)) {
                        replaceItem(handTag, getHandItem())
                    }
                }
            }
        }

        override fun onMultishareContextChanged(confInstInfo: ConfInstInfo, contextBytes: ByteArray) {
            // The context bytes are not read. The item is rebuilt from BoSettingsHelper's current
            // flag.
            replaceItem(enhanceMultishareModeTag, getEnhanceMultishareModeItem())
        }

        override fun onZappStateChanged(confInstInfo: ConfInstInfo, state: Int) {
            // The state value is not read. Any Zapp state change rebuilds the item from
            // itemVisibility and itemState.
            replaceItem(zappTag, getZappItem())
        }

        override fun onAvatarSettingChanged(confInstInfo: ConfInstInfo, settingOption: Int) {
            // Other setting options are ignored. Only option 3 rebuilds the 3D avatar item.
            if (settingOption == 3) {
                replaceItem(avatar3dTag, get3DAvatarItem())
            }
        }

        override fun onSidecarItemsChanged(
            confInstInfo: ConfInstInfo,
            newActiveItemsBytes: ByteArray,
            newDeactiveItemsBytes: ByteArray,
        ) {
            // Neither byte array is read. The item is rebuilt from the visibility and state
            // evaluators alone.
            replaceItem(sidecarResourceTag, getSidecarResourceItem())
        }

        override fun onChatMessageReceived(
            confInstInfo: ConfInstInfo,
            isSelfSend: Boolean,
            msgID: String,
            sender: Long,
            senderDisplayName: String,
            receiver: Long,
            receiverDisplayName: String,
            content: String,
            time: Long,
        ) {
            // No message field is read. The key only schedules a chat item rebuild and is batched
            // with other keys by the limiter.
            refreshLimiter.add(refreshChatEvent)
        }

    }

    // ---- BO (BreakOut) Status Listener ----

    /** Observes BO status changes to refresh BO/End All BO toolbar items. */
    private val boListener = object : BoStatusListener {
        override fun onBoStatusChanged(oldStatus: Int, newStatus: Int) {
            // Both BO items are rebuilt on every status change. The old and new status values are
            // not read.
            replaceItem(boTag, getBOItem())
            replaceItem(endAllBoTag, getEndAllBOItem())
        }
    }

    // ---- Message Event Listener ----

    /** Observes new chat messages and schedules a chat button refresh. */
    private val chatMessageListener = object : MessengerUIObserver {
        override fun onChatMessageNotified(sessionID: String, senderJid: String, messageId: String) {
            // Uses the same key as conference chat messages, so both message sources share one
            // batched rebuild.
            refreshLimiter.add(refreshChatEvent)
        }
    }

    // ---- Unread Change Event Listener ----

    /** Observes unread count changes and refreshes the chat button item. */
    private val chatUnreadListener = object : CustomMessageUIObserver {
        override fun onUnreadChanged() {
            // Rebuilds directly, without the limiter, so an unread change reaches the chat item at
            // once.
            replaceItem(chatTag, getChatItem())
        }
    }

    // ---- Q&A Status Listener ----

    /** Observes Q&A and hand state changes to keep the Q&A and hand buttons in sync. */
    private val qaListener = object : QaListener {
        override fun onQuestionAdded(confInstInfo: ConfInstInfo, questionID: String) {
            // The question, answer and submit-result callbacks all rebuild only the Q&A item.
            // Their IDs and the success flag are not read.
            replaceItem(qaTag, getQaItem())
        }

        override fun onAnswerAdded(confInstInfo: ConfInstInfo, answerID: String) {
            replaceItem(qaTag, getQaItem())
        }

        override fun onHandRaised(confInstInfo: ConfInstInfo, nodeID: Long) {
            replaceItem(handTag, getHandItem())
        }

        override fun onHandLowered(confInstInfo: ConfInstInfo, nodeID: Long) {
            replaceItem(handTag, getHandItem())
        }

        override fun onAnswerSubmitResult(
            confInstInfo: ConfInstInfo,
            answerID: String,
            bSuccess: Boolean,
        ) {
            replaceItem(qaTag, getQaItem())
        }
    }

    // ---- CC / Caption Status Listener ----

    /** Observes caption status changes to keep the CC button in sync. */
    private val ccStatusListener = object : CaptionEventListener {
        override fun onCaptionStatusUpdated(confInstInfo: ConfInstInfo, status: Int) {
            // The status value is only logged. The item is rebuilt from CaptionSettings and
            // itemState.
            ZmLog.log(logTag, "OnStatusUpdated() called with: confInstInfo = $confInstInfo, status = $status")
            replaceItem(ccTag, getCCItem())
        }
    }

    // ---- Share Out UI State Listeners ----

    /**
     * Collects share-related UI state changes from various sources.
     * Each Flow runs in its own coroutine.
     */
    private fun listenToShareOutUiState() {
        // Each collector runs in its own coroutine because collect suspends until its flow
        // completes. Collecting several flows one after another in a single coroutine could block
        // the later collectors.
        pageScope().launch {
            ScreenShareStatusManager.uiState.stateFlow.collect {
                // The emitted value is not read. Any emission from either share source rebuilds
                // the share item from itemVisibility and itemState.
                replaceItem(shareTag, getShareItem())
            }
        }
        pageScope().launch {
            ShareStateHub.states.stateFlow.collect {
                replaceItem(shareTag, getShareItem())
            }
        }
        pageScope().launch {
            // Two collectors read ZmWebWbMgr.statusFlow. This one rebuilds the whiteboard item;
            // the next one hands each value to a WbWebStatusCollector bound to this controller.
            ZmWebWbMgr.statusFlow.collect {
                replaceItem(webWhiteboardTag, getWebWhiteboardItem())
            }
        }
        pageScope().launch {
            ZmWebWbMgr.statusFlow.collect(WbWebStatusCollector(this@ZmToolbarPageController))
        }
    }


    // ====================================================================
    // Click Handlers (View → Business Layer)
    // ====================================================================

    private fun onClickChatBtn() {
        // All clicks follow the same pattern: the View listener gets the first chance and consumes
        // the click by returning true; otherwise the default action runs. Here the default posts a
        // TOGGLE chat display event on pageScope, and the receiver decides whether the panel opens
        // or closes.
        ZmLog.log(logTag, "onClickChatBtn called")
        val listener = clickListener
        if (listener != null) {
            if (listener.handleChat()) {
                return
            }
        }
        eventBus.post(pageScope(), ZmFeatureDisplayEvent.Chat(ZmFeatureDisplayEvent.Action.TOGGLE))
    }

    private fun onClickPListBtn() {
        // Same pattern as chat: the fallback toggles the participants panel through the event bus.
        ZmLog.log(logTag, "onClickPListBtn called")
        val listener = clickListener
        if (listener != null) {
            if (listener.handlePList()) {
                return
            }
        }
        eventBus.post(pageScope(), ZmFeatureDisplayEvent.Participants(ZmFeatureDisplayEvent.Action.TOGGLE))
    }

    // ---- Audio button ----

    private fun onClickAudioSettingBtn() {
        ZmLog.log(logTag, "onClickAudioSettingBtn called")
        // Forward-only handler: there is no fallback, so with no listener set the click does
        // nothing.
        clickListener?.audioSettings()
    }

    private fun onClickUnholdAudioBtn() {
        ZmLog.log(logTag, "onClickUnholdAudioBtn called")
        clickListener?.unholdAudio()
    }

    // ---- Join audio / Audio buttons ----

    private fun onClickJoinAudioBtn() {
        // Without microphone permission, the click becomes a RequestMicPermission event carrying
        // joinAudioRequestCode. onMicPermGranted with that code runs this method again, and the
        // listener and permission are checked again before joining.
        ZmLog.log(logTag, "onClickJoinAudioBtn called")
        val listener = clickListener
        if (listener != null) {
            if (listener.handleJoinAudio()) {
                return
            }
        }
        if (PermissionHelper.hasMicPermission(appContext())) {
            AudioManager.join()
        } else {
            // Ask the View to request the microphone permission.
            controllerScope().launch {
                _uiEvents.emit(
                    ToolbarEvent.RequestMicPermission(joinAudioRequestCode)
                )
            }
        }
    }

    private fun onClickLeaveAudioBtn() {
        ZmLog.log(logTag, "onClickLeaveAudioBtn called")
        val listener = clickListener
        if (listener != null) {
            if (listener.handleLeaveAudio()) {
                return
            }
        }
        // Disconnects audio without a permission check; the listener can still take over first.
        AudioManager.leave()
    }

    private fun onClickAudioBtn() {
        ZmLog.log(logTag, "onClickAudioBtn called")
        val listener = clickListener
        if (listener != null) {
            if (listener.handleAudio()) {
                return
            }
        }
        // Toggles by reading the current mute state and writing its opposite. This method does not
        // rebuild the audio item.
        if (PermissionHelper.hasMicPermission(appContext())) {
            AudioManager.setMuted(!AudioManager.isMuted())
        } else {
            // Uses audioRequestCode rather than joinAudioRequestCode, so the replay after a grant
            // toggles mute instead of joining audio.
            controllerScope().launch {
                _uiEvents.emit(
                    ToolbarEvent.RequestMicPermission(audioRequestCode)
                )
            }
        }
    }

    // ---- Video button ----

    private fun onClickVideoBtn() {
        ZmLog.log(logTag, "onClickVideoBtn called")
        val listener = clickListener
        if (listener != null) {
            if (listener.handleVideo()) {
                return
            }
        }
        // Camera permission is required only for this fallback; the listener path above runs even
        // without it. With permission, video is set to the opposite of VideoManager's current
        // state, and the video item is not rebuilt here.
        if (PermissionHelper.hasCameraPermission(appContext())) {
            VideoManager.setVideoOn(!VideoManager.isVideoOn())
        } else {
            // After the View requests the permission and it is granted,
            // onCamPermGranted(videoRequestCode) repeats this click from the top.
            controllerScope().launch {
                _uiEvents.emit(
                    ToolbarEvent.RequestCamPermission(videoRequestCode)
                )
            }
        }
    }

    private fun onClickVideoEffectsBtn() {
        ZmLog.log(logTag, "onClickVideoEffectsBtn called")
        val listener = clickListener
        if (listener != null) {
            if (listener.handleVideoEffects()) {
                return
            }
        }
        // The fallback emits LaunchVideoEffects on uiEventsFlow and leaves opening the screen to
        // the collector. If nothing collects at that moment, the event is lost.
        launchVideoEffects()
    }

    private fun launchVideoEffects() {
        controllerScope().launch {
            _uiEvents.emit(
                ToolbarEvent.LaunchVideoEffects()
            )
        }
    }

    private fun onClickReactionBtn() {
        ZmLog.log(logTag, "onClickReactionBtn called")
        val listener = clickListener
        if (listener != null) {
            if (listener.handleReaction()) {
                return
            }
        }
        // Every click creates a new ReactionController and ReactionMenu and attaches them through
        // showMenu, which also shows the loading spinner until dismissMenu hides it.
        showMenu(reactionTag, ReactionMenu(this, ReactionController(sdk, appContext()), reactionTag))
    }

    // ---- Hand button ----

    private fun onClickHandBtn() {
        ZmLog.log(logTag, "onClickHandBtn called")
        val listener = clickListener
        if (listener != null) {
            if (listener.handleHand()) {
                return
            }
        }
        // The hand item is not rebuilt here. It changes when the raise or lower callbacks arrive,
        // or user-list commands 44 and 45 for the local user.
        val toggle = !HandRaiseManager.isRaised()
        HandRaiseManager.setRaised(toggle)
    }

    private fun onClickFloatReactionBtn() {
        ZmLog.log(logTag, "onClickFloatReactionBtn called")
        clickListener?.floatReaction()
    }

    private fun onClickLanguageInterpretationBtn() {
        ZmLog.log(logTag, "onClickLanguageInterpretationBtn called")
        clickListener?.languageInterpretation()
    }

    private fun onClickAIInterpreterBtn() {
        ZmLog.log(logTag, "onClickAIInterpreterBtn called")
        clickListener?.aiInterpreter()
    }

    private fun onClickAICBtn() {
        ZmLog.log(logTag, "onClickAICBtn called")
        val listener = clickListener
        if (listener != null) {
            if (listener.handleAic()) {
                return
            }
        }
        // The conference info is read from ZmMeetingSDKMgr at click time, not from the sdk
        // constructor parameter.
        val currentConfInfo = ZmMeetingSDKMgr.meetingCore.confCore.currentConfInfo
        AicSessionMgr.session().open(currentConfInfo)
    }

    private fun onClickZrcBtn() {
        ZmLog.log(logTag, "onClickZrcBtn called")
        clickListener?.zrc()
    }

    // ---- Host tools button ----

    private fun onClickHostToolsBtn() {
        ZmLog.log(logTag, "onClickHostToolsBtn called")
        val listener = clickListener
        if (listener != null) {
            if (listener.handleHostTools()) {
                return
            }
        }
        // The fallback toggles host tools through a display event on pageScope; no menu is
        // attached.
        eventBus.post(pageScope(), ZmFeatureDisplayEvent.HostTools(ZmFeatureDisplayEvent.Action.TOGGLE))
    }

    // ---- Meeting info button ----

    private fun onClickMeetingInfoBtn() {
        ZmLog.log(logTag, "onClickMeetingInfoBtn called")
        val listener = clickListener
        if (listener != null) {
            if (listener.handleMeetingInfo()) {
                return
            }
        }
        // Shows a menu rather than a panel. The menu is built with this controller and the anchor
        // tag that dismissMenu later reads back.
        showMenu(meetingInfoTag, MeetingInfoMenu(this, meetingInfoTag))
    }

    // ---- Meeting settings button ----

    private fun onClickMeetingSettingsBtn2() {
        ZmLog.log(logTag, "[onClickMeetingSettingsBtn()] meeting settings button clicked")
        val listener = clickListener
        if (listener != null) {
            if (listener.handleMeetingSettings()) {
                return
            }
        }
        // The fallback toggles meeting settings through a display event; the listener is checked
        // first as usual.
        eventBus.post(pageScope(), ZmFeatureDisplayEvent.MeetingSettings(ZmFeatureDisplayEvent.Action.TOGGLE))
    }

    private fun onClickMoreBtn() {
        ZmLog.log(logTag, "onClickMoreBtn called")
        // Refresh first if the last full refresh is older than 30 seconds.
        autoRefreshIfStale()
        val listener = clickListener
        if (listener != null) {
            if (listener.handleMore()) {
                return
            }
        }
        // The literal equals moreTag. The more item is found among the searched items and is never
        // listed in toolbarItems, so the menu goes on the more item itself.
        showMenu("btn_more", MoreMenu(this, moreTag))
    }

    // ---- Live stream buttons ----

    private fun onClickLiveStreamYoutubeBtn() {
        ZmLog.log(logTag, "onClickLiveStreamYoutubeBtn called")
        // Each live-stream handler only forwards to the listener. Starting or stopping a stream
        // happens outside this class.
        clickListener?.liveStreamYoutube()
    }

    private fun onClickLiveStreamKVSBtn() {
        ZmLog.log(logTag, "onClickLiveStreamKVSBtn called")
        clickListener?.liveStreamKvs()
    }

    private fun onClickLiveStreamCustomBtn() {
        ZmLog.log(logTag, "onClickLiveStreamCustomBtn called")
        clickListener?.liveStreamCustom()
    }

    private fun onClickLiveStreamFacebookBtn() {
        ZmLog.log(logTag, "onClickLiveStreamFacebookBtn called")
        clickListener?.liveStreamFacebook()
    }

    private fun onClickLiveStreamWorkplaceBtn() {
        ZmLog.log(logTag, "onClickLiveStreamWorkplaceBtn called")
        clickListener?.liveStreamWorkplace()
    }

    private fun onClickStopLiveStreamBtn() {
        ZmLog.log(logTag, "onClickStopLiveStreamBtn called")
        clickListener?.stopLiveStream()
    }

    private fun onClickLiveStreamZoomEventBtn() {
        ZmLog.log(logTag, "onClickLiveStreamZoomEventBtn called")
        clickListener?.liveStreamZoomEvent()
    }

    private fun onClickLoginAsHostBtn() {
        ZmLog.log(logTag, "onClickLoginAsHostBtn called")
        // Forward-only like the live-stream handlers, so with no listener the click has no effect.
        clickListener?.loginAsHost()
    }

    private fun onClickWebWhiteboardBtn() {
        ZmLog.log(logTag, "onClickWebWhiteboardBtn called")
        clickListener?.webWhiteboard()
    }

    private fun onClick3DAvatarBtn() {
        ZmLog.log(logTag, "onClick3DAvatarBtn called")
        clickListener?.avatar3d()
    }

    // ---- End meeting button ----

    private fun onClickEndBtn() {
        ZmLog.log(logTag, "onClickEndBtn called")
        val listener = clickListener
        if (listener != null) {
            if (listener.handleEnd()) {
                return
            }
        }
        // The end item is an end item and never appears in toolbarItems, so routing keeps this
        // menu on the end button itself.
        showMenu(endTag, EndMeetingMenu(this, endTag))
    }

    // ---- CC button ----

    private fun onClickCCBtn() {
        ZmLog.log(logTag, "onClickCCBtn: called")
        val listener = clickListener
        if (listener != null) {
            if (listener.handleCc()) {
                return
            }
        }
        // Any open caption navigator is closed. The CC item is then rebuilt at once, so its icon
        // and name are read from CaptionSettings again without waiting for a caption status
        // callback.
        val ccNavigator = CaptionControllerHolder.captionNavigator()
        when {
            ccNavigator != null -> ccNavigator.close()
        }

        replaceItem(ccTag, getCCItem())
    }

    private fun onClickCCOptionBtn() {
        ZmLog.log(logTag, "onClickReactionBtn called")
        val listener = clickListener
        if (listener != null) {
            if (listener.handleCcOption()) {
                return
            }
        }
        // The fallback toggles caption settings through the event bus; no menu is attached.
        eventBus.post(pageScope(), ZmFeatureDisplayEvent.CaptionSettings(ZmFeatureDisplayEvent.Action.TOGGLE))
    }

    private fun onClickDocsBtn() {
        ZmLog.log(logTag, "onClickDocsBtn called")
        clickListener?.docs()
    }

    private fun onClickEnterWebinarBtn() {
        ZmLog.log(logTag, "onClickEnterWebinarBtn called")
        clickListener?.enterWebinar()
    }

    private fun onClickEnterGrBtn() {
        ZmLog.log(logTag, "onClickEnterGrBtn called")
        clickListener?.enterGr()
    }

    private fun onClickQaBtn() {
        ZmLog.log(logTag, "onClickQaBtn called")
        clickListener?.qa()
    }

    private fun onClickSidecarResourceBtn() {
        ZmLog.log(logTag, "onClickSidecarResourceBtn called")
        clickListener?.sidecarResource()
    }

    private fun onClickNotesBtn() {
        ZmLog.log(logTag, "onClickNotesBtn called")
        clickListener?.notes()
    }

    private fun onClickClaimHostBtn() {
        ZmLog.log(logTag, "onClickClaimHostBtn called")
        val listener = clickListener
        if (listener != null) {
            if (listener.handleClaimHost()) {
                return
            }
        }
        // Claiming host has a direct fallback, while claiming the host role in the next handler
        // only forwards to the listener.
        BoSettingsHelper.claimHost()
    }

    private fun onClickClaimHostRoleBtn() {
        ZmLog.log(logTag, "onClickClaimHostRoleBtn called")
        clickListener?.claimHostRole()
    }

    private fun onClickTransferRoomBtn() {
        ZmLog.log(logTag, "onClickTransferRoomBtn called")
        clickListener?.transferRoom()
    }

    private fun onClickUnifyWebViewBtn() {
        ZmLog.log(logTag, "onClickUnifyWebViewBtn called")
        clickListener?.unifyWebView()
    }

    private fun onClickAvSettingBtn() {
        ZmLog.log(logTag, "onClickAvSettingBtn called")
        clickListener?.avSettings()
    }

    private fun onClickZappBtn() {
        ZmLog.log(logTag, "onClickZappBtn called")
        // Forward-only. The companion's clickZapp reaches this method, and getZappItem wires its
        // click through a ClickZappFunction bound to this controller.
        clickListener?.zapp()
    }

    private fun onClickEnhanceMultishareModeBtn() {
        ZmLog.log(logTag, "onClickEnhanceMultishareModeBtn called")
        clickListener?.enhanceMultishare()
    }

    private fun onClickStreamBtn() {
        ZmLog.log(logTag, "onClickStreamBtn called")
        clickListener?.stream()
    }

    private fun onClickClinicalNoteBtn() {
        ZmLog.log(logTag, "onClickClinicalNoteBtn called")
        clickListener?.clinicalNote()
    }

    private fun onClickPollingBtn() {
        ZmLog.log(logTag, "onClickPollingBtn called")
        clickListener?.polling()
    }

    private fun onClickRealTimeMediaStreamBtn() {
        ZmLog.log(logTag, "onClickRealTimeMediaStreamBtn called")
        clickListener?.realTimeMediaStream()
    }

    private fun onClickExtendMeetingBtn() {
        ZmLog.log(logTag, "onClickExtendMeetingBtn called")
        clickListener?.extendMeeting()
    }

    private fun onClickMeetingExtendedBtn() {
        ZmLog.log(logTag, "onClickMeetingExtendedBtn called")
        clickListener?.meetingExtended()
    }

    private fun onClickCancelMeetingExtensionBtn() {
        ZmLog.log(logTag, "onClickCancelMeetingExtensionBtn called")
        clickListener?.cancelMeetingExtension()
    }

    private fun onClickFocusModeBtn() {
        ZmLog.log(logTag, "onClickFocusModeBtn called")
        // Forward-only. The focus mode item itself is rebuilt by the action launched for
        // conference command 233, not by this click.
        clickListener?.focusMode()
    }

    private fun onClickBOBtn() {
        ZmLog.log(logTag, "onClickBOBtn called")
        clickListener?.bo()
    }

    private fun onClickEndAllBOBtn() {
        ZmLog.log(logTag, "onClickEndAllBOBtn called")
        clickListener?.endAllBo()
    }

    private fun onClickRecordingBtn() {
        ZmLog.log(logTag, "onClickRecordingBtn called")
        val listener = clickListener
        if (listener != null) {
            if (listener.handleRecording()) {
                return
            }
        }
        // Each click creates a new CMRMenuController and passes it controllerScope. The menu is
        // then routed like any other through showMenu.
        showMenu(recordingTag, CMRMenu(this, CMRMenuController(sdk, eventBus, appContext(), controllerScope()), recordingTag))
    }

    private fun onClickShareBtn() {
        ZmLog.log(logTag, "onClickShareBtn called")
        val listener = clickListener
        if (listener != null) {
            if (listener.handleShare()) {
                return
            }
        }

        // Share has no direct action here: it posts ShareRequested on the event bus. The share
        // item is refreshed by the share state collectors, not by this click.
        eventBus.post(pageScope(), MeetingEvent.ShareRequested())
    }

    // ====================================================================
    // Item Builders
    // ====================================================================

    private fun buildItemForTag(tag: String): ToolbarItem? {
        // Maps each tag constant to its builder. An unknown tag yields null, which rebuildItems
        // treats like a hidden item and skips. The end and more builders have no visibility check,
        // so those two tags always produce an item.
        return when (tag) {
            joinAudioTag -> getJoinAudioItem()
            videoEffectsTag -> getVideoEffectsItem()
            liveStreamZoomEventTag -> getLiveStreamZoomEventItem()
            claimHostRoleTag -> getClaimHostRoleItem()
            enterWebinarTag -> getEnterWebinarItem()
            recordingTag -> getRecordingItem()
            loginAsHostTag -> getLoginAsHostItem()
            liveStreamKvsTag -> getLiveStreamKVSItem()
            boTag -> getBOItem()
            ccTag -> getCCItem()
            qaTag -> getQaItem()
            meetingSettingsTag -> getMeetingSettingsItem()
            streamTag -> getStreamItem()
            realTimeMediaStreamTag -> getRealTimeMediaStreamItem()
            unholdAudioTag -> getUnholdAudioItem()
            clinicalNoteTag -> getClinicalNoteItem()
            avatar3dTag -> get3DAvatarItem()
            pollingTag -> getPollingItem()
            focusModeTag -> getFocusModeItem()
            leaveAudioTag -> getLeaveAudioItem()
            extendMeetingTag -> getExtendMeetingItem()
            aiInterpreterTag -> getAIInterpreterItem()
            sidecarResourceTag -> getSidecarResourceItem()
            enterGrTag -> getEnterGrItem()
            hostToolsTag -> getHostToolsItem()
            claimHostTag -> getClaimHostItem()
            floatReactionTag -> getFloatReactionItem()
            meetingExtendedTag -> getMeetingExtendedItem()
            avSettingTag -> getAvSettingItem()
            aicTag -> getAICItem()
            endTag -> getEndItem()
            zrcTag -> getZrcItem()
            transferRoomTag -> getTransferRoomItem()
            audioSettingTag -> getAudioSettingItem()
            endAllBoTag -> getEndAllBOItem()
            unifyWebViewTag -> getUnifyWebViewItem()
            liveStreamWorkplaceTag -> getLiveStreamWorkplaceItem()
            languageInterpretationTag -> getLanguageInterpretationItem()
            reactionTag -> getReactionItem()
            stopLiveStreamTag -> getStopLiveStreamItem()
            audioTag -> getAudioItem()
            notesTag -> getNotesItem()
            plistTag -> getPListItem()
            shareTag -> getShareItem()
            videoTag -> getVideoItem()
            enhanceMultishareModeTag -> getEnhanceMultishareModeItem()
            meetingInfoTag -> getMeetingInfoItem()
            liveStreamFacebookTag -> getLiveStreamFacebookItem()
            ccOptionTag -> getCCOptionItem()
            liveStreamCustomTag -> getLiveStreamCustomItem()
            liveStreamYoutubeTag -> getLiveStreamYoutubeItem()
            cancelMeetingTag -> getCancelMeetingExtensionItem()
            webWhiteboardTag -> getWebWhiteboardItem()
            chatTag -> getChatItem()
            docsTag -> getDocsItem()
            handTag -> getHandItem()
            moreTag -> getMoreItem()
            zappTag -> getZappItem()
            else -> null
        }
    }

    private fun get3DAvatarItem(): ToolbarItem? {
        // Builders share one shape. They return null when itemVisibility reports the button
        // hidden, so the tag drops out of the next rebuild; otherwise they build a fresh item
        // whose state comes from itemState. Here the label switches between hide and show by
        // AvatarManager.isAvatarShown().
        if (!itemVisibility.is3DAvatarVisible()) {
            return null
        }
        val isAvatarShown = AvatarManager.isAvatarShown()
        return ToolbarItem(
            tag = avatar3dTag,
            iconRes = R.drawable.icon_toolbar_3d_avatar,
            displayNameRes = if (isAvatarShown) {
                R.string.zm_title_setting_hide_3d_avatar_371962
            } else {
                R.string.zm_title_setting_show_3d_avatar_371962
            },
            state = itemState.avatar3dState(),
            isEnabled = true,
            onClick = ::onClick3DAvatarBtn,
        )
    }

    private fun getAICItem(): ToolbarItem? {
        if (!itemVisibility.isAicVisible()) {
            return null
        }
        return ToolbarItem(
            tag = aicTag,
            iconRes = R.drawable.icon_toolbar_aic,
            displayNameRes = R.string.zm_ai_companion_576027,
            state = itemState.aicState(),
            isEnabled = true,
            onClick = ::onClickAICBtn,
        )
    }

    private fun getAIInterpreterItem(): ToolbarItem? {
        if (!itemVisibility.isAiInterpreterVisible()) {
            return null
        }
        return ToolbarItem(
            tag = aiInterpreterTag,
            iconRes = R.drawable.icon_toolbar_zoom_ai_interpreter,
            displayNameRes = R.string.zm_ai_interpreter_meeting_setting_title_980584,
            state = itemState.aiInterpreterState(),
            isEnabled = true,
            onClick = ::onClickAIInterpreterBtn,
        )
    }

    private fun getAudioItem(): ToolbarItem? {
        if (!itemVisibility.isAudioVisible()) {
            return null
        }
        // The icon comes from the first true branch: muted and telephony, then muted, then
        // telephony, then neither. The name and the label string follow only the mute flag.
        val isMuted = AudioManager.isMuted()
        val isTelephony = AudioManager.isTelephony()
        return ToolbarItem(
            tag = audioTag,
            iconRes = when {
                isMuted && isTelephony -> R.drawable.icon_toolbar_mic_on_telephony
                isMuted -> R.drawable.icon_toolbar_mic_on
                isTelephony -> R.drawable.icon_toolbar_mic_off_telephony
                else -> R.drawable.icon_toolbar_mic_off
            },
            displayNameRes = if (isMuted) R.string.zm_btn_mute else R.string.zm_btn_unmute,
            label = if (isMuted) {
                appContext().getString(R.string.zm_description_toolbar_btn_status_audio_muted_17843)
            } else {
                appContext().getString(R.string.zm_description_toolbar_btn_status_audio_unmuted_17843)
            },
            state = itemState.audioState(),
            isEnabled = true,
            onClick = ::onClickAudioBtn,
        )
    }

    private fun getAudioSettingItem(): ToolbarItem? {
        if (!itemVisibility.isAudioSettingVisible()) {
            return null
        }
        return ToolbarItem(
            tag = audioSettingTag,
            iconRes = R.drawable.icon_toolbar_audio_setting,
            displayNameRes = R.string.zm_in_meeting_audio_settings_941677,
            state = itemState.audioSettingState(),
            isEnabled = true,
            onClick = ::onClickAudioSettingBtn,
        )
    }

    private fun getAvSettingItem(): ToolbarItem? {
        if (!itemVisibility.isAvSettingVisible()) {
            return null
        }
        return ToolbarItem(
            tag = avSettingTag,
            iconRes = R.drawable.icon_toolbar_av_setting,
            displayNameRes = R.string.companion_av_settings_587498,
            state = itemState.avSettingState(),
            isEnabled = true,
            onClick = ::onClickAvSettingBtn,
        )
    }

    private fun getBOItem(): ToolbarItem? {
        if (!itemVisibility.isBoVisible()) {
            return null
        }
        return ToolbarItem(
            tag = boTag,
            iconRes = R.drawable.icon_toolbar_bo,
            displayNameRes = R.string.zm_bo_btn_create_bo_528638,
            state = itemState.boState(),
            isEnabled = true,
            onClick = ::onClickBOBtn,
        )
    }

    private fun getCCItem(): ToolbarItem? {
        if (!itemVisibility.isCcVisible()) {
            return null
        }
        // A resource id of 0 means there is nothing to show.
        val iconRes = CaptionSettings.ccIconRes().takeIf { it != 0 } ?: return null
        // The name goes through the same zero check as the icon. If either is 0, the CC item is
        // hidden even when visibility allows it.
        val nameRes = CaptionSettings.ccNameRes().takeIf { it != 0 } ?: return null
        return ToolbarItem(
            tag = ccTag,
            iconRes = iconRes,
            displayNameRes = nameRes,
            state = itemState.ccState(),
            isEnabled = true,
            onClick = ::onClickCCBtn,
        )
    }

    private fun getCCOptionItem(): ToolbarItem? {
        if (!itemVisibility.isCcOptionVisible()) {
            return null
        }
        // Only the name resource is checked here; the icon is a fixed drawable.
        val nameRes = CaptionPermission.optionNameRes().takeIf { it != 0 } ?: return null
        return ToolbarItem(
            tag = ccOptionTag,
            iconRes = R.drawable.icon_toolbar_cc_menu,
            displayNameRes = nameRes,
            state = itemState.ccOptionState(),
            isEnabled = true,
            onClick = ::onClickCCOptionBtn,
        )
    }

    private fun getCancelMeetingExtensionItem(): ToolbarItem? {
        if (!itemVisibility.isCancelMeetingVisible()) {
            return null
        }
        return ToolbarItem(
            tag = cancelMeetingTag,
            iconRes = R.drawable.icon_toolbar_extend_meeting,
            displayNameRes = R.string.zm_basic_plus_cancel_extend_bottom_sheet_528114,
            state = itemState.cancelMeetingState(),
            isEnabled = true,
            onClick = ::onClickCancelMeetingExtensionBtn,
        )
    }

    private fun getChatItem(): ToolbarItem? {
        if (!itemVisibility.isChatVisible()) {
            return null
        }
        return ToolbarItem(
            tag = chatTag,
            iconRes = R.drawable.icon_toolbar_chat,
            displayNameRes = R.string.zm_btn_chat_109011,
            state = itemState.chatState(),
            isEnabled = true,
            onClick = ::onClickChatBtn,
        )
    }

    private fun getClaimHostItem(): ToolbarItem? {
        if (!itemVisibility.isClaimHostVisible()) {
            return null
        }
        return ToolbarItem(
            tag = claimHostTag,
            iconRes = R.drawable.icon_toolbar_claim_host,
            displayNameRes = R.string.zm_btn_reclaim_host,
            state = itemState.claimHostState(),
            isEnabled = true,
            onClick = ::onClickClaimHostBtn,
        )
    }

    private fun getClaimHostRoleItem(): ToolbarItem? {
        if (!itemVisibility.isClaimHostRoleVisible()) {
            return null
        }
        return ToolbarItem(
            tag = claimHostRoleTag,
            iconRes = R.drawable.icon_toolbar_claim_host_role,
            displayNameRes = R.string.zm_btn_claim_as_host,
            state = itemState.claimHostRoleState(),
            isEnabled = true,
            onClick = ::onClickClaimHostRoleBtn,
        )
    }

    private fun getClinicalNoteItem(): ToolbarItem? {
        if (!itemVisibility.isClinicalNoteVisible()) {
            return null
        }
        return ToolbarItem(
            tag = clinicalNoteTag,
            iconRes = R.drawable.icon_toolbar_clinical_note,
            displayNameRes = R.string.zm_record_btn_clinical_note_940523,
            state = itemState.clinicalNoteState(),
            isEnabled = true,
            onClick = ::onClickClinicalNoteBtn,
        )
    }

    private fun getDocsItem(): ToolbarItem? {
        if (!itemVisibility.isDocsVisible()) {
            return null
        }
        return ToolbarItem(
            tag = docsTag,
            iconRes = R.drawable.icon_toolbar_zoom_docs,
            displayNameRes = R.string.zm_docs_title_625304,
            state = itemState.docsState(),
            isEnabled = true,
            onClick = ::onClickDocsBtn,
        )
    }

    private fun getEndAllBOItem(): ToolbarItem? {
        if (!itemVisibility.isEndAllBoVisible()) {
            return null
        }
        return ToolbarItem(
            tag = endAllBoTag,
            iconRes = R.drawable.icon_toolbar_end_all_bo,
            displayNameRes = R.string.zm_bo_btn_end_all_bo_331718,
            state = itemState.endAllBoState(),
            isEnabled = true,
            onClick = ::onClickEndAllBOBtn,
        )
    }

    private fun getEndItem(): ToolbarItem {
        // No visibility check: this item is built in every state, marked danger and pinned, and
        // its label chooses between end and leave by EndMeetingHelper.canEndMeeting().
        val canEnd = EndMeetingHelper.canEndMeeting()
        return ToolbarItem(
            tag = endTag,
            iconRes = R.drawable.icon_toolbar_end,
            displayNameRes = if (canEnd) R.string.zm_btn_end_meeting else R.string.zm_btn_leave_meeting,
            isDanger = true,
            isPinned = true,
            isEnabled = true,
            onClick = ::onClickEndBtn,
        )
    }

    private fun getEnhanceMultishareModeItem(): ToolbarItem? {
        if (!itemVisibility.isEnhanceMultishareModeVisible()) {
            return null
        }
        // Icon and name both switch on this one flag, so a start icon never pairs with a stop
        // label.
        val isEnhanced = BoSettingsHelper.isEnhancedMultiShareOn()
        return ToolbarItem(
            tag = enhanceMultishareModeTag,
            iconRes = if (isEnhanced) {
                R.drawable.icon_toolbar_stop_enhanced_multi_share
            } else {
                R.drawable.icon_toolbar_enhanced_multi_share
            },
            displayNameRes = if (isEnhanced) {
                R.string.zm_enhanced_multi_share_btn_stop_660138
            } else {
                R.string.zm_enhanced_multi_share_btn_start_660138
            },
            state = itemState.enhanceMultishareModeState(),
            isEnabled = true,
            onClick = ::onClickEnhanceMultishareModeBtn,
        )
    }

    private fun getEnterGrItem(): ToolbarItem? {
        if (!itemVisibility.isEnterGrVisible()) {
            return null
        }
        return ToolbarItem(
            tag = enterGrTag,
            iconRes = R.drawable.icon_toolbar_enter_backstage,
            displayNameRes = R.string.zm_btn_enter_gr_753931,
            state = itemState.enterGrState(),
            isEnabled = true,
            onClick = ::onClickEnterGrBtn,
        )
    }

    private fun getEnterWebinarItem(): ToolbarItem? {
        if (!itemVisibility.isEnterWebinarVisible()) {
            return null
        }
        return ToolbarItem(
            tag = enterWebinarTag,
            iconRes = R.drawable.icon_toolbar_enter_webinar,
            displayNameRes = R.string.zm_btn_enter_webinar_753931,
            state = itemState.enterWebinarState(),
            isEnabled = true,
            onClick = ::onClickEnterWebinarBtn,
        )
    }

    private fun getExtendMeetingItem(): ToolbarItem? {
        if (!itemVisibility.isExtendMeetingVisible()) {
            return null
        }
        return ToolbarItem(
            tag = extendMeetingTag,
            iconRes = R.drawable.icon_toolbar_extend_meeting,
            displayNameRes = R.string.zm_basic_plus_extend_meeting_bottom_sheet_text_528114,
            state = itemState.extendMeetingState(),
            isEnabled = true,
            onClick = ::onClickExtendMeetingBtn,
        )
    }

    private fun getFloatReactionItem(): ToolbarItem? {
        if (!itemVisibility.isFloatReactionVisible()) {
            return null
        }
        val floatReactionDisplayed =
            ConfAppHub.instance.getHostSdkApi()?.commonAPI?.isFloatReactionDisplayed() ?: false
        return ToolbarItem(
            tag = floatReactionTag,
            iconRes = R.drawable.icon_toolbar_float_reaction,
            displayNameRes = if (floatReactionDisplayed) {
                R.string.zm_title_setting_hide_reactions_332639
            } else {
                R.string.zm_title_setting_show_reactions_332639
            },
            state = itemState.floatReactionState(),
            isEnabled = true,
            onClick = ::onClickFloatReactionBtn,
        )
    }

    private fun getFocusModeItem(): ToolbarItem? {
        if (!itemVisibility.isFocusModeVisible()) {
            return null
        }
        val currentConfInfo = ZmMeetingSDKMgr.meetingCore.confCore.currentConfInfo
        // Focus mode is read for the current conference each time the item is built, so the label
        // only changes when something calls this builder again.
        val isFocusModeOn = VideoManager.isFocusModeOn(currentConfInfo)
        return ToolbarItem(
            tag = focusModeTag,
            iconRes = if (isFocusModeOn) {
                R.drawable.icon_toolbar_stop_focus_mode
            } else {
                R.drawable.icon_toolbar_focus_mode
            },
            displayNameRes = if (isFocusModeOn) {
                R.string.zm_title_setting_stop_focus_mode_271449
            } else {
                R.string.zm_title_setting_focus_mode_271449
            },
            state = itemState.focusModeState(),
            isEnabled = true,
            onClick = ::onClickFocusModeBtn,
        )
    }

    private fun getHandItem(): ToolbarItem? {
        if (!itemVisibility.isHandVisible()) {
            return null
        }
        // Icon and name both follow HandRaiseManager at build time. When the hand is raised, the
        // button offers to lower it, and the other way round.
        val isRaised = HandRaiseManager.isRaised()
        return ToolbarItem(
            tag = handTag,
            iconRes = if (isRaised) R.drawable.icon_toolbar_lower_hand else R.drawable.icon_toolbar_raise_hand,
            displayNameRes = if (isRaised) R.string.zm_btn_lower_hand else R.string.zm_btn_raise_hand,
            state = itemState.handState(),
            isEnabled = true,
            onClick = ::onClickHandBtn,
        )
    }

    private fun getHostToolsItem(): ToolbarItem? {
        if (!itemVisibility.isHostToolsVisible()) {
            return null
        }
        return ToolbarItem(
            tag = hostToolsTag,
            iconRes = R.drawable.icon_toolbar_host_tools,
            displayNameRes = R.string.zm_title_setting_security_725380,
            state = itemState.hostToolsState(),
            isEnabled = true,
            onClick = ::onClickHostToolsBtn,
        )
    }

    private fun getJoinAudioItem(): ToolbarItem? {
        if (!itemVisibility.isJoinAudioVisible()) {
            return null
        }
        return ToolbarItem(
            tag = joinAudioTag,
            iconRes = R.drawable.icon_toolbar_join_audio,
            displayNameRes = R.string.zm_btn_join_audio_98431,
            state = itemState.joinAudioState(),
            isEnabled = true,
            onClick = ::onClickJoinAudioBtn,
        )
    }

    private fun getLanguageInterpretationItem(): ToolbarItem? {
        if (!itemVisibility.isLanguageInterpretationVisible()) {
            return null
        }
        return ToolbarItem(
            tag = languageInterpretationTag,
            iconRes = R.drawable.icon_toolbar_interpretation,
            displayNameRes = R.string.zm_lbl_interpretation_330759,
            state = itemState.languageInterpretationState(),
            isEnabled = true,
            onClick = ::onClickLanguageInterpretationBtn,
        )
    }

    private fun getLeaveAudioItem(): ToolbarItem? {
        if (!itemVisibility.isLeaveAudioVisible()) {
            return null
        }
        return ToolbarItem(
            tag = leaveAudioTag,
            iconRes = R.drawable.icon_toolbar_disconnect_audio,
            displayNameRes = R.string.zm_mi_disconnect_audio,
            state = itemState.leaveAudioState(),
            isEnabled = true,
            onClick = ::onClickLeaveAudioBtn,
        )
    }

    private fun getLiveStreamCustomItem(): ToolbarItem? {
        if (!itemVisibility.isLiveStreamCustomVisible()) {
            return null
        }
        return ToolbarItem(
            tag = liveStreamCustomTag,
            iconRes = R.drawable.icon_toolbar_live_stream_custom,
            displayNameRes = R.string.zm_lbl_custom_livestream_option_189037,
            state = itemState.liveStreamCustomState(),
            isEnabled = true,
            onClick = ::onClickLiveStreamCustomBtn,
        )
    }

    private fun getLiveStreamFacebookItem(): ToolbarItem? {
        if (!itemVisibility.isLiveStreamFacebookVisible()) {
            return null
        }
        return ToolbarItem(
            tag = liveStreamFacebookTag,
            iconRes = R.drawable.icon_toolbar_live_stream_facebook,
            displayNameRes = R.string.zm_lbl_Facebook_option_189037,
            state = itemState.liveStreamFacebookState(),
            isEnabled = true,
            onClick = ::onClickLiveStreamFacebookBtn,
        )
    }

    private fun getLiveStreamKVSItem(): ToolbarItem? {
        if (!itemVisibility.isLiveStreamKvsVisible()) {
            return null
        }
        val currentConfInfo = ZmMeetingSDKMgr.meetingCore.confCore.currentConfInfo
        // A null channel list, or no channel whose key equals the KVS key string, leaves
        // channelName null.
        val channels = sdk.meetingCore.confCore.confApp.getLiveStreamChannels(currentConfInfo)
        val kvsKey = appContext().getString(R.string.zm_kvs_live_key)
        val channelName = channels?.firstOrNull { it.channelKey == kvsKey }?.channelName
        return ToolbarItem(
            tag = liveStreamKvsTag,
            iconRes = R.drawable.icon_toolbar_live_stream_kvs,
            displayNameRes = R.string.zm_btn_start_kvs_option_1098730,
            displayName = if (!channelName.isNullOrBlank()) {
                appContext().getString(R.string.zm_btn_start_kvs_option_1131857, channelName)
            } else {
                null
            },
            state = itemState.liveStreamKvsState(),
            isEnabled = true,
            onClick = ::onClickLiveStreamKVSBtn,
        )
    }

    private fun getLiveStreamWorkplaceItem(): ToolbarItem? {
        if (!itemVisibility.isLiveStreamWorkplaceVisible()) {
            return null
        }
        return ToolbarItem(
            tag = liveStreamWorkplaceTag,
            iconRes = R.drawable.icon_toolbar_live_stream_workplace,
            displayNameRes = R.string.zm_lbl_Facebook_workplace_option_189037,
            state = itemState.liveStreamWorkplaceState(),
            isEnabled = true,
            onClick = ::onClickLiveStreamWorkplaceBtn,
        )
    }

    private fun getLiveStreamYoutubeItem(): ToolbarItem? {
        if (!itemVisibility.isLiveStreamYoutubeVisible()) {
            return null
        }
        return ToolbarItem(
            tag = liveStreamYoutubeTag,
            iconRes = R.drawable.icon_toolbar_live_stream_youtube,
            displayNameRes = R.string.zm_btn_start_youtube_option_1098730,
            state = itemState.liveStreamYoutubeState(),
            isEnabled = true,
            onClick = ::onClickLiveStreamYoutubeBtn,
        )
    }

    private fun getLiveStreamZoomEventItem(): ToolbarItem? {
        if (!itemVisibility.isLiveStreamZoomEventVisible()) {
            return null
        }
        val zoomEventHelper = LiveStreamZoomEventHelper
        val nameRes = if (zoomEventHelper.isStreaming()) {
            R.string.zm_lbl_live_stream_to_zoom_event_lobby_stop_377018
        } else {
            R.string.zm_lbl_live_stream_to_zoom_event_lobby_start_377018
        }
        // The event name is formatted into whichever start or stop string was picked, and
        // displayNameRes is set to that same resource.
        val displayName = appContext().getString(nameRes, zoomEventHelper.eventName())
        return ToolbarItem(
            tag = liveStreamZoomEventTag,
            iconRes = R.drawable.icon_toolbar_live_stream_ze,
            displayNameRes = nameRes,
            displayName = displayName,
            state = itemState.liveStreamZoomEventState(),
            isEnabled = true,
            onClick = ::onClickLiveStreamZoomEventBtn,
        )
    }

    private fun getLoginAsHostItem(): ToolbarItem? {
        if (!itemVisibility.isLoginAsHostVisible()) {
            return null
        }
        return ToolbarItem(
            tag = loginAsHostTag,
            iconRes = R.drawable.icon_toolbar_login_as_host,
            displayNameRes = R.string.zm_btn_login_as_host,
            state = itemState.loginAsHostState(),
            isEnabled = true,
            onClick = ::onClickLoginAsHostBtn,
        )
    }

    private fun getMeetingExtendedItem(): ToolbarItem? {
        if (!itemVisibility.isMeetingExtendedVisible()) {
            return null
        }
        return ToolbarItem(
            tag = meetingExtendedTag,
            iconRes = R.drawable.icon_toolbar_extend_meeting,
            displayNameRes = R.string.zm_basic_plus_meeting_extend_bottom_sheet_528114,
            state = itemState.meetingExtendedState(),
            isEnabled = true,
            onClick = ::onClickMeetingExtendedBtn,
        )
    }

    private fun getMeetingInfoItem(): ToolbarItem? {
        if (!itemVisibility.isMeetingInfoVisible()) {
            return null
        }
        return ToolbarItem(
            tag = meetingInfoTag,
            iconRes = R.drawable.icon_toolbar_meeting_info,
            displayNameRes = if (AppPreferences.isWebinar()) {
                R.string.zm_title_webinar_info_1058356
            } else {
                R.string.zm_title_meeting_info_211508
            },
            state = itemState.meetingInfoState(),
            isEnabled = true,
            onClick = ::onClickMeetingInfoBtn,
        )
    }

    private fun getMeetingSettingsItem(): ToolbarItem? {
        if (!itemVisibility.isMeetingSettingsVisible()) {
            return null
        }
        return ToolbarItem(
            tag = meetingSettingsTag,
            iconRes = R.drawable.icon_toolbar_setting,
            displayNameRes = R.string.zm_zoom_settings_318150,
            state = itemState.meetingSettingsState(),
            isEnabled = true,
            onClick = ::onClickMeetingSettingsBtn2,
        )
    }

    private fun getMoreItem(): ToolbarItem {
        // Built without a visibility check. rebuildItems calls this directly as the fallback when
        // the tag lookup returns no more item.
        return ToolbarItem(
            tag = moreTag,
            iconRes = R.drawable.icon_toolbar_more,
            displayNameRes = R.string.zm_btn_more_no_dot,
            state = itemState.moreState(),
            isEnabled = true,
            onClick = ::onClickMoreBtn,
        )
    }

    private fun getNotesItem(): ToolbarItem? {
        if (!itemVisibility.isNotesVisible()) {
            return null
        }
        return ToolbarItem(
            tag = notesTag,
            iconRes = R.drawable.icon_toolbar_zoom_notes,
            displayNameRes = R.string.zm_notes_title_522966,
            state = itemState.notesState(),
            isEnabled = true,
            onClick = ::onClickNotesBtn,
        )
    }

    private fun getPListItem(): ToolbarItem? {
        if (!itemVisibility.isPListVisible()) {
            return null
        }
        // A null host API at any step gives a count of 0. Example: a count of 3 selects the plural
        // form for 3 and formats 3 into it. A count of 0 leaves the label null, but badgeCount is
        // still set to 0. Unlike most builders, no state argument is passed.
        val participantCount = ConfAppHub.instance.getHostSdkApi()?.commonAPI?.getParticipantCount() ?: 0
        val description = if (participantCount > 0) {
            appContext().resources.getQuantityString(
                R.plurals.zm_lbl_participant_184616,
                participantCount,
                participantCount,
            )
        } else {
            null
        }
        return ToolbarItem(
            tag = plistTag,
            iconRes = R.drawable.icon_toolbar_plist,
            displayNameRes = R.string.zm_btn_participants,
            label = description,
            badgeCount = participantCount,
            isEnabled = true,
            onClick = ::onClickPListBtn,
        )
    }

    private fun getPollingItem(): ToolbarItem? {
        if (!itemVisibility.isPollingVisible()) {
            return null
        }
        val pollStatus = ConfAppHub.instance.getHostSdkApi()?.commonAPI?.getPollStatus()
        // A null status counts as no result and no quiz. With a result, the name picks the quiz or
        // plain result text. Without one, the polling API is asked about the default conference
        // info, not the current one.
        val hasResult = pollStatus?.first ?: false
        val isQuiz = pollStatus?.second ?: false
        val nameRes = if (hasResult) {
            if (isQuiz) R.string.zm_msg_polling_quiz_result_233656 else R.string.zm_msg_polling_result_233656
        } else {
            val confInfo = ZmMeetingSDKMgr.meetingCore.confCore.defaultConfInfo
            if (ZmMeetingSDKMgr.meetingCore.confCore.pollingApi.isQuizPolling(confInfo)) {
                R.string.zm_msg_polling_quize_233656
            } else {
                R.string.zm_msg_polling_233656
            }
        }
        return ToolbarItem(
            tag = pollingTag,
            iconRes = R.drawable.icon_toolbar_poll,
            displayNameRes = nameRes,
            state = itemState.pollingState(),
            isEnabled = true,
            onClick = ::onClickPollingBtn,
        )
    }

    private fun getQaItem(): ToolbarItem? {
        if (!itemVisibility.isQaVisible()) {
            return null
        }
        return ToolbarItem(
            tag = qaTag,
            iconRes = R.drawable.icon_toolbar_qa,
            displayNameRes = R.string.zm_btn_qa,
            state = itemState.qaState(),
            isEnabled = true,
            onClick = ::onClickQaBtn,
        )
    }

    private fun getReactionItem(): ToolbarItem? {
        if (!itemVisibility.isReactionVisible()) {
            return null
        }
        return ToolbarItem(
            tag = reactionTag,
            iconRes = R.drawable.icon_toolbar_reaction,
            displayNameRes = R.string.zm_btn_reactions_324770,
            state = itemState.reactionState(),
            isEnabled = true,
            onClick = ::onClickReactionBtn,
        )
    }

    private fun getRealTimeMediaStreamItem(): ToolbarItem? {
        if (!itemVisibility.isRealTimeMediaStreamVisible()) {
            return null
        }
        return ToolbarItem(
            tag = realTimeMediaStreamTag,
            iconRes = R.drawable.icon_toolbar_media_stream,
            displayNameRes = R.string.zm_real_time_media_stream_689441,
            state = itemState.realTimeMediaStreamState(),
            isEnabled = true,
            onClick = ::onClickRealTimeMediaStreamBtn,
        )
    }

    private fun getRecordingItem(): ToolbarItem? {
        if (!itemVisibility.isRecordingVisible()) {
            return null
        }
        return ToolbarItem(
            tag = recordingTag,
            iconRes = R.drawable.icon_toolbar_record,
            displayNameRes = R.string.zm_record_btn_start_record,
            state = itemState.recordingState(),
            isEnabled = true,
            onClick = ::onClickRecordingBtn,
        )
    }

    private fun getShareItem(): ToolbarItem? {
        // Sharing overrides visibility: while isSharing is true, the item is built even if
        // isShareVisible is false, so a stop-share button remains. Icon and name both switch on
        // the same flag.
        val isSharing = itemVisibility.isSharing()
        if (!isSharing && !itemVisibility.isShareVisible()) {
            return null
        }
        return ToolbarItem(
            tag = shareTag,
            iconRes = if (isSharing) R.drawable.icon_toolbar_stop_share else R.drawable.icon_toolbar_start_share,
            displayNameRes = if (isSharing) R.string.zm_btn_stop_share else R.string.zm_btn_share,
            state = itemState.shareState(),
            isEnabled = true,
            onClick = ::onClickShareBtn,
        )
    }

    private fun getSidecarResourceItem(): ToolbarItem? {
        if (!itemVisibility.isSidecarResourceVisible()) {
            return null
        }
        return ToolbarItem(
            tag = sidecarResourceTag,
            iconRes = R.drawable.icon_toolbar_sidecar,
            displayNameRes = R.string.zm_title_sidecar_resource_355714,
            state = itemState.sidecarResourceState(),
            isEnabled = true,
            onClick = ::onClickSidecarResourceBtn,
        )
    }

    private fun getStopLiveStreamItem(): ToolbarItem? {
        if (!itemVisibility.isStopLiveStreamVisible()) {
            return null
        }
        val currentConfInfo = ZmMeetingSDKMgr.meetingCore.confCore.currentConfInfo
        // A null channel list hides the item outright, as does the absence of any live channel
        // with a known key below.
        val channels = sdk.meetingCore.confCore.confApp.getLiveStreamChannels(currentConfInfo) ?: return null
        val youtubeKey = appContext().getString(R.string.zm_youtube_live_key)
        val kvsKey = appContext().getString(R.string.zm_kvs_live_key)
        val facebookKey = appContext().getString(R.string.zm_facebook_live_key_426839)
        val workplaceKey = appContext().getString(R.string.zm_fb_workplace_live_key_426839)
        val twitchKey = appContext().getString(R.string.zm_twitch_live_key_426839)
        // First channel that is live on one of the known services.
        val liveChannel = channels.firstOrNull {
            it.isChannelIsLive && (
                it.channelKey == youtubeKey ||
                    it.channelKey == kvsKey ||
                    it.channelKey == facebookKey ||
                    it.channelKey == workplaceKey ||
                    it.channelKey == twitchKey
                )
        } ?: return null
        // Position in the channel list decides which live channel wins, not the order of the key
        // checks. Only the KVS branch builds a formatted name from the channel name; the other
        // branches set displayName to null and rely on nameRes alone.
        val channelName = liveChannel.channelName
        val (iconRes, nameRes, displayName) = when (liveChannel.channelKey) {
            youtubeKey -> Triple(
                R.drawable.icon_toolbar_live_stream_youtube,
                R.string.zm_btn_stop_youtube_option_1098730,
                null,
            )
            kvsKey -> Triple(
                R.drawable.icon_toolbar_live_stream_kvs,
                R.string.zm_btn_stop_kvs_option_1098730,
                if (!channelName.isNullOrBlank()) {
                    appContext().getString(R.string.zm_btn_stop_kvs_option_1131857, channelName)
                } else {
                    null
                },
            )
            facebookKey -> Triple(
                R.drawable.icon_toolbar_live_stream_facebook,
                R.string.zm_btn_stop_facebook_option_1098730,
                null,
            )
            workplaceKey -> Triple(
                R.drawable.icon_toolbar_live_stream_workplace,
                R.string.zm_btn_stop_fb_workplace_option_1098730,
                null,
            )
            twitchKey -> Triple(
                R.drawable.icon_toolbar_live_stream_twitch,
                R.string.zm_btn_stop_twitch_option_1098730,
                null,
            )
            else -> return null
        }
        return ToolbarItem(
            tag = stopLiveStreamTag,
            iconRes = iconRes,
            displayNameRes = nameRes,
            displayName = displayName,
            state = itemState.stopLiveStreamState(),
            isEnabled = true,
            onClick = ::onClickStopLiveStreamBtn,
        )
    }

    private fun getStreamItem(): ToolbarItem? {
        if (!itemVisibility.isStreamVisible()) {
            return null
        }
        // Icon and name both follow CompanionStreamManager at build time.
        val isStreamOn = CompanionStreamManager.isStreamOn()
        return ToolbarItem(
            tag = streamTag,
            iconRes = if (isStreamOn) R.drawable.icon_toolbar_stream_on else R.drawable.icon_toolbar_stream_off,
            displayNameRes = if (isStreamOn) {
                R.string.zm_ze_companion_mode_stream_on_522007
            } else {
                R.string.zm_ze_companion_mode_stream_off_522007
            },
            state = itemState.streamState(),
            isEnabled = true,
            onClick = ::onClickStreamBtn,
        )
    }

    private fun getTransferRoomItem(): ToolbarItem? {
        if (!itemVisibility.isTransferRoomVisible()) {
            return null
        }
        // A null host API chain gives 0, which matches no flag and hides the item.
        val companionMeetingAction = ConfAppHub.instance.getHostSdkApi()?.commonAPI?.getCompanionMeetingAction() ?: 0
        val iconRes: Int?
        val nameRes: Int?
        // The action is a bit set; the first matching flag wins.
        if ((companionMeetingAction and 0x20) == 0x20) {
            iconRes = R.drawable.icon_toolbar_pair_zr_transfer_to_room
            nameRes = R.string.zm_zmc_transfer_to_room_999729
        } else if ((companionMeetingAction and 0x80) == 0x80) {
            iconRes = R.drawable.icon_toolbar_pair_zr_switch_to_companion
            nameRes = R.string.zm_zmc_connect_as_companion_999729
        } else if ((companionMeetingAction and 0x10) == 0x10) {
            iconRes = R.drawable.icon_toolbar_pair_zr_transfer_to_my_device
            nameRes = R.string.zm_zmc_transfer_to_my_device_999729
        } else {
            iconRes = null
            nameRes = null
        }
        // Example: action 0x30 has 0x20 set, so the transfer-to-room resources win over 0x10. 0x90
        // lacks 0x20 but has 0x80, so connect-as-companion wins. 0x40 matches none of the flags,
        // so both resources stay null and the item is hidden.
        if (iconRes != null && nameRes != null) {
            return ToolbarItem(
                tag = transferRoomTag,
                iconRes = iconRes,
                displayNameRes = nameRes,
                state = itemState.transferRoomState(),
                isEnabled = true,
                onClick = ::onClickTransferRoomBtn,
            )
        }
        return null
    }

    private fun getUnholdAudioItem(): ToolbarItem? {
        if (!itemVisibility.isUnholdAudioVisible()) {
            return null
        }
        return ToolbarItem(
            tag = unholdAudioTag,
            iconRes = R.drawable.icon_toolbar_unhold_audio,
            displayNameRes = R.string.zm_btn_unhold_audio_894165,
            state = itemState.unholdAudioState(),
            isEnabled = true,
            onClick = ::onClickUnholdAudioBtn,
        )
    }

    private fun getUnifyWebViewItem(): ToolbarItem? {
        if (!itemVisibility.isUnifyWebViewVisible()) {
            return null
        }
        return ToolbarItem(
            tag = unifyWebViewTag,
            iconRes = R.drawable.icon_toolbar_setting,
            displayNameRes = R.string.unifywebview,
            state = itemState.unifyWebViewState(),
            isEnabled = true,
            onClick = ::onClickUnifyWebViewBtn,
        )
    }

    private fun getVideoEffectsItem(): ToolbarItem? {
        if (!itemVisibility.isVideoEffectsVisible()) {
            return null
        }
        return ToolbarItem(
            tag = videoEffectsTag,
            iconRes = R.drawable.icon_toolbar_video_effects,
            displayNameRes = R.string.zm_title_setting_vb_and_effects_327545,
            state = itemState.videoEffectsState(),
            isEnabled = true,
            onClick = ::onClickVideoEffectsBtn,
        )
    }

    private fun getVideoItem(): ToolbarItem? {
        if (!itemVisibility.isVideoVisible()) {
            return null
        }
        // Icon, name and label string all switch on VideoManager.isVideoOn() as read at build
        // time.
        val isVideoOn = VideoManager.isVideoOn()
        return ToolbarItem(
            tag = videoTag,
            iconRes = if (isVideoOn) R.drawable.icon_toolbar_video_on else R.drawable.icon_toolbar_video_off,
            displayNameRes = if (isVideoOn) R.string.zm_btn_stop_video else R.string.zm_btn_start_video,
            label = if (isVideoOn) {
                appContext().getString(R.string.zm_description_toolbar_btn_status_video_unmuted_17843)
            } else {
                appContext().getString(R.string.zm_description_toolbar_btn_status_video_muted_17843)
            },
            state = itemState.videoState(),
            isEnabled = true,
            onClick = ClickVideoFunction(this)::invoke,
        )
    }

    private fun getWebWhiteboardItem(): ToolbarItem? {
        if (!itemVisibility.isWebWhiteboardVisible()) {
            return null
        }
        return ToolbarItem(
            tag = webWhiteboardTag,
            iconRes = R.drawable.icon_toolbar_whiteboard,
            displayNameRes = R.string.zm_dashboard_title_new_296308,
            state = itemState.webWhiteboardState(),
            isEnabled = true,
            onClick = ClickWebWhiteboardFunction(this)::invoke,
        )
    }

    private fun getZappItem(): ToolbarItem? {
        if (!itemVisibility.isZappVisible()) {
            return null
        }
        return ToolbarItem(
            tag = zappTag,
            iconRes = R.drawable.icon_toolbar_apps,
            displayNameRes = R.string.zm_zapps,
            state = itemState.zappState(),
            isEnabled = true,
            onClick = ClickZappFunction(this)::invoke,
        )
    }

    private fun getZrcItem(): ToolbarItem? {
        if (!itemVisibility.isZrcVisible()) {
            return null
        }
        return ToolbarItem(
            tag = zrcTag,
            iconRes = R.drawable.icon_toolbar_zrc,
            displayNameRes = R.string.zm_btn_room_controller_179549,
            state = itemState.zrcState(),
            isEnabled = true,
            onClick = ClickZrcFunction(this)::invoke,
        )
    }

    // ====================================================================
    // Menu State Management
    // ====================================================================

    /**
     * Finds an item by its [tag] across the current [_menuState].
     * @param tag The stable button identifier to search for.
     * @return The matching item or null if not found.
     */
    private fun findCurrentItem(tag: String): ToolbarItem? {
        // The search order is inline, end, info, overflow, then the more item, and the first match
        // wins. An item that was hidden at the last rebuild is in none of these groups and returns
        // null. Partial rebuilds therefore keep it hidden until it is the replace target or a full
        // refresh runs.
        val current = _menuState.value
        current.inlineItems.find { tag == it.tag }?.let { return it }
        current.endItems.find { tag == it.tag }?.let { return it }
        current.infoItems.find { tag == it.tag }?.let { return it }
        current.overflowItems.find { tag == it.tag }?.let { return it }
        if (tag == current.moreItem.tag) return current.moreItem
        return null
    }

    /**
     * Shows a menu for the given button tag, then shows the loading spinner.
     *
     * @param anchorTag The button tag that owns the menu.
     * @param menu      The [TopbarMenu] to display.
     */
    private fun showMenu(anchorTag: String, menu: TopbarMenu) {
        ZmLog.log(logTag, "showMenu called, tag=$anchorTag")

        // Routing happens before the spinner event. The menu lands either on the anchor item or on
        // the more item, as rebuildMenuStateWithMenu decides from the current state.
        rebuildMenuStateWithMenu(anchorTag, menu)
        setLoadingVisible(true)
    }

    /**
     * Clears the menu for the given button tag, then hides the loading spinner.
     *
     * @param anchorTag The button tag whose menu to hide.
     */
    private fun hideMenu(anchorTag: String) {
        ZmLog.log(logTag, "hideMenu called, tag=$anchorTag")

        // Routing is worked out from the state at hide time, not at show time, and the null goes
        // wherever that lookup points.
        rebuildMenuStateWithMenu(anchorTag, null)
        setLoadingVisible(false)
    }

    /** Drops the first [visibleCount] items, which are shown inline, and returns the rest. */
    private fun dropHiddenItems(dynamicItems: List<ToolbarItem>): List<ToolbarItem> {

        val visibles = mutableListOf<ToolbarItem>()

        // visibleIndex counts the skipped items: the first visibleCount items are skipped and the
        // rest are kept in order. Example: five items with a count of 2 keep items 3 to 5. A count
        // of 0 or below keeps all of them; a count of 5 or more keeps none.
        var visibleIndex = 0
        dynamicItems.forEach { item ->
            if (visibleIndex < visibleCount) {
                visibleIndex++
            } else {
                visibles += item
            }
        }


        return visibles
    }

    private fun replaceItem(targetTag: String, newItem: ToolbarItem?) {
        // Rebuilds every group. The target tag gets newItem, and null removes it; every other tag
        // reuses its current item through findCurrentItem, keeping its content and menu. The
        // target is placed only where its tag occurs in the preset lists or is moreTag, so a tag
        // in none of them is discarded.
        rebuildItems { tag ->
            resolveItem(targetTag, newItem, tag)
        }
    }

    private fun resolveItem(
        targetTag: String,
        newItem: ToolbarItem?,
        itemTag: String,
    ): ToolbarItem? {
        // No builder runs for tags other than the target, so they are the same items as in the
        // last published state.
        if (itemTag == targetTag) {
            return newItem
        } else {
            return findCurrentItem(itemTag)
        }
    }

    private fun rebuildItems(onGetItem: (String) -> ToolbarItem?) {
        // End items
        val endItems = mutableListOf<ToolbarItem>()

        // Null results are skipped in every group, so hidden buttons leave no gaps and do not
        // count toward any limit.
        for (tag in endItemTags) {
            onGetItem(tag)?.let {
                endItems += it
            } ?: continue
        }

        // More item
        val moreItem = onGetItem(moreTag) ?: getMoreItem()

        // Info items
        val infoItems = mutableListOf<ToolbarItem>()
        // Info items are collected before the inline split because their presence changes the
        // inline limit below.
        for (tag in infoItemTags) {
            onGetItem(tag)?.let {
                infoItems += it
            }
        }

        // Dynamic items — split into inline vs overflow
        val inlineItems = mutableListOf<ToolbarItem>()
        val overflowItems = mutableListOf<ToolbarItem>()

        // One slot less when there are info items.
        var dynamicMax = toolbarSlotCount - endItems.size
        // Example: with the end item and three info items, dynamicMax is 6 − 1 = 5; with no info
        // items it is 7 − 1 = 6. More than seven end items would make it negative, so it is
        // clamped to 0 and every main item goes to overflow.
        if (infoItems.isNotEmpty()) {
            dynamicMax = 6 - endItems.size
        }
        if (dynamicMax < 0) {
            dynamicMax = 0
        }
        var dynamicIndex = 0
        // dynamicIndex counts only visible items, so hidden tags use no inline slot. The first
        // dynamicMax visible main items go inline and the rest go to overflow, both in preset
        // order.
        for (tag in mainItemTags) {
            val item = onGetItem(tag) ?: continue
            if (dynamicIndex < dynamicMax) {
                inlineItems += item
                dynamicIndex++
            } else {
                overflowItems += item
            }
        }

        // isPhone is read from ConfAppHub.uiMode on every rebuild, so a mode change shows up with
        // the next rebuild of any kind.
        val isPhone = ConfAppHub.uiMode == ZmMeetingUIMode.PHONE
        val hasInfo = infoItems.isNotEmpty()
        // The new grouping is published first. toolbarItems is then derived from the same local
        // lists, not read back from _menuState.
        _menuState.value = MenuState(
            isPhone = isPhone,
            hasInfoItems = hasInfo,
            inlineItems = inlineItems,
            endItems = endItems,
            infoItems = infoItems,
            overflowItems = overflowItems,
            moreItem = moreItem,
        )

        // Same derivation as onVisibleCountChanged, which repeats it without running any builder
        // when only the width changes.
        val usableDynamic = dropHiddenItems(inlineItems)
        _items.value =
            mergeItems(
                normalItems = usableDynamic + overflowItems,
                prioritizedItems = infoItems,
            )
    }

    /** Inserts [prioritizedItems] into [normalItems] at a fixed slot, or appends them if the list is shorter. */
    private fun mergeItems(
        normalItems: List<ToolbarItem>,
        prioritizedItems: List<ToolbarItem>
    ): List<ToolbarItem> {
        // mergeSlot is the number of info items. prioritizedAt is the output position where they
        // go: 9 minus their count, floored at 0. Example: three info items give position 6, and
        // with ten normal items the result is six normal items, the three info items, then the
        // other four.
        val mergeSlot = prioritizedItems.size
        val slotCount = toolbarSlotCount + 2 - mergeSlot
        val prioritizedAt = slotCount.coerceAtLeast(0)
        var slotIndex = 0
        val items = mutableListOf<ToolbarItem>()
        for (item in normalItems) {
            // slotIndex jumps by the inserted count, so later positions also count the info items.
            // Because slotIndex has passed prioritizedAt after the insertion, the info items
            // cannot be inserted twice, even when the list is empty.
            if (slotIndex == prioritizedAt) {
                items += prioritizedItems
                slotIndex += mergeSlot
            }

            items += item
            ++slotIndex
        }

        // If the normal items run out before the slot, the info items are appended at the end.
        // Example: three info items and four normal items end with slotIndex 4, which is at most
        // 6, giving the four normal items then the three info items. With six normal items,
        // slotIndex ends at 6 and the same append applies.
        if (slotIndex <= prioritizedAt) {
            items += prioritizedItems
        }

        return items
    }

    /**
     * Sets [menu] on the item matching [anchorTag] among the inline, end and more items.
     *
     * If no such item exists, or the item is currently listed in [toolbarItems],
     * the more item carries the menu instead.
     *
     * @param anchorTag The button tag whose item to update.
     * @param menu      The new menu, or null to clear it.
     */
    private fun rebuildMenuStateWithMenu(anchorTag: String, menu: TopbarMenu?) {
        val currentMenuState = _menuState.value

        // Only inline, end and more items are searched. Info and overflow items never carry their
        // own menu, so menus anchored to them go to the more item.
        val item = (currentMenuState.inlineItems + currentMenuState.endItems + listOf(currentMenuState.moreItem))
            .firstOrNull { anchorTag == it.tag }

        if (item == null) {
            // Reached for anchors with no inline, end or more item, including tags that no preset
            // lists, such as the reaction tag.
            replaceItem(moreTag, currentMenuState.moreItem.copy(menu = menu))
        } else {
            // An inline item past visibleCount is listed in toolbarItems, so its menu goes on the
            // more item. Example: with recording fourth inline and visibleCount 3, the recording
            // menu goes on the more item; with visibleCount 5 it goes on the recording item
            // itself.
            if (toolbarItems.value.map { it.tag }.contains(item.tag)) {
                replaceItem(moreTag, currentMenuState.moreItem.copy(menu = menu))
            } else {
                // The copy keeps every field except the menu, and replaceItem reuses all other
                // current items, so only this one item changes.
                replaceItem(anchorTag, item.copy(menu = menu))
            }
        }
    }

    // ====================================================================
    // Conference Refresh
    // ====================================================================
    private fun handleRefreshEvents(events: List<String>) {
        // A batch containing refreshAllEvent triggers one full rebuild and drops the other keys,
        // since the full rebuild covers them. Otherwise each key is handled in batch order: a key
        // listed twice rebuilds its item twice, and unknown keys are ignored.
        when {
            // Full refresh
            events.contains(refreshAllEvent) -> {
                refreshAllItems()
            }

            else -> {
                for (event in events) {
                    when (event) {
                        refreshChatEvent -> {
                            replaceItem(chatTag, getChatItem())
                        }

                        refreshPListEvent -> {
                            replaceItem(plistTag, getPListItem())
                        }
                    }
                }
            }
        }
    }
}
