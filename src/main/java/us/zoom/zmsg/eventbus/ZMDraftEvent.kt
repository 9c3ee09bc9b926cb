package us.zoom.zmsg.eventbus

/** A drafts event: the chat list to update (for the chat [sessionId]), or the drafts page's scheduled tab to open. */
class ZMDraftEvent(val eventType: EventType, val sessionId: String? = null) {
    enum class EventType {
        UPDATE_CHAT_LIST,
        UPDATE_CHAT_LIST_FOR_DELETE,
        OPEN_SCHEDULE_TAB,
    }
}
