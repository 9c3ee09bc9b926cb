package us.zoom.component.businessline.meeting.feature.meetingsettings.controller

import android.content.Context
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.feature.videoeffects.ui.ZmVideoEffectsFeature
import us.zoom.proguard.AppPreferences
import us.zoom.proguard.CaptionEventListener
import us.zoom.proguard.CaptionManager
import us.zoom.proguard.CaptionSettings
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.EventBus2
import us.zoom.proguard.FeatureManager
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.ParentController
import us.zoom.proguard.SettingsAction
import us.zoom.proguard.SettingsEvent
import us.zoom.proguard.SettingsItem
import us.zoom.videomeetings.R

/**
 * Builds the entries of the primary settings page and turns each click into either a navigation
 * call on parentCtrl or a one-off event on events, depending on the entry.
 */
class ZmMeetingSettingsPrimaryPageController(
    private val parentCtrl: ParentController,
    private val sdk: MeetingSdk,
    private val eventBus: EventBus2,
    private val appCtx: Context
) : ZmAbsComposePageController() {

    /**
     * Backing state for items. buildItems replaces the whole list on attach and on each caption
     * status update; the list is never patched in place.
     */
    private val itemsState = MutableStateFlow<List<SettingsItem>>(emptyList())

    val items: StateFlow<List<SettingsItem>> = itemsState

    /**
     * With no replay and no buffer, an event emitted while nobody collects is dropped, and emit
     * suspends until the current collectors receive it. That is why the click handlers emit inside
     * getScope().launch.
     */
    private val mutableEvents = MutableSharedFlow<SettingsEvent>()

    val events: SharedFlow<SettingsEvent> = mutableEvents

    /**
     * Read by buildMeetingSettingsItem to choose that entry's title, so it must hold the current
     * value before buildItems runs.
     */
    private val webinarState = MutableStateFlow(false)

    val webinarFlow: StateFlow<Boolean> = webinarState

    /**
     * The same object reference is passed to observe in onAttach and to unobserve in onDetach.
     */
    private val confStatusListener: ConfStatusListener = object : ConfStatusListener {
        override fun OnConfStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, ret: Long) = Unit
    }

    protected override fun onAttach() {
        super.onAttach()
        // This must come before buildItems. For example, if isWebinar() returns true, the meeting
        // entry gets zm_title_setting_webniar_147675 instead of zm_title_setting_meeting.
        webinarState.value = AppPreferences.instance.isWebinar()
        itemsState.value = buildItems()
        sdk.confEvents().statusEvents().observe(confStatusListener)
        // Subscribing to caption events lets the list be rebuilt when caption status changes after
        // the initial build.
        sdk.confEvents().captionEvents().observe(statusListener)
    }

    protected override fun onDetach() {
        super.onDetach()
        // Removes both listeners added in onAttach, passing the same instances that were
        // registered.
        sdk.confEvents().statusEvents().unobserve(confStatusListener)
        sdk.confEvents().captionEvents().unobserve(statusListener)
    }

    /**
     * Any caption status change rebuilds the full list, because buildCaptionItem depends on
     * caption state. The status value itself is only logged.
     */
    private val statusListener = object : CaptionEventListener {
        override fun OnStatusUpdated(confInstInfo: ConfInstInfo, status: Int) {
            Logger2.debug(TAG, "OnStatusUpdated() called with: confInstInfo = $confInstInfo, status = $status")
            itemsState.value = buildItems()
        }
    }

    /**
     * Entries come in this order: meeting settings, video effects, audio, sharing, then captions
     * and Zoom Rooms. The last two are checked in both modes, so restricted mode with media
     * disallowed yields at most captions and Zoom Rooms.
     */
    private fun buildItems(): List<SettingsItem> {
        val itemList = mutableListOf<SettingsItem>()
        val appPreferences = AppPreferences.instance

        // In restricted mode only video effects and audio are offered, and only when media is allowed
        if (appPreferences.isRestrictedMode()) {
            // Either flag is enough to offer the video effects and audio entries.
            if (appPreferences.isMediaAllowed() || appPreferences.isMediaAllowedForRole()) {
                itemList.addAll(buildVideoEffectsItems())
                buildAudioSettingItem()?.let { itemList.add(it) }
            }
        } else {
            itemList.add(buildMeetingSettingsItem())
            itemList.addAll(buildVideoEffectsItems())
            buildAudioSettingItem()?.let { itemList.add(it) }
            buildSharingItem()?.let { itemList.add(it) }
        }

        buildCaptionItem()?.let { itemList.add(it) }
        buildZoomRoomsItem()?.let { itemList.add(it) }

        return itemList
    }

    private fun buildSharingItem(): SettingsItem? {
        // Returning null makes the caller's let skip the sharing entry.
        if (!parentCtrl.isSharingSettingsEnabled()) return null
        return SettingsItem(
            icon = R.drawable.icon_settings_sharing,
            title = R.string.zm_lbl_sharing_1058359,
            ::onClickSharing
        )
    }

    /**
     * Entries follow the order of the tags from getFeatureTags. Tags matching none of the three
     * branches are ignored, and a repeated tag adds a repeated entry. An empty tag list gives no
     * entries.
     */
    private fun buildVideoEffectsItems(): List<SettingsItem> {
        val itemList = mutableListOf<SettingsItem>()
        val featureList = ConfAppHub.instance.getUiApi().getMeetingUi().getVideoEffects().getFeatureTags()

        for (feature in featureList) {
            when (feature) {
                ZmVideoEffectsFeature.VIRTUAL_BACKGROUNDS.tag ->
                    itemList.add(
                        SettingsItem(
                            icon = R.drawable.icon_settings_vb,
                            title = R.string.zm_title_setting_virtual_background_174032,
                            ::onClickVB
                        )
                    )

                ZmVideoEffectsFeature.VIDEO_FILTERS.tag ->
                    itemList.add(
                        SettingsItem(
                            icon = R.drawable.icon_settings_vf,
                            title = R.string.zm_video_effects_tab_item_filters_327545,
                            ::onClickVF
                        )
                    )

                ZmVideoEffectsFeature.AVATARS.tag ->
                    itemList.add(
                        SettingsItem(
                            icon = R.drawable.icon_settings_avatars,
                            title = R.string.zm_video_effects_tab_item_avatars_210764,
                            ::onClickAvatar
                        )
                    )
            }
        }

        return itemList
    }

    private fun buildCaptionItem(): SettingsItem? {
        // Captions must be both supported and enabled. Either check failing hides the entry.
        if (!CaptionManager.instance.isCaptionSupported() || !CaptionSettings.instance.isCaptionEnabled()) return null
        return SettingsItem(
            icon = R.drawable.icon_settings_captions,
            title = R.string.zm_lbl_captions_and_translation_1058359,
            ::onClickCaption
        )
    }

    private fun buildMeetingSettingsItem(): SettingsItem {
        return SettingsItem(
            icon = R.drawable.icon_settings_meetings,
            title = if (webinarState.value) {
                R.string.zm_title_setting_webniar_147675
            } else {
                R.string.zm_title_setting_meeting
            },
            ::onClickMeetingSettings
        )
    }

    private fun buildAudioSettingItem(): SettingsItem? {
        if (!FeatureManager.instance.features().isAudioOptionEnabled()) return null

        val sdkInstance = ConfAppHub.instance.getHostSdkApi()
        // A null host SDK or a null hostToolsAPI counts as false, so the audio entry is hidden.
        val canShowAudioSetting = sdkInstance?.hostToolsAPI?.canShowAudioSetting() ?: false

        if (!canShowAudioSetting) return null

        return SettingsItem(
            icon = R.drawable.icon_settings_audio,
            title = R.string.zm_lbl_audio_option,
            ::onClickAudioSetting
        )
    }

    private fun buildZoomRoomsItem(): SettingsItem? {
        val settingsAPI = ConfAppHub.instance.getHostSdkApi()?.meetingSettingsAPI
        // takeIf { it } turns false into null. A missing API, a null result or false all produce
        // no entry; only true builds one.
        return settingsAPI?.isZoomRoomSettingsSectionVisible()?.takeIf { it }?.let {
            SettingsItem(
                icon = R.drawable.icon_settings_zoomrooms,
                title = R.string.zm_tab_content_rooms,
                ::onClickZoomRoom
            )
        }
    }

    /**
     * Audio and video effect clicks are emitted as events on events, while meeting, sharing,
     * caption and Zoom Rooms clicks call parentCtrl.navigateTo directly.
     */
    private fun onClickAudioSetting() {
        getScope().launch {
            mutableEvents.emit(SettingsEvent.OpenAudioSettings)
        }
    }

    private fun onClickAvatar() {
        getScope().launch {
            // The event carries the same tag string that showVideoEffectsTab later passes to
            // openFeature.
            mutableEvents.emit(SettingsEvent.OpenTab(ZmVideoEffectsFeature.AVATARS.tag))
        }
    }

    private fun onClickCaption() {
        // An interceptor returning true consumes the click. A null interceptor or a false result
        // falls through to navigation.
        if (parentCtrl.getClickInterceptor()?.interceptCaptionClick() == true) return
        parentCtrl.navigateTo(SettingsAction.Actions.captions())
    }

    private fun onClickMeetingSettings() = parentCtrl.navigateTo(SettingsAction.Actions.meetingSettings())

    private fun onClickSharing() = parentCtrl.navigateTo(SettingsAction.Actions.sharing())

    private fun onClickVF() {
        getScope().launch {
            mutableEvents.emit(SettingsEvent.OpenTab(ZmVideoEffectsFeature.VIDEO_FILTERS.tag))
        }
    }

    private fun onClickVB() {
        getScope().launch {
            mutableEvents.emit(SettingsEvent.OpenTab(ZmVideoEffectsFeature.VIRTUAL_BACKGROUNDS.tag))
        }
    }

    fun onClickAdvancedSettings() {
        // Same interception rule as onClickCaption. This handler is public because no list entry
        // is built for it here.
        if (parentCtrl.getClickInterceptor()?.interceptAdvancedSettingsClick() == true) return
        parentCtrl.navigateTo(SettingsAction.Actions.advancedSettings())
    }

    private fun onClickZoomRoom() = parentCtrl.navigateTo(SettingsAction.Actions.zoomRooms())

    /**
     * Delegates back navigation entirely to parentCtrl.
     */
    fun navigateBack() = parentCtrl.navigateBack()

    /**
     * Returns the context passed to the constructor rather than any activity context.
     */
    override fun getContext() = appCtx

    fun showVideoEffectsTab(tag: String, activity: FragmentActivity) {
        // The tag is forwarded unchanged, so it should be one of the ZmVideoEffectsFeature tags
        // carried by the OpenTab events.
        ConfAppHub.instance.getUiApi().getMeetingUi().getVideoEffects().openFeature(activity, tag)
    }

    companion object {
        /**
         * Used only as the log tag in the caption status listener.
         */
        private const val TAG = "ZmMeetingSettingsPrimaryPageController"
    }
}
