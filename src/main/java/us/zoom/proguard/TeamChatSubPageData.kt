package us.zoom.proguard

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import us.zoom.videomeetings.databinding.ZmImTeamChatBinding
import us.zoom.zimmsg.teamchat.pager.SubpageData

/**
 * What the team-chat page tells its tab bar and where it opens sub-pages: the tab to go to, unread news,
 * changed sessions, a path to open ([pageLocator]), and the sub-pages shown over the tabs.
 */
class TeamChatSubPageData(
    private val fragment: Fragment,
    private val binding: ZmImTeamChatBinding,
    private val body: TeamChatBodyCompose
) {
    /** The home navigation's item of the page, once the home hosts it. */
    val navigationItem: NavigationItemHolder? get() = body.navigationViewModel?.getItem("teamchat")

    val chatSubfragmentViewModel: ChatSubfragmentViewModel =
        ViewModelProvider(fragment)[ChatSubfragmentViewModel::class.java]

    val gotoTabEvent = MutableLiveData<Event<String>>()

    val unreadCountInfo = MutableLiveData<UnreadCountInfo>()

    val itemReactions = MutableLiveData<List<ItemReaction>>()

    val pageLocator = MutableLiveData<ChatListRequest>()

    init {
        // Back from the last sub-page (popped by the fragment manager) shows the tabs again: the sub-page stack is
        // emptied through its back request, after the pop has finished.
        fragment.childFragmentManager.addOnBackStackChangedListener {
            if (fragment.childFragmentManager.backStackEntryCount == 0) {
                binding.root.post {
                    val stack = body.chatViewModel.y()
                    while (stack.size > 1) stack.pop()
                    if (stack.isNotEmpty()) body.chatViewModel.setSubpage(null)
                }
            }
        }
    }

    fun gotoSecondaryPage(tab: String, bundle: Bundle) {
        showSecondaryPage(SubpageData.createForTab(tab, bundle))
    }

    fun gotoSecondaryPage(subPage: SubPage) {
        showSecondaryPage(SubpageData.createForTab(subPage.tag, subPage.arguments))
    }

    /** The page's [us.zoom.zimmsg.teamchat.SecondaryPageController] shows it over the tabs. */
    private fun showSecondaryPage(data: SubpageData?) {
        data ?: return
        body.chatViewModel.openSubpage(data)
    }

    /** A restored page drops the pages it had; the reloaded tabs add them again. */
    fun restoreTabs() {
        body.pagerAdapter.clearPages()
    }

    /** Reloads the tabs after the tab bar dropped its chips (a restored page). */
    fun restorePages() {
        body.refreshTabs()
    }

    /** Tells the tab bar that the tab list changed. */
    class ChatSubfragmentViewModel : ViewModel() {
        val tabListUpdateEvent = MutableSharedFlow<TabListUpdate>(extraBufferCapacity = 8)
    }
}
