/*
 * Shows a user's scheduled message drafts in a pull-to-refresh list and lets them copy,
 * reschedule, edit, send now, cancel or delete each one. The fragment mostly forwards input to a
 * fragment-scoped schedule view model and renders what that model publishes through LiveData: the
 * list, single-item updates, the empty state, the refresh spinner, toasts, navigation, errors and
 * context-menu requests. A long press asks the model for a menu event, and the observer turns that
 * event into a popup whose item IDs are dispatched in one click handler. Send now builds a hidden
 * chat input fragment, and a callback object reports the result back into this fragment's sending
 * flag and the model.
 */
package us.zoom.zimmsg.teamchat.drafts

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.belrozo.videobox.ptapp.ZMsgProtos
import kotlin.collections.listOf
import us.zoom.libtools.utils.ZmMimeTypeUtils
import us.zoom.proguard.ChatInputFactory
import us.zoom.proguard.ChatInputSendListener
import us.zoom.proguard.ChatLimitUtil
import us.zoom.proguard.ChatNavigator
import us.zoom.proguard.ContextMenuItem
import us.zoom.proguard.ContextMenuPopup
import us.zoom.proguard.DimenUtil
import us.zoom.proguard.DraftItem
import us.zoom.proguard.DraftsEventTracker
import us.zoom.proguard.DraftsOption
import us.zoom.proguard.DraftsRepositoryProvider
import us.zoom.proguard.FilterOption
import us.zoom.proguard.LogUtil
import us.zoom.proguard.MenuItemIcon
import us.zoom.proguard.MessageLengthUtil
import us.zoom.proguard.MessengerRepositoryProvider
import us.zoom.proguard.ScheduleViewModelFactory
import us.zoom.proguard.ScheduledMessageTracker
import us.zoom.proguard.SortFilterPage
import us.zoom.proguard.SortOption
import us.zoom.proguard.StringUtil
import us.zoom.proguard.ToastUtil
import us.zoom.uicommon.dialog.ZmMessageDialog
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmFragmentDraftsIaSubScheduleBinding
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zimmsg.teamchat.drafts.adapter.IMDraftsRecyclerViewAdapter
import us.zoom.zimmsg.teamchat.drafts.model.IMScheduleSortType
import us.zoom.zimmsg.teamchat.drafts.viewmodel.IMDraftsViewModel
import us.zoom.zimmsg.teamchat.drafts.viewmodel.IMScheduleViewModel
import us.zoom.zmsg.fragment.MMChatInputFragment
import us.zoom.zmsg.fragment.MMScheduledMessageDateTimePickerFragment

class IMDraftsSubScheduleFragment : ZMFragment(), SortFilterPage<DraftsOption> {

    companion object {

        private const val TAG = "IMDraftsSubScheduleFragment"
    }

    /**
     * Each value becomes a popup item ID, and the click handler matches on those IDs, so the
     * numbers must stay distinct.
     */
    private enum class ContextMenu(val value: Int) {
        COPY(0),
        EDIT_SCHEDULE(1),
        EDIT(2),
        SEND_NOW(3),
        CANCEL_SCHEDULE(4),
        DELETE(5)
    }

    /**
     * Holds the view binding only between onCreateView and onDestroyView; it is null outside that
     * window.
     */
    private var _binding: ZmFragmentDraftsIaSubScheduleBinding? = null

    private lateinit var draftsRecyclerViewAdapter: IMDraftsRecyclerViewAdapter

    /**
     * Set while a send-now is in flight, so a second send-now request is ignored until the
     * callback reports success or failure.
     */
    private var isMessageSending: Boolean = false

    /**
     * Throws if it is read while no view exists, so use it only from view-lifecycle code or
     * observers tied to viewLifecycleOwner.
     */
    private val binding: ZmFragmentDraftsIaSubScheduleBinding
        get() = _binding!!

    /**
     * Created lazily on first access and scoped to this fragment, so it survives view recreation.
     * The factory pulls the drafts, session and chat repositories from one provider, plus a
     * separate messenger repository.
     */
    private val scheduleViewModel: IMScheduleViewModel by viewModels {
        val repositories = DraftsRepositoryProvider.from(ZimMsgModule.getInstance())
        ScheduleViewModelFactory(
            repositories.draftsRepository,
            repositories.sessionRepository,
            repositories.chatRepository,
            MessengerRepositoryProvider.create(
                ZimMsgModule.getInstance(),
            )
        )
    }

    override fun notifyScrollToTheTop() {
        binding.scheduleRecyclerView.scrollToPosition(0)
    }


    override fun onFilterChanged(filter: FilterOption<DraftsOption>?) {
    }

    /**
     * A null sort is ignored; otherwise the sort option's type is mapped to a schedule sort type
     * and applied through sort().
     */
    override fun onSortChanged(sort: SortOption<DraftsOption>?) {
        sort
            ?.let {
                sort(IMScheduleSortType.fromMessageSortType(it.type))
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ZmFragmentDraftsIaSubScheduleBinding.inflate(inflater)
        return _binding?.root
    }

    /**
     * Clears the binding so the destroyed view hierarchy is not kept alive by this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Reloads the schedule list every time the fragment returns to the foreground, so changes made
     * elsewhere, such as a rescheduled time, become visible.
     */
    override fun onResume() {
        super.onResume()
        scheduleViewModel.refresh()
    }

    /**
     * Wires the adapter and listeners before setupObserver, because the observers write to the
     * adapter and can fire as soon as they are registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        draftsRecyclerViewAdapter =
            IMDraftsRecyclerViewAdapter(IMDraftsRecyclerViewAdapter.DraftsAdapterType.Schedule)
        binding.scheduleRecyclerView.adapter = draftsRecyclerViewAdapter
        binding.scheduleRecyclerView.layoutManager = LinearLayoutManager(activity)

        binding.swipeRefreshLayout.setOnRefreshListener {
            scheduleViewModel.refresh()
        }
        draftsRecyclerViewAdapter.setListener(object : IMDraftsRecyclerViewAdapter.OnDraftItemListener {
            // Returning true consumes the long press. The menu itself is not shown here; it
            // appears only when the model emits contextMenuEvent.
            override fun onItemLongClick(view: View, data: DraftItem?): Boolean {
                val viewModel = scheduleViewModel
                viewModel.onDraftLongClick(data?.draftId, view)
                return true
            }

            // A tap edits only when the item has a draft ID; a null item or null ID does nothing.
            override fun onItemClick(data: DraftItem?) {
                val viewModel = scheduleViewModel
                data?.draftId?.let { viewModel.editDraft(it) }
            }

            override fun onCountChanged(count: Int, total: Int) {
                // Ignore here
            }

        })
        setupObserver()
    }

    /**
     * Every observer is bound to viewLifecycleOwner, so callbacks stop when the view is destroyed
     * and binding is never read without a view.
     */
    fun setupObserver() {
        scheduleViewModel.refreshing.observe(viewLifecycleOwner) {
            binding.swipeRefreshLayout.isRefreshing = it
        }

        scheduleViewModel.drafts.observe(viewLifecycleOwner) {
            draftsRecyclerViewAdapter.setDrafts(it)
        }

        // Applies only the changed items one by one instead of replacing the whole list.
        scheduleViewModel.updatedDrafts.observe(viewLifecycleOwner) { list ->
            list.forEach {
                draftsRecyclerViewAdapter.updateDraft(it)
            }
        }

        // The empty layout and the refreshable list are mutually exclusive: exactly one of them is
        // visible.
        scheduleViewModel.emptyState.observe(viewLifecycleOwner) {
            if (it) {
                binding.emptyLayout.visibility = View.VISIBLE
                binding.swipeRefreshLayout.visibility = View.GONE
            } else {
                binding.emptyLayout.visibility = View.GONE
                binding.swipeRefreshLayout.visibility = View.VISIBLE
            }
        }

        // Toasts only when the event value is true; a false value is ignored.
        scheduleViewModel.sentEvent.observe(viewLifecycleOwner) {
            if (it) {
                val sent = binding.root.context.getString(R.string.zm_scheduled_message_sent_message_479453)
                if (sent != null) {
                    ToastUtil.show(sent, 1)
                }
            }
        }

        scheduleViewModel.cancelledEvent.observe(viewLifecycleOwner) {
            if (it) {
                val cancelled = binding.root.context.getString(R.string.zm_scheduled_message_cancel_schedule_479453)
                if (cancelled != null) {
                    ToastUtil.show(cancelled, 1)
                }
            }
        }

        // Copies the draft text to the clipboard together with an intent that carries the item's
        // byte form under "draft_copy_text".
        scheduleViewModel.copyEvent.observe(viewLifecycleOwner) { data ->
            if (data != null) {
                val intent = Intent()
                intent.putExtra("draft_copy_text", data.toByteArray())
                ZmMimeTypeUtils.copyToClipboard(
                    context,
                    "draft_copy_clipboard",
                    data.draft,
                    null,
                    intent,
                    false
                )
            }
        }

        // The menu is skipped if the event lacks either an anchor view or draft info.
        scheduleViewModel.contextMenuEvent.observe(viewLifecycleOwner) {
            val anchorView = it.anchorView ?: return@observe
            val data = it.draftInfo ?: return@observe
            showContextMenu(anchorView, data, it.isDraftEnabled, it.isCanChat)
        }

        // The three values of the event's triple are passed unchanged, in order, to the navigator.
        scheduleViewModel.navigationEvent.observe(viewLifecycleOwner) {
            ChatNavigator.navigate(
                requireActivity(),
                it.first,
                it.second,
                it.third
            )
        }

        // Maps each error type to an OK-only dialog. NoSession and NoSessionToEdit show the same
        // message, and any other type shows nothing.
        scheduleViewModel.errorEvent.observe(viewLifecycleOwner) {
            when (it) {
                IMDraftsViewModel.DraftsErrorType.NoSession -> {
                    ZmMessageDialog
                        .Builder(requireContext())
                        .setMessage(R.string.zm_draft_schedule_error_no_permission_683421)
                        .setPositiveButton(R.string.zm_btn_ok, null)
                        .show()
                }
                IMDraftsViewModel.DraftsErrorType.NoThread -> {
                    ZmMessageDialog
                        .Builder(requireContext())
                        .setMessage(R.string.zm_draft_schedule_error_no_recipient_719533)
                        .setPositiveButton(R.string.zm_btn_ok, null)
                        .show()
                }
                IMDraftsViewModel.DraftsErrorType.NoSessionToEdit -> {
                    ZmMessageDialog
                        .Builder(requireContext())
                        .setMessage(R.string.zm_draft_schedule_error_no_permission_683421)
                        .setPositiveButton(R.string.zm_btn_ok, null)
                        .show()
                }
                IMDraftsViewModel.DraftsErrorType.NoThreadToEdit -> {
                    ZmMessageDialog
                        .Builder(requireContext())
                        .setMessage(R.string.zm_draft_schedule_error_no_thread_719533)
                        .setPositiveButton(R.string.zm_btn_ok, null)
                        .show()
                }
                IMDraftsViewModel.DraftsErrorType.Archived -> {
                    ZmMessageDialog
                        .Builder(requireContext())
                        .setMessage(R.string.zm_draft_tab_unable_to_edit_short_478534)
                        .setPositiveButton(R.string.zm_btn_ok, null)
                        .show()
                }
                else -> {}
            }

        }
    }

    /**
     * Logs the requested sort type and forwards it to the model; onSortChanged reaches the model
     * through this method.
     */
    fun sort(sortType: IMScheduleSortType) {
        LogUtil.log(TAG, "sort with: $sortType")
        scheduleViewModel.sort(sortType)
    }

    /**
     * Builds two item groups that the popup separates with a divider. Copy is always offered, and
     * the four schedule actions appear only when drafts are enabled and the user can chat. Delete
     * sits alone in the second group and is styled as destructive.
     */
    private fun showContextMenu(
        anchorView: View,
        data: ZMsgProtos.DraftItemInfo,
        draftEnabled: Boolean,
        isCanChat: Boolean
    ) {
        val menu1 = mutableListOf<ContextMenuItem>()

        menu1.add(
            buildMenuItem(
                getString(R.string.zm_mm_draft_tab_copy_996771),
                MenuItemIcon(R.drawable.ic_im_draft_copy),
                ContextMenu.COPY.value
            )
        )

        if (draftEnabled && isCanChat) {
            menu1.add(
                buildMenuItem(
                    getString(R.string.zm_mm_draft_tab_edit_scheduled_time_996771),
                    MenuItemIcon(R.drawable.ic_im_draft_clock),
                    ContextMenu.EDIT_SCHEDULE.value
                )
            )

            menu1.add(
                buildMenuItem(
                    getString(R.string.zm_mm_draft_tab_edit_996771),
                    MenuItemIcon(R.drawable.ic_im_draft_edit),
                    ContextMenu.EDIT.value
                )
            )
            menu1.add(
                buildMenuItem(
                    getString(R.string.zm_mm_draft_tab_send_now_996771),
                    MenuItemIcon(R.drawable.ic_im_draft_send),
                    ContextMenu.SEND_NOW.value
                )
            )
            menu1.add(
                buildMenuItem(
                    getString(R.string.zm_mm_draft_tab_cancel_schedule_996771),
                    MenuItemIcon(R.drawable.zm_schedule_menu_cancel),
                    ContextMenu.CANCEL_SCHEDULE.value
                )
            )
        }

        val menu2 = mutableListOf<ContextMenuItem>()
        menu2.add(
            buildMenuItem(
                getString(R.string.zm_mm_draft_tab_delete_996771),
                MenuItemIcon(R.drawable.ic_im_draft_trash),
                ContextMenu.DELETE.value,
                true
            )
        )

        // The click handler captures data, so every action works on the draft that was
        // long-pressed.
        ContextMenuPopup.show(binding.root.context, anchorView) {
            setItemGroups(listOf(menu1, menu2))
            setHorizontalPadding(DimenUtil.dpToPx(16))
            setVerticalPadding(DimenUtil.dpToPx(4))
            setShowDivider(true)
            setItemHeight(resources.getDimensionPixelSize(R.dimen.zm_im_draft_menu_height))

            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    ContextMenu.COPY.value -> {
                        scheduleViewModel.copyDraft(data.draftId)
                    }
                    // Opens the date-time picker in edit-time mode for this draft, using the
                    // activity's fragment manager, then records the event in both trackers.
                    ContextMenu.EDIT_SCHEDULE.value -> {
                        val fragment = MMScheduledMessageDateTimePickerFragment()
                        fragment.setScheduleType(MMScheduledMessageDateTimePickerFragment.ScheduleType.EDIT_TIME)
                        fragment.setDraftId(data.draftId)
                        fragment.show(
                            ZimMsgModule.getInstance(),
                            requireActivity().supportFragmentManager,
                            "MMDraftsScheduleFragment",
                            false
                        )
                        ScheduledMessageTracker.trackEditTime(ZimMsgModule.getInstance(), data.sessionId)
                        DraftsEventTracker.trackEditScheduledTime(ZimMsgModule.getInstance())
                    }
                    // The chat limit is checked again at click time. If chatting is blocked, the
                    // limit reason is toasted when it is non-empty, and nothing is tracked.
                    ContextMenu.EDIT.value -> {
                        if (ChatLimitUtil.canChat(data.sessionId)) {
                            scheduleViewModel.editDraft(data.draftId)
                            DraftsEventTracker.trackEdit(ZimMsgModule.getInstance())
                        } else {
                            val sessionId = ChatLimitUtil.getLimitReason(data.sessionId)
                            if (!StringUtil.isEmptyOrNull(sessionId)) {
                                ToastUtil.show(sessionId, 1)
                            }
                        }

                    }
                    // Send now runs only when a messenger exists, its connection is good, no send
                    // is already in flight and a draft manager is available; otherwise the tap is
                    // silently ignored.
                    ContextMenu.SEND_NOW.value -> {
                        val zoomMessenger = ZimMsgModule.getInstance().zoomMessenger
                        val draftMgr = zoomMessenger?.getDraftMessageMgr()
                        if (zoomMessenger != null && zoomMessenger.isConnectionGood) {
                            if (!isMessageSending && draftMgr != null) {
                                // The draft is read synchronously. A missing draft or missing text
                                // counts as length 0, so it passes the length check. For example,
                                // with a limit of 4096, a 4100-character draft is rejected with a
                                // toast and nothing is sent.
                                val draftItem = draftMgr.getMessageDraftSync(data.draftId)
                                val length = draftItem?.draft?.length ?: 0
                                if (length > MessageLengthUtil.getMaxLength(ZimMsgModule.getInstance(), data.sessionId)) {
                                    ToastUtil.show(R.string.zm_im_draft_exceeding_length_warning_831756, 1)
                                    return@setOnMenuItemClickListener
                                }

                                // The draft ID travels to the chat input fragment through this
                                // intent; a null ID is sent as an empty string.
                                val intent = Intent()
                                intent.putExtra(
                                    "arg_scheduled_draft_id",
                                    data.draftId ?: ""
                                )
                                val chatInput = ChatInputFactory.getInstance().chatInputProvider.createChatInputFragment(
                                    intent,
                                    data.sessionId,
                                    data.threadId,
                                    null
                                )
                                // If no chat input is created, nothing is sent and the event is
                                // not tracked.
                                chatInput?.let {
                                    // Runs the send in the background and routes its result to
                                    // DraftSendCallback, which owns resetting isMessageSending.
                                    it.setSendInBackground(true)
                                    it.setSendListener(DraftSendCallback(this@IMDraftsSubScheduleFragment, data, it))
                                    // If no fragment manager is returned, the input fragment is
                                    // never attached and the spinner is not shown, but the
                                    // send-now event is still tracked below. The commit allows
                                    // state loss, so it does not throw if it runs after state has
                                    // been saved.
                                    getFragmentManagerByType(1)?.let { fragmentManager ->
                                        binding.swipeRefreshLayout.isRefreshing = true
                                        fragmentManager.beginTransaction().replace(
                                            R.id.chat_input_fragment_layout,
                                            it
                                        ).commitAllowingStateLoss()
                                    }

                                    DraftsEventTracker.trackSendNow(ZimMsgModule.getInstance())
                                }
                            }
                        }
                    }
                    // Cancel and delete are delegated to the model, and each action is then
                    // tracked.
                    ContextMenu.CANCEL_SCHEDULE.value -> {
                        scheduleViewModel.cancelSchedule(data.draftId)
                        DraftsEventTracker.trackCancelSchedule(ZimMsgModule.getInstance())
                    }
                    ContextMenu.DELETE.value -> {
                        scheduleViewModel.deleteDraft(data.draftId)
                        DraftsEventTracker.trackDelete(ZimMsgModule.getInstance())
                    }
                }
            }
        }
    }

    /**
     * Item style is marked destructive only when requested; only the delete item passes true.
     */
    private fun buildMenuItem(
        text: String,
        iconRes: MenuItemIcon,
        value: Int,
        isDestructive: Boolean = false
    ): ContextMenuItem = ContextMenuItem(text).apply {
        setItemId(value)
        setIcon(iconRes)
        style.setDestructive(isDestructive)
    }

    /**
     * Receives send results from the hidden chat input fragment. It keeps the draft info so a
     * successful send can delete that draft from the schedule.
     */
    private inner class DraftSendCallback(
        private val fragment: IMDraftsSubScheduleFragment,
        private val info: ZMsgProtos.DraftItemInfo,
        private val chatInput: MMChatInputFragment
    ) : ChatInputSendListener {
        override fun isSilent(): Boolean = false

        /**
         * Marks a send as in flight, then posts handleSendStart to the main looper so it runs
         * after this callback has returned rather than inside it.
         */
        override fun onSendStart() {
            fragment.isMessageSending = true
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                sendFromMain(chatInput)
            }
        }

        /**
         * On success the draft is deleted, because its content has now been sent, and the flag is
         * cleared so a new send-now is accepted.
         */
        override fun onSendSuccess(sessionId: String, messageId: String) {
            ToastUtil.show(R.string.zm_draft_tab_sent_message_478534, 1)
            scheduleViewModel.deleteDraft(info.draftId)
            isMessageSending = false
        }

        /**
         * Goes through _binding with safe calls because the view may already be destroyed when the
         * result arrives; only the spinner and the flag are reset, and the draft is kept.
         */
        override fun onSendFailed(sessionId: String, messageId: String) {
            _binding?.swipeRefreshLayout?.isRefreshing = false
            isMessageSending = false
        }

        /**
         * Handles a send that produced a comment the same way as a plain successful send.
         */
        override fun onSendSuccessWithComment(
            sessionId: String,
            messageId: String,
            commentId: String
        ) {
            ToastUtil.show(R.string.zm_draft_tab_sent_message_478534, 1)
            fragment.scheduleViewModel.deleteDraft(info.draftId)
            isMessageSending = false
        }

        private fun sendFromMain(fragment: MMChatInputFragment) {
            fragment.handleSendStart()
        }
    }
}
