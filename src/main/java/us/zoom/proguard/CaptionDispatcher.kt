/*
 * Keeps a set of caption listeners, filled by addListener or register and emptied by
 * removeListener or unregister, and forwards each event it hears by calling every alias of that
 * event on each listener.
 */
package us.zoom.proguard

/** Hands the meeting's caption events on to the caption pages that listen now. */
class CaptionDispatcher : CaptionListener {
    /**
     * The set keeps insertion order, so listeners hear events in the order they were added, and
     * adding one twice keeps a single entry.
     */
    private val listeners = LinkedHashSet<CaptionListener>()

    fun addListener(listener: CaptionListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: CaptionListener) {
        listeners.remove(listener)
    }

    fun register(listener: CaptionListener) = addListener(listener)

    fun unregister(listener: CaptionListener) = removeListener(listener)

    override fun onNewMessage(msg: CaptionMessage) {
        // The loop runs over a copy, so a listener may add or remove listeners while it is being
        // called without disturbing the loop.
        listeners.toList().forEach {
            it.onNewMessage(msg)
            it.onMessage(msg)
            it.onMessageAdded(msg)
            it.onCaptionMessage(msg)
            it.onLiveMessageUpdated(msg)
        }
    }

    override fun onMessageListChanged(messages: List<CaptionMessage>) {
        listeners.toList().forEach {
            it.onMessageListChanged(messages)
            it.onMessagesUpdated(messages)
            it.onMessageUpdated(messages)
            it.onCaptionMessages(messages)
            it.onCaptionCacheUpdated(messages)
        }
    }

    override fun refreshState() {
        listeners.toList().forEach {
            it.refreshState()
            it.onCaptionUIStateChanged()
            it.onCaptionUiStateChanged()
        }
    }
}
