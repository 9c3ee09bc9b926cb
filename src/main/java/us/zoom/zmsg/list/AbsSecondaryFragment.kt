/*
 * A base fragment for a secondary list page that wires its top bar, filter and sort menus, tab
 * unread tracking and back navigation to hooks that subclasses supply. In onViewCreated,
 * secondaryPage is attached to the top bar and the filter view model. From then on, that binder
 * sends filter and sort picks to onSelectedFilter and onSelectedSort, menu requests to
 * showMenuList, and dismiss requests to onBackPressed. tabUnreadViewModel gets the tab key through
 * b when the view is created and through c when it is destroyed, and onDestroyView also removes
 * the observers on tabControlViewModel.a().
 */
package us.zoom.zmsg.list

import android.os.Bundle
import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.activityViewModels
import us.zoom.libtools.utils.ZmDeviceUtils
import us.zoom.prism.topbar.ZMPrismDefaultTopBar
import us.zoom.proguard.AppContextHolder4
import us.zoom.proguard.NavBarUnselectedListener
import us.zoom.proguard.FilterOption
import us.zoom.proguard.FilterViewModel2
import us.zoom.proguard.KeyedItem
import us.zoom.proguard.ListFragmentCallbacks
import us.zoom.proguard.MenuItem2
import us.zoom.proguard.PopupMenu2
import us.zoom.proguard.SortOption
import us.zoom.proguard.TabControlViewModel
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.zmsg.list.unread.MergedUnreadViewModel
import us.zoom.zmsg.util.fragmentViewModelLazy

abstract class AbsSecondaryFragment<K, V : KeyedItem<K>> : ZMFragment(), ListFragmentCallbacks,
    NavBarUnselectedListener {

    protected open var showTopBarByArgs = true

    /**
     * The binder reads the top bar config from the subclass whenever it asks for it, and it sends
     * filter and sort choices to the fragment's open hooks, so subclasses override those hooks
     * rather than this object.
     */
    protected val secondaryPage =
        object : FilterTopBarBinder<K, V>() {

            override fun getTopBarConfig(): TopBarConfig =
                this@AbsSecondaryFragment.getTopBarConfig()

            override fun applyFilter(filter: FilterOption<V>?) {
                onSelectedFilter(filter)
            }

            override fun applySort(sort: SortOption<V>?) {
                onSelectedSort(sort)
            }
        }

    protected abstract fun getFilterViewModel(): FilterViewModel2<V>?

    protected abstract fun getTabKey(): String?

    protected abstract fun getTopBar(): ZMPrismDefaultTopBar?

    protected abstract fun getTopBarConfig(): TopBarConfig
    /**
     * Scoped to the activity, so every fragment in the same activity shares one instance.
     */
    protected val tabControlViewModel by activityViewModels<TabControlViewModel>()

    /**
     * Nullable: each use goes through a safe call, so when it is null the tab-key calls in
     * onViewCreated and onDestroyView are skipped.
     */
    protected val tabUnreadViewModel: MergedUnreadViewModel? by fragmentViewModelLazy<MergedUnreadViewModel>()

    fun clearBackground() {
        if (view?.background != null) {
            view?.background = null
        }
    }

    override fun notifyScrollToTheTop() {

    }

    /**
     * On tablets the page is closed by posting a "fragment_route_close" result to the fragment
     * manager returned for type 1, and nothing happens if that manager is null. On phones the
     * hosting activity is finished instead.
     */
    protected open fun dismiss() {
        if (ZmDeviceUtils.isTabletNew(activity)) {
            // tablet
            val fragmentManager = getFragmentManagerByType(1)
            if (fragmentManager != null) {
                val result = Bundle()
                result.putString("route_action",
                    "fragment_route_close")
                fragmentManager.setFragmentResult("tablet_chats_fragment_route",result)
            }

        } else {
            activity?.finish()
        }
    }

    fun isTopBarShown(): Boolean = getTopBar()?.visibility == View.VISIBLE

    protected open fun onBackPressed() {
        // With no tab key, the method returns before dismiss, so a keyless page never closes
        // itself here. Otherwise, dismiss runs only when tabControlViewModel.a returns false for
        // the key.
        if (tabControlViewModel.a(getTabKey() ?: return)) {
            return
        }
        dismiss()
    }

    protected open fun onSelectedSort(sort: SortOption<V>?) {

    }

    protected open fun onSelectedFilter(filter: FilterOption<V>?) {
    }


    override fun onDestroyView() {
        super.onDestroyView()
        tabUnreadViewModel?.c(getTabKey())
        tabControlViewModel.a().removeObservers(viewLifecycleOwner)
    }

    /**
     * The PageContext built here is the binder's only route back into the fragment, for menus and
     * for closing the page.
     */
    open override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        secondaryPage.attach(
            this,
            getTopBar(),
            getFilterViewModel(),
            object : FilterTopBarBinder.PageContext {
                override fun showMenu(
                    anchor: View,
                    items: List<List<MenuItem2>>?,
                    listener: PopupMenu2.OnItemClickListener,
                    dismissListener: PopupWindow.OnDismissListener?,
                ) {
                    this@AbsSecondaryFragment.showMenuList(anchor, items, listener, dismissListener)
                }


                override fun onDismiss() {
                    this@AbsSecondaryFragment.onBackPressed()
                }

            },
        )
        tabUnreadViewModel?.b(getTabKey())

    }

    protected fun shouldShowTopBar(): Boolean {
        return secondaryPage.isSubTopBarShown
    }

    protected fun showMenuList(
        anchor: View,
        items: List<List<MenuItem2>>?,
        listener: PopupMenu2.PopupMenuItemListener?,
        dismissListener: PopupWindow.OnDismissListener? = null
    ) {
        // A null or empty item list, or a fragment with no activity, shows no popup. Otherwise the
        // menu opens above the anchor with a 4 dp offset and closes when tapped.
        if (items.isNullOrEmpty()) {
            return
        }
        activity?.also {
            PopupMenu2.PopupMenuShower.show(it, anchor) {
                setItems(items)
                setOffset(AppContextHolder4.dpToPx(4))
                setShowOnTop(true)
                setDismissOnTap(true)
                setOnMenuItemClickListener(listener)
                dismissListener?.let {
                    setOnDismissListener(it)
                }
            }
        }
    }
}
