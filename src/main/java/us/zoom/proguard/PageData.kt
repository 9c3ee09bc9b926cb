package us.zoom.proguard

import us.zoom.zimmsg.teamchat.pager.SubpageData

/** A page of the team-chat pager: the tab it stands for, its sub-page and the tab key. */
class PageData(val tabItem: TabInfo, val subpage: SubpageData, val key: String)
