package us.zoom.proguard

import us.zoom.zimmsg.teamchat.pager.FragmentCreator

/** A page of the team-chat pager: its name, stable id and the creator of its fragment. */
interface PageItem {
    val name: String
    val pageId: Long
    fun fragmentCreator(): FragmentCreator?
}
