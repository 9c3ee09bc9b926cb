package us.zoom.proguard

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/** What the chat list's rows and page modules work within: the lifecycle they live by (and the page's fragment). */
class ChatListCommContext(val lifecycleOwner: LifecycleOwner) {
    val fragment: Fragment?
        get() = lifecycleOwner as? Fragment
}
