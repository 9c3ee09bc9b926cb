package us.zoom.zimmsg.teamchat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import us.zoom.proguard.TeamChatBodyCompose
import us.zoom.videomeetings.databinding.ZmImTeamChatBinding
import us.zoom.zimmsg.teamchat.tab.IMTabBarController

/**
 * The team-chat page, the fragment of the route "/zimmsg/fragment/imTeamChat" (where the chats list leads):
 * its tab bar ([IMTabBarController]) over the pages of the tabs.
 */
class IMTeamChatFragment : Fragment() {
    private var binding: ZmImTeamChatBinding? = null
    private var tabBarController: IMTabBarController? = null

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
        val controller = IMTabBarController(requireContext(), this, body)
        controller.bindTabBarLayout(binding)
        controller.tabListener = body.pagerAdapter
        controller.attachTabLayout()
        tabBarController = controller
        if (savedInstanceState != null) {
            controller.restoreState(savedInstanceState)
        } else {
            body.refreshTabs()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        tabBarController?.saveState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tabBarController = null
        body = null
        binding = null
    }

    companion object {
        const val ROUTE = "/zimmsg/fragment/imTeamChat"
    }
}
