package us.zoom.proguard

import androidx.fragment.app.Fragment

/**
 * The session helper of a message-list page: keeps the message the user selected, and on dispose
 * forgets the link-preview requests ([linkPreviewReqIds]) the page's rows made.
 */
class SessionHelperImpl(
    private val linkPreviewReqIds: MutableCollection<String>,
    private val messenger: Messenger
) : SessionHelper, DisposableComponent {
    private var context: ChatListCommContext? = null
    var selectedMessage: MessageItem? = null
        private set

    override fun attach(fragment: Fragment, context: ChatListCommContext) {
        this.context = context
    }

    override fun selectMessage(item: MessageItem?) {
        if (messenger.zoomMessenger != null) {
            selectedMessage = item
        }
    }

    override fun dispose() {
        linkPreviewReqIds.clear()
        selectedMessage = null
        context = null
    }
}
