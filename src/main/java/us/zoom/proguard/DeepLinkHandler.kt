package us.zoom.proguard

import androidx.fragment.app.Fragment
import us.zoom.zmsg.deeplink.DeepLinkViewModel

/** Opens the chats a search page ([Host]) picks, in the activity of the page it is attached to. */
class DeepLinkHandler(private val host: Host, private val viewModel: DeepLinkViewModel) {
    /** A page whose picked chats this handler opens. */
    interface Host

    private var fragment: Fragment? = null

    fun attach(fragment: Fragment, source: SearchFragmentHost) {
        this.fragment = fragment
        fragment.activity?.let { viewModel.bindActivity(it) }
    }

    /** Opens [item]'s chat; false when no page is attached to open it from. */
    fun openChat(item: ChatSessionItem): Boolean {
        val page = fragment ?: return false
        if (page.activity == null) return false
        val buddy = if (item.isGroup) null else viewModel.messenger.zoomMessenger?.getBuddyWithJID(item.sessionId)
        BuddyProfileLauncher.openChat(page, if (item.isGroup) item.sessionId else null, buddy, false)
        return true
    }
}
