/*
 * Shows the channels of one shared space, whose id and name come from the fragment arguments.
 * onCreateView builds the list and empty views, reads those arguments and registers four
 * listeners: shared-space callbacks, messenger UI events, individual channel status, and the
 * message event bus. onDestroyView removes each of them. Most notifications end in loadData, which
 * gets the space's channel ids from the activity-scoped view model, turns each id into a
 * ChatListItem through the messenger, and then either fills the adapter or shows the empty view.
 * Clicking a row opens the chat session, and pressing back reports whether any unread badge was
 * cleared.
 */
package us.zoom.zimmsg.teamchat.sharedspaces

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.common.eventbus.Subscribe
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.IMProtos
import com.belrozo.videobox.ptapp.ZMsgProtos
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.BuddyProfileLauncher
import us.zoom.proguard.ChatInputFactory
import us.zoom.proguard.ChatListItem
import us.zoom.proguard.DividerItemDecoration2
import us.zoom.proguard.ExternalItem
import us.zoom.proguard.FilterViewModel2
import us.zoom.proguard.FragmentResultHelper
import us.zoom.proguard.Logger2
import us.zoom.proguard.MessageEventBus
import us.zoom.proguard.Messenger
import us.zoom.proguard.ScheduleSourceFactory
import us.zoom.proguard.SharedSpaceChannelsViewModel
import us.zoom.proguard.SharedSpaceViewModelFactory
import us.zoom.proguard.StringUtils
import us.zoom.proguard.TeamChatViewModel
import us.zoom.proguard.ToastUtil2
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmMmNavigationSharedSpaceChannelsFragmentBinding
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zimmsg.sharedspaces.SharedSpaceChannelsFragment
import us.zoom.zimmsg.teamchat.pager.SubpageData
import us.zoom.zmsg.eventbus.ZMDraftEvent
import us.zoom.zmsg.list.AbsSecondaryFragment
import us.zoom.zmsg.list.TopBarConfig
import us.zoom.zmsg.model.GroupAction
import us.zoom.zmsg.ptapp.SimpleZoomMessengerUIListener
import us.zoom.zmsg.ptapp.callback.IndividualChannelStatusUICallback
import us.zoom.zmsg.ptapp.callback.SharedSpaceHelperUI
import us.zoom.zmsg.ptapp.jnibean.ZoomBuddy
import us.zoom.zmsg.ptapp.jnibean.ZoomGroup

/**
 * A secondary page in the team chat pager that handles its own raw view clicks and adapter item
 * clicks.
 */
class IMShareSpaceChannelsFragment : AbsSecondaryFragment<String, ExternalItem>(),
    View.OnClickListener, ChatsListAdapter.ItemClickListener {

    companion object {

        private const val TAG = "MMSharedSpaceChannelsFragment"

        /**
         * Puts the id and name under the same keys that onCreateView reads, then starts
         * SimpleActivity hosting SharedSpaceChannelsFragment; zmActivity must be non-null or the
         * !! throws.
         */
        fun showChannels(
            zmActivity: ZMActivity?,
            sharedSpaceId: String,
            sharedSpaceName: String,
        ) {
            val bundle = Bundle()
            bundle.putString("SHARED_SPACE_ID_KEY", sharedSpaceId)
            bundle.putString("SHARED_SPACE_NAME_KEY", sharedSpaceName)
            SimpleActivity.show(
                zmActivity!!,
                SharedSpaceChannelsFragment::class.java.getName(),
                bundle,
                0,
                0,
                false,
                1
            )
        }

    }

    private var mSharedSpacesRecycleView: RecyclerView? = null
    private var mEmptyView: View? = null
    private var mAdapter: ChatsListAdapter? = null
    /**
     * Set only when a tablet item click zeroes a badge; it is passed to the view model on back and
     * nothing here resets it.
     */
    private var hasUnreadChange = false;

    /**
     * Read from the arguments in onCreateView; while it is null, loadData returns at once and
     * onResume skips loading.
     */
    private var mSharedSpaceId: String? = null
    /**
     * Only seeds the top bar title in onViewCreated; later renames go to the top bar and the
     * arguments, not to this field.
     */
    private var mTitleText: String? = ""

    /**
     * Created with the activity as owner, so every fragment in the same activity gets the same
     * instance; assigned in onViewCreated.
     */
    private var mViewModel: SharedSpaceChannelsViewModel? = null

    private var _binding: ZmMmNavigationSharedSpaceChannelsFragmentBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    /**
     * Lazy, so requireActivity is first called when back is pressed, when an activity is attached.
     */
    private val teamChatViewModel by lazy {
        TeamChatViewModel.obtain(requireActivity())
    }

    /**
     * Revokes, new messages and session updates each reload the whole list; group actions only
     * rename a row.
     */
    private val mMessengerUIListener = object : SimpleZoomMessengerUIListener() {

        override fun Indicate_RevokeMessageResult(
            actionOwner: String?,
            sessionId: String?,
            guid: String?,
            recallMsgId: String?,
            svr: Long,
            threadSvr: Long,
            result: Boolean,
            fileIds: MutableList<String>?,
            extras: Bundle?,
            messenger: Messenger
        ) {
            Logger2.i(TAG, "Indicate_RevokeMessageResult")
            loadData(mSharedSpaceId)
        }

        override fun onIndicateMessageReceived(
            groupId: String?,
            senderJid: String?,
            messageId: String?
        ): Boolean {
            Logger2.i(TAG, "onIndicateMessageReceived")
            loadData(mSharedSpaceId)
            return super.onIndicateMessageReceived(groupId, senderJid, messageId)
        }

        override fun onNotify_ChatSessionUpdate(sessionId: String?) {
            Logger2.i(TAG, "onNotify_ChatSessionUpdate")
            loadData(mSharedSpaceId)
        }

        override fun onGroupAction(
            i: Int,
            action: GroupAction?,
            serverErr: String?,
            messenger: Messenger
        ) {
            Logger2.i(
                TAG,
                "onGroupAction action?.actionGroupType=" + action?.actionGroupType + " action?.groupId=" + action?.groupId
            )
            // Renames the matching row in place without a reload; null ids or names are passed to
            // the adapter unchanged.
            mAdapter?.updateChannelName(action?.groupId, action?.newGroupName)
        }

    }

    private val mIndividualChannelStatusUICallback =
        object : IndividualChannelStatusUICallback.SimpleIndividualChannelStatusUIListener() {
            override fun NotifyIndividualChannelStatusUpdate(info: ZMsgProtos.IndividualChanStatusUpdatedResult) {
                // Reloads only when the update succeeded (result 0) and carries at least one badge
                // item; other updates are ignored.
                if (info.result == 0) {
                    if (info.newBadgeItemInfosCount > 0) {
                        loadData(mSharedSpaceId)
                    }
                }
            }
        }

    /**
     * Of these callbacks, only rename, delete and the channel-related ones change the screen; the
     * member and owner ones just log.
     */
    private var sharedSpacesUIListener: SharedSpaceHelperUI.SharedSpacesUICallback =
        object : SharedSpaceHelperUI.SharedSpacesUICallback {

        override fun NotiftySharedSpaceCreated(
            errorCode: Int,
            result: IMProtos.SharedSpacesResultInfo?
        ) {

        }

        override fun NotifySharedSpacePropertyUpdate(
            errorCode: Int,
            result: IMProtos.SharedSpacesResultInfo?
        ) {
            result?.let {
                Logger2.i(TAG, "NotifySharedSpacePropertyUpdate")
                val title = it.propertyInfo.sharedSpacesName
                val view = this@IMShareSpaceChannelsFragment
                view.getTopBar()?.setTitle(title)
                // Writing the new name back into the arguments makes a rebuilt view read the
                // current name instead of the one passed at launch.
                arguments?.putString("SHARED_SPACE_NAME_KEY", title)
            }
        }

        override fun NotifySharedSpaceDeleted(
            errorCode: Int,
            result: IMProtos.SharedSpaceDeletedInfo?
        ) {
            // Closes the page only when the deleted space is the one shown here.
            if (StringUtils.isSame(result?.sharedSpaceID, mSharedSpaceId)) {
                this@IMShareSpaceChannelsFragment.dismiss()
            }
        }

        override fun NotifySharedSpaceMemberQuit(
            sharedSpaceId: Long,
            result: IMProtos.SharedSpaceMemberQuitInfo?
        ) {
            Logger2.i(
                TAG,
                "NotifySharedSpaceMemberQuit " + "sharedSpaceId=" + result?.sharedSpaceID
            )
        }

        override fun NotifyMembersUpdateInSharedSpace(
            sharedSpaceId: Int,
            result: IMProtos.SharedSpaceMemberUpdateInfo?
        ) {

        }

        override fun NotifySharedSpaceDataUpdated(
            result: IMProtos.SharedSpaceDataUpatedInfo?,
            isFull: Boolean
        ) {

        }

        override fun NotifySharedSpaceMemeberDataUpdated(
            result: IMProtos.SharedSpaceMemberDataUpdateInfo?,
            isFull: Boolean
        ) {

        }

        override fun NotifySharedSpaceTranferToNewOwner(
            sharedSpaceId: Long,
            result: IMProtos.SharedSpaceTransferResultInfo?
        ) {
            Logger2.i(
                TAG,
                "NotifySharedSpaceTransferToNewOwner " + "sharedSpaceId=" + result?.sharedSpaceID
            )
        }

        override fun NotifySharedSpaceAssignMemberRole(
            sharedSpaceId: Long,
            result: IMProtos.SharedSpaceAssignRoleInfo?
        ) {
            Logger2.i(
                TAG,
                "NotifySharedSpaceAssignMemberRole " + "sharedSpaceId=" + result?.sharedSpaceId
            )
        }

        override fun NotifySharedSpaceChannelDataUpdated(
            result: IMProtos.SharedSpaceChannelDataUpdateInfo?,
            isFull: Boolean
        ) {
            // A null update is ignored; otherwise the list reloads whatever the infos contain.
            if (result == null) {
                return
            }

            Logger2.i(
                TAG,
                "NotifySharedSpaceChannelDataUpdated size=" + result.infosList.size
            )
            loadData(mSharedSpaceId)
        }

        override fun NotifySharedSpaceChannelSortDataReady(sharedSpaceIds: List<String?>?) {
            // A null list reloads as if every space changed; otherwise the list reloads only when
            // this space's id is included.
            if (sharedSpaceIds == null || sharedSpaceIds.contains(mSharedSpaceId)) {
                loadData(mSharedSpaceId)
            }
        }

        override fun NotifySharedSpaceChannelSortDataUpdated(result: IMProtos.SharedSpaceChannelSortDataInfo?) {
            if (result == null) {
                return
            }
            // Reloads when any space's sort order changed, even one that is not shown here.
            if (result.sortedSharedSpaceList.size > 0) {
                loadData(mSharedSpaceId)
            }
        }

        override fun NotifyChannelsUpdateInSharedSpace(
            updateType: Int,
            result: IMProtos.SharedSpaceChannelUpdateInfo?
        ) {
            // Skips updates for other spaces, so only changes to this space's channels trigger a
            // reload.
            if (result == null || result.sharedSpaceID != mSharedSpaceId) {
                return
            }
            Logger2.i(
                TAG,
                "NotifyChannelsUpdateInSharedSpace size=" + result.changedChannelIDsList.size
            )
            loadData(mSharedSpaceId)
        }
    }

    override fun getTopBarConfig() = TopBarConfig().apply {
        // A fixed placeholder title; onViewCreated replaces it with the space name when one was
        // passed.
        setTitleRes(R.string.zm_shared_spaces_title_525481)
    }

    /**
     * This page has no filter, so the base class gets null.
     */
    override fun getFilterViewModel(): FilterViewModel2<ExternalItem>? = null

    override fun getTopBar(): ZMPrismDefaultTopBar = binding.topBar.root

    override fun getTabKey() = "IMShareSpaceChannelsFragment"

    override fun notifyScrollToTheTop() {
        mSharedSpacesRecycleView?.scrollToPosition(0)
    }

    override fun onClick(view: View) {
        // mucLayout views carry the session id as their tag; the cast throws if the tag is not a
        // String.
        if (view.id == R.id.mucLayout) {
            val chatSessionId = view.tag as String
            onClickChatItem(chatSessionId)
        }
    }

    /**
     * Turns ids into list items, skipping ids with no session or no item; with ids [a, b, c] where
     * b has no session, it returns two items. If the messenger is unavailable the result is empty.
     */
    fun addChannels(channelsInSharedSpace: List<String>): ArrayList<ChatListItem> {
        val channels = ArrayList<ChatListItem>()
        val zoomMessenger = ZimMsgModule.getInstance().zoomMessenger
        if (zoomMessenger == null) {
            return channels
        }

        for (sessionId in channelsInSharedSpace) {
            val session = zoomMessenger.getSessionById(sessionId)
            if (session != null) {
                val item = ChatListItem.fromSession(
                    session,
                    zoomMessenger, context,
                    true, ZimMsgModule.getInstance(), ChatInputFactory.getInstance()
                )
                if (item != null) {
                    channels.add(item)
                }
            }
        }
        return channels
    }

    /**
     * Group sessions are opened by group id and one-to-one sessions by buddy; every failed lookup
     * logs and returns without opening anything.
     */
    private fun onClickChatItem(chatItmeId: String?) {
        val zoomMessenger = ZimMsgModule.getInstance().zoomMessenger
        if (zoomMessenger == null) {
            Logger2.e(TAG, "onItemClick, cannot get messenger")
            return
        }

        val session = zoomMessenger.getSessionById(chatItmeId)
        if (session == null) {
            Logger2.e(TAG, "onItemClick, cannot get session")
            return
        }

        if (session.isGroup) {
            val group: ZoomGroup? = session.sessionGroup
            if (group == null) {
                Logger2.e(TAG, "onItemClick, cannot get group")
                return
            }
            val groupId = group.groupID
            if (StringUtils.isEmptyOrNull(groupId)) {
                Logger2.e(TAG, "onItemClick, group ID invalid")
                return
            }
            BuddyProfileLauncher.openChat(
                this,
                groupId,
                null as ZoomBuddy?, false
            )
        } else {
            // With no session buddy, the chat is still opened when the session id equals the
            // user's own jid, using the user as buddy; any other session without a buddy is
            // rejected.
            var sessionBuddy = session.sessionBuddy
            if (sessionBuddy == null) {
                sessionBuddy = zoomMessenger.myself
                if (sessionBuddy == null) {
                    return
                }
                if (TextUtils.equals(
                        sessionBuddy.jid, session.sessionId
                    )
                ) {
                } else {
                    Logger2.e(TAG, "onItemClick, cannot get session buddy")
                    return
                }
            }
            BuddyProfileLauncher.openChat(this, null as String?, sessionBuddy, false)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModelFactory = SharedSpaceViewModelFactory(
            ScheduleSourceFactory.createRepository(
                ZimMsgModule.getInstance()
            )
        )
        mViewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        ).get(SharedSpaceChannelsViewModel::class.java)
        // When shared spaces are disabled it shows a toast and closes the page, returning before
        // the back listener and title are set.
        if (!mViewModel!!.isSharedSpacesEnabled()) {
            ToastUtil2.show(
                getString(R.string.zm_shared_spaces_disabled_525481),
                1
            )
            dismiss()
            return
        }

        getTopBar()?.setActionListener(object : ZMPrismDefaultTopBar.TopBarActionListener {

            override fun onBack() {
                // Clears the pager subpage and tells the view model whether any unread badge was
                // zeroed on this page.
                teamChatViewModel.setSubpage(null as SubpageData?)
                mViewModel?.notifyUnreadChanged(hasUnreadChange)
            }

        })

        // A null name leaves the fixed title from getTopBarConfig in place.
        mTitleText?.let {
            getTopBar()?.setTitle(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is rebuilt each time the page comes back into view.
        if (!mSharedSpaceId.isNullOrEmpty()) {
            loadData(mSharedSpaceId)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases this space in the shared view model and removes each listener added in
        // onCreateView, so callbacks stop once the view is gone.
        mViewModel?.releaseSharedSpace(mSharedSpaceId)
        ZimMsgModule.getInstance().getSharedSpaceHelperUI().removeListener(sharedSpacesUIListener)
        ZimMsgModule.getInstance().getMessengerUIListenerMgr().removeListener(mMessengerUIListener)
        IndividualChannelStatusUICallback.getInstance()
            .removeListener(mIndividualChannelStatusUICallback)
        MessageEventBus.getInstance().unregister(this)
    }

    override fun onItemClick(item: ChatListItem) {
        try {

            // On tablets the badge is zeroed in the adapter at once and the change is kept for
            // onBack.
            if (ZmDeviceUtils.isTabletNew()) {
                mAdapter?.updateUnreadCount(item.sessionId, 0)
                hasUnreadChange = true;
            }

            BuddyProfileLauncher.openSession(
                this, ZimMsgModule.getInstance().zoomMessenger,
                item.sessionId
            )
        } catch (e: IllegalArgumentException) {
            Logger2.e(TAG, "jump to chat session failed: " + e.message)
        }
    }

    override fun onItemLongClick(item: ChatListItem): Boolean {
        return false
    }


    /**
     * Listeners added in onCreateView can call this before onViewCreated sets mViewModel; the
     * view-model calls then give null, the sort type is set to null and the empty view is shown.
     */
    private fun loadData(sharedSpaceId: String?) {
        if (sharedSpaceId == null) {
            return
        }
        // Uses the field rather than the parameter for the sort type; every caller passes the
        // field, so both refer to the same space.
        mAdapter?.setSortType(mViewModel?.getSortType(mSharedSpaceId))

        val channelsInfo = mViewModel?.getChannelListInfo(sharedSpaceId)
        val channelIds = channelsInfo?.channelIDsList

        // A missing view model, missing info or an empty id list all lead to the empty view.
        if (channelIds.isNullOrEmpty()) {
            mSharedSpacesRecycleView?.visibility = View.GONE
            mEmptyView?.visibility = View.VISIBLE
            return
        }

        val channels = addChannels(channelIds)
        // Ids were present but none resolved to a list item, so the empty view is shown again
        // instead of an empty list.
        if (channels.isEmpty()) {
            mSharedSpacesRecycleView?.visibility = View.GONE
            mEmptyView?.visibility = View.VISIBLE
        } else {
            mAdapter?.setChannels(channels, true)
            mSharedSpacesRecycleView?.visibility = View.VISIBLE
            mEmptyView?.visibility = View.GONE
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this fragment under its result target id so results sent to it can be
        // delivered.
        var targetId: String = fragmentResultTargetId
        FragmentResultHelper.registerResultTarget(this, targetId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ZmMmNavigationSharedSpaceChannelsFragmentBinding.inflate(inflater)
        mSharedSpacesRecycleView = binding.sharedSpacesChannelsRecyclerview
        mEmptyView = binding.emptySharedSpacesChannelsView
        // The adapter starts empty and is filled by the first loadData.
        mAdapter = ChatsListAdapter(ArrayList())
        mAdapter?.setOnItemClickListener(this)
        mSharedSpacesRecycleView?.setAdapter(mAdapter)
        mSharedSpacesRecycleView?.let {
            val itemDecoration = DividerItemDecoration2(
                requireContext(), RecyclerView.VERTICAL,
                56f
            )
            itemDecoration.setDividerDrawable(requireContext().getDrawable(R.drawable.zm_divider_0_5))
            it.addItemDecoration(itemDecoration)
        }
        // The arguments are read after the views exist and before any listener is added, so the
        // callbacks can compare against mSharedSpaceId.
        mSharedSpaceId = arguments?.getString("SHARED_SPACE_ID_KEY")
        mTitleText = arguments?.getString("SHARED_SPACE_NAME_KEY")
        // Each registration here has a matching removal in onDestroyView.
        ZimMsgModule.getInstance().getSharedSpaceHelperUI().addListener(sharedSpacesUIListener)
        ZimMsgModule.getInstance().getMessengerUIListenerMgr().addListener(mMessengerUIListener)
        IndividualChannelStatusUICallback.getInstance()
            .addListener(mIndividualChannelStatusUICallback)
        MessageEventBus.getInstance().register(this)
        return binding.root
    }

    @Subscribe
    fun onMessageEvent(event: ZMDraftEvent) {
        val eventType = event.eventType
        if (eventType == ZMDraftEvent.EventType.UPDATE_CHAT_LIST ||
            eventType == ZMDraftEvent.EventType.UPDATE_CHAT_LIST_FOR_DELETE
        ) {
            if (!isResumed) {
                return
            }
            val zoomMessenger = ZimMsgModule.getInstance().zoomMessenger ?: return
            val chatSessionId = event.sessionId
            val session = zoomMessenger.getSessionById(chatSessionId)
            if (session == null) {
                return
            }
            val item = ChatListItem.fromSession(
                session,
                zoomMessenger,
                context,
                true, ZimMsgModule.getInstance(), ChatInputFactory.getInstance()
            )
            // Rows whose session can no longer be built into an item keep their old content.
            if (item != null) {
                mAdapter?.updateChannel(item)
            }
        }
    }

}
