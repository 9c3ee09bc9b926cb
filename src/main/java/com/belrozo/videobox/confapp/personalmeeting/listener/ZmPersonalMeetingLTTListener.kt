/*
 * Forwards caption callbacks to the personal-meeting event handler, but only for the conference
 * instance the SDK currently holds. Each override wraps its call in withConfInst, which compares
 * the incoming ConfInstInfo with getCurrentConfInst() and drops the event on a mismatch.
 */
package com.belrozo.videobox.confapp.personalmeeting.listener

import us.zoom.component.sdk.meetingsdk.ZmMeetingSDKMgr
import us.zoom.meeting.inperson.ZmPersonalMeetingMgr
import us.zoom.proguard.CaptionEventListener
import us.zoom.proguard.ConfInstInfo

/**
 * Implementation of ltt relevant listener for personal meeting.
 */
class ZmPersonalMeetingLTTListener : CaptionEventListener {

    override fun OnASRIdentifiedSpeakingLanguage(confInstInfo: ConfInstInfo, speakingLanguage: Int) {
        withConfInst(confInstInfo) {
            // This call and the roster-language update pass confInstInfo on to the handler, while
            // the text-message callback passes only the content array and op.
            ZmPersonalMeetingMgr.getInstance().eventHandler.onASRIdentifiedSpeakingLanguage(confInstInfo, speakingLanguage)
        }
    }

    override fun OnLTTTextMessageReceived(confInstInfo: ConfInstInfo, contentArray: ByteArray, op: Int) {
        withConfInst(confInstInfo) {
            ZmPersonalMeetingMgr.getInstance().eventHandler.onLTTTextMessageReceived(contentArray, op)
        }
    }

    override fun OnMeetingSpeakingLanguageUpdatedByRoster(confInstInfo: ConfInstInfo, newLanguage: Int) {
        withConfInst(confInstInfo) {
            ZmPersonalMeetingMgr.getInstance().eventHandler.onMeetingSpeakingLanguageUpdatedByRoster(confInstInfo, newLanguage)
        }
    }

    /**
     * The match uses ==, so it relies on ConfInstInfo's equals; if the current instance is null or
     * differs, the event is discarded without any signal.
     */
    private fun withConfInst(confInstInfo: ConfInstInfo, unit: () -> Unit) {
        val confInst = ZmMeetingSDKMgr.getMeetingSdk().instMgr.getCurrentConfInst()
        if (confInst == confInstInfo) {
            unit()
        }
    }

}
