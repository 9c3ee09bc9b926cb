package us.zoom.unite.logic

import us.zoom.proguard.HybridNavigationHandler
import us.zoom.proguard.NavigationLogicHook
import us.zoom.unite.navigation.NavigationHandler

/**
 * The navigation handler of one unite page: the page's NavigationHandler, with the module and page
 * key the page gives it.
 */
class UniteNavigationHandler(val navigation: NavigationHandler = NavigationHandler()) :
    HybridNavigationHandler by navigation {

    var moduleName: String? = null
        private set
    var pageKey: String? = null
        private set

    /** True when the page shows as a detail page (opened over another, with a way back). */
    var isDetailMode = false

    /** Names the page's module and builds the default bar handlers for it. */
    override fun setModuleName(module: String) {
        moduleName = module
        navigation.useDefaultCallback(module)
    }

    fun useDefaultCallback(module: String) = setModuleName(module)

    fun setPageKey(key: String) {
        pageKey = key
    }

    fun setShowAic(show: Boolean) = navigation.setShowAic(show)

    fun setLogicHook(hook: NavigationLogicHook?) = navigation.setLogicHook(hook)
}
