/*
 * Shows a list screen built on a list view model and adapter, with an optional filter bar, an
 * empty-state view inflated from a stub, and screen-reader announcements for that empty state.
 * Setup starts in onViewCreated and runs in a fixed order: bind the view model, attach the
 * adapter's empty check, schedule loading, wire the filter bar, observe the empty state, then
 * start the announcement pipeline. The adapter's emptiness and the view model's loading state
 * together decide whether the empty view is shown. Showing it emits into dataController, which is
 * debounced into stateEmptyViewAnnouncement and then throttled by announcementTask. UI call
 * receivers are registered and unregistered on either the fragment lifecycle or the view
 * lifecycle, depending on useViewLifecycleForData.
 */
package us.zoom.zmsg.list

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.ViewStub
import android.view.accessibility.AccessibilityEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withResumed
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import us.zoom.proguard.AccessibilityHelper
import us.zoom.proguard.DeepLinkViewModelFactory
import us.zoom.proguard.EmptyConfig
import us.zoom.proguard.ListFragmentCallbacks
import us.zoom.proguard.ListViewModelBinder
import us.zoom.proguard.KeyedItem
import us.zoom.proguard.MMListAdapter
import us.zoom.proguard.MessengerSettingsProvider
import us.zoom.proguard.ReminderRepositoryProvider
import us.zoom.proguard.ReminderViewModel
import us.zoom.proguard.ReminderViewModelFactory
import us.zoom.proguard.AvatarContract
import us.zoom.proguard.FilterViewModel
import us.zoom.proguard.SubUICallReceiver
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.LayoutZmListEmptyViewBinding
import us.zoom.zmsg.deeplink.DeepLinkViewModel
import us.zoom.zmsg.util.collectInFragment
import us.zoom.zmsg.util.launchInFragment
import us.zoom.zmsg.util.observeFlow

/**
 * 抽象列表 Fragment，提供基于状态管理、数据加载与筛选功能的完整列表实现模板。
 *
 * 子类可通过重写 [dataLoadStrategy]、[listAdapter]、[filterViewModel] 等抽象属性
 * 来定制列表行为，快速构建具备空态、筛选栏、无障碍等能力的列表页面。
 *
 * @param K 列表项键的类型
 * @param V 列表项值的类型，必须实现 [KeyedItem]
 */
abstract class AbsMMListFragment<K : Any, V : KeyedItem<K>> :
    AbsSecondaryFragment<K, V>(),
    AvatarContract,
    ListFragmentCallbacks {

    // 为 true 时，数据加载延迟到视图 post 之后执行
    protected open val delayLoading = false

    /**
     * 数据加载策略，决定 Fragment 视图生命周期中何时触发列表数据拉取。
     *
     * @see DataLoadStrategy
     */
    @DataScopeGuard
    protected abstract val dataLoadStrategy: DataLoadStrategy

    /**
     * 决定 UI Call Receiver 的注册时机。
     *
     * 若为 `true`，则在 [onViewCreated] 中创建并注册，在 [onDestroyView] 中反注册。
     */
    @DataScopeGuard
    protected abstract val useViewLifecycleForData: Boolean

    /**
     * 空态视图占位 [ViewStub]。
     *
     * 首次显示空态时会通过 [ViewStub.inflate] 创建视图。
     */
    protected open val emptyViewStub: ViewStub? = null

    /**
     * 空态页面的视觉配置，包含图标、提示文案、跳转按钮等信息。
     *
     * 在 [onBindEmptyView] 中使用，若返回 `null` 则不配置空态样式。
     */
    protected open val emptyConfig: EmptyConfig? = null

    /**
     * Created by createEmptyView the first time the empty view is shown, and cleared in
     * onDestroyView so a recreated view inflates again. While it is null, show and hide do
     * nothing.
     */
    private var emptyView: View? = null

    /**
     * Binding over the inflated empty layout. onBindEmptyView, the announcement post and
     * onAnnounceEmptyState do nothing until it exists.
     */
    private var emptyBinding: LayoutZmListEmptyViewBinding? = null

    /**
     * 筛选栏中的筛选选项列表 ViewModel。
     *
     * [FilterViewModel] 管理筛选条件状态，并通过 [FilterViewModel.optionsLiveData]
     * 提供当前选中的筛选选项。若返回 `null`，则表示不需要筛选功能。
     */
    protected abstract val filterViewModel: FilterViewModel<V>?

    /** The top bar's filter menu works on the page's filter. */
    override fun getFilterViewModel(): us.zoom.proguard.FilterViewModel2<V>? = filterViewModel

    /**
     * 筛选栏 UI 组件，包含筛选按钮和已选筛选项标签区域。
     *
     * 在 [initFilterBar] 中绑定筛选事件。
     * 若返回 `null`，则表示页面不展示筛选栏。
     */
    protected abstract val filterBar: MMListFilterBar?

    /**
     * 列表数据 Adapter。
     */
    protected abstract val listAdapter: MMListAdapter<V>

    /**
     * 列表 ViewModel，负责数据加载与加载状态维护。
     *
     * 通过 [ListViewModelBinder] 绑定到 Fragment。
     */
    protected abstract val listViewModel: MMListViewModel<K, V>

    /**
     * Filled once by initUICallReceivers, so the same receiver instances are registered again
     * after the view is recreated.
     */
    private val uiCallReceivers = mutableListOf<SubUICallReceiver>()

    /**
     * 创建页面所需的 UI Call Receiver 列表。
     *
     * 这些 Receiver 的注册与反注册由本类统一管理。
     */
    protected abstract fun createUICallReceivers(): List<SubUICallReceiver>

    /**
     * DeepLink ViewModel，以宿主 Activity 为作用域创建。
     *
     * 其 [DeepLinkViewModelFactory] 依赖 [getNavContext] 提供的导航上下文来初始化。
     */
    protected val deepLinkViewModel: DeepLinkViewModel by lazy {
        // Lazy, so it is created on first access, at the latest in the first onResume. The
        // fragment must be attached at that point. Because it is scoped to the activity, the
        // factory is used only when that activity has no instance yet.
        val factory = DeepLinkViewModelFactory(getNavContext().navContextState, messengerInst)
        ViewModelProvider(requireActivity(), factory)[DeepLinkViewModel::class.java]
    }

    /**
     * Reminder ViewModel，以宿主 Activity 为作用域创建。
     */
    protected val reminderViewModel: ReminderViewModel by lazy {
        // Same activity scope as deepLinkViewModel. The repository and settings are obtained only
        // when no instance exists yet.
        val repository = ReminderRepositoryProvider.provide(messengerInst)
        val factory = ReminderViewModelFactory(repository, MessengerSettingsProvider.provide(messengerInst))
        ViewModelProvider(requireActivity(), factory)[ReminderViewModel::class.java]
    }

    /**
     * 内部空态状态，由适配器的空态检查回调更新。
     */
    private val _stateEmpty = MutableStateFlow(false)

    /**
     * 空态状态的只读对外 Flow，供子类观察使用。
     */
    protected val stateEmpty: StateFlow<Boolean> = _stateEmpty

    /**
     * 空态视图无障碍播报状态流。
     *
     * 为 `true` 且空态视图未隐藏时触发播报。
     */
    private val stateEmptyViewAnnouncement = MutableStateFlow(false)

    /**
     * Starts one interval before construction time, so the first empty-state announcement is not
     * throttled.
     */
    private var announcementTime = SystemClock.elapsedRealtime() - 10000L
    /**
     * Matches the offset subtracted from announcementTime.
     */
    private val announcementInterval = 10000L
    /**
     * Has no replay or buffer, so an emit made while nothing is collecting is dropped.
     */
    private val dataController = MutableSharedFlow<Boolean>()

    // 两次播报之间至少间隔 announcementInterval 毫秒
    private val announcementTask = Runnable {
        // Example: with announcementTime at T, a run at T+4000 sees 4000 < 10000 and returns
        // silently. A run at T+12000 announces and moves announcementTime to T+12000.
        val current = SystemClock.elapsedRealtime()
        if (current - announcementTime < announcementInterval) {
            return@Runnable
        }
        announcementTime = current
        onAnnounceEmptyState()
    }

    /**
     * 初始化适配器，注册空态检查回调。
     *
     * 回调被触发时更新 [stateEmpty]。
     */
    private fun initAdapter() {
        // The listener only launches the write. Because StateFlow skips equal values, repeated
        // checks that give the same emptiness do not re-trigger the empty-view logic.
        val checkEmptyAction: () -> Unit = {
            launchInFragment { _stateEmpty.value = listAdapter.isEmpty }
        }
        listAdapter.setEmptyCheckListener(checkEmptyAction)
    }

    /**
     * 收集 [stateEmptyViewAnnouncement]，在空态视图未隐藏时延迟触发无障碍播报。
     *
     * [dataController] 发出的事件经过防抖后写入 [stateEmptyViewAnnouncement]。
     */
    private fun initAnnouncementFlow() {
        collectInFragment(stateEmptyViewAnnouncement) { announce ->
            if (!AccessibilityHelper.isAccessibilityOn(context)) {
                return@collectInFragment
            }
            // A null emptyView passes this check, but the post below is then skipped because
            // emptyBinding is also null.
            if (announce && emptyView?.visibility != View.GONE) {
                // The delayed post only schedules the task. The 10-second throttle inside
                // announcementTask decides whether anything is announced.
                emptyBinding?.tvTips?.postDelayed(announcementTask, 200L)
            }
        }
        launchInFragment {
            // Several emissions within 1000 ms collapse into the last one. Once
            // stateEmptyViewAnnouncement holds true, further true values do not reach the
            // collector until revertFocusState sets it back to false.
            dataController.debounce(1000L)
                .collect { stateEmptyViewAnnouncement.emit(it) }
        }
    }

    /**
     * 根据 [dataLoadStrategy] 与生命周期状态安排列表数据加载。
     *
     * 支持三种策略：
     * - [DataLoadStrategy.ONCE]: 视图进入 RESUMED 状态时拉取一次数据
     * - [DataLoadStrategy.REPEAT]: 每次进入 RESUMED 状态时均拉取数据
     * - [DataLoadStrategy.NONE]: 交由子类自行触发加载
     */
    private fun initDataLoading() {
        // Launched in the view's lifecycle scope, so the wait or loop is cancelled when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            when (dataLoadStrategy) {
                DataLoadStrategy.ONCE -> {
                    // Suspends until the view is resumed, runs initPageData once, and then the
                    // coroutine ends.
                    viewLifecycleOwner.lifecycle.withResumed { initPageData() }
                }

                DataLoadStrategy.REPEAT -> {
                    // Runs the block on every entry to RESUMED. For example, the first resume plus
                    // two pause/resume cycles give three loads.
                    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        initPageData()
                    }
                }

                DataLoadStrategy.NONE -> {
                    // 留空以供子类编写
                }
            }
        }
    }

    /**
     * 初始化数据加载逻辑，子类可重写以自定义加载流程。
     *
     * 默认实现委托给 [listViewModel] 的 [MMListViewModel.loadData] 方法。
     */
    protected open fun initPageData() {
        // 延迟到视图 post 之后再加载
        if (delayLoading) {
            // Runs after the current main-thread work is done. The view is guaranteed to exist
            // because this is only called from the view-lifecycle coroutine.
            requireView().post { listViewModel.loadData() }
            return
        }

        listViewModel.loadData()
    }

    /**
     * 合并空态状态与列表加载状态，非加载中且为空时显示空态视图，否则隐藏。
     */
    private fun initEmptyView() {
        // combine emits only after both flows have a value. Example: empty and loading keeps the
        // view hidden; when loading turns false, the view is shown.
        observeFlow(stateEmpty.combine(listViewModel.loadingState) { isEmpty, isLoading -> isEmpty && !isLoading }) { show ->
            if (show) {
                showEmptyView()
            } else {
                hideEmptyView()
            }
        }
    }

    /**
     * 初始化筛选栏 UI，绑定选项状态与筛选操作。
     *
     * - 显示顶部栏时隐藏筛选栏，否则显示。
     * - 监听 [filterViewModel] 的选项变化，更新筛选栏显示并触发空态绑定。
     * - 点击筛选按钮时展示选项菜单，选中后通知 ViewModel。
     * - 支持取消当前筛选。
     */
    private fun initFilterBar() {
        // Read once per view creation. The same value drives the view model flag and the bar
        // visibility.
        val shouldShowTopBar = shouldShowTopBar()
        filterViewModel?.let { viewModel ->
            viewModel.optionsLiveData.observe(viewLifecycleOwner) {
                // Every option change also rebinds the empty view, so an emptyConfig that depends
                // on the filter is applied right away.
                filterBar?.setCheckedOption(it?.optionId)
                onBindEmptyView()
            }
            viewModel.setShowTopBar(shouldShowTopBar)
        }

        filterBar?.apply {
            visibility = if (shouldShowTopBar) View.GONE else View.VISIBLE
            // The button is checkable only while its menu is open. The dismiss callback below
            // restores the unchecked, non-checkable state.
            btnFilter.isCheckable = false
            btnFilter.setOnClickListener {
                btnFilter.isCheckable = true
                btnFilter.setChecked(true)
                showMenuList(
                    btnFilter,
                    filterViewModel?.run {
                        // listOfNotNull drops option groups that are null. With no
                        // filterViewModel, null is passed as the option list.
                        listOfNotNull(
                            primaryOptions,
                            secondaryOptions,
                        )
                    },
                    { option ->
                        filterViewModel?.selectOption(option)
                    },
                    {
                        btnFilter.setChecked(false)
                        btnFilter.isCheckable = false
                    },
                )
            }
            setCancelListener {
                filterViewModel?.clearFilter()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When not view-scoped, receivers live from onCreate to onDestroy and survive view
        // recreation.
        if (!useViewLifecycleForData) {
            initUICallReceivers()
        }
    }

    /**
     * 生命周期顺序：onCreate -> onViewCreated -> onResume
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Paired with the unregister in onDestroyView.
        if (useViewLifecycleForData) {
            initUICallReceivers()
        }

        initListViewModel()

        // stateEmpty starts false, so nothing is shown until the adapter runs its first empty
        // check.
        initAdapter()

        initDataLoading()

        initFilterBar()

        initEmptyView()

        initAnnouncementFlow()
    }

    override fun onResume() {
        super.onResume()
        // Paired with release in onPause, so the activity is bound only while the fragment is
        // resumed.
        deepLinkViewModel.bindActivity(requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (useViewLifecycleForData) {
            unregisterUICallReceivers()
        }
        // Drops the references to the old view's inflated layout. The next show inflates from the
        // new view's stub.
        emptyView = null
        emptyBinding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!useViewLifecycleForData) {
            unregisterUICallReceivers()
        }
    }

    override fun onPause() {
        super.onPause()
        deepLinkViewModel.release()
    }

    /**
     * 将列表 ViewModel 与当前 Fragment 通过 [ListViewModelBinder] 进行绑定。
     */
    private fun initListViewModel() {
        ListViewModelBinder.bind(this@AbsMMListFragment, messengerInst, listViewModel)
    }

    @DataScopeGuard
    private fun initUICallReceivers() {
        // Prevents createUICallReceivers from running again on a second onViewCreated.
        if (uiCallReceivers.isEmpty()) {
            uiCallReceivers.addAll(createUICallReceivers())
        }
        uiCallReceivers.forEach {
            it.register(messengerInst)
        }
    }

    @DataScopeGuard
    private fun unregisterUICallReceivers() {
        // The list is kept after unregistering so the same receivers can be registered again.
        uiCallReceivers.forEach {
            it.unregister(messengerInst)
        }
    }

    /**
     * 显示空态视图，若视图尚未通过 [emptyViewStub] 创建则先执行 inflate。
     *
     * 显示后依次调用 [onBindEmptyView]、[onFocusEmptyView]，
     * 并将状态同步给 [listViewModel] 与 [filterViewModel]。
     */
    private fun showEmptyView() {
        if (emptyView == null) {
            // Stays null when there is no stub. The block below is then skipped, and neither view
            // model is told about the change.
            emptyView = createEmptyView()
        }
        emptyView?.let {
            it.visibility = View.VISIBLE
            onBindEmptyView()
            onFocusEmptyView()
            listViewModel.updateNoMessages(false)
            filterViewModel?.setEmptyHidden(false)
        }
    }

    protected open fun createEmptyView(): View? {
        val stub = emptyViewStub ?: return null
        // The layout must be set before inflate. A stub can inflate only once, and caching in
        // emptyView keeps it from inflating twice.
        stub.layoutResource = R.layout.layout_zm_list_empty_view
        val view = stub.inflate()
        emptyBinding = LayoutZmListEmptyViewBinding.bind(view)
        emptyView = view
        return view
    }

    /**
     * 隐藏空态视图并恢复播报状态，
     * 同时将状态同步给 [listViewModel] 与 [filterViewModel]。
     */
    private fun hideEmptyView() {
        emptyView?.let {
            it.visibility = View.GONE
            // Passes true to updateNoMessages and setEmptyHidden here, the reverse of
            // showEmptyView.
            revertFocusState()
            listViewModel.updateNoMessages(true)
            filterViewModel?.setEmptyHidden(true)
        }
    }

    /**
     * 存在筛选 ViewModel 且未选中筛选项时，将 [stateEmptyViewAnnouncement] 重置为 `false`，
     * 以便下次空态重新显示时可以再次触发无障碍播报。
     */
    private fun revertFocusState() {
        filterViewModel?.optionsLiveData?.let {
            // When a filter option is selected, the flag stays true, so a later show does not
            // re-announce.
            if (it.value == null) {
                stateEmptyViewAnnouncement.value = false
            }
        }
    }

    /**
     * 判断当前是否有筛选生效。
     *
     * 委托给 [filterViewModel] 的 [FilterViewModel.hasActiveFilter]，
     * 若无 ViewModel 则返回 `false`。
     */
    protected fun isFilterSet(): Boolean {
        // With no filterViewModel, no filter counts as set.
        return filterViewModel?.hasActiveFilter ?: false
    }

    /**
     * 绑定空态视图内容，根据 [emptyConfig] 更新图标、标题、辅助文本及操作按钮。
     *
     * 若 [emptyConfig] 为 `null` 则跳过配置。
     */
    protected open fun onBindEmptyView() {
        emptyConfig?.let { config ->
            emptyBinding?.apply {
                ivIcon.setImageResource(config.iconRes)
                tvTips.setText(config.tipsText)

                // A resource id of 0 means no text, and the view is hidden.
                if (config.subTipsRes != 0) {
                    tvSubTips.text = getString(config.subTipsRes)
                    tvSubTips.visibility = View.VISIBLE
                } else {
                    tvSubTips.visibility = View.GONE
                }

                if (config.reactRes != 0) {
                    tvReact.text = getString(config.reactRes)
                    tvReact.visibility = View.VISIBLE
                    tvReact.setOnClickListener(config.reactListener)
                    // Resets accessibility importance so the react button can be reached again
                    // after being shown.
                    tvReact.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO)
                } else {
                    tvReact.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 空态视图显示后的焦点处理。
     *
     * 默认在无障碍开启且配置了提示文本时，发出播报事件。
     * 子类可重写以实现自定义焦点策略。
     */
    protected open fun onFocusEmptyView() {
        // A missing config or a tipsText of 0 means there is nothing to announce.
        if (emptyView != null && AccessibilityHelper.isScreenReaderOn(context) && (emptyConfig?.tipsText ?: 0) != 0) {
            launchInFragment {
                // Emitted from a launched coroutine because emit suspends. The value then goes
                // through the 1000 ms debounce in initAnnouncementFlow.
                dataController.emit(true)
            }
        }
    }

    /**
     * 将焦点移到空态提示文本，并发送无障碍聚焦事件。
     */
    protected open fun onAnnounceEmptyState() {
        emptyBinding?.tvTips?.let {
            // Focus is requested before the focused event is sent, so the event refers to the tips
            // view.
            it.requestFocus()
            AccessibilityHelper.sendAccessibilityEvent(it, AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }
}
