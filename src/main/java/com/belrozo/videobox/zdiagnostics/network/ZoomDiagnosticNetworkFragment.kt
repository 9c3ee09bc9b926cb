/*
 * Lazily loaded fragment that hands creation, view building, lazy loading and teardown to a
 * ZoomDiagnosticNetworkLogic built around itself. Unlike ZmDiagnosticsFragment, it calls super
 * first in teardown and only then lets the logic clean up.
 */
package com.belrozo.videobox.zdiagnostics.network

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import us.zoom.proguard.ZoomDiagnosticNetworkLogic
import us.zoom.uicommon.fragment.ZMILazyLoadFragment

class ZoomDiagnosticNetworkFragment : ZMILazyLoadFragment() {

    private val logic = ZoomDiagnosticNetworkLogic(this)

    override fun lazyLoadData() {
        logic.executeBusinessForNavigate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logic.onCreate(savedInstanceState)

    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return logic.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The logic gets onDestroy only after the base class has done its own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        logic.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        logic.onDestroyView()
    }
}
