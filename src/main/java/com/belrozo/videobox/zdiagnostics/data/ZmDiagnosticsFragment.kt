/*
 * Dialog fragment with no behaviour of its own: each lifecycle callback it overrides goes to a
 * UniteDiagnosticsLogic built around this fragment, and lazyLoadData starts that logic's
 * navigation work. The logic runs after super in onCreate and onActivityResult. In onDestroy and
 * onDestroyView it runs before super, so it sees the fragment before the base class tears it down.
 */
package com.belrozo.videobox.zdiagnostics.data

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import us.zoom.uicommon.fragment.ZMLazyLoadDialogFragment

class ZmDiagnosticsFragment : ZMLazyLoadDialogFragment() {

    private val logic = UniteDiagnosticsLogic(this)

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

    override fun onDestroy() {
        logic.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        logic.onDestroyView()
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        logic.onActivityResult(requestCode, resultCode, data)
    }

}
