/*
 * Binds a top bar's title, up to three buttons and back navigation from a subclass-supplied
 * TopBarConfig, and forwards filter and sort state from a view model to the subclass's applyFilter
 * and applySort hooks. attach runs bindTopBar and then observeFilters. Both observe LiveData on
 * the fragment's viewLifecycleOwner, so attach must be called once the fragment's view exists. The
 * public LiveData flags are shared state that callers can change later to show or hide buttons and
 * the navigation icon. Menu buttons take their items and click handling either from the view model
 * or from a MenuProvider, chosen by isUseDefault.
 */
package us.zoom.zmsg.list

import android.view.View
import android.widget.PopupWindow
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import us.zoom.prism.badge.ZMPrismBadge
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.prism.topbar.ZMPrismDefaultTopBar.TopBarActionListener
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.BadgeBinder
import us.zoom.proguard.DimensionUtil
import us.zoom.proguard.FilterOption
import us.zoom.proguard.FilterViewModel2
import us.zoom.proguard.KeyedItem
import us.zoom.proguard.MenuItem2
import us.zoom.proguard.PopupMenu2
import us.zoom.proguard.PopupMenuItem
import us.zoom.proguard.SortOption
import us.zoom.videomeetings.R

/**
 * A TopBarBinder that forwards sort/filter changes to subclasses
 */
abstract class FilterTopBarBinder<K, V: KeyedItem<K>> {

    protected var enabled = true

    val shortcutOneVisible = MutableLiveData(true)

    val shortcutTwoVisible = MutableLiveData(true)

    /**
     * Set from the fragment argument "show_sub_topbar" in bindTopBar. It keeps its earlier value
     * when no top bar is passed, because bindTopBar returns first.
     */
    private var showSubTopBar = false

    val isSubTopBarShown: Boolean
        get() = showSubTopBar

    val textVisible = MutableLiveData(false)

    val navigationVisible = MutableLiveData(true)

    fun attach(
        fragment: Fragment,
        topBar: ZMPrismDefaultTopBar?,
        filterViewModel: FilterViewModel2<V>?,
        pageContext: PageContext,
    ) {
        bindTopBar(fragment, topBar, filterViewModel, pageContext)
        observeFilters(fragment, filterViewModel)
    }

    private fun bindTopBar(
        fragment: Fragment,
        topBar: ZMPrismDefaultTopBar?,
        filterViewModel: FilterViewModel2<V>?,
        pageContext: PageContext,
    ) {
        // Without a bar, nothing is bound and no button or navigation observers are registered.
        val bar = topBar ?: return
        // Missing arguments or a missing key give false, so the bar is hidden by default.
        showSubTopBar = fragment.arguments?.getBoolean("show_sub_topbar", false) == true

        val config = getTopBarConfig()

        // The bar shows only when a config exists and the argument asks for it. Otherwise the bar
        // is set to GONE and nothing inside it is bound.
        if (config != null && showSubTopBar) {
            bar.visibility = View.VISIBLE
            // Set title
            val title = when {
                // Priority is titleRes, then title, then tabTitle. For example, titleRes 0, title
                // null and tabTitle set gives the tab title string. If all three are empty, title
                // is null.
                config.titleRes != 0 -> resolveString(config.titleRes)
                config.title != null -> config.title
                config.tabTitle != 0 -> resolveString(config.tabTitle)
                else -> null
            }
            // A null title leaves whatever title the bar already has.
            title?.let { bar.setTitle(it) }

            // Bind shortcut one
            bar.findViewById<ZMPrismButton>(R.id.btnShortcutOne)?.let { btn ->
                bindButton(btn, fragment, shortcutOneVisible, config.shortcutOne, filterViewModel, pageContext)
            }

            // Bind shortcut two
            bar.findViewById<ZMPrismButton>(R.id.btnShortcutTwo)?.let { btn ->
                bindButton(btn, fragment, shortcutTwoVisible, config.shortcutTwo, filterViewModel, pageContext)
            }

            // Bind text button
            bar.findViewById<ZMPrismButton>(R.id.btnText)?.let { btn ->
                bindButton(btn, fragment, textVisible, config.textButton, filterViewModel, pageContext)
            }

            // Back navigation
            bar.setActionListener(TopBarBackListener(pageContext))
            // navigationVisible starts as true, so the first emission passes navigation action 1.
            // Setting it to false later switches the action to 0.
            navigationVisible.observe(fragment.viewLifecycleOwner) {
                bar.applyNavigationIcon(it)
            }
        } else {
            bar.visibility = View.GONE
        }
    }

    protected abstract fun getTopBarConfig(): TopBarConfig?

    private fun resolveString(@StringRes resId: Int): String {
        return AppContextHolder.getString(resId).orEmpty()
    }

    private fun ZMPrismDefaultTopBar.applyNavigationIcon(navigationVisible: Boolean) {
        setNavigationAction(
            if (navigationVisible) {
                1
            } else {
                0
            }
        )
    }

    private fun bindButton(
        button: ZMPrismButton,
        fragment: Fragment,
        showBtn: LiveData<Boolean>,
        config: TopBarConfig.ButtonConfig?,
        filterViewModel: FilterViewModel2<V>?,
        pageContext: PageContext,
    ) {
        // A missing config hides the button and skips its observer, badge and click listener.
        if (config == null) {
            button.visibility = View.GONE
            return
        }
        
        // Set initial visibility based on config
        button.visibility = if (config.isEnabled) View.VISIBLE else View.GONE
        
        // Both config.isEnabled and the flag must be true. A DefaultButtonConfig has isEnabled
        // false, so it stays GONE whatever the flag holds.
        showBtn.observe(fragment.viewLifecycleOwner) {
            button.visibility = if (config.isEnabled && it) View.VISIBLE else View.GONE
        }
        
        // Set config content
        if (config.textRes != 0) button.setText(config.textRes)
        if (config.iconRes != 0) button.setIconResource(config.iconRes)
        if (config.contentDescRes != 0) button.contentDescription = resolveString(config.contentDescRes)
        
        // Special handling for CheckableMenuConfig
        if (config is TopBarConfig.CheckableMenuConfig) {
            button.isCheckable = true
            
            // Add badge for filter indicator
            val badge = ZMPrismBadge(button.context).apply {
                setSize(ZMPrismBadge.Style.Size.SMALL)
                setMaxCount(-1)
                // The offset lambda moves the badge left from bx by the 12dp value and pins y at
                // the negated 2dp value.
                BadgeBinder.attach(this, button) { bx, by ->
                    val bw = DimensionUtil.dip2px(context, 12f)
                    val bh = -DimensionUtil.dip2px(context, 2f)
                    intArrayOf(bx - bw, bh)
                }
            }
            
            // Update badge based on filter state
            filterViewModel?.filterState()?.observe(fragment.viewLifecycleOwner) { filterOption ->
                button.isChecked = filterOption != null
                
                // The button counts as checked whenever the current filter is non-null. The
                // accessibility text then wraps the base filter description in the "filters
                // applied" string.
                val contentDesc = if (button.isChecked) {
                    button.context.getString(
                        R.string.zm_pbx_accessibility_filters_applied_822834,
                        button.context.getString(R.string.zm_im_chatlist_filter_description_516881)
                    )
                } else {
                    button.context.getString(R.string.zm_im_chatlist_filter_description_516881)
                }
                button.contentDescription = contentDesc
                
                // The badge shows 1 when a filter is applied and 0 otherwise; it never counts
                // individual filters.
                badge.setCount(if (filterOption == null) 0 else 1)
            }
        }
        
        // Set menu if needed
        if (config is TopBarConfig.MenuButtonConfig) {
            // Menu items are rebuilt on every click, so the default menu reflects the view model's
            // state at that moment.
            button.setOnClickListener { v ->
                pageContext.showMenu(
                    anchor = button,
                    menuItems = buildMenuItems(filterViewModel, config),
                    listener = { item -> dispatchMenuItem(item, filterViewModel, config) },
                    dismissListener = { notifyMenuDismiss(config) }
                )
            }
        } else {
            // A plain ButtonConfig passes its clickListener straight through, and that listener
            // may be null.
            button.setOnClickListener(config.clickListener)
        }
    }

    private fun TopBarConfig.MenuButtonConfig.isUseDefault(): Boolean {
        // Only a CheckableMenuConfig can opt into default menus. A plain MenuButtonConfig always
        // uses its menuProvider.
        return (this as? TopBarConfig.CheckableMenuConfig)?.isUseDefault == true
    }

    private fun buildMenuItems(
        filterViewModel: FilterViewModel2<V>?,
        config: TopBarConfig.MenuButtonConfig,
    ): List<List<MenuItem2>>? {
        return if (config.isUseDefault()) {
            val mainItems = filterViewModel?.mainMenuItems()
            // listOfNotNull drops groups the view model does not supply. With a null view model
            // the result is an empty list.
            var menuItems = listOfNotNull(mainItems, filterViewModel?.extraMenuItems())
            // A "clear" entry is only offered when the main group has items
            if (!mainItems.isNullOrEmpty()) {
                // The clear entry gets group index 0 and tag 1. It is sent to applyMenuItem like
                // any other item when clicked.
                val clearItem = PopupMenuItem(
                    AppContextHolder.getString(R.string.zm_im_filter_bar_group_clear_902560).orEmpty()
                ).apply {
                    setGroupIndex(0)
                    setTag(1)
                    styleOptions().setActionStyle(true)
                    styleOptions().setCheckable(false)
                    styleOptions().setShowDivider(true)
                }
                menuItems = menuItems + listOf(listOf(clearItem))
            }
            menuItems
        } else {
            // A missing provider yields a null menu list for showMenu.
            config.menuProvider?.getMenuItems() 
        }
    }

    private fun dispatchMenuItem(
        item: PopupMenuItem,
        filterViewModel: FilterViewModel2<V>?,
        config: TopBarConfig.MenuButtonConfig,
    ) {
        // This uses the same isUseDefault test as buildMenuItems, so a click goes to the same
        // source that built the menu.
        if (config.isUseDefault()) {
            filterViewModel?.applyMenuItem(item)
        } else {
            config.menuProvider?.onItemClick(item)
        }
    }

    private fun notifyMenuDismiss(config: TopBarConfig.MenuButtonConfig) {
        // Dismissal goes to the provider even in default mode, whenever a provider is set.
        config.menuProvider?.onDismiss()
    }

    // Observers
    private fun observeFilters(
        fragment: Fragment,
        filterViewModel: FilterViewModel2<V>?,
    ) {
        filterViewModel?.apply {
            // The checkable button also observes filterState, so one change both updates the badge
            // and calls applyFilter.
            filterState().observe(fragment.viewLifecycleOwner) { filterItem ->
                applyFilter(filterItem)
            }
            sortState().observe(fragment.viewLifecycleOwner) { sortItem ->
                applySort(sortItem)
            }
        }
    }

    protected abstract fun applyFilter(filter: FilterOption<V>?)

    protected abstract fun applySort(sort: SortOption<V>?)

    /**
     * Maps the top bar's back action to PageContext.onDismiss.
     */
    class TopBarBackListener(
        private val pageContext: PageContext,
    ) : TopBarActionListener {
        override fun onBack() {
            pageContext.onDismiss()
        }
    }

    /**
     * Implemented by the host page. It closes the page and shows the popup menu anchored to the
     * clicked button.
     */
    interface PageContext {
        fun onDismiss()

        fun showMenu(
            anchor: View,
            menuItems: List<List<MenuItem2>>?,
            listener: PopupMenu2.OnItemClickListener,
            dismissListener: PopupWindow.OnDismissListener? = null,
        )
    }
}
