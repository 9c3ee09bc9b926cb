package us.zoom.unite.navigation

import us.zoom.prism.chip.tab.ZMPrismChipTabLayout
import us.zoom.proguard.LogicHook

/** The chip bar under the detail bar of a unite page, driven by the web page. */
class DetailSubNavigationCallback(
    private val logicHook: LogicHook,
    private val dataStore: NavigationDataStore
) : SubNavigationHandler(logicHook) {

    override val chipTabLayout: ZMPrismChipTabLayout?
        get() = logicHook.getUniteUi()?.getSubNavigation() as? ZMPrismChipTabLayout

    override val navigationName: String = "Detail"

    override fun setVisible(show: Boolean) {
        logicHook.getUniteUi()?.setSubNavigationVisible(show)
    }
}
