package us.zoom.proguard

import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext
import com.belrozo.videobox.conference.multiinst.video.ZmVideoMultiInstHelper

/** The conference the user is in, as the meeting chat reads it: its state, chat settings and tracker. */
object ConfInstHolder {
    private val inst = ConfInstData()

    fun get(): ConfInstData = inst

    class ConfInstData {
        private val confState = ConfState()
        private val chatUISettings = ChatUISettings()
        private val tracker = MeetingChatTracker()

        fun getConfState(): ConfState = confState
        fun getChatUISettings(): ChatUISettings = chatUISettings
        fun getTracker(): MeetingChatTracker = tracker
    }

    /** The meeting's state the chat keeps: its status, its context and the team chat the meeting chat belongs to. */
    class ConfState {
        private var teamChatGroupId: String? = null
        private var belongToTeamChat = false

        fun getConfStatus(): ConfStatusInfo = ConfStatusInfo(getConfContext() != null)

        fun getConfContext(): IDefaultConfContext? = ZmVideoMultiInstHelper.getDefaultConfContext()

        fun setTeamChatGroupId(groupId: String?) {
            teamChatGroupId = groupId
        }

        fun getTeamChatGroupId(): String? = teamChatGroupId

        fun setBelongToTeamChat(belong: Boolean) {
            belongToTeamChat = belong
        }

        fun isBelongToTeamChat(): Boolean = belongToTeamChat
    }

    /** How the meeting's chat page looks: the host may hide its mute button. */
    class ChatUISettings {
        fun isChatMuteButtonHidden(): Boolean = false
    }

    /** Tells the engine's tracker about the user's acts in the meeting chat (event and source codes). */
    class MeetingChatTracker {
        fun trackInMeetingChatInteract(event: Int, source: Int) {
            MeetingTracker.track(event, source, 0)
        }
    }
}

/** The meeting's status the chat page shows: connected, my data-loss-prevention state and the topic. */
class ConfStatusInfo(private val connected: Boolean) {
    fun isConfConnected(): Boolean = connected

    fun isMyDlpEnabled(): Boolean = nativeIsMyDlpEnabled()

    fun getMeetingTopic(): String? = nativeGetMeetingTopic()

    private external fun nativeIsMyDlpEnabled(): Boolean
    private external fun nativeGetMeetingTopic(): String?
}
