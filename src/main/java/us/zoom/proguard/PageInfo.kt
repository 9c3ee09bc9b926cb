package us.zoom.proguard

import us.zoom.zimmsg.teamchat.pager.FragmentCreator

/** What a team-chat page definition holds: the creator of its fragment. */
class PageInfo(val creator: FragmentCreator)
