package us.zoom.proguard

import androidx.lifecycle.Lifecycle

/** The chat a message-list page is bound to, and the page's lifecycle: the page acts on its rows only while started. */
class MessageListSessionModel {
    var messenger: Messenger? = null
        private set
    var navContext: NavContext? = null
        private set
    var sessionId: String = ""
        private set
    var isGroup = false
        private set
    private var lifecycle: Lifecycle? = null

    fun bind(messenger: Messenger, navContext: NavContext, sessionId: String, isGroup: Boolean) {
        this.messenger = messenger
        this.navContext = navContext
        this.sessionId = sessionId
        this.isGroup = isGroup
    }

    fun bindLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
    }

    /** Bound to a chat, and the page is at least started. */
    fun isEnabled(): Boolean =
        messenger != null && lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true
}
