package us.zoom.proguard

import us.zoom.component.businessline.meeting.events.ZmFeatureDisplayEvent

/** The meeting's current poll or quiz, as the top indicator shows it. */
class PollingInfo(private val quiz: Boolean, private val sharingResult: Boolean) {
    fun isQuiz(): Boolean = quiz

    /** The host shares the poll's results (else the poll is in progress). */
    fun isSharingResult(): Boolean = sharingResult
}

object PollingUtils {
    /** The poll in progress or whose results are shared; null while there is none (or polling is off). */
    @JvmStatic
    fun getCurrentPoll(): PollingInfo? {
        val pollMgr = ConfMeetingHelper.getPollMgr() ?: return null
        val shared = pollMgr.isPollShared()
        if (!shared && !pollMgr.isPollStarted()) return null
        return PollingInfo(MeetingCore.confCore.pollingApi.isQuizPolling(MeetingCore.confCore.currentConfInfo), shared)
    }

    /** Asks the meeting screen to show its polling panel. */
    @JvmStatic
    fun openPollingPanel() {
        ConfAppHub.eventBus().post(ConfActivityHolder.currentActivity(), ZmFeatureDisplayEvent.Polling(ZmFeatureDisplayEvent.Action.SHOW))
    }
}
