/*
 * Shows the user's message reminders as a list, either as a standalone page opened through show or
 * inside a reminders container fragment that supplies a shared view model. onCreateView builds or
 * borrows the ReactiveReminderViewModel and binds ReactiveReminderObservers, which fill the
 * ReminderAdapter and the loading flags. onViewCreated then sets up the RecyclerView, watches the
 * view model's scroll target and preselects a reminder named in the launch arguments. A found
 * target is scrolled to once, highlighted after a delay and un-highlighted soon after. Resume and
 * pause start and stop the view model.
 */
package us.zoom.zimmsg.teamchat.reminders

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.belrozo.videobox.SimpleActivity
import com.belrozo.videobox.ptapp.IMProtos

import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.MessageItem
import us.zoom.proguard.ToastUtil2
import us.zoom.proguard.StringUtils
import us.zoom.proguard.ChatOption
import us.zoom.proguard.ChatOptionImpl
import us.zoom.proguard.ChatInputFactory
import us.zoom.proguard.MessengerUtils
import us.zoom.proguard.NavContext
import us.zoom.proguard.Messenger
import us.zoom.proguard.ReactiveReminderViewModelFactory
import us.zoom.proguard.CommMsgListBinding
import us.zoom.proguard.ReminderScrollTarget
import us.zoom.proguard.MessageListManager
import us.zoom.proguard.ReactiveReminderHighlightPositions
import us.zoom.proguard.ReactiveReminderObservers
import us.zoom.proguard.ReactiveReminderTimeUtils
import us.zoom.proguard.ReactiveReminderUIHelper
import us.zoom.proguard.ChatListHost
import us.zoom.proguard.ReactiveReminderPositionFinder
import us.zoom.proguard.ReminderListComponent
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R
import us.zoom.zimmsg.module.ZimMsgModule
import us.zoom.zimmsg.reminder.ReminderAdapter
import us.zoom.zimmsg.teamchat.reminders.def.IMReactiveReminderFilterType
import us.zoom.zimmsg.teamchat.reminders.reactive.ReactiveReminderViewModel
import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef
import us.zoom.zimmsg.view.mm.IMRemindMeSheetFragment
import us.zoom.zmsg.fragment.comm.MMCommMsgListFragment
import us.zoom.zmsg.list.TopBarConfig
import us.zoom.zmsg.view.mm.RemindMeSheetFragment

/**
 * Hosts the reminder list inside the shared message-list fragment, which gets the adapter as its
 * message list and manager, plus this class's own top bar and empty text for each filter.
 */
class IMReactiveRemindersFragment : MMCommMsgListFragment(), ChatListHost {

    /**
     * Set in setUpReminders, either taken from the container or created through the factory; the
     * other lateinit fields below are set there too, so onViewCreated, pause, resume and
     * onDestroyView depend on setUpReminders having run first.
     */
    private lateinit var reactiveReminderViewModel: ReactiveReminderViewModel
    private lateinit var reactiveReminderObservers: ReactiveReminderObservers
    private lateinit var reactiveReminderUIHelper: ReactiveReminderUIHelper
    private lateinit var reactiveReminderTimeUtils: ReactiveReminderTimeUtils
    private lateinit var reactiveReminderHighlightPositions: ReactiveReminderHighlightPositions

    /**
     * Becomes true on the first non-null scroll target, so scrollToHighlight acts at most once per
     * fragment instance, even when that target is not found in the adapter.
     */
    private var hasHighlighted = false

    /**
     * A missing argument, or one of another type, falls back to All; show never puts this key, so
     * pages opened through show always use All.
     */
    private val filterType: IMReactiveReminderFilterType by lazy {
        arguments?.getSerializable(ARG_FILTER_TYPE)
            ?.let { it as? IMReactiveReminderFilterType }
            ?: IMReactiveReminderFilterType.All
    }

    private var dialog: Dialog? = null

    override fun getFilterKey(): String = MMCLTabItemDef.REMINDERS.tabKey()
    
    /**
     * Both values come from the reminders tab definition; createListFilter reads this title id
     * through titleResId.
     */
    override fun getTitleResId(): Int = MMCLTabItemDef.REMINDERS.tabNameRes()

    companion object {
        private const val TAG = "IMReactiveRemindersFragment"

        const val ARG_SESSION_ID = "notification_session_id"
        const val ARG_SERVER_TIME = "notification_server_time"
        const val ARG_FILTER_TYPE = "reminder_filter_type"

        const val PAGE_SIZE = 20

        // Empty-list title and sub-title for each filter, looked up in setupRecyclerView; a filter
        // with no entry keeps whatever text the empty layout already has.
        private val EMPTY_RES_BY_FILTER = hashMapOf(
            IMReactiveReminderFilterType.All to EmptyRes(
                R.string.zm_mm_lbl_no_reminders_all_title_285622,
                R.string.zm_mm_lbl_no_reminders_all_sub_title_285622
            ),
            IMReactiveReminderFilterType.Upcoming to EmptyRes(
                R.string.zm_mm_lbl_no_reminders_upcoming_title_285622,
                R.string.zm_mm_lbl_no_reminders_upcoming_sub_title_285622
            ),
            IMReactiveReminderFilterType.Past to EmptyRes(
                R.string.zm_mm_lbl_no_reminders_past_title_285622,
                R.string.zm_mm_lbl_no_reminders_past_sub_title_285622
            )
        )

        @JvmStatic
        fun show(
            activity: ZMActivity,
            sessionId: String? = null,
            serverTime: Long? = null
        ) {
            // The server time is stored only when given, so a later getLong returns 0 for it,
            // which both readers turn into null with takeIf.
            val bundle = Bundle().apply {
                putString(ARG_SESSION_ID, sessionId)
                serverTime?.let { putLong(ARG_SERVER_TIME, it) }
                putBoolean("show_sub_topbar", true)
            }

            SimpleActivity.show(
                activity,
                IMReactiveRemindersFragment::class.java.getName(),
                bundle,
                0,
                false,
                true
            )
        }
    }

    /**
     * Main-thread handler for the two delayed highlight steps; onDestroyView clears every callback
     * posted to it.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private data class EmptyRes(
        @StringRes val noItemTextViewTitleRes: Int,
        @StringRes val noItemTextViewRes: Int
    )

    /**
     * Passes each LiveData value, null included, on to the given callback.
     */
    private inner class HighlightObserver(
        private val onTargetChanged: (ReminderScrollTarget?) -> Unit
    ) : Observer<ReminderScrollTarget?> {

        override fun onChanged(target: ReminderScrollTarget?) {
            onTargetChanged(target)
        }
    }

    private val listener: ReminderTracker by lazy {
        ReminderTracker()
    }

    /**
     * Created on first access, which happens in setUpReminders during onCreateView; requireContext
     * would throw if this were first touched while detached.
     */
    private val reminderAdapter: ReminderAdapter by lazy {
        ReminderAdapter(
            object : ReminderAdapter.Callback {
                // Resets the reminder list component, then asks the view model to select this
                // reminder by its session and server time.
                override fun onReminderClick(reminderInfo: IMProtos.ReminderInfo) {
                    refreshReminders()
                    reactiveReminderViewModel.selectReminder(
                        reminderInfo.session,
                        reminderInfo.svrTime
                    )
                }

                override fun onReminderAction(
                    reminderInfo: IMProtos.ReminderInfo,
                    reminderMsgIsFromGroup: Boolean,
                    reminderAction: RemindMeSheetFragment.Action
                ) {
                    // Returns when detached, so the requireActivity call below cannot throw.
                    activity ?: return

                    IMRemindMeSheetFragment.newInstance(
                        reminderInfo.session,
                        reminderInfo.msgId,
                        reminderInfo.svrTime,
                        reminderInfo.timeout,
                        reminderMsgIsFromGroup,
                        reminderAction
                    ).show(
                        requireActivity().supportFragmentManager,
                        "RemindMeSheetFragment"
                    )
                }

                override fun onLastVisiblePosition(lastPosition: Int) {
                    // No-op
                }
            },
            this,
            requireContext()
        ).apply { setListener(ReminderDismissListener(this@IMReactiveRemindersFragment)) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shown as a page, not as a dialog
        setShowsDialog(false)
        // Registers the launch session for the outdated-message check; onDestroy removes it with
        // the same arguments, so the two calls must stay matched.
        MessengerUtils.getZoomMessenger()?.addSessionForOutdatedMsgCheck(
            arguments?.getString(ARG_SESSION_ID),
            3
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // super builds the binding first; setUpReminders then creates the view model and helpers
        // that onViewCreated and the lifecycle callbacks use.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        
        setUpReminders()
        
        return view
    }

    override fun onDestroy() {
        MessengerUtils.getZoomMessenger()?.removeSessionForOutdatedMsgCheck(
            arguments?.getString(ARG_SESSION_ID),
            3
        )
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The pending highlight posts are cancelled before the observers are unbound, so neither
        // delayed step runs against the destroyed view; the view model's pending scroll target is
        // then cleared.
        refreshReminders()
        mainHandler.removeCallbacksAndMessages(null)

        reactiveReminderObservers.unbind()
        reactiveReminderViewModel.clearPendingTarget()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Detaching and stopping here pair with attaching and starting in onResume.
        getMessageUiController().detach()
        refreshReminders()
        reactiveReminderViewModel.stop()
    }

    override fun onResume() {
        super.onResume()

        getMessageUiController().attach(this)
        reactiveReminderViewModel.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When reminders are disabled, only a launch carrying neither notification key is closed
        // with a toast; a launch with either key, or with no arguments at all, goes on to build
        // the list.
        if (!reactiveReminderUIHelper.isRemindersEnabled()) {
            val args = arguments
            if (args != null && !args.containsKey(ARG_SESSION_ID) &&
                !args.containsKey(ARG_SERVER_TIME)) {
                // Toast for Manual Access
                ToastUtil2.show(
                    resources.getString(R.string.zm_mm_reminders_disabled_285622),
                    1
                )
                closeFragment()
                return
            }
        }

        setupRecyclerView()
        observeViewModelData()

        // preselect if we came from a notification
        arguments?.run {
            // Example: a session id with a server time of 0 gives st null, so nothing is
            // preselected; both values must be present for selectReminder to run.
            val sid = getString(ARG_SESSION_ID)
            val st = getLong(ARG_SERVER_TIME).takeIf { it != 0L }
            if (!StringUtils.isEmptyOrNull(sid) && st != null) {
                reactiveReminderViewModel.selectReminder(sid, st)
            }
        }
    }

    /**
     * Builds the view model and its helpers; inside a container that already has its shared view
     * model, it reuses that one and returns early, leaving filter choice to the container.
     */
    private fun setUpReminders() {
        // If hosted inside IMReactiveReminderContainerFragment, reuse the shared VM
        val isEmbeddedInContainer = parentFragment is IMReactiveReminderContainerFragment

        if (isEmbeddedInContainer) {
            val container = parentFragment as? IMReactiveReminderContainerFragment
            val sharedVm = container?.getSharedReactiveReminderViewModel()
            // A container with no view model yet falls through to the standalone path below;
            // isEmbeddedInContainer stays true there, so the filter switch at the end is skipped.
            if (sharedVm == null) {
                // If container has not created its VM yet, fall through to create our own.
            } else {
                reactiveReminderViewModel = sharedVm
                // Loading is raised and the adapter emptied before binding, so the list shows the
                // loading state until the observers deliver data.
                loadingStateFlow.setValue(true)
                reminderAdapter.setItems(emptyList())

                reactiveReminderTimeUtils = ReactiveReminderTimeUtils(requireContext())
                reactiveReminderHighlightPositions = ReactiveReminderHighlightPositions()
                reactiveReminderUIHelper = ReactiveReminderUIHelper(
                    reactiveReminderTimeUtils,
                    reactiveReminderHighlightPositions
                )

                reactiveReminderObservers = ReactiveReminderObservers(
                    reactiveReminderViewModel,
                    reminderAdapter,
                    requireContext(),
                    reactiveReminderUIHelper,
                    sessionHelper,
                    { isResumed }
                )

                // Bound to the view lifecycle; the first callback feeds the load-more flow and the
                // second the initial loading flow of the base fragment.
                reactiveReminderObservers.bind(
                    viewLifecycleOwner,
                    { isLoading -> loadingMoreStateFlow.setValue(isLoading) },
                    { isLoading -> loadingStateFlow.setValue(isLoading) }
                )
                return
            }
        }

        // Get the ZoomMessenger
        val zoomMessenger = ZimMsgModule.getInstance().zoomMessenger ?: return
        // Obtain the reminder module handle
        val reminderHandle = zoomMessenger.GetReminderModuleHandle()
        val sid = arguments?.getString(ARG_SESSION_ID)
        // A stored 0 or a missing time becomes null, matching the check in onViewCreated.
        val stime = arguments?.getLong(ARG_SERVER_TIME)?.takeIf { it != 0L }

        val factory = ReactiveReminderViewModelFactory(
            filterType,
            reminderHandle,
            sid,
            stime
        )

        // Scoped to this fragment; the factory and its arguments are used only when the provider
        // holds no instance yet, otherwise the existing view model is returned.
        reactiveReminderViewModel = ViewModelProvider(this, factory)[
            ReactiveReminderViewModel::class.java
        ]

        loadingStateFlow.setValue(true)
        reminderAdapter.setItems(emptyList())
        reactiveReminderTimeUtils = ReactiveReminderTimeUtils(requireContext())
        reactiveReminderHighlightPositions = ReactiveReminderHighlightPositions()

        reactiveReminderUIHelper = ReactiveReminderUIHelper(
            reactiveReminderTimeUtils,
            reactiveReminderHighlightPositions
        )

        reactiveReminderObservers = ReactiveReminderObservers(
            reactiveReminderViewModel,
            reminderAdapter,
            requireContext(),
            reactiveReminderUIHelper,
            sessionHelper,
            { isResumed }
        )
        reactiveReminderObservers.bind(
            viewLifecycleOwner,
            { isLoading -> loadingMoreStateFlow.setValue(isLoading) },
            { isLoading -> loadingStateFlow.setValue(isLoading) }
        )

        // Only switch the filter when not embedded in the container.
        if (!isEmbeddedInContainer) {
            reactiveReminderViewModel.switchFilterType(filterType)
        }
    }

    /**
     * Removes the highlight that scrollToHighlight added for this target.
     */
    private fun updateHighlight(newTarget: ReminderScrollTarget?) {
        reactiveReminderHighlightPositions.removeHighlight(newTarget)
    }

    /**
     * Example: scrolling starts at once, the highlight is added at 500 ms with the current time
     * and its row redrawn, and it is removed at 800 ms.
     */
    private fun scrollToHighlight(target: ReminderScrollTarget?) {
        if (target == null || hasHighlighted) return
        hasHighlighted = true

        val index = ReactiveReminderPositionFinder.findPosition(reminderAdapter, 
            target.sessionId,
            target.serverTime
        )
        // A target missing from the loaded items is dropped here, and because hasHighlighted is
        // already set, later targets are ignored as well.
        if (index < 0) return

        // 1) scroll first
        binding.getRecyclerView().smoothScrollToPosition(index)

        // 2) then apply highlight + timer
        mainHandler.postDelayed({
            reactiveReminderHighlightPositions.addHighlight(target, System.currentTimeMillis())
            // Redraws only this row so the adapter picks up the new highlight entry.
            reminderAdapter.notifyItemChanged(index)

            mainHandler.postDelayed({
                updateHighlight(target)
            }, 300L)
        }, 500L)
    }

    private fun observeViewModelData() {
        // Tied to the view lifecycle, so a recreated view receives the latest target again;
        // hasHighlighted stops a second scroll.
        reactiveReminderViewModel.getScrollTarget().observe(
            viewLifecycleOwner,
            HighlightObserver(::scrollToHighlight)
        )
    }

    private fun setupRecyclerView() = with(binding.getRecyclerView()) {
        adapter = reminderAdapter
        setLayoutManager(LinearLayoutManager(context))
        setHasFixedSize(true)
        // The view with id noItemTextView gets the sub-title text and noItemTextViewTitle gets the
        // title; either may be absent from the empty layout, hence the safe calls.
        val noItemTitleTextView = emptyView.findViewById<TextView>(R.id.noItemTextView)
        val noItemTextViewTitle = emptyView.findViewById<TextView>(R.id.noItemTextViewTitle)
        val emptyRes = EMPTY_RES_BY_FILTER[filterType]
        if (emptyRes != null) {
            noItemTitleTextView?.setText(emptyRes.noItemTextViewRes)
            noItemTextViewTitle?.setText(emptyRes.noItemTextViewTitleRes)
        }
    }

    /**
     * Resets the reminder list component only when one is registered; called on item click, on
     * pause and when the view is torn down.
     */
    private fun refreshReminders() {
        (getComponent(ReminderListComponent::class.java) as? ReminderListComponent)?.reset()
    }

    override fun getChatOption(): ChatOption = ChatOptionImpl.getInstance()

    private fun getAdapter(): ReminderAdapter {
        return reminderAdapter
    }

    override fun onContentUpdated() {
    }

    override fun getEmptyLayoutId(): Int? = R.layout.zm_mm_reminders_empty

    /**
     * The message list and the message manager both resolve to the reminder adapter, so the base
     * fragment works on the same items shown here.
     */
    override fun getMessageList(): List<MessageItem> = getAdapter().getItems()

    override fun shouldShowHeader(): Boolean = true

    override fun getMessageManager(): MessageListManager = getAdapter()

    override fun getNavContext(): NavContext = ChatInputFactory.getInstance()

    override fun getMessengerInst(): Messenger = ZimMsgModule.getInstance()

    override fun getLogTag(): String = TAG

    /**
     * Inflates the shared top bar layout into the stub and hands it to the base fragment; the cast
     * throws if that layout's root is not a ZMPrismDefaultTopBar.
     */
    override fun initViews(binding: CommMsgListBinding) {

        (binding.getTopBarStub().apply {
            setLayoutResource(R.layout.layout_zm_comm_topbar)
        }).inflate().run {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            setTopBar(this as ZMPrismDefaultTopBar)
        }
    }

    /**
     * Uses the reminders tab title and two default shortcut buttons.
     */
    override fun createListFilter() = TopBarConfig().apply {
        setTitleRes(titleResId)
        setShortcutOne(TopBarConfig.DefaultButtonConfig())
        setShortcutTwo(TopBarConfig.DefaultButtonConfig())
    }

}
