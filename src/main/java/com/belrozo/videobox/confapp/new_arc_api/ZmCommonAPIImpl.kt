/*
 * Answers the CommonApi queries with live meeting values by forwarding each call to a singleton
 * helper or manager. It holds no state of its own, so every result reflects the helper's state at
 * the moment of the call.
 */
package com.belrozo.videobox.confapp.new_arc_api

import com.belrozo.videobox.confapp.meeting.ConfParams
import com.belrozo.videobox.confapp.meeting.chat.ZmChatMultiInstHelper
import com.belrozo.videobox.confapp.meeting.reaction.ZmEmojiReactionMgr
import us.zoom.proguard.AudioDependencyManager
import us.zoom.proguard.CommonApi
import us.zoom.proguard.CompanionModeMgr
import us.zoom.proguard.ConfMeetingHelper
import us.zoom.proguard.QAUnreadHelper
import us.zoom.proguard.ZmSinkConfParticipantCount

object ZmCommonAPIImpl : CommonApi {

    override fun getUnreadQACount(): Int {
        // The Q&A feature check picks which counter is read, and the two counts are never added
        // together.
        return if (QAUnreadHelper.isNewQAEnabled()) {
            QAUnreadHelper.getNewQAUnreadCount()
        } else {
            QAUnreadHelper.getLegacyQAUnreadCount()
        }
    }

    override fun getUnreadChatCount(): Int {
        return ZmChatMultiInstHelper.getInstance().getConfInst().getUnreadCount()
    }

    override fun getParticipantCount(): Int {
        return ZmSinkConfParticipantCount.getParticipantCount()
    }

    override fun getAudioSourceType(): Int {
        val audioAPI = AudioDependencyManager.getInstance()
        return audioAPI.getAudioApi().getAudioSourceType()
    }

    override fun getCompanionMeetingAction(): Int {
        val rfMgr = CompanionModeMgr.getInstance()
        return rfMgr.getCompanionMeetingAction()
    }

    override fun getMeetingTopbarTitle(): String {
        // Passes no ConfParams, and the cast gives the null literal the ConfParams? type so the
        // call resolves against that parameter type.
        return ConfMeetingHelper.getMeetingTopbarTitle(null as ConfParams?)
    }

    override fun isFloatReactionDisplayed(): Boolean {
        val zmEmojiReactionMgr = ZmEmojiReactionMgr.getInstance()
        return zmEmojiReactionMgr.getBulletEmojiCtrl().isShowBulletEmojiView()
    }

    override fun isZRPaired(): Boolean {
        return CompanionModeMgr.getInstance().isZRPaired()
    }

    /**
     * The first value tells whether a poll is started and the second whether it is shared. With no
     * poll manager the result is Pair(false, false).
     */
    override fun getPollStatus(): Pair<Boolean, Boolean> {
       val pollMgr = ConfMeetingHelper.getPollMgr()
        if (pollMgr != null) {
            return Pair(pollMgr.isPollStarted(), pollMgr.isPollShared())
        } else {
            return Pair(false, false)
        }
    }
}
