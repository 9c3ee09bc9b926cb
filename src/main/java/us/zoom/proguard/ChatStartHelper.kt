package us.zoom.proguard

import androidx.fragment.app.Fragment
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy

/** Starts the chat of a group ([sessionId]) or of [buddy] from a page. */
object ChatStartHelper {
    @JvmStatic
    fun startChat(fragment: Fragment, sessionId: String?, buddy: ZoomBuddy?, fromProfile: Boolean) {
        BuddyProfileLauncher.openChat(fragment, sessionId, buddy, fromProfile)
    }
}
