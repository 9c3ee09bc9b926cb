/*
 * Answers meeting-side questions for the RTMS app feature from the meeting SDK and ConfRoleUtil:
 * host role, whether the live stream menu is disabled, removing an app owner and stopping a live
 * stream. The SDK is fetched again on each call, and no state is kept.
 */
package com.belrozo.videobox.confapp.aanrtms.dataresource

import android.content.Context
import com.belrozo.videobox.conference.ui.ZmConfActivity
import com.belrozo.videobox.conference.ui.dialog.ZmNewExpelUserBottomSheet
import com.belrozo.videobox.view.ExpelUserBottomSheet
import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.proguard.AanRtmsRepository
import us.zoom.proguard.ConfRoleUtil
import us.zoom.proguard.RtmsMeetingDataResource
import us.zoom.uicommon.activity.ZMActivity

class OldAanMeetingDataResource : RtmsMeetingDataResource {
    override fun isHost(): Boolean {
        return ConfRoleUtil.isHost()
    }

    override fun isLivestreamMenuDisabled(): Boolean {
        val confInfo =
            ZmMeetingSDKMgr.getMeetingSdk().mainConfCtrl.confInfo
        return ZmMeetingSDKMgr
            .getMeetingSdk()
            .mainConfCtrl
            .liveStreamStatusApi
            .isLivestreamMenuDisabled(confInfo)
    }

    override fun removeParticipant(appCtx: Context, appOwnerIndex: Long) {
        val pp =
            AanRtmsRepository.getParticipantInfo(appOwnerIndex)

        // Nothing is shown when the repository has no participant for the owner index.
        // ZmConfActivity is tested first and gets the new expel sheet, any other ZMActivity gets
        // the older sheet, and any other Context gets none.
        pp?.let {
            if (appCtx is ZmConfActivity) {
                ZmNewExpelUserBottomSheet.show(appCtx.supportFragmentManager, it.userID)
            } else if (appCtx is ZMActivity) {
                ExpelUserBottomSheet.show(appCtx.supportFragmentManager, it.userID)
            }
        }
    }

    override fun stopLiveStream() {
        val mfc = ZmMeetingSDKMgr.getMeetingSdk().mainConfCtrl.confState
        val confInfo = mfc.currentConfInfo
        val liveStreamApi = ZmMeetingSDKMgr.getMeetingSdk().mainConfCtrl.liveStreamApi
        // Stops only when confInstType is 1 and the stream either can be started or is already
        // live; otherwise nothing happens.
        if (confInfo.confInstType == 1
            && (liveStreamApi.canStartLiveStream(confInfo) || liveStreamApi.isLiveStreaming(
                confInfo
            ))
        ) {
            liveStreamApi.stopLiveStream(confInfo)
        }
    }
}
