/*
 * Binds a page owner to its bottom tab. Display values live in a NavigationTabData, while
 * visibility, the tab view, enablement, selection and badge change notices go through the
 * navigation context's tab host and tab policy. The badge count and style setters write the data
 * first and then notify the host, so the host can read the new value. Tab state is copied from the
 * owner once and afterwards kept only here. The constructor is private, so tabs come from the
 * nested builder, which reuses tab data already held in the context's tab data store.
 */
package us.zoom.android.navigation

import android.view.View
import kotlin.math.max
import us.zoom.prism.badge.BadgeContent
import us.zoom.prism.badge.NotifierBadgeStyle
import us.zoom.proguard.INavigationTab
import us.zoom.proguard.NavigationContext
import us.zoom.proguard.NavigationPageLifecycle
import us.zoom.proguard.NavigationTabDataSource
import us.zoom.proguard.NavigationTabItem
import us.zoom.proguard.PageOwner

class NavigationTab private constructor(
    val owner: PageOwner, val navigationContext: NavigationContext, val tabData: NavigationTabData
): NavigationTabItem, NavigationTabDataSource, NavigationPageLifecycle, INavigationTab {

    /**
     * This is a snapshot taken at construction: later changes on the owner are not seen by
     * getTabState, and setTabState does not write back to the owner.
     */
    private var tabState: PackedSegmentId = owner.getTabState()

    override fun getTabId(): Int {
        return tabData.getTabId()
    }

    override fun setTabId(tabId: Int) {
        tabData.setTabId(tabId)
    }

    override fun isChecked(): Boolean {
        return tabData.isChecked()
    }

    override fun setChecked(value: Boolean) {
        tabData.setChecked(value)
    }

    override fun getBadgeCount(): Int {
        return tabData.getBadgeCount()
    }

    override fun setBadgeCount(value: Int) {
        // Negative counts are stored as 0, so -3 stores 0. The host is told the count held before
        // this call.
        val oldCount = tabData.getBadgeCount()
        tabData.setBadgeCount(max(0, value))
        navigationContext.getTabHost().onTabBadgeCountChanged(
            this,
            oldCount,
            value
        )
    }

    override fun isEnabled(): Boolean {
        return navigationContext.getTabPolicy().isEnabled(this)
    }

    override fun getBadgeContentDescription(): BadgeContent.Description? {
        return  tabData.getBadgeContentDescription()
    }

    override fun getBadgeStyle(): NotifierBadgeStyle {
        return tabData.getBadgeStyle()
    }

    override fun setBadgeStyle(value: NotifierBadgeStyle) {
        tabData.setBadgeStyle(value)
        navigationContext.getTabHost().setTabBadgeStyle(this, value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is NavigationTab) {
            return false
        }
        // Tabs are equal when their owners report the same id, whatever their tab data. Two tabs
        // built for one owner therefore count as one in sets and maps, and hashCode matches this.
        return owner.getId() == (other as? NavigationTab)?.owner?.getId()
    }

    override fun hashCode(): Int {
        return owner.getId().hashCode()
    }

    override fun getContentDescription(): String? {
        return tabData.getContentDescription()
    }

    override fun getIcon(): Int {
        return tabData.getIcon()
    }

    override fun getName(): Int {
        return tabData.getName()
    }

    override fun isVisible(): Boolean {
        return navigationContext.getTabHost().isTabVisible(this)
    }

    override fun getTabView(): View? {
        return navigationContext.getTabHost().getTabView(this)
    }

    override fun getTabState(): PackedSegmentId {
        return tabState
    }

    override fun setTabState(value: PackedSegmentId) {
        tabState = value
    }

    fun select() {
        navigationContext.getTabHost().onTabSelected(this)
    }

    override fun toString(): String {
        return "NavigationTab(" + owner.getLabel() + ") " + owner.getTabState().formatSegments()
    }

    class NavigationTabBuilder (private val owner: PageOwner){
        private var badgeCount: Int = 0
        private var icon: Int = -1
        private var badgeStyle: NotifierBadgeStyle = NotifierBadgeStyle.FOLLOW_PARENT
        private var contentDescription: String? = null
        private var badgeContentDescription: BadgeContent.Description? = null

        fun setBadgeCount(badgeCount: Int): NavigationTabBuilder {
            this.badgeCount = badgeCount
            return this
        }

        fun setIcon(icon: Int): NavigationTabBuilder {
            this.icon = icon
            return this
        }

        fun setBadgeStyle(badgeStyle: NotifierBadgeStyle): NavigationTabBuilder {
            this.badgeStyle = badgeStyle
            return this
        }

        fun setBadgeContentDescription(badgeContentDescription: BadgeContent.Description): NavigationTabBuilder {
            this.badgeContentDescription = badgeContentDescription
            return this
        }

        fun setContentDescription(contentDescription: String): NavigationTabBuilder {
            this.contentDescription = contentDescription
            return this
        }

        fun build(): NavigationTabItem {
            // reuse the tab data already registered under this name, if any
            var tabData = owner.getNavigationContext().getTabDataStore().findTabData(owner.getName())
            if (tabData == null) {
                tabData = NavigationTabData(
                    icon,
                    owner.getName(),
                    badgeCount,
                    badgeStyle,
                    contentDescription,
                    badgeContentDescription)
            }
            // A newly made NavigationTabData is used as is, because build does not add it to the
            // store.
            return NavigationTab(owner, owner.getNavigationContext(), tabData)
        }
    }

}
