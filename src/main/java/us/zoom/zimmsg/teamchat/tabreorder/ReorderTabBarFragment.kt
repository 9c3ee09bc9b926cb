/*
 * A bottom sheet where the user reorders team chat tabs and moves them between a pinned and an
 * unpinned section. While the view is at least STARTED, two flows of tab groups from a shared view
 * model are collected. Each emission becomes a flat list of section headers and tab rows, which is
 * handed to a drag-enabled RecyclerView adapter. Clicks and adapter selection changes re-check
 * whether the adapter reports changes and enable Save to match. Saving rebuilds the groups from
 * each row's pin state, pushes them to the view model, refreshes the activity-scoped chat model
 * and closes the sheet.
 */
package us.zoom.zimmsg.teamchat.tabreorder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import us.zoom.android.navigation.NavigationViewModel
import us.zoom.ktx.lifecycleOwnerOf
import us.zoom.prism.bottomsheet.ZMPrismBottomSheetDialogFragment
import us.zoom.proguard.ClickBinder
import us.zoom.proguard.OnActionOpListener
import us.zoom.proguard.PrismBottomSheetDialog
import us.zoom.proguard.TabDragCallback
import us.zoom.proguard.TabGroup
import us.zoom.proguard.TabHeaderType
import us.zoom.proguard.TabIconMapper
import us.zoom.proguard.TabItem
import us.zoom.proguard.TabReorderAdapter
import us.zoom.proguard.TeamChatViewModel
import us.zoom.proguard.ViewModelFactory
import us.zoom.proguard.Logger2
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.FragmentCustomizeTabBarBinding
import us.zoom.zimmsg.teamchat.tab.def.TabGroups
import us.zoom.zimmsg.teamchat.tabBarOwner
import us.zoom.zimmsg.teamchat.tabreorder.model.CustomizeTabItem

class ReorderTabBarFragment : ZMPrismBottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; bindingNonNull throws if it is read
     * outside that window.
     */
    private var binding: FragmentCustomizeTabBarBinding? = null
    /**
     * Assigned in setupViews, so reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: TabReorderAdapter
    private var itemTouchHelper: ItemTouchHelper? = null
    private var navViewModel: NavigationViewModel? = null
    private var chatTabViewModel: TeamChatViewModel? = null
    /**
     * Obtained from tabBarOwner() rather than this fragment, so its state is shared with any other
     * code using that owner. It is created on first access.
     */
    private val viewModel: ReorderTabBarViewModel by lazy { createViewModel() }

    private val bindingNonNull: FragmentCustomizeTabBarBinding
        get() = binding!!

    private val adapterNonNull: TabReorderAdapter
        get() = adapter

    /**
     * Created on first read and cached, so the attach call and the adapter constructor in
     * setupViews receive the same helper instance.
     */
    private val itemTouchHelperNonNull: ItemTouchHelper
        get() = itemTouchHelper ?: ItemTouchHelper(TabDragCallback()).also {
            itemTouchHelper = it
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCustomizeTabBarBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Clears view-bound references so nothing outlives the view; the ClickBinder listener is
     * removed because its lambda captures this fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        navViewModel = null
        chatTabViewModel = null
        ClickBinder.setListener(null)
    }

    /**
     * The order is required: setupViews assigns the adapter that bindListeners and the collectors
     * then use through adapterNonNull.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        bindListeners()
        registerObservers()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): PrismBottomSheetDialog {
        return super.onCreateDialog(savedInstanceState).also {
            it.setBackgroundColor(it.context.getColor(R.color.background_bg_darker_neutral))
        }
    }

    /**
     * Requests the tab list every time the sheet resumes, not only on first display.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getCustomizeTabList()
    }

    private fun setupViews() {
        bindingNonNull.tabListRv.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
            itemTouchHelperNonNull.attachToRecyclerView(this)
            // Inside apply, a bare adapter refers to RecyclerView.adapter, so the fragment's own
            // field is set explicitly through the labelled this.
            adapter = TabReorderAdapter(requireContext(), this, itemTouchHelperNonNull).also {
                this@ReorderTabBarFragment.adapter = it
            }
            setHasFixedSize(true)
        }

        // dialog can be null here, in which case these settings are skipped. Otherwise the sheet
        // opens fully expanded, skips the collapsed state and cannot be dragged by the user.
        dialog?.apply {
            setExpandedState(4)
            behavior.apply {
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
                isDraggable = false
            }
        }

        // Both models are scoped to the activity, so they are shared with other fragments of that
        // activity. The !! is safe because navViewModel was assigned on the line above.
        navViewModel = ViewModelProvider(requireActivity()).get(NavigationViewModel::class.java)
        chatTabViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(navViewModel!!)
        ).get(TeamChatViewModel::class.java)

        setupContentDescriptions()
    }

    private fun setupContentDescriptions() {
        // The same suffix is appended to all four controls. It is set once and not updated when
        // the Save button's enabled state changes.
        val disabledText = getString(R.string.zm_mm_group_names_list_comma) + getString(R.string.zm_msg_button_292937)
        bindingNonNull.btnCancel.contentDescription = getString(R.string.zm_btn_cancel) + disabledText
        bindingNonNull.btnSave.contentDescription = getString(R.string.zm_btn_save) + disabledText
        bindingNonNull.matchMyDesktopSidebarTv.contentDescription = getString(R.string.zm_cl_button_match_my_desktop_sidebar_868475) + disabledText
        bindingNonNull.resetToDefaultTv.contentDescription = getString(R.string.zm_cl_button_reset_to_default_868475) + disabledText
    }

    private fun bindListeners() {
        // Registers updateSaveButton with ClickBinder; onDestroyView clears it again.
        ClickBinder.setListener { updateSaveButton() }
        ClickBinder.bind(bindingNonNull, bindingNonNull.btnSave) { saveTabs() }
        ClickBinder.bind(bindingNonNull, bindingNonNull.btnCancel) { dismissSheet() }
        ClickBinder.bind(bindingNonNull, bindingNonNull.resetToDefaultTv) { resetTabs() }
        ClickBinder.bind(bindingNonNull, bindingNonNull.matchMyDesktopSidebarTv) { matchDesktopSidebar() }
        // Selecting or deselecting an action in the adapter re-checks the Save button's enabled
        // state.
        adapterNonNull.onActionOpListener = object : OnActionOpListener {
            override fun onActionSelected() = updateSaveButton()
            override fun onActionDeselected() = updateSaveButton()
        }
    }

    private fun registerObservers() {
        // Nothing is collected if lifecycleOwnerOf returns null. repeatOnLifecycle cancels
        // collection when the view drops below STARTED and starts a new collection when it is
        // started again.
        lifecycleOwnerOf(this)?.lifecycleScope?.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.tabUpdates
                    .collect(TabListCollector(this@ReorderTabBarFragment))
            }
        }
        lifecycleOwnerOf(this)?.lifecycleScope?.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.remoteTabs
                    .collect(RemoteTabListCollector(this@ReorderTabBarFragment))
            }
        }
    }

    private fun matchDesktopSidebar() {
        viewModel.loadTabs()
    }

    private fun resetTabs() {
        viewModel.resetToDefault()
    }

    private fun dismissSheet() {
        dismiss()
    }

    /**
     * Starts from the default groups and walks the adapter rows in their displayed order; header
     * rows are skipped because they are not CustomizeTabItem. For example, rows [header, A pinned,
     * header, B, C] put A in the first group and B then C in the last group.
     */
    private fun saveTabs() {
        val groups = TabGroups.createDefaultTabGroups()
        adapterNonNull.getItems().forEach { item ->
            if (item is CustomizeTabItem) {
                if (item.pinType.isPinned) {
                    item.key.also { TabGroups.addTabByKeyToFirstGroup(groups, it) }
                } else {
                    item.key.also { TabGroups.addTabByKeyToLastGroup(groups, it) }
                }
            }
        }
        viewModel.updateTabList(groups)
        // The safe call skips the refresh when chatTabViewModel is null.
        chatTabViewModel?.subfragmentModel?.refresh()
        dismiss()
    }

    private fun updateSaveButton() {
        // Save is enabled only while the adapter reports a difference from the list it was last
        // given.
        bindingNonNull.btnSave.isEnabled = adapterNonNull.hasChanges()
    }

    companion object {
        private const val TAG = "ReorderTabBarFragment"

        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            val dialog = ReorderTabBarFragment()
            dialog.showNow(fragmentManager, TAG)
        }
    }

    /**
     * Maps groups to rows by position. Group 0 gets a pinned header and rows with PinType(1),
     * group 1 gets an unpinned header and rows with PinType(0), and any later group is dropped.
     * For example, [[Chat, Files], [Apps], [X]] becomes [pinned header, Chat, Files, unpinned
     * header, Apps]. The third row argument is true when TabIconMapper has no icon for the key.
     */
    private class TabListCollector(private val fragment: ReorderTabBarFragment) :
        FlowCollector<List<TabGroup>> {
        override suspend fun emit(value: List<TabGroup>) {
            collectTabs(value)
        }

        suspend fun collectTabs(groups: List<TabGroup>) {
            // check if data is empty
            if (groups.isEmpty()) {
                Logger2.error(TAG, "[registerObservers\$customizeTabListFlow] tab list is empty.")
                return
            }

            // process tabs
            val target = mutableListOf<TabItem>()

            groups.forEachIndexed { index, group ->
                when (index) {
                    0 -> {
                        // add pinned section header
                        target.add(TabHeaderType.section.pinnedHeader())
                        target.addAll(group.tabInfos.map {
                            CustomizeTabItem(it.descriptor.key, it.descriptor.title,
                                !TabIconMapper.hasIcon(it.descriptor.key), CustomizeTabItem.PinType(1))
                        })
                    }
                    1 -> {
                        // add unpinned section header
                        target.add(TabHeaderType.section.unpinnedHeader())
                        target.addAll(group.tabInfos.map {
                            CustomizeTabItem(it.descriptor.key, it.descriptor.title,
                                !TabIconMapper.hasIcon(it.descriptor.key), CustomizeTabItem.PinType(0))
                        })
                    }
                    else -> {
                    }
                }
            }

            // check if data is empty
            if (target.isEmpty()) {
                Logger2.error(TAG, "[registerObservers\$customizeTabListFlow] target list is empty.")
                return
            }

            // The Save state is recomputed after the list is replaced, because hasChanges is
            // judged against the adapter's contents.
            fragment.adapterNonNull.submitTabs(target)
            fragment.updateSaveButton()
        }
    }

    /**
     * Applies the same group-to-row mapping to the remoteTabs flow; only the log messages differ
     * from TabListCollector.
     */
    private class RemoteTabListCollector(private val fragment: ReorderTabBarFragment) :
        FlowCollector<List<TabGroup>> {
        override suspend fun emit(value: List<TabGroup>) {
            collectTabs(value)
        }

        suspend fun collectTabs(groups: List<TabGroup>) {
            // check if data is empty
            if (groups.isEmpty()) {
                Logger2.error(TAG, "[registerObservers\$remoteTabListFlow] tab list is empty.")
                return
            }

            // process tabs
            val target = mutableListOf<TabItem>()

            groups.forEachIndexed { index, group ->
                when (index) {
                    0 -> {
                        // add pinned section header
                        target.add(TabHeaderType.section.pinnedHeader())
                        target.addAll(group.tabInfos.map {
                            CustomizeTabItem(it.descriptor.key, it.descriptor.title,
                                !TabIconMapper.hasIcon(it.descriptor.key), CustomizeTabItem.PinType(1))
                        })
                    }
                    1 -> {
                        // add unpinned section header
                        target.add(TabHeaderType.section.unpinnedHeader())
                        target.addAll(group.tabInfos.map {
                            CustomizeTabItem(it.descriptor.key, it.descriptor.title,
                                !TabIconMapper.hasIcon(it.descriptor.key), CustomizeTabItem.PinType(0))
                        })
                    }
                    else -> {
                    }
                }
            }

            // check if data is empty
            if (target.isEmpty()) {
                Logger2.error(TAG, "[registerObservers\$remoteTabListFlow] target list is empty.")
                return
            }

            fragment.adapterNonNull.submitTabs(target)
            fragment.updateSaveButton()
        }
    }

    /**
     * Called once through the lazy viewModel delegate.
     */
    private fun createViewModel(): ReorderTabBarViewModel {
        return ViewModelProvider(tabBarOwner())
            .get(ReorderTabBarViewModel::class.java)
    }
}
