/*
 * A whiteboard screen fragment that passes nearly all of its work to one PtWbFragmentDelegate,
 * built from this fragment and a PtWbFragmentCallback. Each lifecycle callback, permission result,
 * activity result, back press and menu hook is forwarded to that delegate. Every lifecycle
 * override calls super first, so the framework state is updated before the delegate reacts. The
 * companion either opens the fragment inside SimpleActivity by class name or builds a bare
 * instance with its root URL and from-type arguments. Navigation work starts in lazyLoadData
 * rather than in onCreate.
 */
package com.belrozo.videobox.fragment.whiteboard

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belrozo.videobox.SimpleActivity
import us.zoom.prism.button.ZMPrismButton
import us.zoom.proguard.BackPressHandler
import us.zoom.proguard.HybridNavigationHandler
import us.zoom.proguard.HybridNavigationProvider
import us.zoom.proguard.MenuItem2
import us.zoom.proguard.MenuProvider
import us.zoom.proguard.PopupMenu2
import us.zoom.proguard.PopupMenuItem
import us.zoom.proguard.PtWbFragmentCallback
import us.zoom.proguard.PtWbFragmentDelegate
import us.zoom.proguard.PtWbUrlHelper
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.fragment.ZMLazyLoadDialogFragment

class ZMPtWbFragment : ZMLazyLoadDialogFragment(), BackPressHandler, HybridNavigationProvider,
    MenuProvider<MenuItem2> {
    /**
     * Created together with the fragment, so the delegate exists before any lifecycle call reaches
     * it; the view returned from onCreateView is whatever this delegate builds.
     */
    private val presenter: PtWbFragmentDelegate = PtWbFragmentDelegate(this, PtWbFragmentCallback(this))

    companion object {
        private var TAG: String = "ZMPtWbFragment"

        @JvmField
        val KEY_ROOT_URL = "ARG_ROOT_URL"

        @JvmField
        val KEY_WHITEBOARD_FROM_TYPE = "ARG_WHITEBOARD_FROM_TYPE"

        @JvmStatic
        fun show(
            parentFragment: Fragment?,
            bundle: Bundle?
        ) {
            // A null parent shows nothing and reports nothing, so callers cannot tell the launch
            // was skipped.
            if (parentFragment == null) return
            SimpleActivity.show(parentFragment, ZMPtWbFragment::class.java.name, bundle, 0)
        }

        @JvmStatic
        fun show(zMActivity: ZMActivity, bundle: Bundle?) {
            SimpleActivity.show(
                zMActivity,
                ZMPtWbFragment::class.java.name,
                bundle,
                0
            )
        }

        @JvmStatic
        fun newInstance(): ZMPtWbFragment {
            // Unlike the show overloads, this only builds the fragment and does not launch it; the
            // root URL is read from PtWbUrlHelper at call time, and the from-type is fixed at 3.
            return ZMPtWbFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_ROOT_URL, PtWbUrlHelper.getRootUrl())
                    putInt(KEY_WHITEBOARD_FROM_TYPE, 3)
                }
            }
        }
    }

    override fun handleBackPress() {
        presenter.onBackPress()
    }

    fun stopWhiteboard() {
        presenter.stopWhiteboard()
    }

    /**
     * Dismissing ends the fragment through finishFragment(true) instead of closing a dialog,
     * because onCreate turns dialog mode off.
     */
    override fun dismiss() {
        finishFragment(true)
    }

    override fun getHybridNavigationHandler(): HybridNavigationHandler = presenter.navigationUniteHandler

    override fun lazyLoadData() {
        presenter.executeBusinessForNavigate()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate but before the delegate runs, so the fragment's view is used as
        // ordinary content rather than wrapped in a dialog window.
        showsDialog = false
        presenter.onCreate(savedInstanceState)
    }

    override fun onCreateIconMenu(iconMenuView: ZMPrismButton): PopupMenuItem? {
        return presenter.createIconMenu(iconMenuView)
    }

    override fun onCreateMenuItems(
        fragment: Fragment,
        prismMenu: PopupMenu2
    ): List<List<PopupMenuItem>> {
        return presenter.createMenuItems(fragment, prismMenu);
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return presenter.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        presenter.onHiddenChanged(hidden)
    }

    override fun onMenuItemClick(fragment: Fragment, menuItem: PopupMenuItem) {
        presenter.onMenuItemClick(fragment, menuItem)
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun shouldShowMoreMenu(): Boolean {
        return presenter.shouldShowMoreMenu()
    }

    /**
     * Returns itself, so the menu callbacks in this class receive the menu events and pass them on
     * to the delegate.
     */
    override fun getMenuProvider(): MenuProvider<MenuItem2> {
        return this
    }
}
