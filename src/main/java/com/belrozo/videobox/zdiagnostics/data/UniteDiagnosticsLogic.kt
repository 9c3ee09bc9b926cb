package com.belrozo.videobox.zdiagnostics.data

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.belrozo.videobox.zdiagnostics.DiagnosticPageCallUi
import com.belrozo.videobox.zdiagnostics.viewmodel.DiagnosticsPageViewModel
import us.zoom.unite.logic.UniteUi

/**
 * The diagnostics page's logic: a unite page that the diagnostics engine drives. While the page
 * lives its view model is the engine's diagnostics page (files it collects come to the model).
 */
class UniteDiagnosticsLogic(fragment: Fragment) :
    us.zoom.unite.logic.UniteFragmentLogic<Fragment>(fragment, UniteUi(fragment)) {

    override fun getUniteName(): String = "ZoomDiagnostics"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewModelProvider(fragment)[DiagnosticsPageViewModel::class.java]
        DiagnosticPageCallUi.initUiSinkAndSetDiagnosticsPage()
    }

    override fun onDestroy() {
        DiagnosticPageCallUi.uninitUiSinkAndSetDiagnosticsPageNull()
        super.onDestroy()
    }
}
