package us.zoom.proguard

import us.zoom.business.tab.ZMTabAction

/** A home tab's page: what the home page tells it (back press, tab actions, the soft keyboard). */
interface MeetingPageCallback {
    /** True when the page handled the back press. */
    fun onZMTabBackPressed(): Boolean = false

    fun onZMTabHandleTabAction(tabAction: ZMTabAction?, tabInfo: TabActionParam?): Boolean = false

    fun onZMTabKeyboardOpen() {}

    fun onZMTabKeyboardClosed() {}
}
