/*
 * Hosts one navigation page's content fragment as a child and wraps it in a top bar, banners, chip
 * tabs, a progress bar, a floating action button and a search bar, each adapted to whatever
 * handler the child exposes. onCreateView inflates the binding, adds the search, more-menu,
 * icon-menu and aic buttons to the top bar, and installs the child through replaceFragment.
 * replaceFragment commits the child under the page owner's unique id, then runs the update methods
 * once at once and again after login. Handlers are looked up on the child by a fixed precedence:
 * the combined fragment handler provider first, then the specific provider, then the child itself
 * implementing the handler. Most work goes through withNavigationContext, withNavigationPage and
 * withChildFragment, which return without acting when no activity, page or child is found.
 */
package us.zoom.android.navigation

import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.min
import us.zoom.prism.avatar.ZMPrismAvatarView
import us.zoom.prism.badge.PrismBadge
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.chip.tab.ZMPrismChipTabLayout
import us.zoom.prism.navigationbar.ZMPrismNavigationBar
import us.zoom.prism.topbar.ZMPrismMainScreenTopBar
import us.zoom.proguard.BannerConfig
import us.zoom.proguard.DimensionUtil
import us.zoom.proguard.NavigationBackPressedHandler
import us.zoom.proguard.NavigationBackPressedProvider
import us.zoom.proguard.NavigationBannerHandler
import us.zoom.proguard.NavigationBannerProvider
import us.zoom.proguard.NavigationBarMenuHandler
import us.zoom.proguard.NavigationBarMenuProvider
import us.zoom.proguard.NavigationContext
import us.zoom.proguard.NavigationExtraHandler
import us.zoom.proguard.NavigationExtraProvider
import us.zoom.proguard.NavigationFakeSearchHandler
import us.zoom.proguard.NavigationFakeSearchProvider
import us.zoom.proguard.NavigationFloatingActionButtonHandler
import us.zoom.proguard.NavigationFloatingActionButtonProvider
import us.zoom.proguard.NavigationFragmentHandlerProvider
import us.zoom.proguard.NavigationLogger
import us.zoom.proguard.NavigationMenuHandlerProvider
import us.zoom.proguard.NavigationMoreMenuHandler
import us.zoom.proguard.NavigationPopupMenu
import us.zoom.proguard.NavigationSearchHandler
import us.zoom.proguard.NavigationSearchProvider
import us.zoom.proguard.NavigationTopBarHandler
import us.zoom.proguard.NavigationTopBarProvider
import us.zoom.proguard.PresenceStatus
import us.zoom.proguard.SearchBar
import us.zoom.proguard.SearchTextWatcher
import us.zoom.proguard.SearchTopBarSearchBar
import us.zoom.proguard.SkeletonView
import us.zoom.proguard.TopBarSearchBar
import us.zoom.proguard.applyFabStyle
import us.zoom.proguard.attachBadge
import us.zoom.proguard.dpToPx
import us.zoom.proguard.getAppContext
import us.zoom.proguard.getTabButton
import us.zoom.proguard.logDebug
import us.zoom.proguard.logInfo
import us.zoom.proguard.logVerbose
import us.zoom.proguard.navigationInternalViewModel
import us.zoom.proguard.navigationViewModel
import us.zoom.proguard.workWithNavigation
import us.zoom.proguard.workWithNavigationItem
import us.zoom.uicommon.fragment.LazyLoadSupport
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.NavigationParentFragmentBinding

/**
 * Back handling, getCurrentChildFragment and notifyChangeContent find the child by the
 * UNIQUE_ID_ARG argument. replaceFragment and withChildFragment tag and find it by the page
 * owner's uniqueId, so these lookups agree only while both ids are equal.
 */
class ZmNavigationParentFragment : Fragment() {

    /**
     * Bundle keys. CHILD_NAME_ARG is only read by toString. The rest are written into the child's
     * arguments by replaceFragment, and UNIQUE_ID_ARG is also read from this fragment's own
     * arguments.
     */
    companion object {
        const val CHILD_NAME_ARG = "child.name"
        const val CHILD_TYPE_ARG = "child.type"
        const val ITEM_TYPE_ARG = "item.type"
        const val UNIQUE_ID_ARG = "unique.id"
        const val NAVIGATION_ARGUMENTS_ARG = "navigation.arguments"
    }

    /**
     * Built once by listenTabBarMargin and kept, so revokeTabBarMargin removes the very instance
     * that was added to the activity's navigation tabs.
     */
    private var layoutChangeListener: View.OnLayoutChangeListener? = null
    /**
     * Set only by onCreateView, and only when there is no saved state. Every view access goes
     * through a null-safe call, so UI updates do nothing while it is null.
     */
    private var binding: NavigationParentFragmentBinding? = null
    /**
     * True while a search is active, set by the search bar listener in initSearchBar. showTopBar
     * does nothing while it is true, so the top bar cannot reappear over an open search.
     */
    private var topBarHidden = false
    /**
     * Remembers the last watcher attached on a search click, so the next click removes it before
     * adding a new one and text changes are not reported twice.
     */
    private var searchTextWatcher: SearchTextWatcher? = null
    /**
     * The more-menu popup currently on screen. updateMoreMenu dismisses it before rebuilding the
     * menu, and its dismiss listener clears this reference.
     */
    private var moreMenuPopup: NavigationPopupMenu? = null
    /**
     * Chosen by initSearchBar, which runs only after login inside replaceFragment. Until then
     * activeSearch, cancelSearch and setSearchText only log and return.
     */
    private var searchBar: SearchBar? = null

    /**
     * Built on first use from the page's skeleton layout. It falls back to the shared skeleton
     * container layout when workWithNavigationItem yields null.
     */
    private val skeleton: SkeletonView by lazy {
        workWithNavigationItem("field.skeleton") {
            SkeletonView((getPage() as NavigationPage).getSkeletonLayout())
        } ?: SkeletonView(R.layout.navigation_skeleton_container)
    }

    /**
     * Supplies the internal lifecycle that lifecycleObserver is attached to.
     */
    private val internalViewModel: ZmNavigationInternalViewModel by navigationInternalViewModel()

    private var lastPageIndex = -1

    /**
     * Created disabled. onResume enables it and onPause disables it, so it only acts while this
     * parent is resumed. Unlike dispatchBackPressed, it ignores the handler's boolean result.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (isAdded) {
                // Looks the child up by the argument id, not the page owner's id.
                val child = childFragmentManager.findFragmentByTag(uniqueId)
                if (child == null) {
                    NavigationLogger.logDebug("child fragment is not found: $uniqueId")
                    return
                }
                // Handler precedence: the combined fragment handler, then the back-pressed
                // provider, then the child itself. Any other child makes back a no-op here.
                val handler: NavigationBackPressedHandler? = when (child) {
                    is NavigationFragmentHandlerProvider -> child.navigationFragmentHandler
                    is NavigationBackPressedProvider -> child.getBackPressedHandler()
                    is NavigationBackPressedHandler -> child
                    else -> null
                }
                handler?.onBackPressed()
                return
            }
            NavigationLogger.logDebug("parent fragment is not added: $uniqueId")
        }
    }

    /**
     * Added to the internal lifecycle in replaceFragment and removed in onDestroyView. Each
     * internal resume re-reads the banner state from the child's banner handler.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            updateBanner()
        }
    }

    /**
     * Null when the fragment has no arguments or no id. findPage is then called with null.
     */
    private val uniqueId: String?
        get() = arguments?.getString(UNIQUE_ID_ARG)

    private val internalLifecycle
        get() = internalViewModel.getInternalLifecycle()

    /**
     * The aic button is visible only when the config enables aic, the child has a top bar handler,
     * and that handler's shouldShowAic returns true. Otherwise it is GONE. The button exists only
     * if onCreateView found the page and added it.
     */
    private fun updateAic() {
        withChildFragment("updateAic") { fragment ->
            val aic = binding?.topBar?.findViewById<View>(R.id.navigation_top_bar_aic)
            if (aic != null) {
                val topBarHandler: NavigationTopBarHandler? = when (fragment) {
                    is NavigationFragmentHandlerProvider -> fragment.navigationFragmentHandler
                    is NavigationTopBarProvider -> fragment.navigationTopBarHandler
                    is NavigationTopBarHandler -> fragment
                    else -> null
                }
                withNavigationContext { navigationContext ->
                    aic.visibility = if (navigationContext.getConfig().getAicEnabled().invoke() &&
                        topBarHandler != null && topBarHandler.shouldShowAic()
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                // Skips the "not found" log below, which is reached only when the button is
                // missing.
                return@withChildFragment
            }
            NavigationLogger.logInfo("updateAic: aic is not found!!")
        }
    }

    /**
     * Reads the banner config held by the internal view model rather than asking the child. A
     * config is shown, and its absence hides the banner. showBanner still refuses when the top bar
     * is not visible.
     */
    private fun refreshBanner() {
        val internalViewModel by navigationInternalViewModel()
        val bannerConfig = internalViewModel.getBannerConfig()
        if (bannerConfig != null) {
            showBanner(bannerConfig)
            return
        }
        hideBanner()
    }

    /**
     * Restyles the button on every call, then lets the child's handler decide visibility, click
     * target, content description and icon. No handler, or a handler that declines, leaves the
     * button GONE.
     */
    private fun updateFloatingActionButton() {
        val fab = binding?.fab
        if (fab != null) {
            applyFabStyle(fab)
            withChildFragment("updateFloatingActionButton") { fragment ->
                val fabHandler: NavigationFloatingActionButtonHandler? = when (fragment) {
                    is NavigationFragmentHandlerProvider -> fragment.navigationFragmentHandler
                    is NavigationFloatingActionButtonProvider -> fragment.navigationFloatingActionButtonHandler
                    is NavigationFloatingActionButtonHandler -> fragment
                    else -> null
                }
                fab.contentDescription = fabHandler?.fabContentDescription()
                if (fabHandler != null && fabHandler.shouldShowFloatingActionButton()) {
                    fab.visibility = View.VISIBLE
                    fab.setOnClickListener { fabHandler.onFloatingActionClicked() }
                } else {
                    fab.visibility = View.GONE
                    // Clearing the listener when hidden keeps a handler from an earlier child from
                    // being called.
                    fab.setOnClickListener(null)
                }
                // The icon is replaced only when the handler returns one, so otherwise the
                // previously set icon stays.
                if (fabHandler != null) {
                    val icon = fabHandler.getFloatingActionButtonIcon()
                    if (icon != null) {
                        fab.setIcon(icon)
                    }
                }
            }
            return
        }
        NavigationLogger.logInfo("updateFloatingActionButton: fab is not found!!!")
    }

    /**
     * Rebuilds both menu buttons from the child's menu handler. The icon menu takes priority: when
     * the handler's icon item has a menu icon, the icon button shows and the more button hides,
     * even if shouldShowMoreMenu is true. With no handler, both buttons are GONE.
     */
    private fun updateMoreMenu() {
        withChildFragment("updateMoreMenu") { fragment ->
            val moreMenu = binding?.topBar?.findViewById<View>(R.id.navigation_top_bar_more_menu)
            if (moreMenu == null) {
                NavigationLogger.logInfo("updateMoreMenu: moreMenu is not found!!")
                return@withChildFragment
            }
            val iconMenu = binding?.topBar?.findViewById<ZMPrismButton>(R.id.navigation_top_bar_icon)
            if (iconMenu == null) {
                NavigationLogger.logInfo("updateMoreMenu: iconMenu is not found!!")
                return@withChildFragment
            }
            // Dismissing first keeps an open popup from still pointing at a handler from an
            // earlier child.
            moreMenuPopup?.dismiss()
            // NavigationMenuHandlerProvider and NavigationMoreMenuHandler are consulted here in
            // addition to the usual three cases, before falling back to the child itself as a bar
            // menu handler.
            val menuHandler: NavigationBarMenuHandler? = when (fragment) {
                is NavigationFragmentHandlerProvider -> fragment.navigationFragmentHandler
                is NavigationBarMenuProvider -> fragment.navigationBarMenuHandler
                is NavigationMenuHandlerProvider -> fragment.getNavigationMenuHandler()
                is NavigationMoreMenuHandler -> fragment as NavigationBarMenuHandler
                is NavigationBarMenuHandler -> fragment
                else -> null
            }
            if (menuHandler == null) {
                moreMenu.visibility = View.GONE
                iconMenu.visibility = View.GONE
                return@withChildFragment
            }
            val iconMenuItem = menuHandler.onCreateIconMenu(iconMenu)
            iconMenu.contentDescription = iconMenuItem?.getContentDescription()
            if (iconMenuItem != null) {
                val menuIcon = iconMenuItem.getMenuIcon()
                if (menuIcon != null) {
                    // A drawable wins over a resource. The resource is used only when its id is
                    // positive, so a menu icon with neither leaves the button's current icon.
                    if (menuIcon.getDrawable() != null) {
                        iconMenu.setIcon(menuIcon.getDrawable())
                    } else if (menuIcon.getIconRes() > 0) {
                        iconMenu.setIconResource(menuIcon.getIconRes())
                    }
                }
            }
            // the more menu is only offered when no icon menu is shown
            val hasIconMenu = iconMenuItem?.getMenuIcon() != null
            iconMenu.visibility = if (hasIconMenu) View.VISIBLE else View.GONE
            moreMenu.visibility = if (!hasIconMenu && menuHandler.shouldShowMoreMenu()) View.VISIBLE else View.GONE
            // Clicks report the same icon item that was built here. A later rebuild replaces this
            // listener.
            iconMenu.setOnClickListener {
                if (iconMenuItem != null) {
                    menuHandler.onMenuItemClick(fragment, iconMenuItem)
                }
            }
            moreMenu.setOnClickListener {
                withNavigationContext { navigationContext ->
                    val popup = NavigationPopupMenu.show(navigationContext.getContext(), moreMenu) {
                        setMenuItems(menuHandler.onCreateMenuItems(fragment, this))
                        setGravity(Gravity.END)
                        setOffsetX(dpToPx(4))
                        setOffsetY(dpToPx(4))
                        // A width is applied only when the handler returns a positive value. Zero
                        // or negative keeps the popup's own width.
                        if (menuHandler.moreMenuWindowWidth() > 0) {
                            setWindowWidth(menuHandler.moreMenuWindowWidth())
                        }
                        setAutoDismiss(true)
                        setOnMenuItemClickListener { menuItem ->
                            menuHandler.onMenuItemClick(fragment, menuItem)
                        }
                    }
                    // Clearing the reference on dismiss means updateMoreMenu only dismisses a
                    // popup that is still open.
                    popup.setOnDismissListener { moreMenuPopup = null }
                    moreMenuPopup = popup
                }
            }
        }
    }

    /**
     * Decides the search button's visibility and what a click does, based on the child's
     * fake-search handler, its search handler and the host's global search option. It returns
     * early without changing anything if the button or uniqueId is missing.
     */
    private fun updateSearchBar() {
        val search = binding?.topBar?.findViewById<View>(R.id.navigation_top_bar_search)
        if (search != null) {
            val id = uniqueId
            if (id == null) {
                NavigationLogger.logInfo("updateSearchBar: uniqueId is null!!")
                return
            }
            workWithNavigation("updateSearchBar") {
                val host = this
                workWithNavigationItem("updateSearchBar") {
                    val navigationItem = this
                    val content = getFragment()
                    val fakeSearchHandler: NavigationFakeSearchHandler? = when (content) {
                        is NavigationFragmentHandlerProvider -> content.navigationFragmentHandler
                        is NavigationFakeSearchProvider -> content.navigationFakeSearchHandler
                        is NavigationFakeSearchHandler -> content
                        else -> null
                    }
                    val searchHandler: NavigationSearchHandler? = when (content) {
                        is NavigationFragmentHandlerProvider -> content.navigationFragmentHandler
                        is NavigationSearchProvider -> content.getNavigationSearchHandler()
                        is NavigationSearchHandler -> content
                        else -> null
                    }
                    // Any one condition shows the button. Global search counts only when enabled
                    // and the screen is not tablet landscape. Example: a phone with global search
                    // enabled shows the button even if the child has no search handlers.
                    if (fakeSearchHandler != null && fakeSearchHandler.shouldShowFakeSearchBar() ||
                        searchHandler != null && searchHandler.shouldShowSearchBar() ||
                        host.getOptions().getGlobalSearch().isEnabled() && !host.getScreenState().isTabletLandscape()
                    ) {
                        NavigationLogger.logVerbose("[SearchBar] show search bar")
                        search.visibility = View.VISIBLE
                    }
                    // Hiding happens only when both handlers exist and both decline. In any other
                    // declined case the visibility is left as it was, which starts GONE from
                    // onCreateView.
                    if (fakeSearchHandler != null && !fakeSearchHandler.shouldShowFakeSearchBar() &&
                        searchHandler != null && !searchHandler.shouldShowSearchBar()
                    ) {
                        NavigationLogger.logVerbose("[SearchBar] hide search bar")
                        search.visibility = View.GONE
                    }
                    // Click priority: a fake search reports the item's uniqueId and stops.
                    // Otherwise a real search activates the search bar. Global search runs only
                    // when the child exposes neither handler.
                    search.setOnClickListener {
                        val editText = this@ZmNavigationParentFragment.searchBar?.editText
                        NavigationLogger.logDebug(
                            "searchDelegate: ${this@ZmNavigationParentFragment.searchBar} , editText: $editText"
                        )
                        if (fakeSearchHandler != null && fakeSearchHandler.shouldShowFakeSearchBar()) {
                            fakeSearchHandler.onSearch(navigationItem.uniqueId)
                            return@setOnClickListener
                        }
                        if (searchHandler != null && searchHandler.shouldShowSearchBar()) {
                            editText?.requestFocus()
                            this@ZmNavigationParentFragment.searchBar?.let { showSearchBar(it) }
                            // Removing the previous watcher before adding the new one keeps
                            // repeated clicks from stacking watchers on the same edit text.
                            val oldWatcher = this@ZmNavigationParentFragment.searchTextWatcher
                            if (oldWatcher != null && editText != null) {
                                editText.removeTextChangedListener(oldWatcher)
                            }
                            val watcher = object : SearchTextWatcher() {
                                override fun afterTextChanged(s: Editable?) {
                                    // A null Editable is reported as an empty string, so the
                                    // handler always receives text.
                                    searchHandler.onSearchTextChanged(s ?: "")
                                }
                            }
                            editText?.addTextChangedListener(watcher)
                            this@ZmNavigationParentFragment.searchTextWatcher = watcher
                            if (editText != null) {
                                editText.setOnEditorActionListener { _, actionId, _ ->
                                    if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) {
                                        return@setOnEditorActionListener false
                                    }
                                    val text = editText.text
                                    searchHandler.onSearchDone(text ?: "")
                                    val inputMethodManager =
                                        getAppContext().getSystemService("input_method") as InputMethodManager?
                                    inputMethodManager?.hideSoftInputFromWindow(editText.windowToken, 0)
                                    true
                                }
                                return@setOnClickListener
                            }
                        } else if (fakeSearchHandler == null && searchHandler == null &&
                            host.getOptions().getGlobalSearch().isEnabled()
                        ) {
                            host.getOptions().getGlobalSearch().search(id)
                        }
                    }
                }
            }
            return
        }
        NavigationLogger.logInfo("updateSearchBar: search is not found!!")
    }

    /**
     * Shows the skeleton in its container while the user is signed out and hides it once signed
     * in. It does nothing when the view is not created, the page is not registered, or the page's
     * skeleton layout is 0. It runs on resume and from replaceFragment, both immediately and after
     * login.
     */
    private fun updateSkeletonStatus() = withNavigationContext { navigationContext ->
        val binding = binding ?: return@withNavigationContext
        val navigationPage = navigationContext.getPageRegistry().findPage(uniqueId)
        if (navigationPage == null) {
            NavigationLogger.logInfo("onCreateView: navigationPage is not found!!")
            return@withNavigationContext
        }
        if (navigationPage.getSkeletonLayout() == 0) {
            return@withNavigationContext
        }
        NavigationLogger.logDebug(
            "updateSkeletonStatus $uniqueId, signIn: ${navigationContext.getUser().isSignedIn()}"
        )
        if (navigationContext.getUser().isSignedIn()) {
            skeleton.hide()
        } else {
            skeleton.show(binding.skeletonContainer)
        }
    }

    /**
     * Fills the top bar from the page owner's top bar config and the current user: the title, the
     * name avatar and color seed, the profile picture and the presence status. It returns early
     * when the page is not registered or the view is not created.
     */
    private fun updateUser() = withNavigationContext { navigationContext ->
        val navigationPage = navigationContext.getPageRegistry().findPage(uniqueId)
        if (navigationPage == null) {
            NavigationLogger.logInfo("updateUser: navigationPage is not found!!")
            return@withNavigationContext
        }
        val binding = binding ?: return@withNavigationContext
        val user = navigationContext.getUser()
        val topBar = binding.topBar
        val navigationTopBar = navigationPage.getOwner().getTopBarConfig() as NavigationTopBarPage
        setTitle(navigationTopBar.title)
        val userName = user.getUserName()
        if (userName != null) {
            topBar.avatarView.setNameAvatar(userName, user.getColorSeed())
        }
        val callback = navigationContext.getEnvironment().getCallback()
        // A positive avatar resource on the config takes priority. Otherwise the user's avatar url
        // is loaded through the callback's avatar loader, if one exists, and set when the drawable
        // arrives.
        if (navigationTopBar.avatar > 0) {
            topBar.avatarView.setProfilePicture(AppCompatResources.getDrawable(getAppContext(), navigationTopBar.avatar))
        } else {
            val avatarUrl = user.getAvatarUrl()
            if (avatarUrl != null) {
                callback.getAvatarLoader()?.load(avatarUrl) { drawable ->
                    topBar.avatarView.setProfilePicture(drawable)
                }
            }
        }
        // A default top bar shows the presence from the environment callback. A custom top bar
        // shows its own configured presence.
        val presence = if (navigationTopBar.isDefaultTopBar()) callback.presence else navigationTopBar.presence
        topBar.avatarView.setPresenceStatus(presence)
    }

    /**
     * Watches the activity's navigation tabs so that, in tablet landscape, the content container's
     * start margin follows the tabs' size whenever their right edge moves. Only onViewCreated
     * calls it.
     */
    private fun listenTabBarMargin() {
        workWithNavigation("listenToFixUpTabBarMarginOnLandscape") {
            val host = this
            val fragmentContainer = this@ZmNavigationParentFragment.binding?.fragmentContainer
                ?: return@workWithNavigation
            val navigationTabs = getActivityBinding().navigationTabs
            if (this@ZmNavigationParentFragment.layoutChangeListener == null) {
                this@ZmNavigationParentFragment.layoutChangeListener =
                    View.OnLayoutChangeListener { view, _, _, right, _, _, _, oldRight, _ ->
                        if (oldRight != right) {
                            host.getScreenState().ensureTabletLandscape {
                                // Reads binding when the layout fires rather than capturing it, so
                                // a destroyed view (null binding) is skipped.
                                this@ZmNavigationParentFragment.binding?.fragmentContainer?.let { container ->
                                    val params = container.layoutParams as ViewGroup.MarginLayoutParams
                                    // The view here is the navigation tabs. Example: vertical tabs
                                    // 80px wide and 900px tall give a start margin of 80px.
                                    params.marginStart = min(view.width, view.height)
                                    container.layoutParams = params
                                }
                                NavigationLogger.logDebug(
                                    "ZmNavigationTabsController to fixup landscape: margin start min(" +
                                        "${navigationTabs.width},${navigationTabs.height})"
                                )
                            }
                        }
                    }
            }
            navigationTabs.addOnLayoutChangeListener(this@ZmNavigationParentFragment.layoutChangeListener)
        }
    }

    /**
     * Reports the app bar's bottom edge in window coordinates, meaning its window y plus its
     * height, so the vertical tabs can line up with it. It runs only while resumed and in tablet
     * landscape. Example: an app bar at window y 24 with height 56 reports 80.
     */
    private fun notifyResumedAppBarBottomChanged() {
        if (isResumed) {
            workWithNavigation("[tab bar top]notifyResumedAppBarBottomChanged") {
                if (getScreenState().isTabletLandscape()) {
                    val appBar = this@ZmNavigationParentFragment.binding?.appBar ?: return@workWithNavigation
                    val location = IntArray(2)
                    appBar.getLocationInWindow(location)
                    getScreenState().resumedAppBarBottomChanged(location[1] + appBar.height)
                }
            }
        }
    }

    /**
     * Removes the exact listener that listenTabBarMargin added. It runs from onDestroyView, so a
     * destroyed view stops reacting to tab layout changes.
     */
    private fun revokeTabBarMargin() {
        workWithNavigation("revokeListenToFixUpTabBarMarginOnLandscape") {
            getActivityBinding().navigationTabs.removeOnLayoutChangeListener(
                this@ZmNavigationParentFragment.layoutChangeListener
            )
        }
    }

    /**
     * Re-shows the top bar and restores the banner that hideTopBar hid, unless a search currently
     * owns the top area.
     */
    fun showTopBar() {
        if (!topBarHidden) {
            binding?.topBar?.visibility = View.VISIBLE
            refreshBanner()
        }
    }

    fun getTopBar(): ZMPrismMainScreenTopBar? {
        return binding?.topBar
    }

    /**
     * Only a banner provider or a child implementing the banner handler is consulted here; any
     * other child leaves the banner untouched. The config is bound even when the banner is being
     * hidden.
     */
    fun updateBanner() {
        withChildFragment("updateBanner") { fragment ->
            val bannerHandler: NavigationBannerHandler = when (fragment) {
                is NavigationBannerProvider -> fragment.getNavigationBannerHandler()
                is NavigationBannerHandler -> fragment
                else -> return@withChildFragment
            }
            val navigationBanner = binding?.navigationBanner
            if (navigationBanner != null) {
                navigationBanner.visibility = if (bannerHandler.shouldShowBanner()) View.VISIBLE else View.GONE
                bannerHandler.getBannerConfig().bind(navigationBanner)
            }
        }
    }

    /**
     * Delivers an extra bundle queued in the page registry for this page owner to the child's
     * extra handler. The pending entry is removed whether or not a child or handler received it,
     * so each extra is consumed once. onResume runs this after login.
     */
    fun executePendingExtraAction() {
        withNavigationPage("executePendingExtraAction") { navPage ->
            withNavigationContext { navigationContext ->
                val bundle = navigationContext.getPageRegistry().getPendingExtra(navPage.getOwner().uniqueId)
                if (bundle != null) {
                    withChildFragment("executePendingExtraAction") { fragment ->
                        val extraHandler: NavigationExtraHandler? = when (fragment) {
                            is NavigationExtraProvider -> fragment.getNavigationExtraHandler()
                            is NavigationExtraHandler -> fragment
                            else -> null
                        }
                        extraHandler?.onNewNavigationExtra(bundle)
                    }
                }
                navigationContext.getPageRegistry().removePendingExtra(navPage.getOwner().uniqueId)
            }
        }
    }

    fun getChipLayout(): ZMPrismChipTabLayout? {
        return binding?.chipLayout
    }

    fun hideBanner() {
        binding?.navigationBanner?.visibility = View.GONE
    }

    fun hideChipLayout() {
        binding?.chipLayout?.visibility = View.GONE
    }

    fun hideProgress() {
        NavigationLogger.logDebug("hideProgress: progressBar ${binding?.progressBar}")
        binding?.progressBar?.visibility = View.GONE
    }

    /**
     * In tablet landscape the top bar and banner stay visible. Elsewhere both are hidden.
     */
    fun hideTopBar() {
        workWithNavigation("hideTopBar") {
            if (!getScreenState().isTabletLandscape()) {
                this@ZmNavigationParentFragment.binding?.topBar?.visibility = View.GONE
                hideBanner()
            }
        }
    }

    /**
     * A rotation changes both the app bar position and whether the tabs should be vertical or
     * horizontal, so both are recomputed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        notifyResumedAppBarBottomChanged()
        updateTabBarLayout("onConfigurationChanged")
    }

    /**
     * When state is being restored, nothing is inflated: a blank View is returned and binding
     * stays null, so every later view update is skipped. When the page is not registered, the
     * layout is still inflated but gets no top bar buttons and no child.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val contentView = withNavigationContext { navigationContext ->
            if (savedInstanceState != null) {
                return@withNavigationContext null
            }
            NavigationLogger.logInfo("$this(${hashCode()}) onCreateView")
            val navigationPage = navigationContext.getPageRegistry().findPage(uniqueId)
            if (navigationPage == null) {
                NavigationLogger.logInfo("onCreateView: navigationPage is not found!!")
            }
            val binding = NavigationParentFragmentBinding.inflate(inflater, container, false)
            this.binding = binding
            val callback = navigationContext.getEnvironment().getCallback()
            // The app bar starts collapsed. Its layout and offset listeners keep the reported app
            // bar bottom current as it moves or resizes.
            binding.appBar.setExpanded(false)
            binding.appBar.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
                if (bottom != oldBottom) {
                    notifyResumedAppBarBottomChanged()
                }
            }
            binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, _ ->
                notifyResumedAppBarBottomChanged()
            })
            // On API level 28 and lower the content container's background is dropped.
            if (Build.VERSION.SDK_INT <= 28) {
                binding.fragmentContainer.background = null
            }
            if (navigationPage != null) {
                binding.root.setBackgroundColor(navigationPage.getBackgroundColor())
                val topBar = binding.topBar
                // The top bar buttons are added in this order: search, more menu, icon menu, aic.
                // Each starts GONE until the matching update method decides. Their ids are what
                // the update methods later look up.
                val searchButton = topBar.addIcon(R.drawable.ic_navigation_search)
                searchButton.id = R.id.navigation_top_bar_search
                searchButton.contentDescription =
                    getAppContext().getString(R.string.navigation_search_content_description_901219)
                searchButton.setIconTint(null)
                searchButton.visibility = View.GONE
                val moreMenuButton = topBar.addIcon(R.drawable.ic_navigation_more)
                moreMenuButton.id = R.id.navigation_top_bar_more_menu
                moreMenuButton.contentDescription =
                    getAppContext().getString(R.string.navigation_bar_more_content_description_901219)
                moreMenuButton.setIconTint(null)
                moreMenuButton.visibility = View.GONE
                val activity = requireActivity()
                val moreMenuBadge = PrismBadge(activity)
                // Condition 0 starts the badge without its red dot. setMoreMenuRedDotVisible later
                // switches between 1 and 0 using the badge stored in the button's tag.
                moreMenuBadge.setRule(-1)
                moreMenuBadge.setCondition(0)
                // the red dot sits 9dp inside the button's end edge
                attachBadge(moreMenuBadge, moreMenuButton) { offsetX, _ ->
                    intArrayOf(offsetX - DimensionUtil.dip2px(activity, 9.0f), DimensionUtil.dip2px(activity, 0.0f))
                }
                moreMenuButton.tag = moreMenuBadge
                val iconMenuButton = topBar.addIcon(R.drawable.ic_navigation_more)
                iconMenuButton.id = R.id.navigation_top_bar_icon
                iconMenuButton.visibility = View.GONE
                val iconMenuBadge = PrismBadge(activity)
                iconMenuBadge.setRule(-1)
                iconMenuBadge.setCondition(0)
                attachBadge(iconMenuBadge, iconMenuButton) { offsetX, _ ->
                    intArrayOf(offsetX - DimensionUtil.dip2px(activity, 9.0f), DimensionUtil.dip2px(activity, 0.0f))
                }
                iconMenuButton.tag = iconMenuBadge
                val aicButton = topBar.addIcon(R.drawable.ic_navigation_aic)
                aicButton.id = R.id.navigation_top_bar_aic
                aicButton.contentDescription =
                    getAppContext().getString(R.string.navigation_bar_aic_content_description_901219)
                aicButton.setIconTint(null)
                aicButton.visibility = View.GONE
                // A click first lets the child's top bar handler prepare, then passes the page
                // owner's id to the callback's aic click listener, if one is set.
                aicButton.setOnClickListener {
                    withChildFragment("onBeforeShowAicPage") { fragment ->
                        val topBarHandler: NavigationTopBarHandler? = when (fragment) {
                            is NavigationFragmentHandlerProvider -> fragment.navigationFragmentHandler
                            is NavigationTopBarProvider -> fragment.navigationTopBarHandler
                            is NavigationTopBarHandler -> fragment
                            else -> null
                        }
                        topBarHandler?.onBeforeShowAicPage()
                    }
                    callback.getAicClickListener()?.onAicClick(navigationPage.getOwner().uniqueId)
                }
                // Avatar clicks report the page owner's id. replaceFragment sets this listener
                // again and onDestroyView clears it.
                topBar.actionListener = object : ZMPrismMainScreenTopBar.ActionListener2 {
                    override fun onAvatarClick() {
                        callback.onAvatarClick(navigationPage.getOwner().uniqueId)
                    }
                }
                val navigationTopBar = navigationPage.getOwner().getTopBarConfig() as NavigationTopBarPage
                topBar.searchBarHideOnScroll = (
                    if (navigationTopBar.isDefaultTopBar()) {
                        navigationPage.isSearchBarHideOnScroll()
                    } else {
                        navigationPage.isSearchBarHideOnScroll()
                    }
                )
                updateUser()
                // A positive toolbar height becomes bottom padding on the content container. Zero
                // or negative adds none.
                if (navigationPage.getToolbarHeight() > 0) {
                    binding.fragmentContainer.setPadding(0, 0, 0, navigationPage.getToolbarHeight())
                }
                // Pages that must not be created before login defer the child until the user signs
                // in, tied to the view lifecycle. A child already present under the owner's tag is
                // reused instead of being created again.
                if (!navigationContext.getUser().isSignedIn() && navigationPage.isMustCreateFragmentAfterLogin()) {
                    navigationContext.getUser().postAfterLogin(viewLifecycleOwner) {
                        if (isAdded) {
                            val existing = childFragmentManager.findFragmentByTag(
                                navigationPage.getOwner().uniqueId
                            )
                            val contentFragment = existing ?: navigationPage.getFragmentFactory().create()
                            NavigationLogger.logDebug("postAfterLogin.replaceFragment $uniqueId")
                            replaceFragment(navigationPage, binding, contentFragment)
                        }
                    }
                } else if (isAdded) {
                    val existing = childFragmentManager.findFragmentByTag(navigationPage.getOwner().uniqueId)
                    replaceFragment(navigationPage, binding, existing ?: navigationPage.getFragmentFactory().create())
                }
            }
            // In tablet landscape, importantForAccessibility 1 makes the vertical tabs container
            // important, and the avatar is placed before it in traversal order. Elsewhere the
            // floating action button is announced with the Button class name.
            workWithNavigation("onCreateView accessibilityDelegate") {
                if (getScreenState().isTabletLandscape()) {
                    val realContainer = navigationContext.getActivityBinding().navigationTabs.realContainer
                    realContainer.importantForAccessibility = 1
                    binding.topBar.avatarView.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
                        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                            super.onInitializeAccessibilityNodeInfo(host, info)
                            info.setTraversalBefore(realContainer)
                        }
                    })
                } else {
                    binding.fab.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
                        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                            super.onInitializeAccessibilityNodeInfo(host, info)
                            info.className = Button::class.java.name
                        }
                    })
                }
            }
            binding.root
        }
        if (contentView != null) {
            return contentView
        }
        // Reached when the context action yields null, that is, with no activity or during
        // restore.
        return View(getAppContext())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the page's reference to this fragment so the page no longer points at a destroyed
        // instance.
        withNavigationPage("onDestroy") { navPage -> navPage.setFragment(null) }
        NavigationLogger.logInfo("$this(${hashCode()}) onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        NavigationLogger.logInfo("$this(${hashCode()}) onDestroyView")
        // The observer added in replaceFragment must be removed here. Otherwise a later internal
        // resume would call updateBanner on a fragment without a view.
        internalLifecycle.lifecycle.removeObserver(lifecycleObserver)
        binding?.topBar?.actionListener = null
        revokeTabBarMargin()
    }

    /**
     * Disables back interception, then checks whether the user has switched away from this page's
     * tab. If so, and the page releases after leaving, it asks the page manager to hide the page
     * in a post tied to the view lifecycle rather than during onPause itself.
     */
    override fun onPause() {
        super.onPause()
        backPressedCallback.isEnabled = false
        if (checkPageLeft()) {
            NavigationLogger.logDebug("page $uniqueId has left")
            withNavigationPage("page left") { navPage ->
                if (navPage.getCacheStrategy() == PageCacheStrategy.RELEASE_AFTER_LEFT) {
                    withNavigationContext { navigationContext ->
                        navigationContext.post(viewLifecycleOwner) { navigationContext.getPageManager().hidePage(navPage) }
                    }
                }
            }
        }
    }

    /**
     * Order matters: the skeleton and back callback are set first, then the app bar bottom is
     * reported, then pending extras are delivered after login, and finally the tabs are laid out
     * for the current orientation.
     */
    override fun onResume() {
        super.onResume()
        updateSkeletonStatus()
        backPressedCallback.isEnabled = true
        notifyResumedAppBarBottomChanged()
        withNavigationContext { navigationContext ->
            navigationContext.getUser().postAfterLogin(this) { executePendingExtraAction() }
        }
        updateTabBarLayout("onResume")
    }

    /**
     * Skipped on restore, because onCreateView inflated nothing and binding is null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            return
        }
        listenTabBarMargin()
        updateTabBarLayout("onViewCreated")
    }

    fun isSearchBarActive(): Boolean {
        val bar = searchBar ?: return false
        return bar.isActive()
    }

    fun refreshAic() {
        updateAic()
    }

    /**
     * Asks the page's factory for a fresh child and replaces the current one only when the class
     * differs. A factory that still returns the same class leaves the current child untouched, and
     * the new instance is discarded.
     */
    fun notifyChangeContent() = withNavigationContext { navigationContext ->
        if (!isAdded) {
            NavigationLogger.logInfo("notifyChangeContentFragment: parent fragment is not added!!")
            return@withNavigationContext
        }
        val navigationPage = navigationContext.getPageRegistry().findPage(uniqueId)
        if (navigationPage == null) {
            NavigationLogger.logInfo("notifyChangeContentFragment: navigationPage is not found!!")
            return@withNavigationContext
        }
        val newFragment = navigationPage.getFragmentFactory().create()
        val currentFragment = childFragmentManager.findFragmentByTag(uniqueId)
        if (newFragment.javaClass != currentFragment?.javaClass) {
            val binding = binding
            if (binding != null) {
                replaceFragment(navigationPage, binding, newFragment)
            }
        }
    }

    fun refreshFloatingActionButton() {
        updateFloatingActionButton()
    }

    /**
     * Used in the lifecycle log lines, showing the child name argument.
     */
    override fun toString(): String {
        return "ZmNavigationParentFragment(${arguments?.getString(CHILD_NAME_ARG)})"
    }

    fun refreshMoreMenu() {
        updateMoreMenu()
    }

    fun refreshSearchBar() {
        updateSearchBar()
    }

    /**
     * Returns the child handler's own result, and false when this fragment is not added, no child
     * has the argument id, or the child has no back handler. A false result lets the caller fall
     * back to other back handling.
     */
    fun dispatchBackPressed(): Boolean {
        if (isAdded) {
            val child = childFragmentManager.findFragmentByTag(uniqueId)
            if (child == null) {
                NavigationLogger.logDebug("child fragment is not found: $uniqueId")
                return false
            }
            val handler: NavigationBackPressedHandler? = when (child) {
                is NavigationFragmentHandlerProvider -> child.navigationFragmentHandler
                is NavigationBackPressedProvider -> child.getBackPressedHandler()
                is NavigationBackPressedHandler -> child
                else -> null
            }
            if (handler != null) {
                return handler.onBackPressed()
            }
            return false
        }
        NavigationLogger.logDebug("parent fragment is not added: $uniqueId")
        return false
    }

    fun showChipLayout() {
        binding?.chipLayout?.visibility = View.VISIBLE
    }

    fun getCurrentChildFragment(): Fragment? {
        return if (isAdded) {
            childFragmentManager.findFragmentByTag(uniqueId)
        } else {
            null
        }
    }

    /**
     * Prepares and commits the child, then wires every piece of top bar UI to it. The parent's
     * arguments are merged into the child's existing ones, so a shared key takes the parent's
     * value. Next come the child and owner classes, plus a nested bundle under
     * NAVIGATION_ARGUMENTS_ARG with those classes and the unique id.
     */
    private fun replaceFragment(
        navigationPage: NavigationPage,
        binding: NavigationParentFragmentBinding,
        fragment: Fragment
    ) {
        if (isAdded) {
            NavigationLogger.logDebug("replaceFragment ${fragment.javaClass}: $uniqueId")
            val childArguments = fragment.arguments ?: Bundle()
            childArguments.putAll(arguments)
            childArguments.putSerializable(CHILD_TYPE_ARG, fragment.javaClass)
            childArguments.putSerializable(ITEM_TYPE_ARG, navigationPage.getOwner().javaClass)
            val navigationArguments = Bundle()
            navigationArguments.putSerializable(CHILD_TYPE_ARG, fragment.javaClass)
            navigationArguments.putSerializable(ITEM_TYPE_ARG, navigationPage.getOwner().javaClass)
            navigationArguments.putString(UNIQUE_ID_ARG, uniqueId)
            childArguments.putParcelable(NAVIGATION_ARGUMENTS_ARG, navigationArguments)
            fragment.arguments = childArguments
            // A lazy-loadable child is marked pending before commit, and its loading is unblocked
            // only after the UI wiring below.
            if (fragment is LazyLoadSupport.LazyLoadable) {
                fragment.lazyLoadHelper.setPendingLoad(true)
            }
            // commitNow makes the child findable by tag right away, which the update calls below
            // depend on. Allowing state loss lets the replace also run after state has been saved,
            // for example from a post-login callback.
            childFragmentManager.beginTransaction()
                .replace(R.id.navigation_fragment, fragment, navigationPage.getOwner().uniqueId)
                .commitNowAllowingStateLoss()
            // Repeated replaces add the same observer instance. The lifecycle registry ignores an
            // observer that is already added.
            internalLifecycle.lifecycle.addObserver(lifecycleObserver)
            withNavigationContext { navigationContext ->
                val callback = navigationContext.getEnvironment().getCallback()
                binding.topBar.actionListener = object : ZMPrismMainScreenTopBar.ActionListener2 {
                    override fun onAvatarClick() {
                        callback.onAvatarClick(navigationPage.getOwner().uniqueId)
                    }
                }
                updateAic()
                updateMoreMenu()
                updateUser()
                updateFloatingActionButton()
                updateSkeletonStatus()
                refreshBanner()
                // The search bar is built and its button updated only after login. The other
                // updates repeat there so they reflect the signed-in user and the child's state at
                // that point.
                navigationContext.getUser().postAfterLogin(viewLifecycleOwner) {
                    updateAic()
                    initSearchBar(binding, fragment)
                    updateSearchBar()
                    updateMoreMenu()
                    updateUser()
                    updateFloatingActionButton()
                    updateSkeletonStatus()
                    updateBanner()
                    refreshBanner()
                }
                if (fragment is LazyLoadSupport.LazyLoadable) {
                    fragment.lazyLoadHelper.setBlockLoad(false)
                }
            }
        }
    }

    /**
     * A page counts as left when its tab button is no longer checked. An unregistered page counts
     * as not left.
     */
    private fun checkPageLeft(): Boolean {
        return withNavigationPage("checkPageLeft") { !getTabButton(it).isChecked() } ?: false
    }

    fun cancelSearch() {
        val bar = searchBar
        if (bar == null) {
            NavigationLogger.logDebug("cancelSearch: search bar is not found")
            return
        }
        NavigationLogger.logDebug("cancelSearch called")
        bar.cancel()
    }

    fun setCustomTitle(resId: Int) {
        binding?.topBar?.setCustomTitleView(resId)
    }

    /**
     * Lays out the activity's navigation tabs for the current tablet orientation. Landscape gets a
     * vertical bar at the parent's start. Portrait gets a horizontal bar in the top bar row,
     * between the avatar and the icons. It does nothing unless this fragment is resumed, and it
     * writes the updated params back at the end.
     */
    private fun updateTabBarLayout(description: String) {
        if (!isResumed) {
            return
        }
        workWithNavigation("$description($uniqueId).updateTabBarConstraint") {
            val host = this
            val binding = this@ZmNavigationParentFragment.binding ?: return@workWithNavigation
            val navigationTabs = getActivityBinding().navigationTabs
            val tabsParams = navigationTabs.layoutParams as ConstraintLayout.LayoutParams
            val containerParams = binding.fragmentContainer.layoutParams as ViewGroup.MarginLayoutParams
            binding.fragmentContainer.clipToOutline = true
            getScreenState().ensureTabletLandscape {
                NavigationLogger.logDebug("$description.updateScreenOrientation landscape:${isLandscape()}")
                navigationTabs.toVerticalStyle()
                navigationTabs.visibility = View.VISIBLE
                navigationTabs.orientation = ZMPrismNavigationBar.ORIENTATION_VERTICAL
                tabsParams.marginStart = dpToPx(0)
                tabsParams.marginEnd = dpToPx(0)
                tabsParams.endToEnd = ConstraintLayout.LayoutParams.UNSET
                tabsParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                tabsParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                binding.topBar.applyLandscapeLayout()
                // The container starts just past the vertical tabs. Example: tabs 72px wide and
                // 800px tall give a start margin of 72px.
                containerParams.marginStart = min(navigationTabs.width, navigationTabs.height)
                NavigationLogger.logDebug(
                    "ZmNavigationTabsController to landscape: margin start min(" +
                        "${navigationTabs.width},${navigationTabs.height})"
                )
                workWithNavigationItem("updateScreenOrientation") {
                    this@ZmNavigationParentFragment.setTitle(getTopBarConfig().title)
                }
                navigationTabs.chainStyle = ZMPrismNavigationBar.CHAIN_STYLE_PACKED
                navigationTabs.setItemButtonConfig { config -> config.setTextAppearance(R.style.Caption) }
            }
            val screenState = getScreenState()
            screenState.ensureTabletPortrait {
                NavigationLogger.logDebug("$description.updateScreenOrientation portrait:${isPortrait()}")
                navigationTabs.toHorizontalStyle()
                // The horizontal tabs stay INVISIBLE until their top margin is computed, so they
                // never show at a wrong vertical position.
                navigationTabs.visibility = View.INVISIBLE
                navigationTabs.orientation = ZMPrismNavigationBar.ORIENTATION_HORIZONTAL
                tabsParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                // keep the tab bar clear of the avatar at the start and the action icons at the end
                val marginStart =
                    host.getContext().resources.getDimensionPixelSize(R.dimen.zm_prism_main_screen_top_bar_page_padding) +
                        host.getContext().resources.getDimensionPixelSize(R.dimen.zm_prism_main_screen_top_bar_avatar_size) +
                        host.getContext().resources.getDimensionPixelSize(R.dimen.zm_prism_main_screen_top_bar_icon_gap)
                // The end margin reserves room for three top bar icons and three gaps. Example:
                // padding 16, icon 24 and gap 8 give 16 + 72 + 24 = 112px.
                val marginEnd =
                    host.getContext().resources.getDimensionPixelSize(R.dimen.zm_prism_main_screen_top_bar_page_padding) +
                        host.getContext().resources.getDimensionPixelSize(R.dimen.zm_prism_main_screen_top_bar_icon_size) * 3 +
                        host.getContext().resources.getDimensionPixelSize(R.dimen.zm_prism_main_screen_top_bar_icon_gap) * 3
                tabsParams.marginStart = marginStart
                tabsParams.marginEnd = marginEnd
                // The top margin needs the tab bar's measured height, so it is computed now only
                // when the tabs are laid out and no layout is pending.
                if (navigationTabs.isLaidOut && !navigationTabs.isLayoutRequested) {
                    val laidOutParams = navigationTabs.layoutParams as ConstraintLayout.LayoutParams
                    val avatarBottom = binding.topBar.avatarView.bottom
                    val avatarTop = binding.topBar.avatarView.top
                    val barBottom = navigationTabs.bottom
                    val barTop = navigationTabs.top
                    val barHeight = navigationTabs.height
                    // vertically center the tab bar on the avatar
                    laidOutParams.topMargin =
                        (avatarBottom + avatarTop - barHeight) / 2 + host.getOptions().getTabBarOffset().getValue()
                    NavigationLogger.logDebug(
                        "calculate tab bar top margin: ($avatarBottom, $avatarTop)-($barBottom, $barTop)" +
                            "($barHeight) --> ${tabsParams.topMargin}(${host.getOptions().getTabBarOffset().getValue()})"
                    )
                    binding.fragmentContainer.layoutParams = containerParams
                    navigationTabs.layoutParams = laidOutParams
                    navigationTabs.visibility = View.VISIBLE
                } else {
                    // Otherwise, a one-time listener removes itself on the next layout and then
                    // applies the same centering with the measured height.
                    navigationTabs.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            navigationTabs.removeOnLayoutChangeListener(this)
                            tabsParams.topMargin = (binding.topBar.avatarView.bottom + binding.topBar.avatarView.top -
                                navigationTabs.height) / 2 + host.getOptions().getTabBarOffset().getValue()
                            binding.fragmentContainer.layoutParams = containerParams
                            navigationTabs.layoutParams = tabsParams
                            navigationTabs.visibility = View.VISIBLE
                        }
                    })
                }
                binding.topBar.applyPortraitLayout()
                // In portrait the content container keeps a 16dp start margin instead of the tab
                // width, and the title is cleared.
                containerParams.marginStart = dpToPx(16)
                workWithNavigationItem("updateScreenOrientation") {
                    this@ZmNavigationParentFragment.setTitle("")
                }
                navigationTabs.chainStyle = ZMPrismNavigationBar.CHAIN_STYLE_PACKED
                navigationTabs.setItemButtonConfig { config -> config.setTextAppearance(R.style.Body2) }
            }
            // Also runs outside tablet layouts, writing the params back unchanged.
            navigationTabs.layoutParams = tabsParams
            binding.fragmentContainer.layoutParams = containerParams
        }
    }

    /**
     * A value of 100 hides the bar. Any other value sets it and shows it.
     */
    fun showProgress(progress: Int) {
        NavigationLogger.logDebug("showProgress($progress): progressBar ${binding?.progressBar}")
        val progressBar = binding?.progressBar
        if (progressBar != null) {
            progressBar.setProgress(progress)
            if (progress == 100) {
                progressBar.visibility = View.GONE
                return
            }
            progressBar.visibility = View.VISIBLE
        }
    }

    /**
     * Picks the search bar for the current screen. Tablet landscape searches inside the main top
     * bar; everything else uses the separate search top bar. When the binding has no search top
     * bar in that case, searchBar becomes null and search calls do nothing.
     */
    private fun initSearchBar(binding: NavigationParentFragmentBinding, contentFragment: Fragment) {
        workWithNavigation("initSearchBar") {
            var bar: SearchBar? = TopBarSearchBar(binding.topBar.searchBar)
            val searchTopBar = binding.searchTopBar
            val searchTopBarSearchBar: SearchBar? = if (searchTopBar != null) SearchTopBarSearchBar(searchTopBar) else null
            // tablets in landscape search in the main top bar, everything else in the search top bar
            if (!getScreenState().isTabletLandscape()) {
                bar = searchTopBarSearchBar
            }
            this@ZmNavigationParentFragment.searchBar = bar
            bar?.editText?.setHint(getAppContext().getString(R.string.navigation_bar_search_hint_901219))
            // Captured once here, so the cancel listener keeps consulting the handler of the child
            // passed in, even after a later child replaces it.
            val searchHandler: NavigationSearchHandler? = when (contentFragment) {
                is NavigationFragmentHandlerProvider -> contentFragment.navigationFragmentHandler
                is NavigationSearchProvider -> contentFragment.getNavigationSearchHandler()
                is NavigationSearchHandler -> contentFragment
                else -> null
            }
            val listener = object : SearchBar.Listener {
                override fun onSearchActivated() {
                    topBarHidden = true
                    this@ZmNavigationParentFragment.searchBar?.let { showSearchBar(it) }
                }

                override fun onSearchCanceled() {
                    topBarHidden = false
                    this@ZmNavigationParentFragment.searchBar?.let { hideSearchBar(it) }
                    // After a cancel, the top bar is forced visible only when the child wants a
                    // search bar.
                    if (searchHandler != null && searchHandler.shouldShowSearchBar()) {
                        binding.topBar.visibility = View.VISIBLE
                    }
                }
            }
            this@ZmNavigationParentFragment.searchBar?.setListener(listener)
        }
    }

    /**
     * Returns null both when there is no navigation context and when the page is not registered.
     * The latter is logged under methodName.
     */
    private fun <T> withNavigationPage(methodName: String, action: (NavigationPage) -> T): T? {
        return withNavigationContext { navigationContext ->
            val navigationPage = navigationContext.getPageRegistry().findPage(uniqueId)
            if (navigationPage == null) {
                NavigationLogger.logInfo("$methodName: navigationPage is not found!!")
                return@withNavigationContext null
            }
            action(navigationPage)
        }
    }

    /**
     * Clearing the tint keeps the drawable's own colors.
     */
    fun setFloatingActionButtonStyle(icon: Drawable) {
        val fab = binding?.fab
        if (fab != null) {
            fab.setIcon(icon)
            fab.setIconTint(null)
            return
        }
        NavigationLogger.logInfo("setFloatingActionButtonStyle: fab is not found!!!")
    }

    fun getAvatarView(): ZMPrismAvatarView? {
        return binding?.topBar?.avatarView
    }

    /**
     * The badge comes from the button's tag, set in onCreateView. Without a badge there the call
     * returns silently. Condition 1 shows the red dot and 0 hides it.
     */
    fun setMoreMenuRedDotVisible(visible: Boolean) {
        val moreMenu = binding?.topBar?.findViewById<ZMPrismButton>(R.id.navigation_top_bar_more_menu)
        if (moreMenu != null) {
            val badge = moreMenu.tag as? PrismBadge ?: return
            badge.setRule(-1)
            badge.setCondition(if (visible) 1 else 0)
            return
        }
        NavigationLogger.logInfo("setMoreMenuRedDotVisible: moreMenu is not found!!")
    }

    fun setBannerActionStatus(status: Int) {
        binding?.navigationBanner?.setActionViewStatus(status)
    }

    /**
     * The top bar variant activates its built-in search field, while the other variant reveals the
     * separate search top bar. hideSearchBar reverses each case.
     */
    private fun showSearchBar(bar: SearchBar) {
        if (bar is TopBarSearchBar) {
            binding?.topBar?.setSearchBarActive(true)
        } else {
            binding?.searchTopBar?.visibility = View.VISIBLE
        }
    }

    /**
     * Returns null when the fragment has no activity. Otherwise it returns whatever the activity's
     * navigation view model's executeAction produces for the action.
     */
    private fun <T> withNavigationContext(action: (NavigationContext) -> T): T? {
        val activity = activity ?: return null
        val viewModel by navigationViewModel(activity)
        return viewModel.executeAction { navigationContext -> action(navigationContext) }
    }

    /**
     * Runs the action on the child tagged with the page owner's id. It skips the action when this
     * fragment is not added, the page is not registered, or no such child exists.
     */
    private fun withChildFragment(methodName: String, action: (Fragment) -> Unit) {
        withNavigationPage(methodName) { navPage ->
            if (!isAdded) {
                return@withNavigationPage
            }
            val fragment = childFragmentManager.findFragmentByTag(navPage.getOwner().uniqueId)
            if (fragment != null) {
                action(fragment)
            } else {
                NavigationLogger.logInfo("$methodName: fragment(${navPage.getOwner().uniqueId}) is not found!!")
            }
        }
    }

    /**
     * The resource is resolved with this fragment's context, so the call is skipped while the
     * fragment is detached.
     */
    fun setAvatarResource(avatar: Int) {
        val context = context
        if (context != null) {
            binding?.topBar?.avatarView?.setProfilePicture(AppCompatResources.getDrawable(context, avatar))
        }
    }

    fun setAvatarDrawable(avatar: Drawable?) {
        binding?.topBar?.avatarView?.setProfilePicture(avatar)
    }

    /**
     * In tablet portrait the title is always blanked, because updateTabBarLayout lays the
     * horizontal tabs across the top bar row. Any other screen shows the given title.
     */
    fun setTitle(title: String) {
        workWithNavigation("setTitle") {
            getScreenState().ensureTabletPortrait {
                this@ZmNavigationParentFragment.binding?.topBar?.setTitle("")
            }.otherwise {
                this@ZmNavigationParentFragment.binding?.topBar?.setTitle(title)
            }
        }
    }

    fun setPresence(presence: PresenceStatus) {
        binding?.topBar?.avatarView?.setPresenceStatus(presence)
    }

    fun activeSearch() {
        val bar = searchBar
        if (bar == null) {
            NavigationLogger.logDebug("activeSearch: search bar is not found")
            return
        }
        NavigationLogger.logDebug("activeSearch called")
        bar.activate()
    }

    /**
     * If a search click has installed a watcher, setting the text here also reaches the handler's
     * onSearchTextChanged.
     */
    fun setSearchText(text: CharSequence) {
        val bar = searchBar
        if (bar == null) {
            NavigationLogger.logDebug("setSearchText: search bar is not found")
            return
        }
        bar.editText.setText(text)
    }

    fun setAvatarNameColor(name: String?, colorSeed: String?) {
        val avatarView = binding?.topBar?.avatarView
        if (avatarView != null) {
            avatarView.setNameAvatar(name, colorSeed)
            return
        }
        NavigationLogger.logDebug("setSearchText: search bar is not found")
    }

    fun setIconMenuRedDotVisible(visible: Boolean) {
        val iconMenu = binding?.topBar?.findViewById<ZMPrismButton>(R.id.navigation_top_bar_icon)
        if (iconMenu != null) {
            val badge = iconMenu.tag as? PrismBadge ?: return
            badge.setRule(-1)
            badge.setCondition(if (visible) 1 else 0)
            return
        }
        NavigationLogger.logInfo("setIconMenuRedDotVisible: iconMenu is not found!!")
    }

    /**
     * Sets a view into the top bar's own banner slot, which is separate from the navigationBanner
     * that showBanner and hideBanner control.
     */
    fun addBannerView(view: View?) {
        val topBar = binding?.topBar
        if (topBar != null) {
            topBar.setBanner(view)
            return
        }
        NavigationLogger.logInfo("addBannerView: topBar is not found!!")
    }

    /**
     * The banner is shown only while the top bar is visible, so it stays hidden while hideTopBar
     * or a search has removed the top bar.
     */
    fun showBanner(bannerConfig: BannerConfig) {
        val topBar = binding?.topBar
        if (topBar != null && topBar.visibility == View.VISIBLE) {
            val navigationBanner = binding?.navigationBanner
            if (navigationBanner != null) {
                navigationBanner.visibility = View.VISIBLE
                bannerConfig.bind(navigationBanner)
            }
        }
    }

    /**
     * Mirrors showSearchBar: the top bar variant deactivates its search field, and the other
     * variant hides the search top bar.
     */
    private fun hideSearchBar(bar: SearchBar) {
        if (bar is TopBarSearchBar) {
            binding?.topBar?.setSearchBarActive(false)
        } else {
            binding?.searchTopBar?.visibility = View.GONE
        }
    }
}
