/*
 * Builds the sharing settings page's annotation checkboxes and lets the user flip them, holding
 * the rows in a state flow that the page reads through getItems. A row is included only when its
 * feature flag is on and the parent reports that settings are available. Its checked state is read
 * from the annotation controller for the current conference. Toggle handlers write the new value
 * to the annotation controller and then rebuild the list. The list is also rebuilt in onStart and
 * onResume, and on status events with cmd 233 or 250, while onStart registers the status listener
 * and onStop removes it.
 */
package us.zoom.component.businessline.meeting.feature.meetingsettings.controller

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePageController
import us.zoom.proguard.AnnotationController
import us.zoom.proguard.ConfAppHub
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.EventBus2
import us.zoom.proguard.FeatureManager
import us.zoom.proguard.Logger2
import us.zoom.proguard.MeetingSdk
import us.zoom.proguard.MeetingSettingsCheckItem
import us.zoom.proguard.MeetingSettingsDataSource
import us.zoom.proguard.MeetingSettingsItem
import us.zoom.proguard.ParentController
import us.zoom.proguard.ScreenShareStatusManager
import us.zoom.videomeetings.R

/**
 * Before onStart runs, getItems yields an empty list. The list stays empty after a build when both
 * feature flags are off or settings are unavailable.
 */
class ZmMeetingSettingsSharingPageController(
    private val parentController: ParentController,
    private val sdk: MeetingSdk,
    private val eventBus: EventBus2,
    private val appContext: Context,
    private val dataSource: MeetingSettingsDataSource
) : ZmAbsComposePageController() {

    companion object {
        private const val TAG = "ZmMeetingSettingsSharingPageController"
    }

    private val mutableItems: MutableStateFlow<List<MeetingSettingsItem>> =
        MutableStateFlow(emptyList())
    private val items: StateFlow<List<MeetingSettingsItem>> = mutableItems

    override fun getContext(): Context = appContext

    /**
     * Returns null, which omits the row, when the allow-annotation feature is off or settings are
     * unavailable. Otherwise checked mirrors the conference's current disabled state.
     */
    private fun createDisableAnnotationItem(): MeetingSettingsCheckItem? {
        if (!FeatureManager.instance.features().isEnableAllowAnnotation()) {
            Logger2.log(
                TAG,
                "getDisableAnnotationItem return false, !isEnableAllowAnnotation"
            )
            return null
        }

        if (!parentController.isSettingsAvailable()) {
            return null
        }

        val annotationCtrl: AnnotationController =
            sdk.confContext().annotation().annotationController()
        val confInstInfo: ConfInstInfo? =
            sdk.service().getCurrentConfInstInfo()
        // When this is false, the row is built with disabled = true, so the user cannot change it.
        val isManual: Boolean = sdk.confContext()
            .confService().confSettings().isAnnotationDisableAllowed(confInstInfo)
        val disableStatus: Boolean = annotationCtrl.isAnnotationDisabled(confInstInfo)

        return MeetingSettingsCheckItem(
            R.string.zm_lbl_disable_annotation_1058359,
            disabled = !isManual,
            checked = disableStatus,
            onCheckedChange = ::onToggleDisableAnnotation
        )
    }

    /**
     * The checked state inverts isAnnotatorNameShown. For example, when names are shown, the row
     * is unchecked.
     */
    private fun createHideAnnotatorNamesItem(): MeetingSettingsCheckItem? {
        if (!FeatureManager.instance.features().isEnableShowAnnotatorName()) {
            Logger2.log(
                TAG,
                "getHideAnnotatorNamesItem return false, !isEnableShowAnnotatorName"
            )
            return null
        }

        if (!parentController.isSettingsAvailable()) return null

        val enableShowAnnotatorName: Boolean = sdk.confContext()
            .annotation().annotationController().isAnnotatorNameShown(
                sdk.service().getCurrentConfInstInfo()
            )

        return MeetingSettingsCheckItem(
            R.string.zm_btn_hide_annotator_name_43619,
            checked = !enableShowAnnotatorName,
            onCheckedChange = ::onToggleHideAnnotatorNames
        )
    }
    /**
     * The disable-annotation row always comes before the hide-names row, and each null result is
     * skipped, so the list holds zero, one or two rows.
     */
    private fun buildItems(): List<MeetingSettingsItem> {
        val list: MutableList<MeetingSettingsItem> =
            mutableListOf<MeetingSettingsItem>()
        // 禁用注释开关
        createDisableAnnotationItem()?.let { item ->
            list.add(item)
        }
        // 注释名字开关
        createHideAnnotatorNamesItem()?.let { item ->
            list.add(item)
        }
        return list
    }

    /**
     * Shared by both toggle handlers, the status listener and onResume.
     */
    private fun refreshItems() {
        mutableItems.value = buildItems()
    }

    /**
     * Passes the negation of the value received from the check row to setAnnotatorNameHidden and
     * logs the result. It then rebuilds the list so that checked shows the controller's state
     * after the call.
     */
    private fun onToggleHideAnnotatorNames(currentDisableValue: Boolean) {
        val result = sdk.confContext().annotation().annotationController()
            .setAnnotatorNameHidden(
                sdk.service().getCurrentConfInstInfo(),
                !currentDisableValue
            )
        Logger2.log(
            TAG,
            "[onToggleHideAnnotatorNames] result=$result, enableShowAnnotatorName=$currentDisableValue"
        )
        refreshItems()
    }

    /**
     * Held in a field so that onStart observes, and onStop unobserves, the same object.
     */
    private val listener = object : ConfStatusListener {
        override fun OnConfStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, ret: Long) {
            Logger2.log(TAG, "[OnConfStatusChanged()] cmd=$cmd, ret=$ret")
            // Only annotation related status changes refresh the items
            when (cmd) {
                // Only cmd 233 or 250 triggers a rebuild, and ret is not checked.
                233,
                250 -> {
                    refreshItems()
                }

                else -> {
                    // All other cmd values are logged only, and the rows stay as they are.
                    Logger2.log(
                        TAG,
                        "[OnConfStatusChanged()] unhandled cmd=$cmd, ret=$ret"
                    )
                }
            }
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
        // Removes the listener added in onStart.
        sdk.confEvents().statusEvents().unobserve(listener)
    }

    override fun onStart() {
        super.onStart()
        // Builds first so the page has rows immediately, then registers for status updates.
        mutableItems.value = buildItems()
        sdk.confEvents().statusEvents().observe(listener)
    }

    fun getItems() = items

    fun navigateBack() = parentController.navigateBack()

    /**
     * Rebuilds on every resume as well, so values changed while the page was paused appear on
     * return. A start followed by a resume therefore builds the list twice.
     */
    override fun onResume() {
        super.onResume()
        refreshItems()
    }


    /**
     * Passes the negation of the received value to setAnnotationDisabled and logs the result. It
     * may notify the host, then always rebuilds last so the checkbox reflects the controller's
     * state.
     */
    private fun onToggleDisableAnnotation(currentDisableValue: Boolean) {
        // !currentDisableValue去切换新值
        val result = sdk.confContext().annotation().annotationController()
            .setAnnotationDisabled(
                sdk.service().getCurrentConfInstInfo(),
                !currentDisableValue
            )
        Logger2.log(
            TAG, "[onToggleDisableAnnotation] result=$result, " +
                    "currentDisableValue=$currentDisableValue"
        )
        // Notifies only when the received value is true and share status reports annotation as
        // active. The ?. chain skips the notification when the host API or settings API is null.
        if (currentDisableValue && ScreenShareStatusManager.instance.di.shareStatus().isAnnotationActive) {
            ConfAppHub.instance.getHostSdkApi()?.meetingSettingsAPI?.notifyAnnotationState()
        }
        refreshItems()
    }
}
