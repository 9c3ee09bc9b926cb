/*
 * On each ViewPager2 selection, logs all page ids and the selected one with its position. It then
 * passes the selected page's unique id to every registered selection listener, and finally
 * refreshes that page through the app context holder.
 */
package us.zoom.android.navigation

import androidx.viewpager2.widget.ViewPager2
import us.zoom.proguard.AppContextHolder4
import us.zoom.proguard.AppLogger
import us.zoom.proguard.LogUtil2
import us.zoom.proguard.NavigationPagerAdapter

class PageChangeCallback(
    private val adapter: NavigationPagerAdapter,
    private val manager: NavigationPageManager
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        LogUtil2.logMessage(
            AppLogger.DEFAULT,
            "onPageSelected.adapter.pages: " +
                "${adapter.getPages().map { it.getOwner().uniqueId }} | " +
                "selectedPage:${adapter.getPageAt(position).getOwner().uniqueId}($position)"
        )

        manager.getListeners().forEach {
            it.onPageSelected(adapter.getPageAt(position).getOwner().uniqueId)
        }

        AppContextHolder4.forPage(adapter.getPageAt(position)).refresh()
    }
}
