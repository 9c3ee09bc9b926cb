package us.zoom.proguard

import androidx.fragment.app.Fragment
import us.zoom.unite.logic.UniteUi

/** The network diagnostics page's logic: a unite page that the diagnostics engine drives. */
class ZoomDiagnosticNetworkLogic(fragment: Fragment) :
    us.zoom.unite.logic.UniteFragmentLogic<Fragment>(fragment, UniteUi(fragment)) {
    override fun getUniteName(): String = "ZoomDiagnosticNetwork"
}
