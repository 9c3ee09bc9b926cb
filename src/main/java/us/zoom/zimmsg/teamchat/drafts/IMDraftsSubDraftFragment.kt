/*
 * Shows the user's message drafts in a swipe-to-refresh list and turns taps, long presses,
 * selection, sort and menu choices into calls on an IMDraftsViewModel. Its LiveData streams drive
 * the list, the empty view, dialogs, the clipboard and popups. A long press asks the view model
 * for a context menu event, which builds a popup to select, copy, edit, schedule, send or delete a
 * draft. Select mode puts a selection bar into the "teamchat" navigation item and disables
 * pull-to-refresh until exitSelectMode undoes both. Send now mounts a draft-mode chat input with a
 * DraftSendCallback, and isMessageSending blocks further sends until that callback reports back.
 */
package us.zoom.zimmsg.teamchat.drafts

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrozo.videobox.fragment.SimpleMessageDialog
import com.belrozo.videobox.ptapp.ZMsgProtos
import us.zoom.android.navigation.NavigationViewModel
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.BuddyProfileLauncher
import us.zoom.proguard.ChatInputFactory
import us.zoom.proguard.DialogFactory
import us.zoom.proguard.DialogHelper
import us.zoom.proguard.DraftItem
import us.zoom.proguard.DraftLengthLimit
import us.zoom.proguard.DraftListParams
import us.zoom.proguard.FilterOption
import us.zoom.proguard.IMDraftsViewModelFactory
import us.zoom.proguard.IMTracker
import us.zoom.proguard.Logger
import us.zoom.proguard.MenuIcon
import us.zoom.proguard.PopupMenuItem
import us.zoom.proguard.PopupMenuShower
import us.zoom.proguard.ScheduleFeature
import us.zoom.proguard.ScheduleSourceFactory
import us.zoom.proguard.SortFilterListener
import us.zoom.proguard.SortOption
import us.zoom.proguard.StringUtils
import us.zoom.proguard.TabControlViewModel
import us.zoom.proguard.TeamChatViewModel
import us.zoom.proguard.ToastUtil
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.dialog.ZMAlertDialog
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmFragmentDraftsIaSubDraftBinding
import us.zoom.videomeetings.databinding.ZmViewDraftSelectionContainerBinding
import us.zoom.zimmsg.draft.DraftModule
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zimmsg.teamchat.drafts.adapter.IMDraftsRecyclerViewAdapter
import us.zoom.zimmsg.teamchat.drafts.model.IMDraftSortType
import us.zoom.zimmsg.teamchat.drafts.viewmodel.IMDraftsViewModel
import us.zoom.zmsg.fragment.MMScheduledMessageDateTimePickerFragment
import us.zoom.zmsg.list.AbsSecondaryFragment
import us.zoom.zmsg.list.BackEventListener
import us.zoom.zmsg.list.TabLifecycle

/**
 * Also receives sort and filter changes and back presses from its host, as a SortFilterListener
 * and BackEventListener.
 */
class IMDraftsSubDraftFragment : ZMFragment(), SortFilterListener<DraftListParams>, BackEventListener {

    /**
     * Created in onViewCreated; onDestroyView and the tab and back handlers read it, so they
     * assume the view was created first.
     */
    private lateinit var draftsRecyclerViewAdapter: IMDraftsRecyclerViewAdapter
    private var rootViewModel: TeamChatViewModel? = null

    private var tabControlViewModel: TabControlViewModel? = null

    /**
     * Scoped to this fragment and built lazily on first use from the messenger module's draft
     * session store, config store and schedule source.
     */
    internal val draftsViewModel: IMDraftsViewModel by viewModels {
        IMDraftsViewModelFactory(
            sessionStore = DraftModule.forMessenger(ZimMsgModule.getInstance()).sessionStore,
            configStore = DraftModule.forMessenger(ZimMsgModule.getInstance()).configStore,
            scheduleDataSource = ScheduleSourceFactory.create(ZimMsgModule.getInstance())
        )
    }

    /**
     * Activity-scoped, so the navigation item it returns is shared with the activity's other
     * fragments.
     */
    private val navigationViewModel: NavigationViewModel by activityViewModels()

    /**
     * Host hook for deletions, mode changes, whether drafts exist, and schedule cancels; while
     * null, none of these are reported.
     */
    var draftListener: DraftListener? = null
    private var _binding: ZmFragmentDraftsIaSubDraftBinding? = null
    private var _selectionBinding: ZmViewDraftSelectionContainerBinding? = null

    /**
     * Throws outside onCreateView..onDestroyView. DraftSendCallback reaches it after a send
     * finishes, which is why onSendFailed checks view first.
     */
    internal val binding: ZmFragmentDraftsIaSubDraftBinding
        get() = _binding!!

    /**
     * This bar is inflated separately and is not part of this fragment's layout; enterSelectMode
     * hands its root to the navigation item.
     */
    private val selectionBinding: ZmViewDraftSelectionContainerBinding
        get() = _selectionBinding!!

    /**
     * Set and cleared by DraftSendCallback; the SEND_NOW menu choice does nothing while it is
     * true.
     */
    internal var isMessageSending: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = ZmFragmentDraftsIaSubDraftBinding.inflate(inflater)
        // Inflated without a parent; only the main binding's root is returned as this fragment's
        // view.
        _selectionBinding = ZmViewDraftSelectionContainerBinding.inflate(inflater)
        return _binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        draftsRecyclerViewAdapter = IMDraftsRecyclerViewAdapter(IMDraftsRecyclerViewAdapter.DraftsAdapterType.Draft)
        binding.draftRecyclerView.adapter = draftsRecyclerViewAdapter
        binding.draftRecyclerView.layoutManager = LinearLayoutManager(activity)

        // The spinner is turned off by the refreshing observer, not here.
        binding.swipeRefreshLayout.setOnRefreshListener {
            draftsViewModel.refresh()
        }
        selectionBinding.selectAllButton.setOnClickListener {
            // Tracking is chosen from the current selection: none selected counts as select-all,
            // otherwise deselect-all. toggleSelectAll decides the new state itself.
            if (draftsRecyclerViewAdapter.getSelectedDraftIds().isEmpty()) {
                IMTracker.trackSelectAll(ZimMsgModule.getInstance())
            } else {
                IMTracker.trackDeselectAll(ZimMsgModule.getInstance())
            }
            draftsRecyclerViewAdapter.toggleSelectAll()
        }
        tabControlViewModel = ViewModelProvider(requireActivity()).get(TabControlViewModel::class.java)
        rootViewModel = TeamChatViewModel.of(requireActivity())

        selectionBinding.selectDeleteButton.setOnClickListener {
            deleteSelectedDraft()
            IMTracker.trackDeleteSelected(ZimMsgModule.getInstance())
        }

        draftsRecyclerViewAdapter.setListener(object: IMDraftsRecyclerViewAdapter.ItemListener {
            override fun onItemClick(data: DraftItem?) {
                // A tap opens the draft for editing; a null item or id is ignored.
                data?.draftId?.let { draftsViewModel.editDraft(it) }
            }

            override fun onItemLongClick(view: View?, data: DraftItem?): Boolean {
                // Without a draft id the long press is not consumed (false) and no menu is
                // requested.
                val draftId = data?.draftId ?: return false
                draftsViewModel.requestContextMenu(draftId, view)
                return true
            }

            // Example: 3 of 5 selected shows the delete button with count 3 and "select all"; 5 of
            // 5 shows "deselect all"; 0 of 0 hides delete and shows "select all".
            override fun onSelectionChanged(selectedCount: Int, totalCount: Int) {
                if (selectedCount == 0) {
                    selectionBinding.selectDeleteButton.visibility = View.GONE
                } else {
                    selectionBinding.selectDeleteButton.visibility = View.VISIBLE
                    selectionBinding.selectDeleteButton.text = getString(R.string.zm_draft_tab_delete_delete_count_478534, selectedCount)
                }
                if (selectedCount == 0 || selectedCount != totalCount) {
                    selectionBinding.selectAllButton.text = getString(R.string.zm_draft_tab_delete_select_all_478534)
                } else {
                    selectionBinding.selectAllButton.text = getString(R.string.zm_draft_tab_delete_deselect_all_478534)
                }
            }
        })
        // Registered last because the observers use the adapter and bindings set up above.
        setupObservers()
    }

    private fun setupObservers() {
        // viewLifecycleOwner stops every observer at onDestroyView, before the bindings are
        // cleared. The !! throws if a null is posted.
        draftsViewModel.refreshing.observe(viewLifecycleOwner) { isRefreshing ->
            binding.swipeRefreshLayout.isRefreshing = isRefreshing!!
        }
        draftsViewModel.drafts.observe(viewLifecycleOwner) { drafts ->
            draftsRecyclerViewAdapter.setDrafts(drafts)
            // The whole list is rebound on each emission.
            draftsRecyclerViewAdapter.notifyDataSetChanged()
            // An empty list hides the swipe layout, so pull-to-refresh is not available until
            // drafts return. emptyState also writes emptyViewLayout, so whichever observer runs
            // last decides it.
            if (drafts.isEmpty()) {
                binding.emptyViewLayout.visibility = View.VISIBLE
                binding.swipeRefreshLayout.visibility = View.GONE
            } else {
                binding.emptyViewLayout.visibility = View.GONE
                binding.swipeRefreshLayout.visibility = View.VISIBLE
            }
        }
        draftsViewModel.dialogMessages.observe(viewLifecycleOwner) { (title, message) ->
            DialogHelper.show(requireActivity(), title, message, null)
        }
        // Each new id becomes one adapter item that carries only its draft id.
        draftsViewModel.addedDraftIds.observe(viewLifecycleOwner) { draftIds ->
            for (draftId in draftIds) {
                draftsRecyclerViewAdapter.addDraft(DraftItem("", "", draftId = draftId))
            }
        }
        draftsViewModel.updatedDraft.observe(viewLifecycleOwner) { draft ->
            draftsRecyclerViewAdapter.updateDraft(draft)
        }
        // Action 3 shows a block dialog with only OK and tells the view model nothing. Action 2
        // asks for confirmation and reports send or cancel back with the draft id. Other values
        // are ignored.
        draftsViewModel.dlpPrompts.observe(viewLifecycleOwner) { (action, draftId) ->

            when (action) {
                3 -> {
                    // 调用弹窗
                    val message = getString(R.string.zm_mm_lbl_dlp_user_action_block_dialog_message_341192)
                    val dlgFragment = SimpleMessageDialog.newInstance(
                        message,
                        getString(R.string.zm_draft_tab_dlp_unable_to_schedule_548175)
                    )
                    dlgFragment.setPositiveButtonText(R.string.zm_btn_ok)
                    dlgFragment.show(getFragmentManagerByType(1), "dlp_user_action_block")
                }
                2 -> {
                    val message = getString(R.string.zm_mm_lbl_dlp_user_action_prompt_dialog_message_341192)
                    val activity = requireActivity()
                    // If the activity is not a ZMActivity, no dialog appears and neither confirm
                    // nor cancel is reported.
                    if (activity is ZMActivity) {
                        DialogFactory.show(
                            activity,
                            getString(R.string.zm_draft_tab_dlp_schedule_message_548175),
                            message,
                            R.string.zm_scheduled_message_send_button_479453,
                            R.string.zm_btn_cancel,
                            true,
                            { dialog, which ->
                                draftsViewModel.onDlpSendConfirmed(draftId)
                            },
                            { dialog, which ->
                                draftsViewModel.onDlpSendCancelled(draftId)
                            }
                        )
                    }
                }
                else -> { }
            }
        }
        // The draft text is copied as the clip, and the serialized DraftItemInfo bytes travel in
        // an intent extra under "draft_copy_text"; null events copy nothing.
        draftsViewModel.copyEvents.observe(viewLifecycleOwner) { item ->
            if (item != null) {
                val intent = Intent()
                intent.putExtra("draft_copy_text", item.toByteArray())
                ZmMimeTypeUtils.copyToClipboard(context, "draft_copy_clipboard", item.draft, null, intent, false)
            }
        }
        // Events without an anchor view or draft info are dropped, since the popup needs both.
        draftsViewModel.contextMenuEvents.observe(viewLifecycleOwner) { event ->
            val anchorView = event.view
            val draftItem = event.info
            if (anchorView == null || draftItem == null) return@observe
            showContextMenu(anchorView, draftItem, event.draftEnabled, event.scheduleEnabled)
        }
        // The picker gets a SchedulePickerListener, so only its cancel is forwarded from here.
        draftsViewModel.scheduleEvents.observe(viewLifecycleOwner) { draftId ->
            val fragment = MMScheduledMessageDateTimePickerFragment()
            fragment.setDraftId(draftId)
            fragment.setListener(SchedulePickerListener(this))
            fragment.show(ZimMsgModule.getInstance(), requireActivity().supportFragmentManager, "MMChatInputFragment", false)
        }
        // A null value counts as not empty. The listener gets the inverse, so true means drafts
        // exist.
        draftsViewModel.emptyState.observe(viewLifecycleOwner) { isEmpty ->
            binding.emptyViewLayout.visibility = if (isEmpty == true) View.VISIBLE else View.GONE
            draftListener?.onDraftsExistChanged(isEmpty != true)
        }
        // NoSession and NoSessionToEdit show the same message; any other error type shows nothing.
        draftsViewModel.errors.observe(viewLifecycleOwner) { error ->
            when (error) {
                IMDraftsViewModel.DraftsErrorType.NoSession -> {
                    ZMAlertDialog.Builder(requireContext())
                        .setMessage(R.string.zm_draft_error_no_permission_683421)
                        .setPositiveButton(R.string.zm_btn_ok, null)
                        .show()
                }
                IMDraftsViewModel.DraftsErrorType.NoThread -> {
                    ZMAlertDialog.Builder(requireContext())
                        .setMessage(R.string.zm_draft_error_no_recipient_683421)
                        .setPositiveButton(R.string.zm_btn_ok, null)
                        .show()
                }
                IMDraftsViewModel.DraftsErrorType.NoSessionToEdit -> {
                    ZMAlertDialog.Builder(requireContext())
                        .setMessage(R.string.zm_draft_error_no_permission_683421)
                        .setPositiveButton(R.string.zm_btn_ok, null)
                        .show()
                }
                IMDraftsViewModel.DraftsErrorType.NoThreadToEdit -> {
                    ZMAlertDialog.Builder(requireContext())
                        .setMessage(R.string.zm_draft_error_no_thread_683421)
                        .setPositiveButton(R.string.zm_btn_ok, null)
                        .show()
                }
                IMDraftsViewModel.DraftsErrorType.Archived -> {
                    ZMAlertDialog.Builder(requireContext())
                        .setMessage(R.string.zm_draft_tab_unable_to_edit_short_478534)
                        .setPositiveButton(R.string.zm_btn_ok, null)
                        .show()
                }
                else -> { /* No-op */ }
            }
        }
    }

    /**
     * Builds two sections: the actions, and the destructive delete apart from them. Edit, schedule
     * and send-now appear only when enableEdit is true, and schedule also needs enableSchedule and
     * the module's schedule feature. Example: edit true and schedule false gives select, copy,
     * edit, send now, then delete.
     */
    private fun showContextMenu(
        anchorView: View,
        data: ZMsgProtos.DraftItemInfo,
        enableEdit: Boolean,
        enableSchedule: Boolean
    ) {
        val menuItems = mutableListOf<PopupMenuItem>()
        menuItems += buildMenuItem(
            text = getString(R.string.zm_mm_draft_tab_select_997771),
            icon = MenuIcon(R.drawable.ic_im_draft_select),
            id = ContextMenu.SELECT.value,
        )
        menuItems += buildMenuItem(
            text = getString(R.string.zm_mm_draft_tab_copy_996771),
            icon = MenuIcon(R.drawable.ic_im_draft_copy),
            id = ContextMenu.COPY.value,
        )
        if (enableEdit) {
            menuItems += buildMenuItem(
                text = getString(R.string.zm_mm_draft_tab_edit_996771),
                icon = MenuIcon(R.drawable.ic_im_draft_edit),
                id = ContextMenu.EDIT.value,
            )

            if (enableSchedule && ScheduleFeature.isScheduleEnabled(ZimMsgModule.getInstance())) {
                menuItems += buildMenuItem(
                    text = getString(R.string.zm_mm_draft_tab_schedule_996771),
                    icon = MenuIcon(R.drawable.ic_im_draft_clock),
                    id = ContextMenu.SCHEDULE.value,
                )
            }
            menuItems += buildMenuItem(
                text = getString(R.string.zm_mm_draft_tab_send_now_996771),
                icon = MenuIcon(R.drawable.ic_im_draft_send),
                id = ContextMenu.SEND_NOW.value,
            )
        }

        val trashItem = mutableListOf<PopupMenuItem>()
        trashItem += buildMenuItem(
            text = getString(R.string.zm_mm_draft_tab_delete_996771),
            icon = MenuIcon(R.drawable.ic_im_draft_trash),
            id = ContextMenu.DELETE.value,
            destructive = true
        )

        val context = binding.root.context
        PopupMenuShower.show(context, anchorView) {
            sections(listOf(menuItems, trashItem))
            // The popup is shifted 16dp right and 4dp down, converted to pixels.
            offsetX(AppContextHolder.dpToPx(16))
            offsetY(AppContextHolder.dpToPx(4))
            maxHeight(resources.getDimensionPixelSize(R.dimen.zm_im_draft_menu_height))
            // Dispatch uses the ContextMenu values given as item ids in buildMenuItem.
            setOnMenuItemClickListener { item ->
                when (item.id) {
                    ContextMenu.SELECT.value -> {
                        // Select mode is entered before the tapped draft is selected, so it is the
                        // first selection.
                        enterSelectMode()
                        draftsRecyclerViewAdapter.selectDraft(data.draftId)
                    }
                    ContextMenu.COPY.value -> {
                        draftsViewModel.copyDraft(data.draftId)
                    }
                    ContextMenu.EDIT.value -> {
                        // Editing goes ahead only when isSessionLimited returns true. Otherwise
                        // getLimitReason is shown as a toast, but only if non-empty.
                        if (BuddyProfileLauncher.isSessionLimited(data.sessionId)) {
                            draftsViewModel.editDraft(data.draftId)
                            IMTracker.trackEdit(ZimMsgModule.getInstance())
                        } else {
                            val limitReason = BuddyProfileLauncher.getLimitReason(data.sessionId)
                            if (!StringUtils.isEmpty(limitReason)) {
                                ToastUtil.show(limitReason, Toast.LENGTH_LONG)
                            }
                        }
                    }
                    ContextMenu.SCHEDULE.value -> {
                        draftsViewModel.scheduleDraft(data.draftId)
                        IMTracker.trackSchedule(ZimMsgModule.getInstance())
                    }
                    ContextMenu.SEND_NOW.value -> {
                        val zoomMessenger = ZimMsgModule.getInstance().zoomMessenger
                        val draftMgr = zoomMessenger?.draftMessageMgr
                        // Send-now stops silently when there is no messenger, a poor connection, a
                        // send in progress, or no draft manager.
                        if (zoomMessenger != null) {
                            if (!zoomMessenger.isConnectionGood || isMessageSending || draftMgr == null) {
                                return@setOnMenuItemClickListener
                            }
                            // check draft length limit
                            val draft = draftMgr.getMessageDraftSync(data.draftId)
                            // A missing draft or text counts as length 0 and passes. With a
                            // session limit of 100, a 101-character draft gets the warning and
                            // goes no further.
                            val draftLength = draft?.draft?.length ?: 0
                            if (draftLength > DraftLengthLimit.getMaxLength(ZimMsgModule.getInstance(), data.sessionId)) {
                                ToastUtil.show(R.string.zm_im_draft_exceeding_length_warning_831756, Toast.LENGTH_LONG)
                                return@setOnMenuItemClickListener
                            }
                            // The draft is marked active in the manager before a chat input is
                            // created for its session and thread.
                            draftMgr.setActiveDraft(data.draftId)
                            val chatInput = ChatInputFactory.get().provider()
                                .createFragment(null, data.sessionId, data.threadId, null)
                            if (chatInput != null) {
                                chatInput.setDraftMode(true)
                                // The callback keeps this fragment, the draft info and the chat
                                // input. It deletes the draft on success and clears
                                // isMessageSending on every outcome except start.
                                chatInput.setSendListener(DraftSendCallback(this@IMDraftsSubDraftFragment, data, chatInput))
                                val fragmentManager = getFragmentManagerByType(1)
                                if (fragmentManager != null) {
                                    // The spinner stays on through the send; onSendFailed or the
                                    // refreshing observer turns it off.
                                    binding.swipeRefreshLayout.isRefreshing = true
                                    val transaction = fragmentManager.beginTransaction()
                                    transaction.replace(R.id.chat_input_fragment_layout, chatInput)
                                    // commitAllowingStateLoss lets the commit go through after
                                    // state is saved, at the cost of that state.
                                    transaction.commitAllowingStateLoss()
                                }
                                // Tracked whenever a chat input was created, even if no fragment
                                // manager was found to mount it.
                                IMTracker.trackSendNow(ZimMsgModule.getInstance())
                            }
                        }
                    }
                    ContextMenu.DELETE.value -> {
                        draftsViewModel.deleteDraft(data.draftId, data.sessionId, data.threadId)
                        IMTracker.trackDelete(ZimMsgModule.getInstance())
                    }
                }
            }
        }
    }

    /**
     * The id is what the click listener dispatches on; destructive only changes the item's style.
     */
    private fun buildMenuItem(
        text: String,
        icon: MenuIcon,
        id: Int,
        destructive: Boolean = false,
    ) = PopupMenuItem(text).apply {
        setId(id)
        setIcon(icon)
        style().setDestructive(destructive)
    }

    /**
     * Each value is a menu item id, so all must stay distinct.
     */
    private enum class ContextMenu(val value: Int) {
        SELECT(0),
        COPY(1),
        EDIT(2),
        SCHEDULE(3),
        SEND_NOW(4),
        DELETE(5),
    }

    /**
     * Confirming deletes the selected ids, tells the listener and leaves select mode; cancelling
     * keeps the selection.
     */
    private fun deleteSelectedDraft() {
        val draftIds = draftsRecyclerViewAdapter.getSelectedDraftIds()
        DialogFactory.show(
            ZMActivity.getFrontActivity(),
            getString(R.string.zm_draft_tab_delete_delete_seleted_alert_title_478534),
            getString(R.string.zm_draft_tab_delete_delete_seleted_alert_478534, draftIds.size.toString()),
            R.string.zm_draft_tab_delete_delete_478534,
            R.string.zm_draft_tab_cancel_478534)
        { _, _ ->
            draftsViewModel.deleteDrafts(draftIds)
            draftListener?.onDraftsDeleted()
            exitSelectMode()
        }
    }

    fun deleteAll() {
        DialogFactory.show(
            ZMActivity.getFrontActivity(),
            getString(R.string.zm_draft_tab_delete_delete_all_478534),
            getString(R.string.zm_draft_tab_delete_delete_all_alert_478534),
            R.string.zm_draft_tab_delete_delete_all_478534,
            R.string.zm_draft_tab_cancel_478534)
        { _, _ ->
            draftsViewModel.deleteAllDrafts()
        }
        // Tracked when the dialog is shown, whether or not the user confirms.
        IMTracker.trackDeleteAll(ZimMsgModule.getInstance())
    }

    /**
     * Pull-to-refresh is off while selecting so a swipe cannot reload the list. On tablets the
     * list's bottom is padded by zm_height_84dp. The root view model enters selection mode only
     * under an AbsSecondaryFragment whose top bar is hidden.
     */
    fun enterSelectMode() {
        binding.swipeRefreshLayout.isEnabled = false
        draftsRecyclerViewAdapter.setMode(IMDraftsRecyclerViewAdapter.Mode.Edit)
        navigationViewModel.getItem("teamchat")?.let { item ->
            item.setCustomView(selectionBinding.root)
            if (navigationViewModel.isTablet()) {
                binding.swipeRefreshLayout.setPadding(0, 0, 0, requireContext().resources.getDimensionPixelSize(R.dimen.zm_height_84dp))
            }
        }
        val parentFrag = parentFragment
        if (parentFrag != null && parentFrag is AbsSecondaryFragment<*, *> && !parentFrag.isTopBarShown()) {
            rootViewModel?.enterSelectionMode()
        }
        draftListener?.onModeChanged(IMDraftsRecyclerViewAdapter.Mode.Edit)
        IMTracker.trackSelectMode(ZimMsgModule.getInstance())
    }
    
    /**
     * Undoes enterSelectMode. exitSelectionMode is always called, but the top bar is restored only
     * under the same parent condition, and the padding is reset only on tablets.
     */
    fun exitSelectMode() {
        binding.swipeRefreshLayout.isEnabled = true
        cancelSelectMode()
        rootViewModel?.exitSelectionMode()
        if (navigationViewModel.isTablet()) {
            binding.swipeRefreshLayout.setPadding(0, 0, 0, 0)
        }
        val parentFrag = parentFragment
        if (parentFrag != null && parentFrag is AbsSecondaryFragment<*, *> && !parentFrag.isTopBarShown()) {
            rootViewModel?.restoreTopBar()
        }
    }

    /**
     * Returns the adapter to Normal, tells the listener and removes the selection bar from the
     * "teamchat" navigation item.
     */
    private fun cancelSelectMode() {
        draftsRecyclerViewAdapter.setMode(IMDraftsRecyclerViewAdapter.Mode.Normal)
        draftListener?.onModeChanged(IMDraftsRecyclerViewAdapter.Mode.Normal)
        navigationViewModel.getItem("teamchat")?.let { item ->
            item.setCustomView(null)
        }
    }

    fun sort(sortType: IMDraftSortType) {
        Logger.i(TAG, "sort with: $sortType")
        draftsViewModel.sortDrafts(sortType)
    }

    /**
     * Select mode is left before the bindings are cleared, because exitSelectMode uses binding.
     */
    override fun onDestroyView() {
        if (draftsRecyclerViewAdapter.getMode() == IMDraftsRecyclerViewAdapter.Mode.Edit) {
            exitSelectMode()
        }
        super.onDestroyView()
        rootViewModel = null
        _binding = null
        _selectionBinding = null
        tabControlViewModel = null
    }

    override fun onResume() {
        super.onResume()
        // The list is reloaded on every resume, not only the first.
        draftsViewModel.refresh()
    }

    /**
     * Filter changes have no effect on this list.
     */
    override fun onFilterChanged(filter: FilterOption<DraftListParams>?) {

    }

    override fun onSortChanged(option: SortOption<DraftListParams>?) {
        option?.let {
            // A null option leaves the order unchanged.
            sort(IMDraftSortType.fromType(it.type))
        }
    }

    override fun notifyScrollToTheTop() {
        binding.draftRecyclerView.scrollToPosition(0)
    }

    /**
     * Leaving the "teamchat" navigation tab ends any selection in progress; other ids are ignored.
     */
    fun onUnselectedTabEventForNavBar(uniqueId: String) {
        if (uniqueId == "teamchat") {
            if (draftsRecyclerViewAdapter.getMode() == IMDraftsRecyclerViewAdapter.Mode.Edit) {
                exitSelectMode()
            }
        }
    }

    override fun getCurrentState(): TabLifecycle.State {
        // VISIBLE needs both resumed and visible; anything else reports CREATED.
        return if (isResumed && isVisible) {
            TabLifecycle.State.VISIBLE
        } else {
            TabLifecycle.State.CREATED
        }
    }

    /**
     * While in select mode, back leaves that mode and is consumed (true); otherwise it is passed
     * on.
     */
    override fun onBack(): Boolean {
        return if (draftsRecyclerViewAdapter.getMode() == IMDraftsRecyclerViewAdapter.Mode.Edit) {
            exitSelectMode()
            return true
        } else {
            false
        }
    }

    /**
     * Implemented by the host to follow deletions, mode changes, whether drafts exist and schedule
     * cancels.
     */
    interface DraftListener {
        fun onDraftsDeleted()
        fun onModeChanged(mode: IMDraftsRecyclerViewAdapter.Mode)
        fun onDraftsExistChanged(isExist: Boolean)
        fun onScheduleCancelled()
    }

    /**
     * Passes the picker's cancel on to the fragment's draftListener, if one is set.
     */
    private class SchedulePickerListener(
        private val fragment: IMDraftsSubDraftFragment
    ) : MMScheduledMessageDateTimePickerFragment.Listener {
        override fun onCancel() {
            fragment.draftListener?.onScheduleCancelled()
        }
    }

    companion object {
        private const val TAG = "IMDraftsSubDraftFragment"
    }
}
