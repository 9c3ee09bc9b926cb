/*
 * Builds the list of host security toggles shown by a Compose page and publishes it through a
 * state flow. Each item reads the current meeting state from the SDK session when it is built.
 * Toggling an item forwards the item's value to the data source and then rebuilds the whole list.
 * onStart rebuilds the list and registers a conference status listener that rebuilds it on
 * selected events, and onStop unregisters that listener. Event-driven refreshes therefore happen
 * only between start and stop, while goBack hands navigation to the parent controller.
 */
package us.zoom.component.businessline.meeting.feature.hosttools.controller

import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.AppPreferences
import us.zoom.proguard.CaptionMenuItem
import us.zoom.proguard.CaptionsUtil
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.EventBus2
import us.zoom.proguard.HostToolsController
import us.zoom.proguard.HostToolsSecurityDataSource
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.ShareFeatureConfig
import us.zoom.proguard.ToggleMenuItem
import us.zoom.videomeetings.R

class ZmHostToolsSecurityPageController(
    private val parentController: HostToolsController,
    private val sdk: MeetingSdk,
    private val eventBus: EventBus2,
    private val appContext: Context,
    private val mainScope: CoroutineScope,
    private val dataSource: HostToolsSecurityDataSource
) : ZmAbsComposePageController() {

    /**
     * Starts empty, so the UI sees no items until the first refresh in onStart.
     */
    private val itemsState = MutableStateFlow<List<CaptionMenuItem>>(emptyList())
    /**
     * Read-only view for the UI, so only this controller can replace the list.
     */
    val items: StateFlow<List<CaptionMenuItem>> = itemsState

    override fun getContext(): Context = appContext

    /**
     * Returns an empty list unless the shared feature flag is on and captions are inactive. When
     * items are built, the order is lock, waiting room, then hide pictures, and any builder that
     * returns null is skipped.
     */
    private fun buildItems(): List<CaptionMenuItem> {
        val list = mutableStateListOf<CaptionMenuItem>()
        val featureConfig = ShareFeatureConfig.isFeatureEnabled()
        if (featureConfig && !CaptionsUtil.isActive()) {
            buildLockMeetingItem()?.let { list.add(it) }
            buildWaitingRoomItem()?.let { list.add(it) }
            buildHideProfilePicturesItem()?.let { list.add(it) }
        }
        return list
    }

    /**
     * Always yields an item whose checked state mirrors whether the meeting is locked. Only the
     * label differs between webinars and meetings.
     */
    private fun buildLockMeetingItem(): CaptionMenuItem? {
        val session = sdk.confModule().session()
        val confId = session.confInstInfo()
        val isLocked = session.meetingState().isMeetingLocked(confId)
        val labelRes = if (AppPreferences.isWebinar()) {
            R.string.zm_mi_lock_webinar_18265
        } else {
            R.string.zm_mi_lock_meeting
        }
        // The callback passes the item's value straight to onToggleLockMeeting.
        return ToggleMenuItem(labelRes, isChecked = isLocked) { newState ->
            onToggleLockMeeting(newState)
        }
    }

    /**
     * The item is omitted when the waiting room is unavailable. It is still shown, but disabled,
     * when the waiting room setting cannot be changed.
     */
    private fun buildWaitingRoomItem(): CaptionMenuItem? {
        val session = sdk.confModule().session()
        val confId = session.confInstInfo()
        val help = session.features()
        if (!help.isWaitingRoomAvailable(confId)) {
            return null
        }
        val status = session.waitingRoomState()
        val isDisabled = !status.canChangeWaitingRoom(confId)
        val isChecked = status.isWaitingRoomEnabled(confId)
        return ToggleMenuItem(
            R.string.zm_lbl_in_meeting_settings_enable_waiting_room_150183,
            isDisabled = isDisabled,
            isChecked = isChecked
        ) { newState ->
            onToggleEnableWaitingRoom(newState)
        }
    }

    private fun buildHideProfilePicturesItem(): CaptionMenuItem? {
        val session = sdk.confModule().session()
        val confId = session.confInstInfo()
        val hide = sdk.confModule().settingsModule().policy()
        // Either an unsupported feature or a policy restriction alone is enough to omit the item.
        if (session.features().isHideProfilePicturesUnsupported(confId) ||
            hide.isHideProfilePicturesRestricted(confId)
        ) {
            return null
        }
        val status = session.meetingState()
        // Checked while profile pictures are hidden
        val isHidden = !status.isProfilePicturesShown(confId)
        return ToggleMenuItem(
            R.string.zm_btn_hide_profile_pictures_200528,
            isChecked = isHidden
        ) { newState ->
            onToggleHideProfilePictures(newState)
        }
    }

    /**
     * Rebuilds every item from fresh SDK reads instead of patching the current list. The state
     * flow skips the emission when the new list equals the previous one.
     */
    private fun refreshItems() {
        itemsState.value = buildItems()
    }

    /**
     * The list is rebuilt only after the data source call returns, so the item shows the state as
     * read at that moment.
     */
    private fun onToggleLockMeeting(currentValue: Boolean) {
        dataSource.toggleLockMeeting(currentValue)
        refreshItems()
    }

    private fun onToggleEnableWaitingRoom(currentValue: Boolean) {
        dataSource.toggleWaitingRoom(currentValue)
        refreshItems()
    }

    private fun onToggleHideProfilePictures(currentValue: Boolean) {
        dataSource.toggleHideProfilePictures(currentValue)
        refreshItems()
    }

    /**
     * Held in a field so the same instance is passed to both observe and unobserve.
     */
    private val meetingListener = object : ConfStatusListener {
        override fun OnConfStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, ret: Long) {
            val tag = "[OnConfStatusChanged()] cmd=$cmd, ret=$ret"
            Logger2.log(TAG, tag)
            when (cmd) {
                // Only these command codes rebuild the list; any other code is just logged.
                3, 156, 172 -> refreshItems()
                else -> {
                    Logger2.log(TAG, "[OnConfStatusChanged()] unhandled cmd=$cmd, ret=$ret")
                }
            }
        }

        override fun OnBatchUserStatusChanged(
            confInstInfo: ConfInstInfo,
            userCMD: Int,
            userIDArray: LongArray,
            uniqueUserIDArray: LongArray,
            userActionArray: IntArray,
            isMyselfArray: BooleanArray
        ) {
            val userCount = userIDArray.size
            val tag = "[OnBatchUserStatusChanged()] userCMD=$userCMD, userCount=$userCount"
            Logger2.log(TAG, tag)
            // Only user command 5 triggers a rebuild; every batch is logged regardless.
            if (userCMD == 5) {
                refreshItems()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Refreshing before observing means the page has items even if no event ever arrives.
        refreshItems()
        sdk.confEvents().statusEvents().observe(meetingListener)
    }

    override fun onStop() {
        super.onStop()
        // After this call, conference events no longer rebuild the list.
        sdk.confEvents().statusEvents().unobserve(meetingListener)
    }

    fun goBack() {
        parentController.goBack()
    }

    companion object {
        private const val TAG = "ZmHostToolsSecurityPageController"
    }
}
