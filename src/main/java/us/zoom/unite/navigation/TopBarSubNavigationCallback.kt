/*
 * Points the shared SubNavigationHandler logic at the top bar's chip bar, which is read from the
 * provider on every access. setVisible does nothing while the provider has no chip bar.
 */
package us.zoom.unite.navigation

import android.view.View
import us.zoom.prism.chip.tab.ZMPrismChipTabLayout
import us.zoom.proguard.LogicHook
import us.zoom.proguard.NavigationTopBarConfigProvider

/** The chip bar of the tab's top bar, driven by the web page. */
class TopBarSubNavigationCallback(
    private val topBar: NavigationTopBarConfigProvider,
    logicHook: LogicHook,
    private val dataStore: NavigationDataStore
) : SubNavigationHandler(logicHook) {

    override val chipTabLayout: ZMPrismChipTabLayout?
        get() = topBar.chipTabLayout

    override val navigationName: String = "TopBar"

    override fun setVisible(show: Boolean) {
        chipTabLayout?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
