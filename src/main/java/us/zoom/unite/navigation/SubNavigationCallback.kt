/*
 * Declares what can be done to a chip bar: replace its whole config, insert an item at an index,
 * or remove, update or select an item by actionId. Implementers supply only the on-prefixed
 * methods. The default methods forward their arguments in the same order, so a change to one
 * group's signature means a change to its forwarder.
 */
package us.zoom.unite.navigation

import us.zoom.prism.badge.NotifierBadgeStyle

/**
 * A sub-navigation (chip) bar set by the web page. The second group is the form NavigationHandler
 * calls; each goes to the first.
 */
interface SubNavigationCallback {
    fun onSetSubNavigationConfig(show: Boolean, items: List<NavigationModels.SubNavigationItem>?)
    /**
     * The index is passed through unchecked; the implementer decides what range it accepts.
     */
    fun onInsertSubNavigationItem(index: Int, item: NavigationModels.SubNavigationItem)
    fun onRemoveSubNavigationItem(actionId: String)
    fun onSubNavigationUpdate(
        actionId: String,
        updateTitle: CharSequence?,
        updateBadgeStyle: NotifierBadgeStyle?,
        updateBadgeNumber: Int?
    )
    fun onSelectSubNavigationItem(actionId: String)

    fun setSubNavigation(show: Boolean, items: List<NavigationModels.SubNavigationItem>?) =
        onSetSubNavigationConfig(show, items)

    fun insertSubNavigationItem(index: Int, item: NavigationModels.SubNavigationItem) =
        onInsertSubNavigationItem(index, item)

    fun removeSubNavigationItem(actionId: String) = onRemoveSubNavigationItem(actionId)

    /**
     * title widens from String? to CharSequence?; every other argument passes through unchanged.
     */
    fun updateSubNavigationItem(actionId: String, title: String?, style: NotifierBadgeStyle?, count: Int?) =
        onSubNavigationUpdate(actionId, title, style, count)

    fun selectSubNavigationItem(actionId: String) = onSelectSubNavigationItem(actionId)
}
