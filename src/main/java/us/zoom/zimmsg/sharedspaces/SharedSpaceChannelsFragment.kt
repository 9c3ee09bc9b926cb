/*
 * Shows one shared space's channels. The space id and title come from the arguments, and the view
 * model is shared at activity scope. If shared spaces are turned off, a toast is shown and the
 * activity finishes. Each resume rebuilds the rows from the space's channel ids, and a tap opens
 * that channel's session. Destroying the view releases the space in the view model and drops the
 * binding.
 */
package us.zoom.zimmsg.sharedspaces

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import us.zoom.proguard.BuddyProfileLauncher
import us.zoom.proguard.ChatInputFactory
import us.zoom.proguard.ChatListItem
import us.zoom.proguard.Logger2
import us.zoom.proguard.ScheduleSourceFactory
import us.zoom.proguard.SharedSpaceChannelsViewModel
import us.zoom.proguard.SharedSpaceViewModelFactory
import us.zoom.proguard.ToastUtil2
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmMmNavigationSharedSpaceChannelsFragmentBinding
import us.zoom.zimmsg.module.ZimMsgModule

/**
 * A shared space's channels as a page of its own (IMShareSpaceChannelsFragment.showChannels opens it): the
 * channels the engine lists for the space (arguments SHARED_SPACE_ID_KEY, titled SHARED_SPACE_NAME_KEY), in the
 * space's order; a channel opens its chat.
 */
class SharedSpaceChannelsFragment : ZMFragment(), ChannelsListAdapter.OnItemClickListener {
    /**
     * Held only between onCreateView and onDestroyView; loadChannels() does nothing while it is
     * null.
     */
    private var binding: ZmMmNavigationSharedSpaceChannelsFragmentBinding? = null
    /**
     * Outlives the view and is attached again to each new RecyclerView.
     */
    private val adapter = ChannelsListAdapter(ArrayList())
    private var sharedSpaceId: String? = null
    private var viewModel: SharedSpaceChannelsViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ZmMmNavigationSharedSpaceChannelsFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        // Without this id, loadChannels() returns early, so neither the list nor the empty view is
        // toggled.
        sharedSpaceId = arguments?.getString("SHARED_SPACE_ID_KEY")
        binding.topBar.root.setTitle(arguments?.getString("SHARED_SPACE_NAME_KEY") ?: getString(R.string.zm_shared_spaces_title_525481))
        adapter.setOnItemClickListener(this)
        binding.sharedSpacesChannelsRecyclerview.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val factory = SharedSpaceViewModelFactory(ScheduleSourceFactory.createRepository(ZimMsgModule.getInstance()))
        // Activity scope shares the model with other fragments of the same activity. The factory
        // is used only when the model does not exist yet.
        val model = ViewModelProvider(requireActivity(), factory)[SharedSpaceChannelsViewModel::class.java]
        viewModel = model
        if (!model.isSharedSpacesEnabled()) {
            ToastUtil2.show(getString(R.string.zm_shared_spaces_disabled_525481), 1)
            activity?.finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume so that channel changes made while away are shown on return.
        loadChannels()
    }

    private fun loadChannels() {
        val binding = binding ?: return
        val spaceId = sharedSpaceId ?: return
        val model = viewModel ?: return
        val zoomMessenger = ZimMsgModule.getInstance().zoomMessenger
        val items = ArrayList<ChatListItem>()
        if (zoomMessenger != null) {
            // Ids come in the view model's order; a null channel info gives no ids. An id with no
            // local session, or one that ChatListItem.fromSession rejects, is skipped.
            for (channelId in model.getChannelListInfo(spaceId)?.channelIDsList.orEmpty()) {
                val session = zoomMessenger.getSessionById(channelId) ?: continue
                ChatListItem.fromSession(session, zoomMessenger, context, true, ZimMsgModule.getInstance(),
                    ChatInputFactory.getInstance())?.let { items.add(it) }
            }
        }
        // The space's sort type is applied first, then the items are replaced.
        adapter.setSortType(model.getSortType(spaceId))
        adapter.replaceItems(items, true)
        // Exactly one of the list and the empty view is visible. A missing messenger leads to the
        // empty view.
        binding.sharedSpacesChannelsRecyclerview.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        binding.emptySharedSpacesChannelsView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onItemClick(item: ChatListItem) {
        try {
            BuddyProfileLauncher.openSession(this, ZimMsgModule.getInstance().zoomMessenger, item.sessionId)
        } catch (e: IllegalArgumentException) {
            Logger2.e(TAG, "open channel failed: " + e.message)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs with the id even when it is null. The model's activity scope outlives this view.
        viewModel?.releaseSharedSpace(sharedSpaceId)
        binding = null
    }

    companion object {
        private const val TAG = "SharedSpaceChannelsFragment"
    }
}
