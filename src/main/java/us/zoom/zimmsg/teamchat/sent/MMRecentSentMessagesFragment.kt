/*
 * Shows the user's recently sent messages in a RecyclerView, loads them in pages through a
 * SentMessagesViewModel, and opens a message in its conversation when its row is tapped. Callbacks
 * from the view model's message list are turned into several MutableStateFlow fields. Coroutines
 * tied to the view lifecycle collect those flows to drive the empty view, the swipe-refresh
 * spinner and the adapter's load-more footer. onViewCreated must call initView before
 * registerObservers and initViewListeners, because both read the lateinit mAdapter.
 */
package us.zoom.zimmsg.teamchat.sent

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.ActivityUtils
import us.zoom.proguard.BuddyProfileLauncher
import us.zoom.proguard.DrawableItemDecoration
import us.zoom.proguard.ExternalItem
import us.zoom.proguard.FilterViewModel
import us.zoom.proguard.Logger
import us.zoom.proguard.MessengerInstance
import us.zoom.proguard.SentMessageItem
import us.zoom.proguard.SentMessageRow
import us.zoom.proguard.SentMessagesViewModel
import us.zoom.proguard.StringUtils
import us.zoom.proguard.TeamChatViewModel
import us.zoom.proguard.ToastUtil
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmFragmentSentMessagesBinding
import us.zoom.zimmsg.teamchat.bindEmptyState
import us.zoom.zimmsg.teamchat.pager.IMPageDef
import us.zoom.zimmsg.teamchat.pager.SubpageData
import us.zoom.zimmsg.teamchat.tab.def.MMCLTabItemDef
import us.zoom.zmsg.list.AbsSecondaryFragment
import us.zoom.zmsg.list.TopBarConfig
import us.zoom.zmsg.util.observeState

/**
 * Sent Messages page.
 */
class MMRecentSentMessagesFragment : AbsSecondaryFragment<String, ExternalItem>() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the binding accessor below throws
     * IllegalStateException whenever this is null, so views can only be reached while the view
     * exists.
     */
    private var _binding: ZmFragmentSentMessagesBinding? = null
    private val binding: ZmFragmentSentMessagesBinding
        get() = checkNotNull(_binding)

    /**
     * A new adapter is built in initView each time the view is created, so rows are not carried
     * over from an earlier view; reading it before initView throws.
     */
    private lateinit var mAdapter: RecentSentMessagesAdapter
    /**
     * Assigned in onViewCreated after initView; every call goes through ?., so calls made before
     * assignment do nothing.
     */
    private var mViewModel: SentMessagesViewModel? = null

    // UI state for empty view.
    private val emptyUiState = MutableStateFlow(false)
    // UI state for loading process.
    private val loadUiState = MutableStateFlow(true)
    // UI state for list view.
    private val mainUiState = MutableStateFlow<Pair<List<SentMessageRow>, Boolean>?>(null)
    // UI state for pull down to load more to drive footer view.
    private val pullDownLoadUiState = MutableStateFlow(false)
    // UI state for no more message to load in main list.
    private val hasNoMoreMessageInMainUiState = MutableStateFlow(true)

    /**
     * Resolved on first use, which is the back action, so requireActivity runs only then and needs
     * the fragment to be attached.
     */
    private val teamChatViewModel by lazy {
        TeamChatViewModel.factory[requireActivity()]
    }

    companion object {
        const val TAG = "MMRecentSentMessagesFragment"
    }

    private fun initView() {
        // A missing bundle or a missing key both count as false, which leaves the default
        // background.
        val isShowSubTopBar = arguments?.getBoolean("show_sub_topbar") ?: false
        if (isShowSubTopBar) {
            context?.getColor(R.color.background_bg_default)?.let { color ->
                view?.setBackgroundColor(color)
            }
        }

        mAdapter = RecentSentMessagesAdapter(requireContext())

        binding.sentMessagesRV.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.sentMessagesRV.adapter = mAdapter
        // The decoration reads mAdapter's items to decide where to draw, so it must see the same
        // list the RecyclerView shows.
        binding.sentMessagesRV.addItemDecoration(DividerDecoration(requireContext()).apply {
            setDrawable(
                requireContext().getDrawable(R.drawable.zm_divider_0_3)
            )
        })
    }

    // Draws a divider only between two adjacent items of type 1.
    private inner class DividerDecoration(context: Context) :
        DrawableItemDecoration(context) {

        /**
         * Dividers start 56 dp in from the left edge (plus left padding when clipping) and run to
         * the full width; with clipToPadding set, drawing is clipped to the padded area so no
         * divider spills over the top or bottom padding.
         */
        override fun drawDividers(canvas: Canvas, parent: RecyclerView) {
            canvas.save()
            val left: Int
            val right: Int
            if (parent.clipToPadding) {
                left = parent.paddingLeft + ActivityUtils.dpToPx(56f)
                right = parent.width
                canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
            } else {
                left = ActivityUtils.dpToPx(56f)
                right = parent.width
            }
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val index = parent.getChildAdapterPosition(child)
                // A child being removed has no position, and the upper bound keeps index + 1 inside
                // the list, so the last item never gets a divider.
                if (index > RecyclerView.NO_POSITION && index < mAdapter.itemCount - 1) {
                    // Example: item types [1, 1, 2] give a divider under item 0 only, because item
                    // 1 is followed by a type-2 row.
                    if (mAdapter.getItems()[index].itemType == 1
                        && mAdapter.getItems()[index + 1].itemType == 1
                    ) {
                        parent.getDecoratedBoundsWithMargins(child, bounds)
                        // Adding translationY makes the divider follow a child while it animates.
                        // The divider fills the bottom strip of the space that getItemOffsets
                        // reserved.
                        val bottom = bounds.bottom + Math.round(child.translationY)
                        val top = bottom - drawable!!.intrinsicHeight
                        drawable!!.setBounds(left, top, right, bottom)
                        drawable!!.draw(canvas)
                    }
                }
            }
            canvas.restore()
        }

        /**
         * Reserves the drawable's height below a row under the same rule drawDividers uses, which
         * is that the row and the next row are both of type 1; positions run from 0 to itemCount -
         * 2, so index + 1 stays in range.
         */
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Without a drawable no space is reserved, which matches drawDividers drawing nothing.
            if (drawable == null) {
                outRect.set(0, 0, 0, 0)
                return
            }
            val position =
                (view.layoutParams as RecyclerView.LayoutParams).bindingAdapterPosition
            if (position >= 0 && position <= parent.adapter!!.itemCount - 2) {
                if (mAdapter.getItems()[position].itemType == 1
                    && mAdapter.getItems()[position + 1].itemType == 1
                ) {
                    outRect.set(0, 0, 0, drawable!!.intrinsicHeight)
                }
            }
        }

    }

    private fun initViewListeners() {
        // The adapter is emptied before the reload, so the rows the reload adds start from an
        // empty list.
        binding.swipeRefreshLayout.setOnRefreshListener {
            mAdapter.clearItems()
            mViewModel?.loadMessages(this)
        }
        mAdapter.setLoadMoreListener(
            object : RecentSentMessagesAdapter.OnLoadMoreListener {
                override fun onLoadMore(v: View) {
                    // Turns on the footer's loading state before the request; it is turned off
                    // again in onMessages, onLoadFinished and onLoadCancelled.
                    pullDownLoadUiState.value = true
                    mViewModel?.loadMoreMessages(this@MMRecentSentMessagesFragment)
                }
            }
        )
        mAdapter.mOnItemEventListener = (object : RecentSentMessagesAdapter.OnItemEventListener {
            override fun onMessageClick(data: SentMessageItem) {
                // The jump runs 300 ms later, and the isAdded check skips it if the fragment was
                // detached in the meantime.
                binding.root.postDelayed({
                    if (isAdded) {
                        onItemClicked(data)
                    }
                }, 300)
            }
        })

        getTopBar()?.setActionListener(object : ZMPrismDefaultTopBar.TopBarActionListener {
            override fun onBack() {
                // Builds SubpageData from the Sent page's creator and asks the team chat view
                // model to open that page.
                val subpageData = with(IMPageDef.PAGE_SENT.pageInfo) {
                    SubpageData(
                        name = creator.name,
                        parentTabKey = "Sent",
                        fragmentClassName = creator.labelFunction,
                        factory = creator,
                    )
                }
                teamChatViewModel.openSubpage(subpageData)
            }
        })
    }

    private fun onItemClicked(data: SentMessageItem) {
        // A message that is not allowed shows its limit reason (only if it is not blank) and stops
        // there; otherwise the jump handler opens the message using its session, timestamp, thread
        // and reply flag.
        if (!BuddyProfileLauncher.isAllowed(data.messageId)) {
            val reason = BuddyProfileLauncher.getLimitReason(data.messageId)
            if (!StringUtils.isBlank(reason)) {
                ToastUtil.show(reason, 1)
            }
            return
        }
        MessengerInstance.getInstance().getJumpToMessageHandler().commonJumpToMessage(
            requireActivity(),
            data.messageId,
            data.sessionId,
            data.timestamp,
            data.threadId,
            data.isReply
        )
    }

    private fun registerObservers() {
        // If there is no view model, only the flow collectors below are started.
        mViewModel?.let { viewModel ->
            viewModel.messageList.observeState(viewLifecycleOwner) {
                // Marks loading, which keeps the empty view hidden through the combine below.
                onDataLoaded { _ ->
                    loadUiState.value = true
                }
                onError { _, message, e ->
                    Logger.e(TAG, e, message)
                }
                onMessages { pair, position ->
                    if (pair == null) return@onMessages
                    // Messages that arrive while the fragment is not resumed are dropped here and
                    // not queued.
                    if (!isResumed) return@onMessages
                    pullDownLoadUiState.value = false
                    mAdapter.addMessages(pair.first, pair.second)
                    // When position is 1, scrollToTopDelayed is called, and it only moves a list
                    // that is already at its top.
                    if (position == 1) {
                        scrollToTopDelayed()
                    }
                }
                onLoadFinished {
                    loadUiState.value = false
                    pullDownLoadUiState.value = false
                }
                onEmpty {
                    // The empty state is set only when the adapter holds no rows, so an empty
                    // result after earlier pages keeps the list on screen.
                    emptyUiState.value = mAdapter.getItems().isEmpty()
                }
                onLoadCancelled {
                    loadUiState.value = false
                    pullDownLoadUiState.value = false
                }
            }

            // Mirrors the view model's flag into a state flow; the collector further down uses it
            // to switch load-more on or off.
            viewModel.hasNoMoreMessages.observe(viewLifecycleOwner) {
                hasNoMoreMessageInMainUiState.value = it
            }
        }

        // Observe UI state for empty view.
        viewLifecycleOwner.lifecycleScope.launch {
            // The empty view shows only when the list is empty and no load is running; for
            // example, empty=true with loading=true stays hidden.
            emptyUiState.combine(loadUiState) { empty, loading ->
                empty && !loading
            }.bindEmptyState(
                binding.emptyViewLayout,
                binding.swipeRefreshLayout
            )
        }

        // Observe main UI state for swipe refresh layout.
        viewLifecycleOwner.lifecycleScope.launch {
            // Only false is acted on: it stops the spinner, and a true value never starts it.
            loadUiState.collect {
                if (!it) {
                    binding.swipeRefreshLayout.isRefreshing = false
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The load runs again each time the view lifecycle reaches STARTED, so returning to
            // this page reloads the list.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                mViewModel?.loadMessages(requireActivity())
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            pullDownLoadUiState.collect { isLoading ->
                mAdapter.setLoading(isLoading)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The initial value is true, so load-more stays disabled until the view model reports
            // that more messages exist.
            hasNoMoreMessageInMainUiState.collect { isNoMore ->
                mAdapter.setLoadEnabled(!isNoMore)
            }
        }
    }

    // Smoothly scrolls to the first item after a delay when the list is already at its top.
    private fun scrollToTopDelayed() {
        // Scrolls only when the list is already at its top, so a user reading further down is not
        // moved.
        // The list is held here, so a scroll that runs after the view is gone reads no binding.
        val list = binding.sentMessagesRV
        // canScrollVertically(-1) is false only when the list is already at its top.
        if (!list.canScrollVertically(-1)) {
            list.postDelayed(
                {
                    list.smoothScrollToPosition(0)
                },
                200
            )
        }
    }

    private fun validateSDKOpSettingState() {
        mViewModel?.let {
            // When the SDK setting is off, the hosting activity is finished.
            if (!it.isSdkOpEnabled()) {
                Logger.i(TAG, "[validateSDKOpSettingState] will finish this page.")
                finishActivity(0)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent container; the root is returned as the fragment's view.
        _binding = ZmFragmentSentMessagesBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached before the binding is dropped, so the RecyclerView releases the
        // adapter, which holds this fragment's listeners.
        _binding?.sentMessagesRV?.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Scoped to this fragment, so the view model outlives view recreation. NewInstanceFactory
        // needs a no-argument constructor.
        mViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(SentMessagesViewModel::class.java)

        // The SDK check runs before observers start, so a disabled setting begins finishing the
        // page before loading is set up.
        validateSDKOpSettingState()
        registerObservers()
        initViewListeners()
    }

    override fun getTabKey(): String {
        // Ties this page to the Sent tab's key.
        return MMCLTabItemDef.SENT.tabKey()
    }

    override fun getTopBar(): ZMPrismDefaultTopBar {
        // Reads the binding, so it is valid only between onCreateView and onDestroyView.
        return binding.topBar.root
    }

    override fun getTopBarConfig(): TopBarConfig {
        return TopBarConfig().apply {
            this.titleRes = MMCLTabItemDef.SENT.tabNameRes()
        }
    }

    override fun notifyScrollToTheTop() {
        // Jumps without animation, unlike the smooth scroll in scrollToTopDelayed.
        binding.sentMessagesRV.scrollToPosition(0)
    }

    /**
     * Returns null, so this page supplies no filter view model.
     */
    override fun getFilterViewModel(): FilterViewModel<ExternalItem>? {
        return null
    }
}
