/*
 * Singleton that ties the RTMS and AAN feature to the meeting lifecycle. initAfterConfReady
 * installs the service adapter, initializes the AAN UI manager with a ZmOldAanApi, registers a UI
 * sink and starts a coroutine job that collects its events. uninitBeforeConfLeave undoes this and
 * cancels the collected jobs. The other methods forward queries and settings to RTMSServiceUtils,
 * turn native disclaimer payloads into ShowDisclaimer events, and collect a view model's flow to
 * show disclaimer dialogs while an activity is started. isConfReady is the flag that both init and
 * uninit toggle.
 */
package com.belrozo.videobox.confapp.aanrtms

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.belrozo.videobox.confapp.ConfAppProtos
import com.belrozo.videobox.confapp.aanrtms.callback.OldRTMSUiSink
import com.belrozo.videobox.confapp.aanrtms.dataresource.OldAanAppsDataResource
import com.belrozo.videobox.confapp.aanrtms.dataresource.OldAanMeetingDataResource
import com.galsalin.aanrtms.ui.ZmAanFragment
import com.galsalin.aanrtms.ui.ZmAanInfoDetailsBottomFragment
import com.galsalin.aanrtms.ui.ZmAanNoticeBottomDialog
import com.galsalin.aanrtms.ui.ZmAanRtmsDisclaimerDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.component.features.aanrtms.ZmAanUiMgr
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.Logger2
import us.zoom.proguard.RTMSServiceUtils
import us.zoom.proguard.RtmsUiCell
import us.zoom.proguard.RtmsUiEvent
import us.zoom.rtms.sdk.RtmsUiViewModel
import us.zoom.uicommon.activity.ZMActivity

object RtmsOldMeetingFrameworkMgr {

    private const val TAG = "RtmsOldMeetingFrameworkMgr"

    /**
     * True from initAfterConfReady until uninitBeforeConfLeave. The setter is internal, so only
     * this module can change it.
     */
    var isConfReady: Boolean = false
        internal set

    /**
     * Main-dispatcher scope shared by the UI sink and the event subscription. This object never
     * cancels the scope itself; it cancels only the jobs launched in it.
     */
    private val scope: CoroutineScope = MainScope()

    private val uiSink = OldRTMSUiSink(scope)
    /**
     * Jobs started by subscribeMainScopeRtmsUiSinkEvents. Each init adds one, and
     * uninitBeforeConfLeave cancels and clears them all.
     */
    private val jobs = arrayListOf<Job>()

    private fun isRTMSServiceEnabled(): Boolean {
        return RTMSServiceUtils.isRTMSServiceEnabled()
    }

    fun rtmsOnlyMyselfAppsData(): Boolean {
        // all returns true for an empty list, so having no RTMS apps also counts as only-myself.
        return RTMSServiceUtils.getRtmsApps().all { it.isMyselfApp() }
    }

    fun isRTMSHostToolVisibility(): Boolean {
        return isRTMSServiceEnabled() && RTMSServiceUtils.isHostToolVisible()
    }

    fun getHostToolRtmsSettingType(): Int {
        return RTMSServiceUtils.getHostToolRtmsSettingType()
    }


    fun setHostToolRtmsSettingType(settingType: Int) {
        RTMSServiceUtils.setHostToolRtmsSettingType(settingType)
    }


    fun hasAanAppsForShowRtmsAanButton(): Boolean {
        return RTMSServiceUtils.hasAanAppsForShowRtmsAanButton()
    }

    fun getRtmsAppsReqCount(): Int {
        return RTMSServiceUtils.getRtmsAppsReqCount()
    }

    fun hasAanActiveApps(): Boolean {
        return RTMSServiceUtils.hasAanActiveApps()
    }

    fun setAanUiMgrContext(context: Context) {
        ZmAanUiMgr.initContext(context)
    }

    fun activeCommonDisclaimerReceived(confInstInfo: ConfInstInfo, disclaimerInfo: ConfAppProtos.CmmDisclaimerInfo) {
        val confInstApi = ZmMeetingSDKMgr.getMeetingSdk().getConfService().getConfInstApi()
        // Every condition must hold. confInstType must be 1 and gwFeatureType must be 3. The
        // string checks reject a disclaimer that lacks an id, app id, title or description, but
        // agreeText and leaveText may be empty.
        if (confInstApi.shouldShowDisclaimer(confInstInfo, disclaimerInfo.disclaimerId)
            && confInstInfo.confInstType == 1
            && RTMSServiceUtils.isRTMSDisclaimerEnabled()
            && disclaimerInfo.isCustomDisclaiemr
            && disclaimerInfo.gwFeatureType == 3
            && disclaimerInfo.disclaimerId.isNotEmpty()
            && disclaimerInfo.appId.isNotEmpty()
            && disclaimerInfo.title.isNotEmpty()
            && disclaimerInfo.description.isNotEmpty()
        ) {
            ZmAanUiMgr.getEventHub().sendEvent(
                MainScope(),
                RtmsUiEvent.ShowDisclaimer(
                    RtmsUiCell(
                        disclaimerId = disclaimerInfo.disclaimerId,
                        disclaimerTitle = disclaimerInfo.title,
                        description = disclaimerInfo.description,
                        agreeText = disclaimerInfo.agreeText,
                        leaveText = disclaimerInfo.leaveText,
                        excludeOperatorId = disclaimerInfo.excludeOperatorId,
                        appId = disclaimerInfo.appId,
                    )
                )
            )
        }
    }

    fun destroyAllRtmsDlg() {
        // With no front activity there is nothing to dismiss, so the method returns early.
        val frontActivity: ZMActivity = ZMActivity.getFrontActivity() ?: return
        ZmAanFragment.launcher.dismissSheet(frontActivity)
        ZmAanInfoDetailsBottomFragment.launcher.dismissSheet(frontActivity)
        ZmAanNoticeBottomDialog.LAUNCHER.dismiss(frontActivity)
        ZmAanRtmsDisclaimerDialogFragment.LAUNCHER.dismissAll(frontActivity)
    }

    fun selfGetRtmsDisclaimer(confInstInfo: ConfInstInfo) {
        val disclaimers = ZmMeetingSDKMgr.getMeetingSdk().getConfService().getConfInstApi().getDisclaimerIds(confInstInfo) ?: return
        // Walks the ids from last to first, so events are sent in the reverse of the returned
        // order. Null ids are skipped.
        disclaimers.reversed().forEach { disclaimerId ->
            disclaimerId ?: return@forEach
            val discalimerInfo =
                ZmMeetingSDKMgr.getMeetingSdk().getConfService().getConfInstApi().getDisclaimerInfo(confInstInfo, disclaimerId)
            // A null or empty payload is skipped before parsing.
            if (discalimerInfo != null && discalimerInfo.isNotEmpty()) {
                try {
                    val cmmDisclaimerInfo = ConfAppProtos.CmmDisclaimerInfo.parseFrom(discalimerInfo)
                    cmmDisclaimerInfo?.let {
                        activeCommonDisclaimerReceived(confInstInfo, cmmDisclaimerInfo)
                    }
                } catch (e: InvalidProtocolBufferException) {
                    Logger2.error(TAG, "selfGetRtmsDisclaimer => error: ${e.message}")
                }
            }
        }
    }

    fun initAfterConfReady(block: () -> Unit) {
        // Every step runs on each call, so a second call without uninitBeforeConfLeave calls
        // addUiSink again and starts another subscription job.
        RTMSServiceUtils.setAppService(RTMSSdkAppServiceAdapter)
        ZmAanUiMgr.initialize()
        ZmAanUiMgr.registerApi(
            ZmOldAanApi(
                OldAanAppsDataResource(),
                OldAanMeetingDataResource()
            )
        )
        RTMSServiceUtils.addUiSink(uiSink)
        subscribeMainScopeRtmsUiSinkEvents()
        RTMSServiceUtils.onConfReady()
        // block runs only on the first call, or on the first call after uninitBeforeConfLeave has
        // reset isConfReady.
        if (!isConfReady) {
            block()
        }
        isConfReady = true
        // When the host tool setting type reads 1, the sink raises an error toast with code 3.
        if (RTMSServiceUtils.getHostToolRtmsSettingType() == 1) {
            uiSink.notifyRtmsErrorToast(3)
        }
    }

    private fun subscribeMainScopeRtmsUiSinkEvents() {
        // The returned job is kept so that uninitBeforeConfLeave can cancel it.
        ZmAanUiMgr.subscribeRtmsUiSinkEvents(scope).run {
            jobs.add(this)
        }
    }

    fun initViewModelInMeetingStatusContainer(activity: ZMActivity) {
        // repeatOnLifecycle starts the collection each time the activity reaches STARTED and
        // cancels it when the activity drops below STARTED. Each emitted cell opens a disclaimer
        // dialog.
        activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ViewModelProvider(activity).get(RtmsUiViewModel::class.java).uiCellSharedFlow
                    .collect {
                        ZmAanRtmsDisclaimerDialogFragment.LAUNCHER.show(activity, it)
                    }
            }
        }
    }

    /**
     * Reverses initAfterConfReady. It clears the flag first and unregisters the API before
     * releasing the UI manager. It then removes the sink and cancels and drops all subscription
     * jobs.
     */
    fun uninitBeforeConfLeave() {
        isConfReady = false
        ZmAanUiMgr.registerApi(null)
        ZmAanUiMgr.release()
        RTMSServiceUtils.removeUiSink(uiSink)
        jobs.forEach {
            it.cancel()
        }
        jobs.clear()
    }
}
