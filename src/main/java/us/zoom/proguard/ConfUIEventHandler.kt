package us.zoom.proguard

/** Hears the meeting's UI events from [ConfUIEventCenter]; each answer says whether it handled the event. */
interface ConfUIEventHandler {
    fun <T : Any?> handleUICommand(cmd: UICommand<T>): Boolean

    fun onChatMessagesReceived(instType: Int, isLargeGroup: Boolean, chatMessages: List<ChatMessage>): Boolean

    fun onUserEvents(instType: Int, isLargeGroup: Boolean, eventType: Int, userEvents: List<UserEvent>): Boolean

    fun onUserStatusChanged(instType: Int, cmd: Int, userId: Long, userAction: Int): Boolean

    fun onUsersStatusChanged(instType: Int, isLargeGroup: Boolean, userCmd: Int, userIds: MutableList<Long>): Boolean
}
