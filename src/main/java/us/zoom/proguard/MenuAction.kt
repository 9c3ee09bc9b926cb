package us.zoom.proguard

import androidx.fragment.app.Fragment

/** An action a chat list's menu asks its screen to carry out. */
open class MenuAction {
    /** Carries the action out on the list's page. */
    open fun perform(fragment: Fragment, messenger: Messenger) {
    }
}
