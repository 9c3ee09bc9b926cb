/*
 * Holds a tab's display values: fixed icon, name and descriptions, plus a mutable badge count,
 * badge style, tab id and checked flag. NavigationTab delegates its data getters and setters here.
 * One instance can be shared through the tab data store, so a change made by one holder is seen by
 * all of them. Identity rests on name alone.
 */
package us.zoom.android.navigation

import android.view.View
import us.zoom.prism.badge.BadgeContent
import us.zoom.prism.badge.NotifierBadgeStyle
import us.zoom.proguard.AppContextHolder4
import us.zoom.proguard.INavigationTab
import us.zoom.proguard.NavigationTabDataSource
import us.zoom.proguard.NavigationTabItem

class NavigationTabData (
    private val icon: Int,
    private val name: Int,
    private var badgeCount: Int,
    private var badgeStyle: NotifierBadgeStyle,
    private val contentDescription: String?,
    private val badgeContentDescription: BadgeContent.Description?
) : NavigationTabItem, NavigationTabDataSource, INavigationTab {

    private var tabId: Int
    private var checked: Boolean = false
    private val view: View? = null

    init {
        // The tab id starts equal to name until setTabId replaces it, while equals and hashCode
        // keep using name.
        this.tabId = name
    }

    override fun getName(): Int {
        return name
    }

    override fun setTabId(tabId: Int) {
        this.tabId = tabId
    }

    override fun getTabId(): Int {
        return tabId
    }

    override fun getIcon(): Int {
        return icon
    }

    override fun getContentDescription(): String? {
        return contentDescription
    }

    override fun getBadgeContentDescription(): BadgeContent.Description? {
        return badgeContentDescription
    }

    override fun getBadgeStyle(): NotifierBadgeStyle {
        return badgeStyle
    }

    override fun setBadgeStyle(value: NotifierBadgeStyle) {
        this.badgeStyle = value
    }

    override fun getBadgeCount(): Int {
        return badgeCount
    }

    override fun setBadgeCount(value: Int) {
        this.badgeCount = value
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun setChecked(value: Boolean) {
        this.checked = value
    }

    /**
     * Always false here, and getTabView always returns null; NavigationTab answers these from the
     * tab host and tab policy instead.
     */
    override fun isEnabled(): Boolean {
        return false
    }

    override fun isVisible(): Boolean {
        return false
    }

    override fun getTabView(): View? {
        return view
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // Requires an exact class match, so a subclass instance is never equal.
        if (other?.javaClass != NavigationTabData::class.java)
            return false
        return this.name == (other as NavigationTabData).getName()
    }

    override fun hashCode(): Int {
        return name
    }

    override fun toString(): String {
        return "ZmNavigationTabData(" + AppContextHolder4.getContext().getString(name) + ")"
    }

    companion object {
        /**
         * A single shared instance with zero icon and name; its setters change it for every caller
         * of getEmpty.
         */
        private val EMPTY = NavigationTabData(
            0,
            0,
            0,
            NotifierBadgeStyle.NONE,
            null,
            null
        )

        public fun getEmpty(): NavigationTabData {
            return EMPTY
        }
    }

}
