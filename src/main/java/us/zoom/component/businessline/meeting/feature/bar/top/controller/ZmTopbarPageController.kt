/*
 * Builds and keeps the state of a meeting top bar: a title plus left and right rows of buttons,
 * each known by a string tag. Native conference and user status callbacks, eventBus events and
 * onResume do one of two things: they rebuild every button through requestRefresh, which hands the
 * work to refreshLimiter, or they swap a single button in place through replaceItem and
 * computeItemList. leftItemTags and rightItemTags fix which tags may appear and in what order, and
 * each createXxxItem may return null to leave its button out. Clicks are checked against the
 * optional TopbarClickListener, and results leave through uiStateFlow, eventFlowReadOnly or
 * MeetingEvent posts.
 */
package us.zoom.component.businessline.meeting.feature.bar.top.controller

import android.content.Context
import com.belrozo.nydus.camera.ZMCameraCharacteristic
import com.belrozo.nydus.camera.ZMCameraMgr
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import us.zoom.component.blbase.blcore.tool.RefreshRateLimiter
import us.zoom.component.businessline.meeting.feature.bar.top.menu.LayoutModeMenu
import us.zoom.component.businessline.meeting.feature.bar.top.menu.info.MeetingInfoMenu
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.AicSessionMgr
import us.zoom.proguard.CameraSelector
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.EventBus2
import us.zoom.proguard.MeetingEvent
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.MeetingTitleProvider
import us.zoom.proguard.SceneMgr
import us.zoom.proguard.TopbarClickListener
import us.zoom.proguard.TopbarEvent
import us.zoom.proguard.TopbarItem
import us.zoom.proguard.TopbarItemConfig
import us.zoom.proguard.TopbarMenu
import us.zoom.proguard.TopbarUiState
import us.zoom.proguard.ZmLog
import us.zoom.videomeetings.R

class ZmTopbarPageController(
    private val sdk: MeetingSdk,
    private val eventBus: EventBus2,
    private val sceneMgr: SceneMgr,
    private val appCtx: Context,
) : ZmAbsComposePageController() {

    companion object {
        private const val TAG = "ZmTopbarPageController"

        /**
         * Minimum gap, 30 000 ms, between refreshes triggered by onResume; see autoRefreshIfDue.
         */
        private const val AUTO_REFRESH_INTERVAL_MS = 30 * 1000L

        private const val TAG_MEETING_INFO_MENU = "tag_meeting_info_menu"

        private const val ITEM_TAG_SOUND_OUTPUT = "btn_sound_output"
        private const val ITEM_TAG_SWITCH_CAMERA = "btn_switch_camera"
        private const val ITEM_TAG_ROOM_OPTION = "btn_room_option"
        private const val ITEM_TAG_AIC = "btn_aic"
        private const val ITEM_TAG_LAYOUT_MODE = "btn_layout_mode"
        private const val ITEM_TAG_MINIMIZE = "btn_minimize"
    }

    /**
     * Wall-clock time of the last refresh started by autoRefreshIfDue. Because it starts at 0, the
     * first onResume refreshes. Refreshes from other paths do not update it.
     */
    private var lastRefreshTimeMs = 0L

    private var clickListener: TopbarClickListener? = null

    /**
     * getContext() can be called during construction because it returns the constructor property
     * appCtx, which is assigned before this initializer runs.
     */
    private val itemConfig = TopbarItemConfig(
        sdk = sdk,
        eventBus = eventBus,
        context = getContext()
    )

    /**
     * Ordered tag lists for each side. rebuildTopbarItems walks them in order, and computeItemList
     * relies on the displayed items following the same order. A tag outside both lists is never
     * shown.
     */
    private var leftItemTags: List<String> = emptyList()
    private var rightItemTags: List<String> = emptyList()

    /**
     * Holds the whole bar. Every change writes a new value, made either by copy or by a fresh
     * TopbarUiState, and that value is read back through uiStateFlow.
     */
    private val uiState = MutableStateFlow(TopbarUiState())
    val uiStateFlow: StateFlow<TopbarUiState> = uiState

    /**
     * Created with no replay and no buffer, so emit suspends until current collectors take the
     * event, and an event emitted while nobody collects is lost.
     */
    private val eventFlow = MutableSharedFlow<TopbarEvent>()
    val eventFlowReadOnly: SharedFlow<TopbarEvent> = eventFlow

    /**
     * requestRefresh feeds Unit values into this limiter, which is built with the name "Topbar"
     * and a 2000 ms value. Its callback runs rebuildTopbarItems, the only full rebuild apart from
     * the direct call in onStart.
     */
    private val refreshLimiter = RefreshRateLimiter<Unit>(
        "Topbar",
        2 * 1000L,
        {
            rebuildTopbarItems()
        }
    )

    // cmd values are the native conf / user command ids
    private val confListener = object : ConfStatusListener {
        // The ids are handled as plain numbers. Id 8 resets both tag lists before refreshing, 314
        // and 284 ask for a full refresh, and the five ids in the last branch recreate just the
        // AIC button. Any other id is ignored.
        override fun OnConfStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, ret: Long) {
            when (cmd) {
                8 -> {
                    initDefaultItemLists()
                    requestRefresh()
                }

                314,
                284 -> {
                    requestRefresh()
                }

                // Only the AIC button is recreated. If createAicItem returns null the button is
                // removed; if the button was absent, it is inserted at its place in rightItemTags.
                279,
                287,
                290,
                321,
                283 -> {
                    replaceItem(ITEM_TAG_AIC, createAicItem())
                }
            }
        }

        // A batch may carry several users. Each branch acts once if any entry in isMyselfArray is
        // true, whereas OnUserStatusChanged checks a single user.
        override fun OnBatchUserStatusChanged(
            confInstInfo: ConfInstInfo,
            userCMD: Int,
            userIDArray: LongArray,
            uniqueUserIDArray: LongArray,
            userActionArray: IntArray,
            isMyselfArray: BooleanArray
        ) {
            when (userCMD) {
                5 -> {
                    if (isMyselfArray.contains(true)) {
                        replaceItem(ITEM_TAG_SWITCH_CAMERA, createSwitchCameraItem())
                    }
                }

                26 -> {
                    if (isMyselfArray.contains(true)) {
                        requestRefresh()
                    }
                }
            }
        }

        // Commands 1, 54 and 55 refresh for any user, while 5 and 26 react only to the local user,
        // matching the batch callback.
        override fun OnUserStatusChanged(
            confInstInfo: ConfInstInfo,
            cmd: Int,
            userID: Long,
            userAction: Int,
            isMyself: Boolean
        ) {
            when (cmd) {
                1 -> {
                    requestRefresh()
                }

                5 -> {
                    if (isMyself) {
                        replaceItem(ITEM_TAG_SWITCH_CAMERA, createSwitchCameraItem())
                    }
                }

                26 -> {
                    if (isMyself) {
                        requestRefresh()
                    }
                }

                54,
                55 -> {
                    requestRefresh()
                }
            }
        }
    }

    override fun getContext(): Context {
        return appCtx
    }

    override fun onResume() {
        super.onResume()
        autoRefreshIfDue()
    }

    /**
     * Example: if the last auto refresh was at 100 000 ms, a resume at 125 000 ms does nothing. A
     * resume at exactly 130 000 ms also does nothing because the check is strictly greater. At 130
     * 001 ms a refresh is requested.
     */
    private fun autoRefreshIfDue() {
        val current = System.currentTimeMillis()
        if (current - lastRefreshTimeMs > AUTO_REFRESH_INTERVAL_MS) {
            ZmLog.info(TAG, "do auto refresh")
            lastRefreshTimeMs = current
            requestRefresh()
        }
    }

    /**
     * Sets one left tag and five right tags in display order. It runs in onStart before the first
     * rebuild and again on conference command 8; before that, both lists are empty and a rebuild
     * would produce no buttons.
     */
    private fun initDefaultItemLists() {
        leftItemTags = listOf(ITEM_TAG_MINIMIZE)
        rightItemTags = mutableListOf<String>().apply {
            add(ITEM_TAG_SOUND_OUTPUT)
            add(ITEM_TAG_SWITCH_CAMERA)
            add(ITEM_TAG_ROOM_OPTION)
            add(ITEM_TAG_AIC)
            add(ITEM_TAG_LAYOUT_MODE)
        }
    }

    /**
     * Returns null when itemConfig reports AIC unavailable, which removes the button. When
     * available, the button is always enabled and only the icon shows whether AIC is enabled.
     */
    private fun createAicItem(): TopbarItem? {
        if (!itemConfig.isAicAvailable()) {
            return null
        }

        val buttonDescription = getContext().getString(R.string.zm_ai_icon_ax_text_576027)
        val contentDescription = getContext().getString(R.string.zm_accessibility_button_99142, buttonDescription)

        val drawableRes = if (itemConfig.isAicEnabled()) {
            R.drawable.icon_topbar_aic
        } else {
            R.drawable.icon_topbar_aic_disable
        }
        return TopbarItem(
            tag = ITEM_TAG_AIC,
            onClickAction = ::onClickAicBtn,
            image = drawableRes,
            enabled = true,
            accessibilityDescription = contentDescription
        )
    }

    /**
     * Uses a fixed gallery icon and sets no accessibility description; a click opens
     * LayoutModeMenu attached to this button.
     */
    private fun createLayoutModeItem(): TopbarItem? {
        if (!itemConfig.isLayoutModeAvailable()) {
            return null
        }
        return TopbarItem(
            tag = ITEM_TAG_LAYOUT_MODE,
            onClickAction = ::onClickLayoutModeBtn,
            image = R.drawable.icon_topbar_layout_gallery,
            enabled = true
        )
    }

    /**
     * A new MeetingInfoMenu is built on each title click and stored in the state's menu field, not
     * on a button.
     */
    private fun createMeetingInfoMenu(): TopbarMenu {
        return MeetingInfoMenu(
            this,
            TAG_MEETING_INFO_MENU
        )
    }

    private fun createMinimizeItem(): TopbarItem? {
        if (!itemConfig.isMinimizeAvailable()) {
            ZmLog.info(TAG, "getMinimizeItem return null, can't minimize UI")
            return null
        }

        val buttonDescription = getContext().getString(R.string.zm_mi_minimize_meeting_32646)
        val contentDescription = getContext().getString(R.string.zm_accessibility_button_99142, buttonDescription)

        return TopbarItem(
            tag = ITEM_TAG_MINIMIZE,
            onClickAction = ::onClickMinimizeBtn,
            image = R.drawable.icon_topbar_back,
            enabled = true,
            accessibilityDescription = contentDescription
        )
    }

    /**
     * The pairing state picks both the description string and the icon, so the two agree.
     */
    private fun createRoomOptionItem(): TopbarItem? {
        if (!itemConfig.isRoomOptionAvailable()) {
            return null
        }

        val api = ConfAppHub.instance.getHostSdkApi()
        val commonAPI = api?.commonAPI
        // Elvis binds tighter than &&, so this reads api != null && (commonAPI?.isZRPaired ?:
        // false). A missing api or commonAPI counts as not paired.
        val isPaired = api != null
                && commonAPI?.isZRPaired ?: false


        val buttonDescription = getContext().getString(
            if (isPaired) R.string.zm_zmc_ax_connected_to_the_room_1057710
            else R.string.zm_zmc_button_text_room_1057710
        )
        val contentDescription = getContext().getString(R.string.zm_accessibility_button_99142, buttonDescription)

        val drawableRes = if (isPaired) {
            R.drawable.icon_topbar_pair_zr_success
        } else {
            R.drawable.icon_topbar_pair_zr
        }
        return TopbarItem(
            tag = ITEM_TAG_ROOM_OPTION,
            onClickAction = ::onClickRoomOptionBtn,
            image = drawableRes,
            enabled = true,
            accessibilityDescription = contentDescription
        )
    }

    private fun createSoundOutputItem(): TopbarItem? {
        if (!itemConfig.isSoundOutputAvailable()) {
            return null
        }

        val api = ConfAppHub.instance.getHostSdkApi()
        val commonAPI = api?.commonAPI
        // Falls back to -1 when either the host API or commonAPI is missing; the when blocks below
        // treat -1 as unknown.
        val audioSourceType = api?.let {
            commonAPI?.audioSourceType ?: -1
        } ?: -1

        //无障碍文案：扬声器
        val contentDescriptionStr = getContext().getString(R.string.zm_lbl_speaker)
        //图标
        val img = when (audioSourceType) {
            // Types 0 to 3 each pick their own icon; -1 and any other value reuse the earpiece
            // icon.
            1 -> R.drawable.icon_topbar_sound_output_earpiece

            2 -> R.drawable.icon_topbar_sound_output_headset

            3 -> R.drawable.icon_topbar_sound_output_bluetooth

            0 -> R.drawable.icon_topbar_sound_output_speaker

            else -> R.drawable.icon_topbar_sound_output_earpiece
        }
        val accessibilityDescription = getContext().getString(R.string.zm_accessibility_button_99142, contentDescriptionStr)

        // 无障碍辅助描述：当前选中
        val accessibilitySelectedDescription = when (audioSourceType) {
            // Unknown types, including -1, leave the selected description null while the icon
            // still shows earpiece.
            1 -> getContext().getString(R.string.zm_description_btn_audio_source_ear_phone)

            2 -> getContext().getString(R.string.zm_description_btn_audio_source_wired)

            3 -> getContext().getString(R.string.zm_description_btn_audio_source_bluetooth)

            0 -> getContext().getString(R.string.zm_description_btn_audio_source_speaker_phone)

            else -> null
        }

        return TopbarItem(
            tag = ITEM_TAG_SOUND_OUTPUT,
            onClickAction = ::onClickSoundOutputBtn,
            image = img,
            enabled = true,
            accessibilityDescription = accessibilityDescription,
            accessibilitySelectedDescription = accessibilitySelectedDescription
        )
    }

    /**
     * Recreated on user command 5 for the local user, so the selected description follows the
     * camera in use.
     */
    private fun createSwitchCameraItem(): TopbarItem? {
        if (!itemConfig.isSwitchCameraAvailable()) {
            return null
        }

        val buttonDescription = getContext().getString(R.string.zm_fecc_btn_switch_cam)
        val contentDescription = getContext().getString(
            R.string.zm_accessibility_button_99142,
            buttonDescription
        )

        // The camera counts as front only when the current camera id reports FACING_FRONT; any
        // other facing yields the back-camera description.
        val isFrontCamera = ZMCameraMgr.getCameraFacing(
            CameraSelector.getCurrentCameraId()
        ) == ZMCameraCharacteristic.FACING_FRONT
        val accessibilityDescription = if (isFrontCamera) {
            getContext().getString(R.string.zm_accessibility_selected_front_camera_23059)
        } else {
            getContext().getString(R.string.zm_accessibility_selected_back_camera_23059)
        }

        return TopbarItem(
            tag = ITEM_TAG_SWITCH_CAMERA,
            onClickAction = ::onClickSwitchCameraBtn,
            image = R.drawable.icon_topbar_switch_camera,
            enabled = true,
            accessibilityDescription = contentDescription,
            accessibilitySelectedDescription = accessibilityDescription
        )
    }

    /**
     * Prefers the host-provided title and falls back to MeetingTitleProvider only when that lookup
     * yields null. An empty string is returned as is and is handled in rebuildTopbarItems.
     */
    private fun getMeetingTitle(): String {
        val meetingTitle = ConfAppHub.instance.getHostSdkApi()?.commonAPI?.getMeetingTopbarTitle()
        if (meetingTitle != null) {
            return meetingTitle
        }

        return MeetingTitleProvider.getDefaultTitle()
    }

    /**
     * These events swap a single button rather than rebuilding everything, and both room events
     * recreate the room button. The subscription is made in onStart on getLifecycleScope().
     */
    private fun listenToCustomEvents() {
        eventBus.subscribe(getLifecycleScope()) {
            when (it) {
                is MeetingEvent.AudioSourceChanged -> {
                    replaceItem(ITEM_TAG_SOUND_OUTPUT, createSoundOutputItem())
                }

                is MeetingEvent.RoomOptionChanged -> {
                    replaceItem(ITEM_TAG_ROOM_OPTION, createRoomOptionItem())
                }

                is MeetingEvent.RoomPairStateChanged -> {
                    replaceItem(ITEM_TAG_ROOM_OPTION, createRoomOptionItem())
                }
            }
        }
    }

    private fun onClickAicBtn() {
        ZmLog.info(TAG, "onClickAICBtn called")

        // A return inside apply exits onClickAicBtn itself because apply is inline. With no
        // listener set, the click is never blocked.
        clickListener?.apply {
            val isBlocked = isAicBlocked()
            if (isBlocked) {
                return
            }
        }

        // Starts the session directly with the current conference info; the listener is consulted
        // only to block the click.
        val confInstInfo = ZmMeetingSDKMgr.getCore().getConfService().getConfInstInfo()
        AicSessionMgr.getInstance().startAicSession(confInstInfo)
    }

    /**
     * Attaches a new LayoutModeMenu to the layout button through showItemMenu. dismissTopbarMenu
     * later removes it by the menu's tag.
     */
    private fun onClickLayoutModeBtn() {
        ZmLog.info(TAG, "onClickLayoutModeBtn called")

        showItemMenu(
            tag = ITEM_TAG_LAYOUT_MODE,
            menu = LayoutModeMenu(
                this,
                sceneMgr,
                eventBus,
                getLifecycleScope(),
                ITEM_TAG_LAYOUT_MODE
            )
        )
    }

    /**
     * Public entry for title taps. The menu sits in the state's menu field, which
     * rebuildTopbarItems carries over, so it survives refreshes until onDismissMeetingInfo clears
     * it.
     */
    fun onClickMeetingTitle() {
        ZmLog.info(TAG, "onClickMeetingTitle called")

        clickListener?.apply {
            val isBlocked = isMeetingTitleBlocked()
            if (isBlocked) {
                return
            }
        }

        uiState.value = uiState.value.copy(
            menu = createMeetingInfoMenu()
        )

        notifyMenuVisibility(true)
    }

    private fun onClickMinimizeBtn() {
        ZmLog.info(TAG, "onClickMinimize called")

        clickListener?.apply {
            val isBlocked = isMinimizeBlocked()
            if (isBlocked) {
                return
            }
        }

        // emit is suspending, so it runs in a coroutine on getScope(). The controller takes no
        // other action here.
        getScope().launch {
            eventFlow.emit(TopbarEvent.Minimize())
        }
    }

    private fun onClickRoomOptionBtn() {
        ZmLog.info(TAG, "onClickRoomOptionBtn called")

        clickListener?.onRoomOptionClick()
    }

    private fun onClickSoundOutputBtn() {
        ZmLog.info(TAG, "onClickSoundOutputBtn called")

        clickListener?.onSoundOutputClick()
    }

    private fun onClickSwitchCameraBtn() {
        ZmLog.info(TAG, "onClickSwitchCameraBtn called")

        clickListener?.onSwitchCameraClick()
    }

    /**
     * Counterpart of onClickMeetingTitle: it clears the state's menu and posts that the menu is
     * hidden.
     */
    fun onDismissMeetingInfo() {
        ZmLog.info(TAG, "onDismissMeetingInfo called")

        uiState.value = uiState.value.copy(
            menu = null
        )
        notifyMenuVisibility(false)
    }

    /**
     * Removes a menu attached by showItemMenu, finding the button through menu.tag.
     */
    fun dismissTopbarMenu(menu: TopbarMenu) {
        dismissItemMenu(menu.tag)
    }

    /**
     * Every full refresh outside onStart passes through here and reaches rebuildTopbarItems only
     * through refreshLimiter.
     */
    private fun requestRefresh() {
        refreshLimiter.add(Unit)
    }

    /**
     * Recreates every button from the tag lists in order, dropping tags whose creator returns
     * null. Example: if AIC and layout mode are unavailable, the right row becomes sound output,
     * switch camera and room option.
     */
    private fun rebuildTopbarItems() {
        val itemSlots = mutableListOf<TopbarItem>().apply {
            leftItemTags.forEach {
                createItemByTag(it)?.let { item -> add(item) }
            }
        }
        val rightItemSlots = mutableListOf<TopbarItem>().apply {
            rightItemTags.forEach {
                createItemByTag(it)?.let { item -> add(item) }
            }
        }

        // An empty host title becomes null and falls back to the current title, so the title is
        // kept rather than blanked; subtitle is reset to null on every rebuild.
        val currentTitle = uiStateFlow.value.title
        val currentMenu = uiStateFlow.value.menu
        // This replaces the whole state except the meeting info menu, and items come fresh from
        // createItemByTag, so any menu attached through showItemMenu is not carried over.
        uiState.value = TopbarUiState(
            title = getMeetingTitle().ifEmpty { null } ?: currentTitle,
            subtitle = null,
            titleEnabled = ConfAppHub.getConfService()
                .getConfContext()
                .getConfig()
                .isFeatureEnabled(),
            leftItems = itemSlots,
            rightItems = rightItemSlots,
            menu = currentMenu,
        )
    }

    /**
     * Order matters here. The tag lists must be filled before rebuildTopbarItems, or the first
     * state has no buttons. This rebuild runs directly, not through the limiter.
     */
    override fun onStart() {
        super.onStart()

        sdk.confEvents().statusEvents().observe(confListener)

        listenToCustomEvents()

        initDefaultItemLists()

        rebuildTopbarItems()
    }

    /**
     * Detaches confListener and calls cancel on refreshLimiter. The eventBus subscription from
     * listenToCustomEvents is not removed here.
     */
    override fun onStop() {
        super.onStop()

        sdk.confEvents().statusEvents().unobserve(confListener)

        refreshLimiter.cancel()
    }

    fun setClickListener(listener: TopbarClickListener) {
        ZmLog.info(TAG, "setClickListener called")
        clickListener = listener
    }

    /**
     * Copies the currently shown button with the menu attached and swaps it in. If no button with
     * this tag is shown, item is null and replaceItem leaves the row without it, yet visibility
     * true is still posted.
     */
    private fun showItemMenu(tag: String, menu: TopbarMenu) {
        ZmLog.info(TAG, "onShowTopbarItemMenu called, tag=$tag")
        val item =
            (uiStateFlow.value.leftItems + uiStateFlow.value.rightItems).firstOrNull { it.tag == tag }
        replaceItem(tag, item?.copy(menu = menu))
        notifyMenuVisibility(true)
    }

    /**
     * Same lookup as showItemMenu, but it sets menu to null and posts visibility false; with no
     * matching button the row is left without it.
     */
    private fun dismissItemMenu(tag: String) {
        ZmLog.info(TAG, "onDismissTopbarItemMenu called, tag=$tag")
        val item =
            (uiStateFlow.value.leftItems + uiStateFlow.value.rightItems).firstOrNull { it.tag == tag }
        replaceItem(tag, item?.copy(menu = null))
        notifyMenuVisibility(false)
    }

    /**
     * Posted on getScope() for every menu of the bar, both button menus and the meeting info menu,
     * on opening and on closing.
     */
    private fun notifyMenuVisibility(show: Boolean) {
        eventBus.post(getScope(), MeetingEvent.TopbarMenuVisibilityChanged(show))
    }

    /**
     * Maps a tag to its creator; an unknown tag yields null, and callers then skip or remove it.
     */
    private fun createItemByTag(tag: String): TopbarItem? {
        return when (tag) {
            ITEM_TAG_MINIMIZE -> createMinimizeItem()
            ITEM_TAG_ROOM_OPTION -> createRoomOptionItem()
            ITEM_TAG_SOUND_OUTPUT -> createSoundOutputItem()
            ITEM_TAG_SWITCH_CAMERA -> createSwitchCameraItem()
            ITEM_TAG_AIC -> createAicItem()
            ITEM_TAG_LAYOUT_MODE -> createLayoutModeItem()
            else -> null
        }
    }

    /**
     * Only a row whose tag list contains the tag is recomputed; the other row is kept as is, and a
     * tag in neither list leaves both rows unchanged. Passing null removes the button.
     */
    private fun replaceItem(tag: String, newItem: TopbarItem?) {
        val uiState = uiStateFlow.value

        val newLeftItems = if (leftItemTags.contains(tag)) {
            computeItemList(tag, newItem, leftItemTags, uiState.leftItems)
        } else {
            uiState.leftItems
        }

        val newRightItems = if (rightItemTags.contains(tag)) {
            computeItemList(tag, newItem, rightItemTags, uiState.rightItems)
        } else {
            uiState.rightItems
        }

        this.uiState.value = uiState.copy(
            leftItems = newLeftItems,
            rightItems = newRightItems
        )
    }

    /**
     * Merges one change into a displayed row and needs oldList to follow the order of
     * comparedTags, as rows built by rebuildTopbarItems and earlier calls here do. Example: tags
     * [sound, camera, room, aic, layout], old row [sound, room, layout], new AIC item X. Sound,
     * room and layout match and are kept, camera has no old item and is skipped, and aic has none
     * so X goes in, giving [sound, room, X, layout].
     */
    private fun computeItemList(
        newItemTag: String,
        newItem: TopbarItem?,
        comparedTags: List<String>,
        oldList: List<TopbarItem>
    ): List<TopbarItem> {
        val newList = mutableListOf<TopbarItem>()
        var oldListIndex = 0
        comparedTags.forEach { tag ->
            val oldItem = oldList.getOrNull(oldListIndex)
            // The old item belongs to this tag, so it is consumed: replaced by newItem for the
            // target tag, dropped when newItem is null, or kept for any other tag.
            if (oldItem != null && tag == oldItem.tag) {
                if (tag == newItemTag) {
                    if (newItem != null) newList.add(newItem)
                } else {
                    newList.add(oldItem)
                }
                // The index advances only on a match; a tag that is not shown leaves the index on
                // the same old item for the next tag.
                oldListIndex++
            } else {
                // The tag is not currently shown, so only the target tag may be added here, at its
                // ordered place.
                if (tag == newItemTag) {
                    if (newItem != null) {
                        newList.add(newItem)
                    }
                }
            }
        }
        // With newItem null, the target tag is absent from the result whether or not it was shown
        // before.
        return newList
    }
}
