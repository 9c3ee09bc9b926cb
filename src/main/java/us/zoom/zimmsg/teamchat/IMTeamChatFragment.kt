/*
 * Builds the team-chat page when its view is created. TeamChatBodyCompose holds the tab pages and
 * the chat view model. IMTabBarController drives the tab bar and forwards tab changes to the
 * body's pager adapter. SecondaryPageController shows sub-pages when the host is a ZMActivity.
 * Events from the chat view model are turned into tab jumps, tab refreshes, tab-bar visibility,
 * channel search or the contact picker. Tab-bar state is saved and restored through the Bundle,
 * and every held object is dropped with the view.
 */
package us.zoom.zimmsg.teamchat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import us.zoom.android.navigation.NavigationViewModel
import us.zoom.proguard.Event
import us.zoom.proguard.NoteStatusViewModel
import us.zoom.proguard.TeamChatBodyCompose
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.databinding.ZmImTeamChatBinding
import us.zoom.zimmsg.contacts.select.MMSelectContactsFragment
import us.zoom.zimmsg.search.IMSearchChannelFragment
import us.zoom.zimmsg.teamchat.biz.BizStatusNote
import us.zoom.zimmsg.teamchat.tab.IMTabBarController

/**
 * The team-chat page, the fragment of the route "/zimmsg/fragment/imTeamChat" (where the chats list leads):
 * its tab bar ([IMTabBarController]) over the pages of the tabs, and the sub-pages ([SecondaryPageController]) shown
 * over them.
 */
class IMTeamChatFragment : Fragment() {
    private var binding: ZmImTeamChatBinding? = null
    private var tabBarController: IMTabBarController? = null

    /**
     * Read through the public getter; it stays null when the activity is not a ZMActivity.
     */
    var secondaryPageController: SecondaryPageController? = null
        private set

    /**
     * IMMoreTabsFragment reads this to learn which tabs are on the bar and to open tab paths.
     * While it is null, those reads give nothing.
     */
    var body: TeamChatBodyCompose? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ZmImTeamChatBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val body = TeamChatBodyCompose(this, binding)
        this.body = body
        // The body must exist first. The pager adapter is set as the tab listener before
        // attachTabLayout(), so the attached tabs report to it.
        val controller = IMTabBarController(requireContext(), this, body)
        controller.bindTabBarLayout(binding)
        controller.tabListener = body.pagerAdapter
        controller.attachTabLayout()
        tabBarController = controller
        val chatViewModel = body.chatViewModel
        val activity = activity as? ZMActivity
        if (activity != null) {
            val navigationViewModel = ViewModelProvider(activity)[NavigationViewModel::class.java]
            secondaryPageController = SecondaryPageController(activity, this, binding, chatViewModel, navigationViewModel)
                .also { it.observeViewModel() }
        }
        // The event's content is wrapped in a new Event and passed to the body's sub-page data.
        // Nothing is passed while subPageData is null.
        chatViewModel.gotoTabEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { body.subPageData?.gotoTabEvent?.value = Event(it) }
        }
        chatViewModel.subfragmentModel.refreshEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { body.refreshTabs() }
        }
        // Hides the tab bar with GONE, so it takes no space.
        chatViewModel.isTabBarVisible.observe(viewLifecycleOwner) { visible ->
            binding.tabBarLayout.visibility = if (visible) View.VISIBLE else View.GONE
        }
        // A tab's "Join a channel" opens the search of public channels.
        chatViewModel.joinPublicChannelEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { IMSearchChannelFragment.showChannelSearch(this, 0) }
        }
        // A list's "Start a new chat" opens the contact picker.
        chatViewModel.startNewChatEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { MMSelectContactsFragment.show(this) }
        }
        // My personal note over the tabs, with its menu.
        BizStatusNote(ViewModelProvider(this)[NoteStatusViewModel::class.java])
            .also { it.attach(this) }
            .initStatusNote(this, binding)
        // After recreation, the controller restores the saved tab state instead of refreshing.
        // Only a fresh start refreshes the tabs here.
        if (savedInstanceState != null) {
            controller.restoreState(savedInstanceState)
        } else {
            body.refreshTabs()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with restoreState() above; the controller writes what it reads back.
        tabBarController?.saveState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tabBarController = null
        secondaryPageController = null
        // Dropping body makes IMMoreTabsFragment's lookups find no tabs and its tab taps do
        // nothing.
        body = null
        binding = null
    }

    companion object {
        const val ROUTE = "/zimmsg/fragment/imTeamChat"
    }
}
