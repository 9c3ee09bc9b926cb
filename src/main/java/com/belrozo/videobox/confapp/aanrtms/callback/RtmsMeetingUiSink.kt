/*
 * Listens to conference status callbacks and turns them into RTMS lifecycle steps and UI events.
 * observe must be called to register this singleton with the SDK's conf status sinks, and
 * unobserve removes it. Status codes drive setup and teardown in RtmsOldMeetingFrameworkMgr.
 * Common disclaimers are parsed and handed to the manager only once the conference is ready.
 */
package com.belrozo.videobox.confapp.aanrtms.callback

import com.belrozo.videobox.confapp.ConfAppProtos
import com.belrozo.videobox.confapp.aanrtms.RtmsOldMeetingFrameworkMgr
import kotlinx.coroutines.MainScope
import us.google.protobuf.InvalidProtocolBufferException
import us.zoom.component.features.aanrtms.ZmAanUiMgr
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener
import us.zoom.proguard.Logger2
import us.zoom.proguard.RtmsUiEvent

object RtmsMeetingUiSink : ConfStatusListener {
    const val TAG = "RtmsMeetingUiSink"

    fun observe() {
        ZmMeetingSDKMgr.sinkRegistry.confStatusSinks.observe(this)
    }

    fun unobserve() {
        ZmMeetingSDKMgr.sinkRegistry.confStatusSinks.unobserve(this)
    }

    override fun OnCommonDiclaimerReceived(
        confInstInfo: ConfInstInfo,
        contentBytes: ByteArray
    ) {
        super.OnCommonDiclaimerReceived(confInstInfo, contentBytes)
        // Disclaimers that arrive before the conference is ready are ignored. A payload that fails
        // to parse is logged and dropped, not rethrown.
        if (RtmsOldMeetingFrameworkMgr.isConfReady) {
            try {
                ConfAppProtos.CommonDisclaimerReceivedProto.parseFrom(contentBytes).run {
                    RtmsOldMeetingFrameworkMgr.activeCommonDisclaimerReceived(confInstInfo, this.cmmDisclaimer)
                }
            } catch (e: InvalidProtocolBufferException) {
                Logger2.error(TAG, "OnCommonDiclaimerReceived => error: " + e.message)
            }
        }
    }

    override fun OnConfStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, ret: Long) {
        super.OnConfStatusChanged(confInstInfo, cmd, ret)
        // Codes 1 and 8 act only for conferences with confInstType 1 that confHelper does not
        // ignore. Code 46 closes all RTMS dialogs for any conference.
        when (cmd) {
            1 -> {
                if (confInstInfo.confInstType == 1) {
                    if (ZmMeetingSDKMgr.api.confService.confHelper.shouldIgnoreConf(confInstInfo))
                        return
                    RtmsOldMeetingFrameworkMgr.uninitBeforeConfLeave()
                }
            }
            8 -> {
                if (confInstInfo.confInstType == 1) {
                    if (ZmMeetingSDKMgr.api.confService.confHelper.shouldIgnoreConf(confInstInfo))
                        return
                    // The disclaimer request is passed in as a callback, so it runs as part of
                    // initAfterConfReady rather than directly here.
                    RtmsOldMeetingFrameworkMgr.initAfterConfReady {
                        RtmsOldMeetingFrameworkMgr.selfGetRtmsDisclaimer(confInstInfo)
                    }
                }
            }
            46 -> {
                RtmsOldMeetingFrameworkMgr.destroyAllRtmsDlg()
            }
        }
    }

    override fun OnUserStatusChanged(
        confInstInfo: ConfInstInfo,
        cmd: Int,
        userID: Long,
        userAction: Int,
        isMyself: Boolean
    ) {
        super.OnUserStatusChanged(confInstInfo, cmd, userID, userAction, isMyself)
        // Each matching call creates a new MainScope for the emit. It then also tells the active
        // UI whether the change concerns the current user.
        if (cmd == 1) {
            ZmAanUiMgr.eventHub.emit(
                MainScope(), RtmsUiEvent.UserStatusChanged
            )
            ZmAanUiMgr.activeUi?.onUserStatusChanged(isMyself)
        }
    }
}
