package us.zoom.proguard

/**
 * Hears the meeting's live captions: a new or changed line, the whole list of lines, and a change of the
 * caption state (on/off, translation, host settings). Callers name the same events in several forms; each
 * listener overrides the forms it uses, and [CaptionDispatcher] calls every form.
 */
interface CaptionListener {
    fun onNewMessage(msg: CaptionMessage) {}
    fun onMessage(msg: CaptionMessage) {}
    fun onMessageAdded(msg: CaptionMessage) {}
    fun onCaptionMessage(msg: CaptionMessage) {}
    fun onLiveMessageUpdated(message: CaptionMessage) {}

    fun onMessageListChanged(messages: List<CaptionMessage>) {}
    fun onMessagesUpdated(cache: List<CaptionMessage>) {}
    fun onMessageUpdated(cache: List<CaptionMessage>) {}
    fun onCaptionMessages(cache: List<CaptionMessage>) {}
    fun onCaptionCacheUpdated(cache: List<CaptionMessage>) {}

    fun refreshState() {}
    fun onCaptionUIStateChanged() {}
    fun onCaptionUiStateChanged() {}
}
