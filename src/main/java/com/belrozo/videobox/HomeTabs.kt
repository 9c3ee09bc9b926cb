package com.belrozo.videobox

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import us.zoom.android.navigation.NavigationPage
import us.zoom.android.navigation.NavigationTab
import us.zoom.android.navigation.PackedSegmentId
import us.zoom.android.navigation.ZmNavigationSupervisor
import us.zoom.booking.ZmBookingFragment
import us.zoom.booking.jni.ZMBookingApp
import us.zoom.bridge.core.ServiceLocator
import us.zoom.module.api.navigation.ExportablePageEnum
import us.zoom.module.api.zra.IZRAService
import us.zoom.proguard.ClinicalNotesHelper
import us.zoom.proguard.DocsFeature
import us.zoom.proguard.NavigationConfig
import us.zoom.proguard.ServiceLocator3
import us.zoom.proguard.ZraFeature
import us.zoom.videomeetings.R
import us.zoom.zapp.onzoom.eventslist.ZMEventsEntryFragment
import us.zoom.zimmsg.teamchat.IMTeamChatFragment

/**
 * The tabs of the home page. Each tab shows the page bound to its route; a tab whose route has no
 * page registered, or whose feature the engine keeps off, stays off the bar.
 */
object HomeTabs {
    const val MEETINGS_ROUTE = "/premeeting/fragment/meetingList"
    const val PHONE_ROUTE = "/zphone/fragment/phoneTab"

    /** A tab: on the bar while [enabled] (its page's route is registered, its feature on); [page] builds its page. */
    private class Tab(val uniqueId: String, val name: Int, val icon: Int, val enabled: () -> Boolean, val page: () -> Fragment?) {
        constructor(uniqueId: String, route: String, name: Int, icon: Int, on: () -> Boolean = { true }, args: () -> Bundle? = { null }) :
            this(uniqueId, name, icon, { on() && ServiceLocator.findRoute(ServiceLocator.replacePath(route)) != null },
                { pageOf(ServiceLocator.replacePath(route))?.apply { arguments = args() } })
    }

    /** The tabs in bar order; bookingApp is the scheduler's engine (its feature switch and its page's address). */
    private fun tabs(bookingApp: ZMBookingApp) = listOf(
        Tab("meetings", MEETINGS_ROUTE, R.string.navigation_tab_meetings, R.drawable.ic_navigation_tab_meetings),
        Tab("teamchat", IMTeamChatFragment.ROUTE, R.string.navigation_tab_team_chat, R.drawable.ic_navigation_tab_team_chat),
        Tab("phone", PHONE_ROUTE, R.string.navigation_tab_phone, R.drawable.ic_navigation_tab_phone),
        Tab("events", ZMEventsEntryFragment.ROUTE, R.string.navigation_tab_events, R.drawable.ic_navigation_tab_events),
        // The docs page as a main tab waits for its address (ZoomDocsPtFragment.loadUrl) when none is given.
        Tab("docs", ExportablePageEnum.DOCS.uiVal, R.string.zm_docs_title_625304, R.drawable.ic_navigation_tab_docs,
            { DocsFeature.ENTRY.isVisible() }, { bundleOf("is_from_main_tab" to true) }),
        Tab("scheduler", R.string.navigation_tab_scheduler, R.drawable.ic_navigation_tab_scheduler,
            { bookingApp.initialize() && bookingApp.isEnableZoomBookingFeature() }) {
            ZmBookingFragment().apply {
                bookingApp.getBookingLoadURL()?.let { onNewNavigationExtra(bundleOf("booking_jump_url" to it)) }
            }
        },
        Tab("clinical_notes", ExportablePageEnum.CLINICAL_NOTES.uiVal, R.string.zm_clinical_notes_tab_title_771655,
            R.drawable.ic_navigation_tab_clinical_notes, { ClinicalNotesHelper.isFeatureOn() },
            { bundleOf("is_launch_from_main_tab" to true) }),
        Tab("zra", R.string.navigation_tab_revenue_accelerator, R.drawable.ic_navigation_tab_revenue_accelerator,
            { ZraFeature.isTabEnabled() }) {
            ServiceLocator3.getInstance().getService(IZRAService::class.java)?.getZRATabFragment()
        },
    )

    /** Sets up the navigation in activity, whose layout holds navigation_container. */
    @JvmStatic
    fun setUp(activity: FragmentActivity): ZmNavigationSupervisor {
        val supervisor = ZmNavigationSupervisor(activity) { NavigationConfig() }
        supervisor.addMoreItem(R.string.navigation_more_title, R.drawable.ic_navigation_more)
        // Earlier tabs get higher priorities, so the bar keeps this order.
        tabs(ZMBookingApp()).forEach { tab ->
            val strategy = PackedSegmentId.createDefaultSegment()
            supervisor.addItem(tab.uniqueId, tab.name, strategy) { owner, itemData ->
                itemData.isEnabled = tab.enabled
                itemData.itemTab = NavigationTab.NavigationTabBuilder(owner).setIcon(tab.icon).build()
                itemData.itemPage = NavigationPage.Builder(owner).build { tab.page() ?: Fragment() }
            }
        }
        return supervisor
    }

    private fun pageOf(route: String): Fragment? {
        val target = ServiceLocator.findRoute(route)
        return if (target != null && Fragment::class.java.isAssignableFrom(target)) {
            target.getDeclaredConstructor().newInstance() as Fragment
        } else {
            null
        }
    }
}
