package us.zoom.zphone.zpbx.fragment.tablet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import us.zoom.proguard.Logger2
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.videomeetings.R

/**
 * The phone tab on tablets: the phone pages on the left (PhonePBXTabFragment), and on the right
 * the page they open.
 * Pages open and close the right pane by a fragment result under "tablet_phone_fragment_route" on
 * this fragment's child manager (getFragmentManagerByType(2)): "route_action" is
 * "fragment_route_open" with "route_classname" and the page's arguments, or "fragment_route_close".
 */
class PhoneTabFragment : ZMFragment(), us.zoom.proguard.NavigationFloatingActionButtonProvider {
    companion object {
        private const val TAG = "PhoneTabFragment"
        const val ROUTE_REQUEST_KEY = "tablet_phone_fragment_route"
        const val ROUTE_ACTION = "route_action"
        const val ROUTE_CLASS_NAME = "route_classname"
        const val ACTION_OPEN = "fragment_route_open"
        const val ACTION_CLOSE = "fragment_route_close"
        const val ARG_RETURNABLE = "fragment_route_args_returnable"
        const val ARG_CLEAR_ALL_STACK = "fragment_route_args_clear_all_stack"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.zm_phone_tab_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The left pane holds the phone pages' container (call history); with a third-party PBX
        // integration, its phone tab (All/Missed call history).
        if (childFragmentManager.findFragmentById(R.id.phoneTabListPane) == null) {
            val pages = if (us.zoom.zphone.server.CmmSIPCallManager.getInstance().isPSIMode()) {
                us.zoom.zphone.zpsi.ui.PSIPhoneCallBaseFragment()
            } else {
                us.zoom.zphone.zpbx.ui.PhonePBXTabFragment()
            }
            childFragmentManager.beginTransaction()
                .add(R.id.phoneTabListPane, pages)
                .commitNow()
            // The home asked for the floating button before the pane was there: ask again.
            view.post { (parentFragment as? us.zoom.android.navigation.ZmNavigationParentFragment)?.refreshFloatingActionButton() }
        }
        childFragmentManager.setFragmentResultListener(ROUTE_REQUEST_KEY, viewLifecycleOwner) { _, bundle ->
            onRoute(bundle)
        }
    }

    /** The home's floating button is the left pane's (the PSI tab's keypad). */
    override val navigationFloatingActionButtonHandler: us.zoom.proguard.NavigationFloatingActionButtonHandler?
        get() = if (isAdded) childFragmentManager.findFragmentById(R.id.phoneTabListPane) as? us.zoom.proguard.NavigationFloatingActionButtonHandler else null

    /** 1: the manager this tab is in; 2: the one of its panes, where pages open. */
    override fun getFragmentManagerByType(type: Int): FragmentManager? = when (type) {
        1 -> parentFragmentManager
        2 -> childFragmentManager
        else -> null
    }

    /** The page shown in the right pane, or null. */
    fun getDetailFragment(): Fragment? = childFragmentManager.findFragmentById(R.id.phoneTabDetailPane)

    private fun onRoute(bundle: Bundle) {
        when (bundle.getString(ROUTE_ACTION)) {
            ACTION_OPEN -> openDetail(bundle)
            ACTION_CLOSE -> closeDetail()
            else -> Logger2.warn(TAG, "unknown route action %s", bundle.getString(ROUTE_ACTION))
        }
    }

    private fun openDetail(bundle: Bundle) {
        val className = bundle.getString(ROUTE_CLASS_NAME)
        if (className.isNullOrEmpty()) return
        val fm = childFragmentManager
        if (bundle.getBoolean(ARG_CLEAR_ALL_STACK)) {
            while (fm.backStackEntryCount > 0) fm.popBackStackImmediate()
        }
        val fragment = fm.fragmentFactory.instantiate(requireContext().classLoader, className)
        fragment.arguments = Bundle(bundle)
        val transaction = fm.beginTransaction().replace(R.id.phoneTabDetailPane, fragment, className)
        // A returnable page goes back to the one it replaced.
        if (bundle.getBoolean(ARG_RETURNABLE) && getDetailFragment() != null) {
            transaction.addToBackStack(className)
        }
        transaction.commit()
    }

    /** Goes back to the page before, or empties the pane when there is none. */
    private fun closeDetail() {
        val fm = childFragmentManager
        if (fm.backStackEntryCount > 0) {
            fm.popBackStack()
        } else {
            getDetailFragment()?.let { fm.beginTransaction().remove(it).commitNow() }
        }
    }
}
