/*
 * Shows a dialog where the user drags enabled navigation items between a bottom tab row and a
 * four-column grid. On tablets it is a plain dialog; otherwise it is a bottom sheet. show() packs
 * the items, a target height and the tab count into arguments, and onCreate turns them into
 * sortedItems. onViewCreated wires the grid, its drag listener and the tab row, and setupAdapter
 * fills both areas. Drops on either area, and drags that end without a drop, pass through
 * insertDraggedItem, which moves the item in sortedItems to match the screen order and renumbers
 * priorities. The reorder button saves the tab row size and sortedItems, then dismisses.
 */
package us.zoom.android.navigation

import android.app.Dialog
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.DragEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import us.zoom.proguard.AppContextHolder4
import us.zoom.proguard.AppLogger
import us.zoom.proguard.NavigationAccessibilityProvider
import us.zoom.proguard.NavigationInternalFactory
import us.zoom.proguard.NavigationMoreGridAdapter
import us.zoom.proguard.ZmNavigationItem
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.NavigationMoreSheetReorderBinding

/**
 * Bottom sheet that lets the user reorder the navigation items.
 *
 * Enabled items are split into the bottom tab navigation (the first home tab count items)
 * and a grid of 4 columns above it. Items can be dragged between both areas; after every
 * change the priorities are reassigned from 255 downward. Clicking the reorder button saves
 * the result through [ZmNavigationInternalViewModel]. Reorder actions are announced for
 * accessibility.
 **/
class ZmNavigationMoreMenuReorderFragment : BottomSheetDialogFragment() {

    // Sorted items
    private var sortedItems: MutableList<ZmNavigationItem> = mutableListOf()
    /**
     * Items exactly as read from the arguments. onCreate sorts them into sortedItems, which is the
     * list every later step edits.
     */
    private var items: List<ZmNavigationItem> = emptyList()
    /**
     * Target height in pixels from the caller. On phones it sets the grid's minimum height,
     * leaving room for the button and the tab dock.
     */
    private var heightPx: Int = 0
    /**
     * Grid adapter, null until setupAdapter runs, so the drag handlers reach it only through safe
     * calls.
     */
    private var adapter: NavigationMoreGridAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var viewModel: NavigationViewModel? = null
    private var accessibilityProvider: NavigationAccessibilityProvider? = null
    /**
     * Last grid position where a placeholder was shown. Each DRAG_LOCATION compares against it, so
     * the placeholder and announcement change only when the pointer enters a new cell. Exit and
     * end reset it to NO_POSITION.
     */
    private var dragTargetPosition = RecyclerView.NO_POSITION
    /**
     * Set on ACTION_DROP so later location events of the same drag do not show a placeholder
     * again. Cleared on ACTION_DRAG_STARTED.
     */
    private var dragHasDropped = false

    // Home tab count
    private var homeTabCount: Int = 0

    /**
     * Used only by the reorder button to save the new tab count and order.
     */
    private val internalViewModel: ZmNavigationInternalViewModel by NavigationInternalFactory.createDelegate()
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null outside the view's lifetime.
     */
    private var binding: NavigationMoreSheetReorderBinding? = null

    companion object {
        private const val TAG = "ZmNavigationMoreMenuReorderFragment"

        private const val ARG_DATA = "arg_data"
        private const val ARG_HEIGHT = "arg_height"
        private const val ARG_HOME_TAB_COUNT = "arg_home_tab_count"
        /**
         * Shared by the grid layout manager and the row and column math in announceMoveToGrid.
         */
        private const val GRID_SPAN_COUNT = 4
        /**
         * The first item in sortedItems gets this priority, and each later one gets one less.
         */
        private const val MAX_PRIORITY = 255
        /**
         * Wait before announcing a grid drop, so the inserted item has a laid-out view to look up.
         */
        private const val ANIMATION_DELAY = 200L
        /**
         * Passed to requestFocusDelayed after the "item moved" announcement.
         */
        private const val ANNOUNCE_DELAY = 1000L

        /**
         * The list is copied into an ArrayList because the Bundle stores Parcelable lists in that
         * form.
         */
        fun show(fm: FragmentManager, dataList: List<ZmNavigationItem>, heightPx: Int, homeTabCount: Int) {
            val fragment = ZmNavigationMoreMenuReorderFragment()
            fragment.arguments = Bundle().apply {
                putParcelableArrayList(ARG_DATA, ArrayList(dataList))
                putInt(ARG_HEIGHT, heightPx)
                putInt(ARG_HOME_TAB_COUNT, homeTabCount)
            }
            fragment.show(fm, TAG)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, items and sortedItems stay empty and homeTabCount stays 0.
        arguments?.let { args ->
            items = args.getParcelableList(ARG_DATA, ZmNavigationItem::class.java)
            heightPx = args.getInt(ARG_HEIGHT, 0)
            homeTabCount = args.getInt(ARG_HOME_TAB_COUNT, 0)
            // sortedItems is a new mutable list, so removeAt and add never touch items. Both lists
            // hold the same item objects, though, so setPriority changes are seen through either
            // list.
            sortedItems = items.sortedWith(ItemOrderComparator()).toMutableList()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a context, the default dialog is used.
        val context = context ?: return super.onCreateDialog(savedInstanceState)
        return AppContextHolder4.workWithNavigation(this@ZmNavigationMoreMenuReorderFragment, "onCreateDialog") {
            // Tablets get a title-less AppCompatDialog, so configureBottomSheet's cast fails there
            // and the sheet setup is skipped. Phones keep the bottom sheet with a fade animation.
            // If the block yields null, the default dialog is used.
            if (getScreenConfig().isTablet()) {
                AppCompatDialog(context, theme).apply {
                    supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
                }
            } else {
                super.onCreateDialog(savedInstanceState).apply {
                    (this as? BottomSheetDialog)?.window?.setWindowAnimations(
                        R.style.NavigationFadeBottomSheetDialogAnimation
                    )
                }
            }
        } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding is stored for onViewCreated, setupAdapter and insertDraggedItem, which all
        // read it later.
        return NavigationMoreSheetReorderBinding.inflate(inflater, container, false).apply {
            this@ZmNavigationMoreMenuReorderFragment.binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter and tab row are released while the binding still exists. Once it is nulled,
        // llNavigation can no longer be reached.
        adapter?.release()
        binding?.llNavigation?.release()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // Runs in onStart because the dialog and its bottom sheet view exist by then.
        configureBottomSheet()
        setDialogNotCancelable()
        clearDialogFlags()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get the binding
        val binding = this.binding

        // Initialize ViewModel
        activity?.let {
            // The activity-scoped view model supplies the accessibility provider. When the
            // provider is null, all announce methods skip speaking.
            viewModel = ViewModelProvider(it).get(NavigationViewModel::class.java)
        }
        accessibilityProvider = viewModel?.getNavigationContext()?.getConfig()?.getProviders()?.getAccessibilityProvider()

        // The accessibility lookup above still runs when the binding is missing. Everything below
        // needs the views.
        if (binding == null) return

        // Setup RecyclerView with GridLayoutManager
        binding.rvContent.apply {
            layoutManager = GridLayoutManager(context, GRID_SPAN_COUNT)
            addItemDecoration(GridSpacingDecoration())

            AppContextHolder4.workWithNavigation(this@ZmNavigationMoreMenuReorderFragment, "onViewCreated") {
                if (getScreenConfig().isTablet()) {
                    this@apply.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    // Assigning layoutParams again requests a layout, so the WRAP_CONTENT width
                    // takes effect.
                    this@apply.layoutParams = this@apply.layoutParams
                }
            }
        }
        recyclerView = binding.rvContent
        // Must follow the recyclerView assignment, since the listener is attached through that
        // field.
        setupDragListener()

        // Setup navigation with drag and drop
        val dragLinearLayout = binding.llNavigation.apply {
            // insertPos is a 0-based slot in the tab row. announceMoveToTab speaks it 1-based.
            setOnItemPosition { insertPos ->
                announceMoveToTab(insertPos)
            }
            // The insert position is not used here. insertDraggedItem works out the slot from the
            // tab row's current data.
            setOnItemDropped { item, insertPos ->
                insertDraggedItem(item)
            }
        }

        // Runs after recyclerView is assigned and the tab row listeners are set, because it fills
        // both areas.
        setupAdapter()

        // Setup reorder button
        binding.pbtnReorder.setOnClickListener { v ->
            adapter?.release()
            dragLinearLayout.release()
            // The tab count follows the tab row as it is now. For example, starting with 4 tabs
            // and dragging one into the grid saves 3.
            homeTabCount = dragLinearLayout.data.size

            // Save reordered data
            internalViewModel.saveReorder(homeTabCount, sortedItems)
            AppLogger.Companion.i("reorder completed", TAG)

            // Logs each item's final name, priority and flags after saving.
            sortedItems.forEach { item ->
                AppLogger.Companion.i("Name: ${AppContextHolder4.getAppContext().getString(item.getNameResId())}, Priority: ${item.getPriority()}\uff0c isEnabled: ${item.isEnabled()}, orderChangeable: ${item.getOrderChangeable()}", TAG)
            }
            AppLogger.Companion.i("homeTabCount: $homeTabCount", TAG)

            dismiss()
        }

        AppContextHolder4.workWithNavigation(this@ZmNavigationMoreMenuReorderFragment, "ReorderFragment.onViewCreated") {
            binding.pbtnReorder.apply {
                if (!getScreenConfig().isTablet()) {
                    val flNavigationParent = binding.flNavigationParent
                    binding.root.apply {
                        // Heights are only valid after layout. If the root is already laid out,
                        // they are read now; otherwise a layout change listener computes the same
                        // minimum later.
                        if (isLaidOut && !isLayoutRequested) {
                            val height = heightPx
                            val reorderButtonHeight = binding.pbtnReorder.layoutParams.let {
                                (it as ViewGroup.MarginLayoutParams).run {
                                    binding.pbtnReorder.height + topMargin + bottomMargin
                                }
                            }
                            val navigationDockHeight = flNavigationParent.layoutParams.let {
                                (it as ViewGroup.MarginLayoutParams).run {
                                    flNavigationParent.height + topMargin + bottomMargin
                                }
                            }
                            // Example: heightPx 1200, button plus margins 120, dock plus margins
                            // 200 gives a grid minimum of 880. A negative result becomes 0.
                            val minHeight = (height - reorderButtonHeight - navigationDockHeight).coerceAtLeast(0)

                            recyclerView?.minimumHeight = minHeight
                        } else {
                            addOnLayoutChangeListener(
                                NavigationLayoutChangeListener(
                                    this@ZmNavigationMoreMenuReorderFragment,
                                    binding.pbtnReorder,
                                    binding.flNavigationParent,
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Expanded, not collapsible and not draggable, so dragging items does not move the sheet. Max
     * height is the full screen height. Only a BottomSheetDialog is affected.
     */
    private fun configureBottomSheet() {
        (dialog as? BottomSheetDialog)?.findViewById<View?>(
            com.google.android.material.R.id.design_bottom_sheet
        )?.let { bottomSheet ->
            BottomSheetBehavior.from(bottomSheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                isHideable = true
                peekHeight = 0
                maxHeight = Resources.getSystem().displayMetrics.heightPixels
                isDraggable = false
            }
        }
    }

    /**
     * Assign priorities to sortedItems before building the adapter.
     * Enabled items are split into the bottom tab navigation and the grid.
     */
    private fun setupAdapter() {
        // Priorities are assigned while walking a priority-sorted copy: its first item gets 255,
        // the second 254, and so on. The copy holds the same objects, so the new priorities show
        // through sortedItems.
        sortedItems
            .sortedWith(ItemPriorityComparator())
            .forEachIndexed { index, item ->
                item.setPriority(MAX_PRIORITY - index)

                AppLogger.Companion.i("Name: ${AppContextHolder4.getAppContext().getString(item.getNameResId())}, Priority: ${item.getPriority()}\uff0c isEnabled: ${item.isEnabled()}, orderChangeable: ${item.getOrderChangeable()}", TAG)
            }

        // Disabled items stay in sortedItems but appear in neither area.
        val enabledItems = sortedItems.filter { it.isEnabled() }

        // The first homeTabCount items are in the bottom tab navigation,
        // the rest are in the upper grid.
        val homeTabItems = enabledItems.take(homeTabCount)
        // Example: 7 enabled items with homeTabCount 4 gives 4 tabs and 3 grid cells. If
        // homeTabCount exceeds the enabled count, all items become tabs and the grid is empty.
        val gridItems = enabledItems.drop(homeTabCount)

        // Insert home tab items in bottom navigation
        homeTabItems.forEach {
            binding?.llNavigation?.addItem(it)
        }

        // Prepare grid items for enabled items
        val itemsToShow = gridItems.toMutableList()

        // Create adapter for grid items
        adapter = NavigationMoreGridAdapter(itemsToShow, true)
        recyclerView?.adapter = adapter
    }

    private fun setupDragListener() {
        // RecyclerView drag listener
        recyclerView?.setOnDragListener { v, event ->
            when (event.action) {
                // Returning false for other drags means the grid receives no further events for
                // that drag.
                DragEvent.ACTION_DRAG_STARTED -> {
                    dragHasDropped = false
                    AppLogger.Companion.i("[ACTION_DRAG_STARTED]", "OnDragListener")
                    // Only accept drags that carry ZmNavigationItem model objects.
                    event.localState is ZmNavigationItem
                }

                DragEvent.ACTION_DRAG_LOCATION -> {
                    if (dragHasDropped) {
                        AppLogger.Companion.i("[ACTION_DRAG_LOCATION] dragHasDropped", "OnDragListener")
                    } else {
                        val item = event.localState as? ZmNavigationItem
                        if (item != null) {
                            // Recomputed on every move, but the placeholder is redrawn only when
                            // the cell changes.
                            val position = findPositionAt(event.x, event.y)
                            if (position != dragTargetPosition) {
                                adapter?.showPlaceholder(item, position)
                                dragTargetPosition = position
                                announceMoveToGrid(position)
                            }
                        }
                    }
                    true
                }

                DragEvent.ACTION_DROP -> {
                    dragHasDropped = true
                    val adapter = adapter ?: return@setOnDragListener false
                    // Compute the drop position from the event coordinates
                    var position = findPositionAt(event.x, event.y)

                    adapter.clearPlaceholder()

                    // A miss or an out-of-range position, such as -1, appends to the end. For
                    // example, with 5 items, position 7 becomes 5.
                    if (position < 0 || position >= adapter.itemCount) {
                        position = adapter.itemCount
                    }
                    // The item goes into the adapter first, so insertDraggedItem finds it in the
                    // grid data when it maps the display order.
                    val item = event.localState as? ZmNavigationItem ?: return@setOnDragListener true
                    adapter.insertItem(item, position)
                    insertDraggedItem(item)
                    // Delayed so the adapter can lay out the inserted item before its view is
                    // looked up.
                    recyclerView?.postDelayed({
                        val recyclerView = recyclerView
                        announceItemMoved(recyclerView?.layoutManager?.findViewByPosition(position))
                    }, ANIMATION_DELAY)
                    AppLogger.Companion.i("[ACTION_DROP]", "OnDragListener")
                    true
                }

                DragEvent.ACTION_DRAG_EXITED,
                DragEvent.ACTION_DRAG_ENDED -> {
                    // A drag that ended without a successful drop hands the item back to the
                    // adapter and re-syncs the ordered list.
                    if (event.action == DragEvent.ACTION_DRAG_ENDED && !event.result) {
                        val item = event.localState as? ZmNavigationItem
                        item?.let {
                            adapter?.restoreItem(it)
                            insertDraggedItem(it)
                        }
                    }
                    adapter?.clearPlaceholder()
                    dragTargetPosition = RecyclerView.NO_POSITION
                    if (event.action == DragEvent.ACTION_DRAG_ENDED) {
                        AppLogger.Companion.i("[ACTION_DRAG_ENDED]", "OnDragListener")
                    }
                    else {
                        AppLogger.Companion.i("[ACTION_DRAG_EXITED]", "OnDragListener")
                    }
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Remove FLAG_DIM_BEHIND (value 2) to prevent the dialog background from dimming the DragShadow.
     */
    private fun clearDialogFlags() {
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    private fun announceMoveToTab(insertPos: Int) {
        // Converts the 0-based slot to a 1-based tab number. For example, slot 0 is tab 1.
        val index = insertPos + 1
        val accessibility = accessibilityProvider
        if (accessibility?.isEnabled() == true) {
            accessibility.announce(
                recyclerView,
                getString(
                    R.string.zm_accessibility_navigation_bar_reorder_action_move_to_tab,
                    1,
                    index
                ),
                true
            )
        }
    }

    private fun announceMoveToGrid(insertPos: Int) {
        // Example: position 6 gives row 6 / 4 + 1 = 2 and column 6 % 4 + 1 = 3.
        val row = insertPos / GRID_SPAN_COUNT + 1
        val column = insertPos % GRID_SPAN_COUNT + 1
        val accessibility = accessibilityProvider
        if (accessibility?.isEnabled() == true) {
            accessibility.announce(
                recyclerView,
                getString(R.string.zm_accessibility_navigation_bar_reorder_action_move_to_grid, row, column),
                true
            )
        }
    }

    private fun announceItemMoved(view: View?) {
        val accessibility = accessibilityProvider
        // Both the announcement and the delayed focus need a view, so a null view skips them.
        if (accessibility != null && view != null
            && accessibility.isEnabled()
        ) {
            accessibility.announce(
                view,
                getString(R.string.zm_accessibility_navigation_bar_reorder_action_item_moved),
                true
            )
            // Delay 1s to announce the focused item
            accessibility.requestFocusDelayed(
                view,
                ANNOUNCE_DELAY
            )
        }
    }

    /**
     * Insert the dragged item into the More menu's sortedItems at the same
     * relative position it occupies in the display (bottom tabs first, then grid).
     */
    private fun insertDraggedItem(dragged: ZmNavigationItem) {
        // Find the item's index in sortedItems, matched by its display name
        var itemIndex = -1
        // Items are matched by their resolved display name, and the first match wins.
        for ((i, sortedItem) in sortedItems.withIndex()) {
            if (AppContextHolder4.getAppContext().getString(sortedItem.getNameResId()) ==
                AppContextHolder4.getAppContext().getString(dragged.getNameResId())
            ) {
                itemIndex = i
                break
            }
        }

        // If the name is not in sortedItems, the list and priorities are left as they are.
        if (itemIndex == -1) return

        // Remove the item, then find its position in the unified display list
        sortedItems.removeAt(itemIndex)
        val bottomItems: List<ZmNavigationItem> = binding?.llNavigation?.data ?: emptyList()
        val gridItems = adapter?.getItems() ?: emptyList()
        // Display order is tab row first, then grid, which is the order sortedItems must follow.
        val unified = bottomItems + gridItems
        var unifiedIndex = -1
        for ((i, u) in unified.withIndex()) {
            if (AppContextHolder4.getAppContext().getString(u.getNameResId()) ==
                AppContextHolder4.getAppContext().getString(dragged.getNameResId())
            ) {
                unifiedIndex = i
                break
            }
        }

        // Map the display position to an index in sortedItems, counting only enabled items
        val totalCount = unified.size
        // If the item is not on screen, it goes after all displayed items.
        val targetIndex = if (unifiedIndex >= 0) unifiedIndex else totalCount
        var actualIndex = sortedItems.size
        var enabledAdvanceCount = 0
        // Counts only enabled items to find the target slot, so disabled items keep their places.
        // Example: after removal [A, X(disabled), B, C] with target 2 gives index 3, so the
        // dragged item lands before C.
        for ((i, item) in sortedItems.withIndex()) {
            if (!item.isEnabled()) continue
            if (enabledAdvanceCount == targetIndex) {
                actualIndex = i
                break
            }
            enabledAdvanceCount++
        }
        sortedItems.add(actualIndex, dragged)
        AppLogger.Companion.i("[handleDropInBottomNavigation()]", TAG)
        // Renumbers the whole list, disabled items included.
        sortedItems.forEachIndexed { index, item ->
            item.setPriority(MAX_PRIORITY - index)

            AppLogger.Companion.i("Name: ${AppContextHolder4.getAppContext().getString(item.getNameResId())}, Priority: ${item.getPriority()}\uff0c isEnabled: ${item.isEnabled()}, orderChangeable: ${item.getOrderChangeable()}", TAG)
        }

        // Get the target view in the bottom tab navigation
        val view = binding?.llNavigation?.getChildAt(targetIndex)
        announceItemMoved(view)
    }

    /**
     * Finds the RecyclerView adapter position at the given coordinates (x, y).
     * Positions above the first row map to 0; a point under no child maps to the end.
     */
    private fun findPositionAt(x: Float, y: Float): Int {
        val recyclerView = recyclerView
        if (recyclerView != null) {
            // Assumes the GridLayoutManager set in onViewCreated.
            val columnCount = (recyclerView.layoutManager as GridLayoutManager).spanCount
            val childCount = recyclerView.childCount
            // An empty grid always takes drops at position 0.
            if (childCount == 0) {
                return 0
            }

            // Check if we are above the top of the first row
            val firstItemTop = (0 until columnCount).mapNotNull { i ->
                (recyclerView.layoutManager as GridLayoutManager).findViewByPosition(i)?.top
            }.minOrNull()
            if (y < (firstItemTop ?: Int.MIN_VALUE)) {
                return 0
            }

            for (i in 0 until childCount) {
                val child = recyclerView.getChildAt(i)
                val left = child.left
                val top = child.top
                val right = child.right
                val bottom = child.bottom

                // A point in a gap between children matches no child and falls through to the end
                // position.
                if (Rect(left, top, right, bottom).contains(x.toInt(), y.toInt())) {
                    return recyclerView.getChildAdapterPosition(child)
                }
            }
        }
        // If not found, return the last position
        return adapter?.itemCount ?: RecyclerView.NO_POSITION
    }

    /**
     * Keep the dialog without cancelable
     * This is to prevent the dialog from being cancelled by user interactions
     * such as back press or touch outside.
     */
    private fun setDialogNotCancelable() {
        dialog?.setCancelable(false)
        // Don't dismiss on touch outside
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * On API 33 and later, the typed lookup is used. Before that, the untyped list is filtered to
     * clazz. A missing key gives an empty list.
     */
    private fun <T : Parcelable> Bundle.getParcelableList(key: String, clazz: Class<T>): List<T> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelableArrayList(key, clazz) ?: emptyList()
        } else {
            @Suppress("DEPRECATION")
            getParcelableArrayList<Parcelable>(key)?.filterIsInstance(clazz) ?: emptyList()
        }
}
