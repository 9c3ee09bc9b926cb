/*
 * Passes the meeting UI sink's chat and user-status callbacks on to handlers registered under
 * string keys. The first addHandler subscribes this singleton to ZmMeetingUISink, and removing the
 * last handler unsubscribes it, so the sink is observed only while the map is non-empty. Each
 * overridden callback reshapes the engine's arguments for ConfUIEventHandler and calls the
 * handlers in insertion order over a snapshot.
 */
package us.zoom.proguard

import us.zoom.component.sdk.meetingsdk.sink.meeting.ZmMeetingUISink

/**
 * Hands the meeting's UI events, as the engine's meeting UI sink reports them, to the handlers
 * added under a key. It listens to the sink while it has handlers.
 */
class ConfUIEventCenter private constructor() : ConfStatusListener {

    /**
     * The LinkedHashMap keeps insertion order for delivery, and a repeated key replaces its
     * handler in place. The map has no locking here.
     */
    private val handlers = LinkedHashMap<String, ConfUIEventHandler>()

    /** The meeting screen's UI commands go through the message center's dispatcher. */
    fun getCmdDispatcher(): ConfUIMessageCenter.Dispatcher = ConfUIMessageCenter.getInstance().getDispatcher()

    fun addHandler(key: String, handler: ConfUIEventHandler) {
        // Checking emptiness before the put means only the first handler triggers observe; a
        // repeated key never observes a second time.
        if (handlers.isEmpty()) {
            ZmMeetingUISink.observe(this)
        }
        handlers[key] = handler
    }

    fun removeHandler(key: String) {
        // Unobserves only when a key was actually present and the map is now empty, so removing an
        // unknown key, or the same key twice, never unobserves twice.
        if (handlers.remove(key) != null && handlers.isEmpty()) {
            ZmMeetingUISink.unobserve(this)
        }
    }


    override fun NotifyChatMessageReceived(
        confInstInfo: ConfInstInfo, isSelfSend: Boolean, msgID: String, sender: Long, senderDisplayName: String,
        receiver: Long, receiverDisplayName: String, content: String, time: Long
    ) {
        // Wraps the single message in a one-element list and always reports isLargeGroup as false.
        val messages = listOf(ChatMessage(msgID, sender, senderDisplayName, receiver, receiverDisplayName, content, time, isSelfSend))
        // Iterates a copy of the values, so a handler may add or remove handlers during delivery.
        // The handlers' Boolean results are ignored.
        handlers.values.toList().forEach { it.onChatMessagesReceived(confInstInfo.confInstType, false, messages) }
    }

    override fun OnUserStatusChanged(confInstInfo: ConfInstInfo, cmd: Int, userID: Long, userAction: Int, isMyself: Boolean) {
        // isMyself is dropped; handlers get only the instance type, cmd, userID and userAction.
        handlers.values.toList().forEach { it.onUserStatusChanged(confInstInfo.confInstType, cmd, userID, userAction) }
    }

    override fun OnBatchUserStatusChanged(
        confInstInfo: ConfInstInfo, userCMD: Int, userIDArray: LongArray, uniqueUserIDArray: LongArray,
        userActionArray: IntArray, isMyselfArray: BooleanArray
    ) {
        // Only userIDArray is passed on, boxed into one mutable list that every handler shares, so
        // changes one handler makes are seen by the next. uniqueUserIDArray, userActionArray and
        // isMyselfArray are dropped.
        val ids = userIDArray.toMutableList()
        handlers.values.toList().forEach { it.onUsersStatusChanged(confInstInfo.confInstType, false, userCMD, ids) }
    }

    companion object {
        private val instance = ConfUIEventCenter()

        @JvmStatic
        fun getInstance(): ConfUIEventCenter = instance
    }
}
