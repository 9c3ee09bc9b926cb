/*
 * A fragment that forwards its lifecycle callbacks, activity results and navigation extras to a
 * UniteFragmentLogic instance, which also supplies its view and hybrid navigation handler. Each
 * lifecycle override calls super first and then the matching UniteFragmentLogic method. Loading is
 * deferred: LazyLoadHelper gets the fragment as its host, and lazyLoadData starts
 * executeBusinessForNavigate.
 */
package us.zoom.booking

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import us.zoom.proguard.UniteFragmentLogic
import us.zoom.proguard.HybridNavigationHandler
import us.zoom.proguard.HybridNavigationHandlerProvider
import us.zoom.proguard.NavigationExtraReceiver
import us.zoom.proguard.UniteNavigationTarget
import us.zoom.uicommon.fragment.ZMFragment
import us.zoom.uicommon.fragment.LazyLoadHelper

class ZmBookingFragment : ZMFragment(), LazyLoadHelper.LazyLoadHost, NavigationExtraReceiver, UniteNavigationTarget,
    HybridNavigationHandlerProvider {

    /**
     * Both helpers are built during field initialization with this fragment, so they already exist
     * when onCreate and every later callback run.
     */
    private val uniteLogic: UniteFragmentLogic = UniteFragmentLogic(this)
    private val lazyLoadHelper: LazyLoadHelper = LazyLoadHelper(this)

    companion object {
        private const val ARG_BOOKING_JUMP_URL: String = "booking_jump_url"
    }

    override fun getHybridNavigationHandler(): HybridNavigationHandler = uniteLogic.getNavigationUniteHandler()

    override fun getLazyLoadHelper(): LazyLoadHelper = lazyLoadHelper

    override fun lazyLoadData() {
        uniteLogic.executeBusinessForNavigate()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        uniteLogic.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uniteLogic.onCreate(savedInstanceState)
        // Passes "scheduler" to useDefaultCallback on the same handler that
        // getHybridNavigationHandler returns. This runs only after UniteFragmentLogic has received
        // onCreate.
        uniteLogic.getNavigationUniteHandler()
            .useDefaultCallback("scheduler")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout comes entirely from UniteFragmentLogic, and this fragment inflates nothing
        // itself.
        return uniteLogic.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        uniteLogic.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        uniteLogic.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        uniteLogic.onHiddenChanged(hidden)
    }

    override fun onNewNavigationExtra(extra: Bundle) {
        // Extras without the booking_jump_url key give null and are ignored, so only a present URL
        // reaches handleJumpUrl.
        val url = extra.getString(ARG_BOOKING_JUMP_URL)
        if (url != null) {
            uniteLogic.handleJumpUrl(url)
        }
    }

    override fun onPause() {
        super.onPause()
        uniteLogic.onPause()
    }

    override fun onResume() {
        super.onResume()
        uniteLogic.onResume()
    }
}
