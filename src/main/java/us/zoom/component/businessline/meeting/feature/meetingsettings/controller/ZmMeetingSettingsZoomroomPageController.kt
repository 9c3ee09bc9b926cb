/*
 * Builds and keeps the list of setting rows for a page whose rows cover nearby auto detection,
 * pair room icon display and connection behavior. The row values are read from and written to
 * ZMPolicyDataHelper under keys 100, 471 and 102. onInitData fills a StateFlow from buildItems,
 * and each row callback writes a policy value or asks the conference status, then calls
 * refreshItems, which rebuilds the whole list from current policy, permission and conference
 * state. Permission requests go out as SettingsEvent values on a SharedFlow, and the host returns
 * the outcome through handleRequestPermissionResult, matched by request code. Changes the
 * conference status does not accept are posted on the event bus instead.
 */
package us.zoom.component.businessline.meeting.feature.meetingsettings.controller

import android.content.Context
import com.belrozo.videobox.util.ZMPolicyDataHelper
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.ActionItem
import us.zoom.proguard.ClickItem
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.EventBus2
import us.zoom.proguard.IntentUtil
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingEvent
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.ParentController
import us.zoom.proguard.PolicyHelper
import us.zoom.proguard.RadioItem
import us.zoom.proguard.SettingItem
import us.zoom.proguard.SettingsDataSource
import us.zoom.proguard.SettingsEvent
import us.zoom.proguard.SettingsUtil
import us.zoom.proguard.SwitchItem
import us.zoom.videomeetings.R

/**
 * Holds no row state beyond _items; each rebuild queries the policy helper, the permission check
 * and ConfAppHub again, so the list reflects their values at rebuild time.
 */
class ZmMeetingSettingsZoomroomPageController(
    private val parentCtrl: ParentController,
    private val sdk: MeetingSdk,
    private val eventBus: EventBus2,
    private val appCtx: Context,
    private val mainScope: CoroutineScope,
    private val dataSource: SettingsDataSource,
) : ZmAbsComposePageController() {

    companion object {
        private const val TAG = "ZmMeetingSettingsZoomroomPageController"

        /**
         * Computed once when the companion is initialized, so every instance shares the same code,
         * and handleRequestPermissionResult treats only results carrying it as its own.
         */
        private val REQUEST_CODE = SettingsUtil.computeRequestCode()
    }

    /**
     * Empty until onInitData runs; each refresh replaces the list as a whole instead of mutating
     * it, so collectors of pages receive a new list.
     */
    private val _items: MutableStateFlow<List<SettingItem>> = MutableStateFlow(emptyList())
    val pages: StateFlow<List<SettingItem>> = _items

    /**
     * Created with no replay and no buffer, so an event emitted while nothing is collecting events
     * is dropped rather than queued.
     */
    private val _events: MutableSharedFlow<SettingsEvent> = MutableSharedFlow()
    val events: SharedFlow<SettingsEvent> = _events

    override fun onStart() {
        super.onStart()
    }

    override fun onInitData() {
        super.onInitData()

        // init items
        _items.value = buildItems()
    }

    /**
     * Navigation belongs to the parent controller; this page only asks it to go back.
     */
    fun exitPage() {
        parentCtrl.navigateBack()
    }

    /**
     * Returns the context passed to the constructor, which the permission checks and string
     * formatting use.
     */
    override fun getContext(): Context {
        return appCtx
    }

    private fun refreshItems() {
        _items.value = buildItems()
    }

    /**
     * Row order is fixed: auto detection switch, device-settings action (only while the permission
     * check fails), pair room icon rows (only while a conference and its meetingSettingsAPI
     * exist), then connection behavior. A getter that returns null drops its rows.
     */
    private fun buildItems(): List<SettingItem> {
        return buildList {
            getAutoDetectionItem()?.let {
                add(it)
            }
            getDeviceSettingsItem()?.let {
                add(it)
            }
            getPairItems()?.let {
                addAll(it)
            }
            getDeviceConnectionBehaviorItem()?.let {
                add(it)
            }
        }
    }

    private fun getAutoDetectionItem(): SettingItem {
        // Policy 100 holds the nearby auto detection state
        val isSupportVibration = ZMPolicyDataHelper.getInstance()
            .queryIntPolicy(100)
            .let {
                // A failed query reads as off, as does a stored 0; any nonzero value turns the
                // switch on.
                it.isSuccess && it.result != 0
            }
        return SwitchItem(
            text = R.string.zm_meeting_setting_nearby_auto_detection_1068669,
            description = R.string.zm_meeting_setting_nearby_auto_detection_low_des_1068669,
            on = isSupportVibration,
            onCheckedChange = ::onToggleAutoDetection
        )
    }

    /**
     * Maps the switch inversely onto policy 100: turning it on stores 0, turning it off stores 1.
     * After rebuilding, it passes true to setPairRoomIcon exactly when the switch was turned off.
     */
    private fun onToggleAutoDetection(newValue: Boolean) {
        val noSoundNoVibration = if (newValue) {
            0
        } else {
            1
        }
        // Only the turn-off path asks for the permission, and only when it is missing; the policy
        // write below happens at once without waiting for the result.
        if (!newValue && !PolicyHelper.isPermissionGranted(getContext())) {
            getPageScope().launch {
                _events.emit(
                    SettingsEvent.RequestPermission(
                        requestCode = REQUEST_CODE
                    )
                )
            }
        }
        ZMPolicyDataHelper.getInstance()
            .setIntPolicy(100, noSoundNoVibration)

        refreshItems()
        setPairRoomIcon(noSoundNoVibration != 0)
    }

    /**
     * If the conference status accepts the change, only the rows are rebuilt; when it returns
     * false or there is no conference status, the change is also posted on the event bus. Either
     * branch ends in refreshItems, a second rebuild after the caller's own.
     */
    private fun setPairRoomIcon(showPairRoomIcon: Boolean) {
        if (parentCtrl.confStatus?.applyPairRoomIcon(showPairRoomIcon) == true) {
            refreshItems()
        } else {
            eventBus.post(getEventOwner(), MeetingEvent.PairRoomIconStateChanged(showPairRoomIcon))
            refreshItems()
        }
    }

    private fun getDeviceSettingsItem(): SettingItem? {
        // The action row appears only while the permission is missing; once it is granted, the
        // next rebuild removes the row.
        return if (PolicyHelper.isPermissionGranted(getContext())) {
            null
        } else {
            ActionItem(onClick = {
               IntentUtil.start(it)
            })
        }
    }

    private fun getDeviceConnectionBehaviorItem(): SettingItem {
        return ClickItem(
            text = R.string.zm_meeting_setting_connection_behavior_1057710,
            onClick= ::onClickDeviceConnectionBehavior
        )
    }

    private fun onClickDeviceConnectionBehavior() {
        // A null conference status or a false answer leaves the rows as they are.
        if (parentCtrl.confStatus?.needsRefresh() == true) {
            refreshItems()
        }
    }

    private fun getPairItems(): List<SettingItem>? {
        // With no conference or no meetingSettingsAPI this returns null, so buildItems leaves out
        // the whole pair section, including the show switch.
        val conf = ConfAppHub.getConf() ?: return null
        val satsPT = conf.meetingSettingsAPI ?: return null
        satsPT.isRoomIconSettingsEnabled

        return buildList {
            // Policy 471 holds the "show pair room icon" switch
            val showPairRoomIcon =  ZMPolicyDataHelper.getInstance()
                .queryBooleanPolicy(471)
                .let {
                    it.isSuccess && it.result
                }
            val isSupportVibration = ZMPolicyDataHelper.getInstance()
                .queryIntPolicy(100)
                .let {
                    it.isSuccess && it.result != 0
                }
            add(
                SwitchItem(
                    text = R.string.zm_meeting_setting_show_pair_room_icon_1046649,
                    defaultChecked = true,
                    on = showPairRoomIcon,
                    onCheckedChange = ::onToggleShowPairRoomIcon
                )
            )

            // Radio rows appear only when policy 100 reads nonzero and policy 471 reads true; for
            // example, 100=1 with 471=true shows both radios, while a failed 471 query hides them.
            val isShowPairIconEnabled = isSupportVibration && showPairRoomIcon
            if (isShowPairIconEnabled) {
                // Policy 102: 0 = always show, 1 = show only nearby
                val intPolicy = ZMPolicyDataHelper.getInstance()
                    .queryIntPolicy(102)
                    .let {
                        if (it.isSuccess) it else null
                    }
                // A failed query falls back to 0, which selects the first radio; a stored value
                // other than 0 or 1 leaves neither radio selected.
                val showAlways: Int = intPolicy?.result ?: 0

                // The description formats this row's own label with 1 and 2 into
                // zm_shared_space_list_ax_628522; the second radio passes 2 and 2.
                add(
                    RadioItem(
                        text = R.string.zm_meeting_setting_show_pair_room_icon_always_1046649,
                        description = getContext()
                            .getString(
                                R.string.zm_shared_space_list_ax_628522,
                                getContext()
                                    .getString(R.string.zm_meeting_setting_show_pair_room_icon_always_1046649),
                                1,
                                2,
                            ),
                        selected = showAlways == 0,
                        onClick = ::onSelectAlwaysShow
                    )

                )
                add(
                    RadioItem(
                        text = R.string.zm_meeting_setting_show_pair_room_icon_only_nearby_1046649,
                        description = getContext()
                            .getString(
                                R.string.zm_shared_space_list_ax_628522,
                                getContext()
                                    .getString(R.string.zm_meeting_setting_show_pair_room_icon_only_nearby_1046649),
                                2,
                                2,
                            ),
                        selected = showAlways == 1,
                        onClick = ::onSelectOnlyNearby
                    )
                )
            }
        }
    }

    private fun onSelectAlwaysShow() {
        ZMPolicyDataHelper.getInstance()
            .setIntPolicy(102, 0)
        refreshItems()
    }

    private fun onSelectOnlyNearby() {
        ZMPolicyDataHelper.getInstance()
            .setIntPolicy(102, 1)
        refreshItems()
    }

    /**
     * Stores the negation of the switch value in policy 471 and then rebuilds; when the conference
     * status is absent or cannot sync the policy, it also posts a toggle event on the bus.
     */
    private fun onToggleShowPairRoomIcon(newValue: Boolean) {
        ZMPolicyDataHelper.getInstance().setBooleanPolicy(
            471,
            !newValue
        )

        if (parentCtrl.confStatus?.canSyncPolicy() == true) {
            refreshItems()
        } else {
            eventBus.post(getEventOwner(), MeetingEvent.ShowPairRoomIconToggled())
            refreshItems()
        }
    }

    /**
     * Logs every call, then returns false for REQUEST_CODE and true for any other code, whether or
     * not the permission was granted.
     */
    fun handleRequestPermissionResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ): Boolean {
        Logger2.e(
            TAG,
            "handleRequestPermissionResult requestCode=[${requestCode}], " +
                    "permissions=[${Arrays.toString(permissions)}], " +
                    "grantResults=[${Arrays.toString(grantResults)}]"
        )

        if (requestCode == REQUEST_CODE) {
            // When the permission is granted, the rows rebuild, dropping the device-settings
            // action, and setPairRoomIcon(true) runs, which rebuilds once more; a denial leaves
            // state unchanged.
            if (PolicyHelper.isPermissionGranted(getContext())) {
                refreshItems()
                setPairRoomIcon(true)
            }
            return false
        }

        return true
    }
}
