/*
 * Shows one chat mail thread, identified by the group id passed in the arguments, as a message
 * list with a header and a voice record view. The view model is built from that id. onViewCreated
 * first wires the click listeners and the adapter, then subscribes to the view model's live data,
 * then listens for contact edit results, and every subscription is tied to the view lifecycle.
 * Long-pressing a message opens a context menu whose entries come from the view model. The chosen
 * entry's numeric action is sent to helpers for calling, deleting, messaging, meetings,
 * forwarding, flagging or starring. The binding exists only between onCreateView and
 * onDestroyView, and closing goes through the phone tab on tablets but finishes the page on
 * phones.
 */
package us.zoom.zphone.zpbx.ui.chatmail.thread

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.dialog.ConfirmAlertDialog
import kotlin.jvm.JvmStatic
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.module.api.IMainService
import us.zoom.prism.toast.ZMPrismToast
import us.zoom.proguard.AvatarViewProvider
import us.zoom.proguard.ChatAppAdapterBase
import us.zoom.proguard.ChatMailEmptyItem
import us.zoom.proguard.ChatMailMenuItem
import us.zoom.proguard.ConfirmClickListener
import us.zoom.proguard.FeatureFlags
import us.zoom.proguard.RecordPlayInfo
import us.zoom.proguard.RecordProgressInfo
import us.zoom.proguard.ScreenUtils
import us.zoom.proguard.ServiceLocator3
import us.zoom.proguard.ThreadHeaderConfig
import us.zoom.proguard.ZmCollectionUtils
import us.zoom.proguard.ZmSmsUtils
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMDialogFragment
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmPbxChatmailSessionThreadBinding
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zmsg.model.ZmBuddyMetaInfo
import us.zoom.zmsg.view.AvatarController
import us.zoom.zmsg.view.SimpleContextMenuDialog
import us.zoom.zphone.ZMPhoneSearchHelper
import us.zoom.zphone.server.CmmSIPCallManager
import us.zoom.zphone.zpbx.chatmail.CmmChatMailManager
import us.zoom.zphone.zpbx.chatmail.CmmChatMailMessageBean
import us.zoom.zphone.zpbx.ui.PBXSMSActivity
import us.zoom.zphone.zpbx.ui.PhonePBXTabFragment
import us.zoom.zphone.zpbx.ui.chatmail.ChatMailSendResult
import us.zoom.zphone.zpbx.ui.chatmail.CmmChatMailThreadInfoDialogFragment
import us.zoom.zphone.zpbx.ui.chatmail.CmmChatMailThreadInfoFragment
import us.zoom.zphone.zpbx.ui.chatmail.PBXChatMailContactSelectFragment
import us.zoom.zphone.zpbx.ui.chatmail.PBXChatMailVoiceRecordView
import us.zoom.zphone.zpbx.ui.voicemail.forward.PBXVoicemailForwardFragment

class CmmChatMailSessionThreadFragment : ZMDialogFragment(), View.OnClickListener {
    
    /**
     * Backing field for the view binding; set in onCreateView and cleared in onDestroyView so the
     * view tree is not held after the view is gone.
     */
    private var _binding: ZmPbxChatmailSessionThreadBinding? = null
    /**
     * Non-null accessor that throws if used outside the view lifetime, for example from a callback
     * arriving after onDestroyView.
     */
    private val binding: ZmPbxChatmailSessionThreadBinding get() = _binding!!
    
    /**
     * Scoped to this fragment and built by createViewModelFactory, so the group id is read from
     * the arguments when the view model is first requested.
     */
    private val viewModel: CmmChatMailSessionThreadViewModel by viewModels(
        factoryProducer = ::createViewModelFactory,
    )
    
    /**
     * Created in setupViews; updateList, removeMessage and the insert observer all use it, so they
     * must run after setupViews.
     */
    private lateinit var adapter: ThreadAdapter
    /**
     * Holds the open context menu so that a new menu or the view's destruction can dismiss it
     * first; null when no menu is shown.
     */
    private var contextMenuDialog: SimpleContextMenuDialog? = null
    
    companion object {
        private const val TAG = "CmmChatMailSessionThreadFragment"
        /**
         * Argument key shared by launch and createViewModelFactory.
         */
        const val ARG_GROUP_ID = "group_id"
        
        @JvmStatic
        fun launch(fragment: Fragment, groupId: String?) {
            val bundle = Bundle().apply {
                putString(ARG_GROUP_ID, groupId ?: "")
            }
            SimpleActivity.show(
                fragment,
                CmmChatMailSessionThreadFragment::class.java.getName(),
                bundle,
                0,
                3,
                false,
                0,
            )
        }
    }
    
    /**
     * Reads the group id set by launch, or an empty string when the arguments or the key are
     * missing, and hands it to the view model's factory.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory {
        val groupId = arguments?.getString(ARG_GROUP_ID) ?: ""
        return CmmChatMailSessionThreadViewModel.ViewModelFactory(groupId)
    }
    
    /**
     * Routes clicks from the views registered in setupViews, matching each view by identity
     * against the current binding.
     */
    override fun onClick(v: View?) {
        val binding = binding
        when (v) {
            binding.btnBack -> {
                closeFragment()
            }
            // The title area and the member info line share one action: edit the draft's members
            // and topic if the thread is still a group draft, otherwise open thread info.
            binding.panelTitleCenter,
            binding.tvInfo -> {
                if (viewModel.isGroupDraftPresent()) {
                    // The draft comes from the chat mail manager rather than the view model; a
                    // null draft gives an empty member list and an empty group name.
                    val draft = CmmChatMailManager.getLazyInstance().getDraft()
                    PBXChatMailContactSelectFragment.showWithJidsAndTopic(
                        parentFragmentManager,
                        draft?.getMembers()?.map { it.jid } ?: emptyList(),
                        draft?.getGroupName() ?: "",
                    )
                }
                else if (ZmDeviceUtils.isTabletNew(context)) {
                    // Tablets get a dialog, while phones get a full page started from this
                    // fragment.
                    CmmChatMailThreadInfoDialogFragment.show(
                        parentFragmentManager,
                        viewModel.groupId,
                    )
                } else {
                    CmmChatMailThreadInfoFragment.showThreadInfo(
                        this,
                        viewModel.groupId,
                    )
                }
            }
            binding.btnMeeting -> {
            
            }
            binding.btnAIC -> {
            
            }
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Sets the status bar colour to the page's default fill colour before the layout is
        // inflated.
        ScreenUtils.setStatusBarColor(
            requireContext(),
            requireContext().getColor(R.color.fill_fill_default)
        )
        // Inflated without attaching; the fragment machinery adds the returned root to the
        // container.
        _binding = ZmPbxChatmailSessionThreadBinding.inflate(inflater, container, false)
        return binding.root
    }
    
    private fun closeFragment() {
        // On phones the hosting page is finished directly with finishFragment(true).
        if (ZmDeviceUtils.isTabletNew(context)) {
            // On tablets the page lives inside the phone tab, which is asked to close it
            val navContext = getFragmentManagerByType(1)
            // If no matching fragment manager is found, nothing happens and the page stays open.
            if (navContext != null) {
                val bundle = Bundle()
                // The route_action value together with the tablet_phone_fragment_route key forms
                // the close request that the receiving side listens for.
                bundle.putString("route_action", "fragment_route_close")
                navContext.setFragmentResult(
                    "tablet_phone_fragment_route",
                    bundle,
                )
            }
        } else {
            finishFragment(true)
        }
    }
    
    /**
     * Dismisses the menu and releases the record view while the binding is still set, then clears
     * it; clearing first would make the binding accessor throw.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissContextMenu()
        binding.recordView.release()
        _binding = null
    }
    
    override fun onPause() {
        super.onPause()
        // Pauses all media playback managed by the view model whenever the fragment leaves the
        // foreground.
        viewModel.mediaManager.pauseAll()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: setupViews creates adapter, which updateList needs as soon as the
        // observers deliver the current messages.
        setupViews()
        observeViewModel()
        registerResultListener()
    }
    
    private fun observeViewModel() {
        // Makes the view model observe the view lifecycle, so it gets view lifecycle events and is
        // detached together with the view.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)
        // LiveData delivers its latest value immediately on observe, so each handler below can run
        // during this call.
        viewModel.messagesLive.observe(viewLifecycleOwner, ::updateList)
        viewModel.loadingLive.observe(viewLifecycleOwner, ::handleFlag)
        viewModel.sessionInfoLive.observe(viewLifecycleOwner, ::onThreadConfigChanged)
        viewModel.voiceRecordStateLive.observe(viewLifecycleOwner, ::setRecordListener)
        viewModel.sendResultLive.observe(viewLifecycleOwner, ::onSendResult)
        // A true value on this signal closes the page; false is ignored.
        viewModel.refreshSignalLive.observe(viewLifecycleOwner, ::onCloseRequested)
        viewModel.errorMessageLive.observe(viewLifecycleOwner, ::showErrorToast)
        // buttonStateLive feeds onRecordProgress and mediaInfoLive feeds onRecordStateChanged, and
        // both update the record view.
        viewModel.buttonStateLive.observe(viewLifecycleOwner, ::onRecordProgress)
        viewModel.mediaInfoLive.observe(viewLifecycleOwner, ::onRecordStateChanged)
    }
    
    private fun setupViews() {
        with(binding) {
            btnBack.setOnClickListener(this@CmmChatMailSessionThreadFragment)
            btnMeeting.setOnClickListener(this@CmmChatMailSessionThreadFragment)
            btnAIC.setOnClickListener(this@CmmChatMailSessionThreadFragment)
            tvInfo.setOnClickListener(this@CmmChatMailSessionThreadFragment)
            panelTitleCenter.setOnClickListener(this@CmmChatMailSessionThreadFragment)
            
            // The header avatar shows the group placeholder drawable with no colour seed.
            AvatarViewProvider.from(avatarView).showBuilder(
                AvatarController.Builder(0)
                    .setPlaceholderAndColorSeed(
                        R.drawable.zm_ic_avatar_group,
                        null,
                    )
            )
            
            adapter = ThreadAdapter(viewModel)
            rvData.adapter = adapter
            rvData.layoutManager = LinearLayoutManager(requireContext())
            rvData.itemAnimator = null
            adapter.setOnItemLongClickListener(object : ThreadAdapter.OnItemLongClickListener {
                override fun onItemLongClick(view: View, item: CmmChatMailMessageBean) {
                    showContextMenu(item)
                }
            })
            
            // Every insert scrolls to the last item, so new messages, including the first load,
            // bring the list to the bottom.
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    val binding = binding
                    // itemCount - 1 is the last position; with 5 items the list scrolls to
                    // position 4.
                    binding.rvData.scrollToPosition(adapter.itemCount - 1)
                }
            })
        }
    }
    
    private fun registerResultListener() {
        // Listens on the parent fragment manager, where onClick shows the contact select fragment;
        // because it is tied to viewLifecycleOwner, the listener is removed when the view is
        // destroyed.
        parentFragmentManager.setFragmentResultListener(
            "edit_contacts",
            viewLifecycleOwner,
        ) { requestKey, result ->
            when (requestKey) {
                "edit_contacts" -> {
                    // After the members or topic are edited, the view model refreshes the draft
                    // header.
                    viewModel.updateDraftHeader()
                }
                else -> Unit
            }
        }
    }
    
    /**
     * Renders the observed list; an empty list is replaced by a single ChatMailEmptyItem that
     * carries the empty-thread description.
     */
    private fun updateList(list: List<Any>) {
        val isEmpty = list.isEmpty()
        if (!isEmpty) {
            // Only the first non-empty load, while the adapter is still empty, passes its messages
            // to addSeenMessages, after non-message items are filtered out. The empty placeholder
            // counts as an item, so a list that follows an empty one skips this step.
            if (adapter.itemCount == 0) {
                adapter.addSeenMessages(list.filterIsInstance<CmmChatMailMessageBean>())
            }
            adapter.setData(list)
        } else {
            adapter.setData(listOf(ChatMailEmptyItem(
                getString(R.string.zm_pbx_chatmail_thread_empty_desc_976866)
            )))
        }
    }
    
    private fun handleFlag(b: Boolean) {
    
    }
    
    /**
     * Shows a toast only while a context is attached; the sentiment value selects the toast style,
     * and the error and failed-send toasts both pass 3.
     */
    private fun showToast(msg: String, toastSentiment: Int) {
        context?.let { ctx ->
            ZMPrismToast.create(ctx, msg, 0)
                .setToastSentiment(toastSentiment)
                .show()
        }
    }
    
    /**
     * Passes the private-group and enabled flags from the view model to the record view's progress
     * display.
     */
    private fun onRecordProgress(progressBarUpdateInfo: RecordProgressInfo) {
        binding.recordView.updateProgress(
            progressBarUpdateInfo.isGroupPrivate,
            progressBarUpdateInfo.isEnabled
        )
    }
    
    private fun showErrorToast(text: String) {
        showToast(text, 3)
    }
    
    private fun onCloseRequested(shouldClose: Boolean) {
        if (shouldClose) {
            closeFragment()
        }
    }
    
    /**
     * The record view always receives the result; only FAIL also shows a toast with the
     * send-failure message.
     */
    private fun onSendResult(result: ChatMailSendResult) {
        val recordView = binding.recordView
        recordView.onSendResult(result)
        if (result == ChatMailSendResult.FAIL) {
            val msg = getString(R.string.zm_pbx_chatmail_recording_send_fail_msg_976866)
            showToast(msg, 3)
        }
    }
    
    /**
     * The listener comes from the view model, so record view events reach it; each newly posted
     * listener replaces the previous one.
     */
    private fun setRecordListener(listener: PBXChatMailVoiceRecordView.RecordListener) {
        binding.recordView.setRecordListener(listener)
    }
    
    /**
     * A null state leaves the record view unchanged.
     */
    private fun onRecordStateChanged(state: RecordPlayInfo?) {
        if (state != null) {
            binding.recordView.updatePlayInfo(
                state.filePath,
                state.duration,
                state.isPrivate,
            )
        }
    }
    
    /**
     * Fills the header title and member count; a null config leaves the header as it is.
     */
    private fun applyConfig(config: ThreadHeaderConfig?) {
        if (config == null) {
            return
        }
        
        with(binding) {
            tvTitle.setText(config.title)
            tvInfo.setText(getString(
                R.string.zm_pbx_chatmail_thread_info_member_desc_976866,
                config.memberCount,
            ))
            
            // The accessibility label reads back the title and info texts just set, joined by a
            // comma, so it reads as the title followed by the member count line.
            panelTitleCenter.contentDescription = getString(
                R.string.zm_accessibility_button_99142,
                "${tvTitle.text}, ${tvInfo.text}",
            )
        }
    }
    
    /**
     * Builds and shows the long-press menu for one message; nothing opens when the fragment is
     * detached or when the view model returns no entries.
     */
    private fun showContextMenu(messageItem: CmmChatMailMessageBean) {
        val context = context
        if (context == null) {
            return
        }
        // Any previous menu is dismissed first, so contextMenuDialog tracks only one menu.
        dismissContextMenu()
        val items = viewModel.buildMenuItems(context, messageItem)
        if (items.isEmpty()) {
            return
        }
        val adapter: ChatAppAdapterBase<ChatMailMenuItem> = ChatAppShortcutAdapter(context).apply {
            addAll(items)
        }
        // The menu keeps the message captured here; picking an entry looks it up by position and
        // passes both to handleMenuAction, ignoring positions with no entry.
        contextMenuDialog = SimpleContextMenuDialog.newBuilder(context)
            .setAdapter(adapter, { v, pos ->
                val item = adapter.getItem(pos)
                if (item != null) {
                    handleMenuAction(messageItem, item)
                }
            })
            .build()
            .apply {
                show(getFragmentManagerByType(2))
            }
    }
    
    /**
     * When no menu is open this only clears the field.
     */
    private fun dismissContextMenu() {
        contextMenuDialog?.dismiss()
        contextMenuDialog = null
    }
    
    /**
     * Resolves the peer contact from the message's peer number once, then dispatches on the
     * entry's numeric action; the peer may be null, and codes not listed do nothing.
     */
    private fun handleMenuAction(messageItem: CmmChatMailMessageBean, menuItem: ChatMailMenuItem) {
        val peerItem = ZMPhoneSearchHelper.getInstance().searchBuddyByNumber(messageItem.peerNumber, null)
        when (menuItem.getAction()) {
            0 -> callPeer(messageItem, peerItem)
            1 -> confirmDeleteVoiceMail(messageItem)
            11 -> showSmsOrPhoneLabels(peerItem)
            49 -> removeMessage(messageItem.messageId)
            15 -> viewModel.restoreItem(messageItem)
            16 -> confirmDeleteMessage(messageItem)
            // Both meeting-start branches pass the peer jid, which may be null, with an integer
            // argument, then record a join scenario location when the main service is available.
            17 -> {
                FeatureFlags.startMeeting(
                    activity,
                    peerItem?.jid,
                    1,
                )
                val mainService = ServiceLocator3.getInstance()
                    .getService(IMainService::class.java)
                mainService?.setJoinMeetingScenarioLocation(23)
            }
            18 -> {
                FeatureFlags.startMeeting(
                    activity,
                    peerItem?.jid,
                    0,
                )
                val mainService = ServiceLocator3.getInstance()
                    .getService(IMainService::class.java)
                mainService?.setJoinMeetingScenarioLocation(24)
            }
            19 -> {
                FeatureFlags.inviteToMeeting(activity, peerItem)
            }
            21 -> {
                FeatureFlags.scheduleMeeting(context, peerItem?.jid)
                val mainService = ServiceLocator3.getInstance()
                    .getService(IMainService::class.java)
                mainService?.setJoinMeetingScenarioLocation(3)
            }
            // Both codes toggle the star on the peer's session; with no peer nothing changes.
            22,
            23 -> {
                if (peerItem != null) {
                    toggleStar(peerItem)
                }
            }
            24 -> forwardMessage(messageItem)
            25 -> viewModel.setItemFlag(messageItem)
            26 -> viewModel.clearItemFlag(messageItem)
            27 -> viewModel.setItemStarred(messageItem)
            28 -> viewModel.removeVoicemail(messageItem)
        }
    }
    
    /**
     * Collects the peer's external cloud numbers followed by its contact phone numbers. With
     * exactly one number the SMS screen opens addressed to it; with several, the main service
     * shows a phone label action sheet for the peer. Nothing happens unless SMS is enabled, the
     * peer is known and the host is a ZMActivity.
     */
    private fun showSmsOrPhoneLabels(peerItem: ZmBuddyMetaInfo?) {
        if (ZmSmsUtils.isSmsEnabled() && peerItem != null) {
            val activity = activity
            if (activity is ZMActivity) {
                val numbers = ArrayList<String>()
                val extendInfo = peerItem.getBuddyExtendInfo()
                val cloudNumbers = extendInfo?.getExternalCloudNumbers()
                if (cloudNumbers != null && !cloudNumbers.isEmpty()) {
                    numbers.addAll(cloudNumbers)
                }
                val contact = peerItem.getContact()
                val contactNumbers = contact?.getPhoneNumberList()
                if (contactNumbers != null && !contactNumbers.isEmpty()) {
                    numbers.addAll(contactNumbers)
                }
                if (!numbers.isEmpty()) {
                    // Example: one cloud number and no contact numbers gives a size of 1 and goes
                    // straight to SMS, while one of each gives 2 and shows the sheet.
                    if (numbers.size == 1) {
                        PBXSMSActivity.showAsToNumbers(
                            activity,
                            numbers
                        )
                    } else {
                        val mainService = ServiceLocator3.getInstance()
                            .getService(IMainService::class.java)
                        if (mainService != null) {
                            mainService.showPhoneLabelActionSheetFragment(
                                childFragmentManager,
                                peerItem,
                                true
                            )
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Looks the peer up again with getBuddyByNumber and opens the forward screen with the message
     * and session ids under the arg_share_chatmail key; tablets use a child dialog, phones a page.
     */
    private fun forwardMessage(messageItem: CmmChatMailMessageBean) {
        val peerItem = ZMPhoneSearchHelper.getInstance().getBuddyByNumber(messageItem.peerNumber)
        if (ZmDeviceUtils.isTabletNew(requireContext())) {
            PBXVoicemailForwardFragment.showAsDialog(
                childFragmentManager,
                messageItem.messageId,
                peerItem,
                "arg_share_chatmail",
                messageItem.sessionId,
            )
        } else {
            PBXVoicemailForwardFragment.show(
                this,
                messageItem.messageId,
                peerItem,
                "arg_share_chatmail",
                messageItem.sessionId,
            )
        }
    }
    
    /**
     * Delegates to the adapter by message id without involving the view model.
     */
    private fun removeMessage(msgId: String) {
        adapter.refreshMessage(msgId)
    }
    
    /**
     * Asks for confirmation before removing the message through the view model; does nothing when
     * the fragment is detached.
     */
    private fun confirmDeleteVoiceMail(b: CmmChatMailMessageBean) {
        val context = this.context
        if (context == null) {
            return
        }
        val title = context.getString(R.string.zm_pbx_trash_title_delete_voice_mail_232709)
        // The plural message uses the view model's unreadCount both to pick the plural form and as
        // its format argument.
        val count = viewModel.unreadCount
        val msg =
            context.resources.getQuantityString(R.plurals.zm_pbx_chatmail_thread_msg_delete_enable_trash_desc_1046048, count, count)
        val ok = context.getString(R.string.zm_btn_delete)
        val cancel = context.getString(R.string.zm_btn_cancel)
        ConfirmAlertDialog.a(
            context,
            title,
            msg,
            ok,
            cancel,
            object : ConfirmClickListener {
                // Only the positive button removes the message; cancelling leaves it in place.
                override fun onPositiveClick() {
                    viewModel.removeItem(b)
                }
            },
        )
    }
    
    /**
     * Same flow as confirmDeleteVoiceMail, but with the permanent-deletion title and text.
     */
    private fun confirmDeleteMessage(b: CmmChatMailMessageBean) {
        val context = this.context
        if (context == null) {
            return
        }
        val title =
            context.getString(R.string.zm_pbx_chatmail_thread_msg_delete_permanently_1046048)
        val msg =
            context.getString(R.string.zm_pbx_chatmail_thread_msg_delete_permanently_desc_1046048)
        val ok = context.getString(R.string.zm_btn_delete)
        val cancel = context.getString(R.string.zm_btn_cancel)
        ConfirmAlertDialog.a(context, title, msg, ok, cancel, object : ConfirmClickListener {
            override fun onPositiveClick() {
                viewModel.removeItem(b)
            }
        })
    }
    
    /**
     * Dials the peer's first PBX call number; returns without calling if the peer is unknown, has
     * no extend info or number list, or the first entry is null.
     */
    private fun callPeer(messageItem: CmmChatMailMessageBean, peerItem: ZmBuddyMetaInfo?) {
        if (peerItem == null) {
            return
        }
        val externalCloudNumbers =
            peerItem.getBuddyExtendInfo()?.getPhoneCallNumbersForPBX()
                ?: return
        var dialingNumber = ZmCollectionUtils.getItemAt(
            externalCloudNumbers,
            0,
        )
        if (dialingNumber == null) {
            return
        }
        // Falls back to the message's sender name when the contact has no screen name.
        val peerName = peerItem.getScreenName() ?: messageItem.senderName
        // On tablets, dialing goes through the PhonePBXTabFragment that is the primary navigation
        // fragment, and nothing is dialed if there is none; phones call through the SIP call
        // manager.
        if (ZmDeviceUtils.isTabletNew(context)) {
            val navContext = getFragmentManagerByType(1)
            if (navContext != null) {
                val fragment = navContext.primaryNavigationFragment
                if (fragment != null && fragment is PhonePBXTabFragment) {
                    fragment.dialNumber(dialingNumber, peerName)
                }
            }
        } else {
            CmmSIPCallManager.getInstance().callNumber(dialingNumber, peerName)
        }
    }
    
    /**
     * Flips the starred state of the contact's session by reading isStarSession and writing the
     * opposite; AAD contacts also pass their add-to-DB params. Nothing happens when the messenger
     * is unavailable.
     */
    private fun toggleStar(contact: ZmBuddyMetaInfo) {
        val zoomMessenger = ZimMsgModule.getInstance().zoomMessenger
        if (zoomMessenger != null) {
            val isAADContact = contact.isAADContact()
            var extraInfo: Bundle? = null
            if (isAADContact) {
                val buddyExtendInfo = contact.getBuddyExtendInfo()
                if (buddyExtendInfo != null) {
                    extraInfo = buddyExtendInfo.getAddAADContactToDBParams()
                }
            }
            zoomMessenger.starSessionSetStarV2(
                contact.jid,
                !zoomMessenger.isStarSession(
                    contact.jid,
                ),
                extraInfo,
            )
        }
    }
    
    /**
     * Header updates from the view model's session info go through applyConfig.
     */
    private fun onThreadConfigChanged(config: ThreadHeaderConfig?) {
        applyConfig(config)
    }
}
