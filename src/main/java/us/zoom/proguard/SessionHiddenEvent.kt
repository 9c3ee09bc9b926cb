package us.zoom.proguard

/** Posted on the app's [EventBus] once a chat was hidden from the chat list. */
class SessionHiddenEvent(val sessionId: String)
