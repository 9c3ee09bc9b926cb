package us.zoom.zimmsg.teamchat.tab.def

/**
 * The ids whose badges a refresh covers when no session is named: the tab bar's default tabs, All and
 * More included.
 */
fun getDefaultSessionIds(): List<String> = getDefaultTabKeys(true)
