/*
 * Keeps RTMS dialogs and the AAN icon in step with sub-conference moves. After observe registers
 * it with multiConfSinks, every begin of a join, leave or switch closes all RTMS dialogs. Every
 * matching completion refreshes the AAN icon state, whatever the room or error code.
 */
package com.belrozo.videobox.confapp.aanrtms.callback

import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.confapp.aanrtms.RtmsOldMeetingFrameworkMgr
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfSubListener
import us.zoom.rtms.sdk.RtmsUiViewModel
import us.zoom.uicommon.activity.ZMActivity

object RtmsMultiConfEventSink : ConfSubListener {
    fun observe() {
        ZmMeetingSDKMgr.sinkRegistry.multiConfSinks.observe(this)
    }

    fun unobserve() {
        ZmMeetingSDKMgr.sinkRegistry.multiConfSinks.unobserve(this)
    }

    override fun OnBeginJoinSub(
        confInstInfo: ConfInstInfo,
        nRoomID: Int,
        reason: Int,
        sponsorJoinIndex: Int
    ) { onBeginSubAction() }

    override fun OnBeginLeaveSub(
        confInstInfo: ConfInstInfo,
        nRoomID: Int,
        reason: Int,
        sponsorJoinIndex: Int
    ) { onBeginSubAction() }

    override fun OnBeginSwitchSub(
        confInstInfo: ConfInstInfo,
        newRoomID: Int,
        oldRoomID: Int,
        reason: Int,
        sponsorJoinIndex: Int
    ) { onBeginSubAction() }

    override fun OnJoinSub(confInstInfo: ConfInstInfo, nRoomID: Int, errorCode: Int) =
        onEndSubAction()

    override fun OnLeaveSub(confInstInfo: ConfInstInfo, nRoomID: Int, errorCode: Int) {
        onEndSubAction()
    }

    override fun OnSwitchSub(confInstInfo: ConfInstInfo, nRoomID: Int, errorCode: Int) {
        onEndSubAction()
    }

    private fun onBeginSubAction() {
        RtmsOldMeetingFrameworkMgr.destroyAllRtmsDlg()
    }

    /**
     * Uses the RtmsUiViewModel scoped to the front activity, which is the same instance that
     * activity's UI gets from ViewModelProvider. When there is no front activity, nothing is
     * refreshed.
     */
    private fun onEndSubAction() {
        ZMActivity.getFrontActivity()?.let {
            ViewModelProvider(it).get(RtmsUiViewModel::class.java)
                .updateRtmsAanIconInMeetingStatus()
        }
    }
}
