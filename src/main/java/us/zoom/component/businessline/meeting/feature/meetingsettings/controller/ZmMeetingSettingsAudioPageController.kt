/*
 * Builds the audio settings page's three switch rows from the host's current audio profile and
 * holds them in a state flow that the page reads through getItems. onStart fills the list and
 * starts observing conference status events. Each status change rebuilds the whole list from fresh
 * host values, and onStop stops observing. Every row's checked state is compared against the same
 * profile number, read once per build, so at most one row is checked.
 */
package us.zoom.component.businessline.meeting.feature.meetingsettings.controller

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.AudioSettings
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.EventBus2
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.MeetingSettingsDataSource
import us.zoom.proguard.MeetingSettingsItem
import us.zoom.proguard.MeetingSettingsSwitchItem
import us.zoom.proguard.ParentController
import us.zoom.videomeetings.R

/**
 * Before onStart runs, getItems yields an empty list. Rows follow host changes only between
 * onStart and onStop, while the listener is registered.
 */
class ZmMeetingSettingsAudioPageController(
    private val parentController: ParentController,
    private val sdk: MeetingSdk,
    private val eventBus: EventBus2,
    private val appContext: Context,
    private val dataSource: MeetingSettingsDataSource
) : ZmAbsComposePageController() {

    companion object {
        private const val TAG = "ZmMeetingSettingsAudioPageController"
    }

    /**
     * Starts empty and is only ever replaced with a freshly built list, never changed in place.
     */
    private val mutableItems: MutableStateFlow<List<MeetingSettingsItem>> =
        MutableStateFlow(emptyList())
    /**
     * Read-only view handed out by getItems, so callers cannot write the list.
     */
    private val items: StateFlow<List<MeetingSettingsItem>> = mutableItems

    override fun getContext(): Context = appContext

    // Profile types: 1 noise removal, 2 original sound, 4 personalized audio isolation
    private fun getCurrentAudioProfileType(): Int {
        // Falls back to 1 when the host SDK API or its settings API is null, so noise removal
        // shows as checked whenever the host cannot be queried.
        return ConfAppHub.instance
            .getHostSdkApi()?.meetingSettingsAPI?.curAudioProfileType
            ?: 1
    }
    private fun isAudioIsolationHidden(): Boolean = false
    private fun isOriginalSoundVisible(): Boolean = true

    /**
     * Row order is fixed and all three rows are always added, whatever their enabled state. For
     * example, profile 2 gives checked states false, true, false.
     */
    private fun buildItems(): List<MeetingSettingsItem> {
        val currentMode = getCurrentAudioProfileType()
        val list = mutableListOf<MeetingSettingsItem>()
        list.add(createNoiseRemovalItem(currentMode))
        list.add(createOriginalSoundItem(currentMode))
        list.add(createPersonalizedIsolationItem(currentMode))
        return list
    }

    private fun onSelectNoiseRemoval() {
        Logger2.log(TAG, "[onSelectNoiseRemoval()] enabled auto noise suppression")
    }

    private fun onSelectOriginalSound() {
        Logger2.log(TAG, "[onSelectOriginalSound()] enabled original sound")
    }

    private fun onSelectPersonalizedAudioIsolation() {
        Logger2.log(
            TAG,
            "[onSelectPersonalizedAudioIsolation()] enabled personalized audio isolation"
        )
    }

    /**
     * Shared by the status listener, and replaces the list as a whole so collectors receive a new
     * value.
     */
    private fun refreshItems() {
        mutableItems.value = buildItems()
    }

    private fun createNoiseRemovalItem(currentMode: Int): MeetingSettingsItem {
        return MeetingSettingsSwitchItem(
            titleId = R.string.zm_in_meeting_audio_settings_noise_removal_941677,
            subTitleId = R.string.zm_option_desc_auto_noise_804107,
            onClick = ::onSelectNoiseRemoval,
            checked = currentMode == 1
        )
    }

    /**
     * The row is always present, but its enabled flag follows AudioSettings'
     * isOriginalSoundSupported.
     */
    private fun createOriginalSoundItem(currentMode: Int): MeetingSettingsItem {
        return MeetingSettingsSwitchItem(
            titleId = R.string.zm_in_meeting_audio_settings_original_sound_941677,
            subTitleId = R.string.zm_in_meeting_audio_settings_original_sound_tip_941677,
            onClick = ::onSelectOriginalSound,
            enabled = AudioSettings.instance.isOriginalSoundSupported,
            checked = currentMode == 2
        )
    }

    /**
     * Enabled only when the host reports isPAIEnabled. A null host API or settings API gives
     * false, leaving the row disabled.
     */
    private fun createPersonalizedIsolationItem(currentMode: Int): MeetingSettingsItem {
        return MeetingSettingsSwitchItem(
            titleId = R.string.zm_option_title_audio_iso_804107,
            subTitleId = R.string.zm_option_desc_audio_iso_804107,
            onClick = ::onSelectPersonalizedAudioIsolation,
            enabled = ConfAppHub.instance
                .getHostSdkApi()?.meetingSettingsAPI?.isPAIEnabled ?: false,
            checked = currentMode == 4
        )
    }

    /**
     * Kept in a field so that onStop unobserves the same instance that onStart observed.
     */
    private val listener = ConfEventListener()

    /**
     * Inner class, so it can rebuild this controller's items when the conference status changes.
     */
    private inner class ConfEventListener : ConfStatusListener {
        // Rebuilds for any cmd value and does not look at ret.
        override fun OnConfStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, ret: Long) {
            Logger2.log(TAG, "[OnConfStatusChanged()] cmd=$cmd, ret=$ret")
            refreshItems()
        }

        // Only logs, because user status batches do not affect these rows.
        override fun OnBatchUserStatusChanged(
            confInstInfo: ConfInstInfo,
            userCMD: Int,
            userIDArray: LongArray,
            uniqueUserIDArray: LongArray,
            userActionArray: IntArray,
            isMyselfArray: BooleanArray
        ) {
            Logger2.log(
                TAG,
                "[OnBatchUserStatusChanged()] userCMD=$userCMD, userCount=${userIDArray.size}"
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Unregisters the listener that onStart added, so no rebuilds happen while the page is
        // stopped.
        sdk.confEvents().statusEvents().unobserve(listener)
    }

    override fun onStart() {
        super.onStart()
        // Builds first so the page has rows immediately, then registers for later updates.
        mutableItems.value = buildItems()
        sdk.confEvents().statusEvents().observe(listener)
    }

    fun getItems() = items

    /**
     * Back navigation is handled entirely by the parent controller.
     */
    fun navigateBack() = parentController.navigateBack()
}
