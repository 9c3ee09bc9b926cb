package us.zoom.business.tab

/** Actions the home page sends to a tab's page. */
enum class ZMTabAction {
    /** Show the call history. */
    TAB_ACTION_SWITCH_TO_HISTORY
}
