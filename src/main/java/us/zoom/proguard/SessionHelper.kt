package us.zoom.proguard

import androidx.fragment.app.Fragment

/** Works with the sessions of the messages a list page shows: attached to the page, told which messages the user sees. */
interface SessionHelper {
    fun attach(fragment: Fragment, context: ChatListCommContext)

    fun selectMessage(item: MessageItem?)
}
