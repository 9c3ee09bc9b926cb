package us.zoom.proguard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import us.zoom.unite.logic.UniteFragmentLogic
import us.zoom.unite.logic.UniteNavigationHandler
import us.zoom.unite.logic.UniteUi

/**
 * The unite logic of a page with its own UI: the module comes from the page's "module_type"
 * argument, and the web view is built into the UI as soon as the UI is.
 */
class UniteFragmentDelegate<F : Fragment>(fragment: F, ui: UniteUi<F>) : UniteFragmentLogic<F>(fragment, ui) {

    @get:JvmName("navigationUniteHandler")
    val navigationUniteHandler: UniteNavigationHandler
        get() = getNavigationUniteHandler()

    override fun getModuleType(): Int = fragment.arguments?.getInt(ARG_MODULE_TYPE) ?: 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        executeBusinessForNavigate()
        return view
    }

    companion object {
        const val ARG_MODULE_TYPE = "module_type"
    }
}
