/*
 * Implements NavigationListener for the main bar. Each call first records its values in the shared
 * NavigationDataStore. Only visibility, title and presence also change the top bar at once. AIC,
 * red dot, avatar, accessibility label, more menu and icon menu are only stored, for whatever
 * reads the store later.
 */
package us.zoom.unite.navigation

import us.zoom.proguard.AvatarResult
import us.zoom.proguard.LogicHook
import us.zoom.proguard.MenuItem2
import us.zoom.proguard.NavigationTopBarConfigProvider
import us.zoom.proguard.PopupMenuItem

/** Puts what the web page sets on its main bar into the tab's top bar and the data store. */
class TopBarNavigationListener(
    private val topBar: NavigationTopBarConfigProvider,
    private val logicHook: LogicHook,
    private val dataStore: NavigationDataStore
) : NavigationListener {

    override fun setNavigationBarVisible(visible: Boolean) {
        dataStore.setNavigationBarShown(visible)
        topBar.setTopBarVisible(visible)
    }

    override fun setShowAic(show: Boolean) {
        dataStore.showAic = show
    }

    override fun setRedDotBadge(show: Boolean) {
        dataStore.redDotBadge = show
    }

    override fun setUserContent(
        avatar: String?,
        featureTitle: String?,
        userStatus: AvatarResult?,
        axLabel: String?
    ) {
        dataStore.avatar = avatar
        dataStore.featureTitle = featureTitle
        dataStore.userStatus = userStatus
        dataStore.axLabel = axLabel
        // A null title or status leaves the top bar's current value in place, even though the
        // store now holds null for it.
        if (featureTitle != null) {
            topBar.title = featureTitle
        }
        if (userStatus != null) {
            topBar.presence = userStatus
        }
    }

    override fun setMoreMenuItems(items: List<List<MenuItem2>>) {
        dataStore.setMoreMenuItems(items)
    }

    override fun setPrimaryNavigationItem(item: PopupMenuItem?) {
        dataStore.setIconMenu(item)
    }
}
