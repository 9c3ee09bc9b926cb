package us.zoom.proguard

import android.view.View

/** A tab of the navigation bar: its name and icon (resource ids), id, check state and view. */
interface NavigationTabItem {

    fun getName(): Int

    fun getIcon(): Int

    fun getTabId(): Int

    fun setTabId(tabId: Int)

    fun isChecked(): Boolean

    fun setChecked(value: Boolean)

    fun isEnabled(): Boolean

    fun isVisible(): Boolean

    fun getContentDescription(): String?

    fun getTabView(): View?
}
