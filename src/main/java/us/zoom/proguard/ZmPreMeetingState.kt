package us.zoom.proguard

/** The action buttons of the pre-meeting page: which show and which can be pressed. */
data class ZmPreMeetingState(
    private val returnToMeeting: Action = Action(),
    private val newMeeting: Action = Action(visible = true, enabled = true),
    private val join: Action = Action(visible = true, enabled = true),
    /** Nothing in this client schedules a meeting: the button shows, off. */
    private val schedule: Action = Action(visible = true, enabled = false),
    private val share: Action = Action(),
    private val stopShare: Action = Action(),
    private val record: Action = Action(),
) {
    data class Action(private val visible: Boolean = false, private val enabled: Boolean = false) {
        fun isVisible(): Boolean = visible
        fun isEnabled(): Boolean = enabled
    }

    fun returnToMeeting(): Action = returnToMeeting
    fun newMeeting(): Action = newMeeting
    fun join(): Action = join
    fun schedule(): Action = schedule
    fun share(): Action = share
    fun stopShare(): Action = stopShare
    fun record(): Action = record
}
