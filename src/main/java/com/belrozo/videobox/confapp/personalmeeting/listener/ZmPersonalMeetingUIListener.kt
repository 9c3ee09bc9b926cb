/*
 * Relays conference status, user status, confirmation prompt and audio level callbacks to the
 * personal-meeting event handler. Only events for the SDK's current conference instance get
 * through. Each override goes through withConfInst, which drops the event when the incoming
 * ConfInstInfo differs from getCurrentConfInst(). It then calls the handler method of matching
 * name without confInstInfo. The handler is fetched through ZmPersonalMeetingMgr.getInstance() on
 * every call rather than stored.
 */
package com.belrozo.videobox.confapp.personalmeeting.listener

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.meeting.inperson.ZmPersonalMeetingMgr
import us.zoom.proguard.ConfInstInfo
import us.zoom.proguard.ConfStatusListener

/**
 * Implementation of ConfUI relevant listener for personal meeting.
 */
class ZmPersonalMeetingUIListener : ConfStatusListener {

    override fun OnUserStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, userID: Long, userAction: Int, isMyself: Boolean) {
        withConfInst(confInstInfo) {
            ZmPersonalMeetingMgr.getInstance().eventHandler.onUserStatusChanged(cmd, userID, userAction, isMyself)
        }
    }

    /**
     * This is the three-argument overload, and it maps to the handler's two-argument
     * onConfStatusChanged; the eStatus overload below maps to the single-argument form.
     */
    override fun OnConfStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, ret: Long) {
        withConfInst(confInstInfo) {
            ZmPersonalMeetingMgr.getInstance().eventHandler.onConfStatusChanged(cmd, ret)
        }
    }

    override fun OnConfStatusChanged(confInstInfo: ConfInstInfo, eStatus: Int) {
        withConfInst(confInstInfo) {
            ZmPersonalMeetingMgr.getInstance().eventHandler.onConfStatusChanged(eStatus)
        }
    }

    override fun OnPTAskToLeave(confInstInfo: ConfInstInfo, reason: Int) {
        withConfInst(confInstInfo) {
            ZmPersonalMeetingMgr.getInstance().eventHandler.onPTAskToLeave(reason)
        }
    }

    /**
     * The callback carries nothing beyond the instance, so the handler is called with no
     * arguments.
     */
    override fun OnRequestUserConfirm(confInstInfo: ConfInstInfo) {
        withConfInst(confInstInfo) {
            ZmPersonalMeetingMgr.getInstance().eventHandler.onRequestUserConfirm()
        }
    }

    override fun OnUserConfirmRecoverMeeting(confInstInfo: ConfInstInfo, title: String, description: String) {
        withConfInst(confInstInfo) {
            ZmPersonalMeetingMgr.getInstance().eventHandler.onUserConfirmRecoverMeeting(title, description)
        }
    }

    override fun OnUserConfirmStartArchive(confInstInfo: ConfInstInfo, title: String, description: String) {
        withConfInst(confInstInfo) {
            ZmPersonalMeetingMgr.getInstance().eventHandler.onUserConfirmStartArchive(title, description)
        }
    }

    override fun OnUserConfirmTosPrivacy(confInstInfo: ConfInstInfo, title: String, description: String) {
        withConfInst(confInstInfo) {
            ZmPersonalMeetingMgr.getInstance().eventHandler.onUserConfirmTosPrivacy(title, description)
        }
    }

    override fun OnReqDeleteAICompanionAssetsResuleReceived(confInstInfo: ConfInstInfo, action: Long, success: Boolean) {
        withConfInst(confInstInfo) {
            ZmPersonalMeetingMgr.getInstance().eventHandler.onReqDeleteAICompanionAssetsResuleReceived(action, success)
        }
    }

    override fun OnMyAudioLevelChanged(confInstInfo: ConfInstInfo, level: Int, isMic: Boolean) {
        withConfInst(confInstInfo) {
            ZmPersonalMeetingMgr.getInstance().eventHandler.onMyAudioLevelChanged(level, isMic)
        }
    }

    /**
     * This is the same guard as in ZmPersonalMeetingLTTListener, so any change to the matching
     * rule has to be made in both listeners.
     */
    private fun withConfInst(confInstInfo: ConfInstInfo, unit: () -> Unit) {
        val confInst = ZmMeetingSDKMgr.getMeetingSdk().instMgr.getCurrentConfInst()
        if (confInst == confInstInfo) {
            unit()
        }
    }
}
