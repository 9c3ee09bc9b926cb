package us.zoom.proguard

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import us.zoom.android.navigation.NavigationViewModel
import us.zoom.videomeetings.databinding.ZmImTeamChatBinding

/**
 * The body of the team-chat page: the tab view model, the pager of tab pages and the page's sub-page data
 * (its events and sub-pages). [navigationViewModel] is the navigation of the page's host; its items are found
 * once the host is the home.
 */
class TeamChatBodyCompose(fragment: Fragment, binding: ZmImTeamChatBinding) {
    val tabViewModel: TeamChatTabViewModel = ViewModelProvider(fragment)[TeamChatTabViewModel::class.java]

    /** The page's state shared with its pages, its sub-page stack among it. */
    val chatViewModel: TeamChatViewModel = ViewModelProvider(fragment.requireActivity())[TeamChatViewModel::class.java]

    val pagerAdapter = TeamChatPagerAdapter(fragment, binding.teamChatPager)

    val pager: ViewPager2? = binding.teamChatPager.also {
        // Pages change through the tab bar only.
        it.isUserInputEnabled = false
        it.adapter = pagerAdapter
    }

    val subPageData: TeamChatSubPageData? = TeamChatSubPageData(fragment, binding, this)

    var navigationViewModel: NavigationViewModel? =
        ViewModelProvider(fragment.requireActivity())[NavigationViewModel::class.java]

    /** Reloads the tab list; the tab bar redraws its chips from it. */
    fun refreshTabs() {
        tabViewModel.loadTabs()
    }
}
