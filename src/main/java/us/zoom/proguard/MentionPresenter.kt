package us.zoom.proguard

import androidx.fragment.app.Fragment

/** The session helper of the mentions page. */
interface MentionPresenter : SessionHelper {
    /** The ids of the mentioned messages the user has seen on the page. */
    fun getSeenMessageIds(): Set<String>
}

/** Keeps, for the mentions page of [messenger]'s module, which mentioned messages were on screen. */
class MentionPresenterImpl(private val messenger: Messenger) : MentionPresenter {
    private var context: ChatListCommContext? = null
    private val seen = LinkedHashSet<String>()

    override fun attach(fragment: Fragment, context: ChatListCommContext) {
        this.context = context
    }

    override fun selectMessage(item: MessageItem?) {
        val id = item?.messageId ?: return
        if (context != null && messenger.zoomMessenger != null) {
            seen.add(id)
        }
    }

    override fun getSeenMessageIds(): Set<String> = seen
}
