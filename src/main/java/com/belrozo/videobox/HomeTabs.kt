package com.belrozo.videobox

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import us.zoom.android.navigation.NavigationPage
import us.zoom.android.navigation.NavigationTab
import us.zoom.android.navigation.PackedSegmentId
import us.zoom.android.navigation.ZmNavigationSupervisor
import us.zoom.bridge.core.ServiceLocator
import us.zoom.proguard.NavigationConfig
import us.zoom.videomeetings.R
import us.zoom.zapp.onzoom.eventslist.ZMEventsEntryFragment
import us.zoom.zimmsg.teamchat.IMTeamChatFragment

/**
 * The tabs of the home page. Each tab shows the page bound to its route; a tab whose route has no
 * page registered stays off the bar.
 */
object HomeTabs {
    const val MEETINGS_ROUTE = "/premeeting/fragment/meetingList"
    const val PHONE_ROUTE = "/zphone/fragment/phoneTab"

    private class Tab(val uniqueId: String, val route: String, val name: Int, val icon: Int)

    private val tabs = listOf(
        Tab("meetings", MEETINGS_ROUTE, R.string.navigation_tab_meetings, R.drawable.ic_navigation_tab_meetings),
        Tab("teamchat", IMTeamChatFragment.ROUTE, R.string.navigation_tab_team_chat, R.drawable.ic_navigation_tab_team_chat),
        Tab("phone", PHONE_ROUTE, R.string.navigation_tab_phone, R.drawable.ic_navigation_tab_phone),
        Tab("events", ZMEventsEntryFragment.ROUTE, R.string.navigation_tab_events, R.drawable.ic_navigation_tab_events),
    )

    /** Sets up the navigation in activity, whose layout holds navigation_container. */
    @JvmStatic
    fun setUp(activity: FragmentActivity): ZmNavigationSupervisor {
        val supervisor = ZmNavigationSupervisor(activity) { NavigationConfig() }
        supervisor.addMoreItem(R.string.navigation_more_title, R.drawable.ic_navigation_more)
        // Earlier tabs get higher priorities, so the bar keeps this order.
        tabs.forEach { tab ->
            val strategy = PackedSegmentId.createDefaultSegment()
            supervisor.addItem(tab.uniqueId, tab.name, strategy) { owner, itemData ->
                itemData.isEnabled = { ServiceLocator.findRoute(tab.route) != null }
                itemData.itemTab = NavigationTab.NavigationTabBuilder(owner).setIcon(tab.icon).build()
                itemData.itemPage = NavigationPage.Builder(owner).build { pageOf(tab.route) }
            }
        }
        return supervisor
    }

    private fun pageOf(route: String): Fragment {
        val target = ServiceLocator.findRoute(route)
        return if (target != null && Fragment::class.java.isAssignableFrom(target)) {
            target.getDeclaredConstructor().newInstance() as Fragment
        } else {
            Fragment()
        }
    }
}
