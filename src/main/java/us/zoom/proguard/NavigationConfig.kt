package us.zoom.proguard

import android.graphics.drawable.Drawable

/**
 * What the host sets up for its navigation: layout size, the AIC button, global search, the tab
 * bar's offset and maximum tab count, and the callbacks for avatar and AIC clicks.
 */
class NavigationConfig @JvmOverloads constructor(
    private val largeLayout: Boolean = false,
    private val aicEnabled: () -> Boolean = { false },
    private val callback: Callback = Callback(),
    private val globalSearch: GlobalSearch = GlobalSearch(),
    private val tabBarOffset: TabBarOffset = TabBarOffset(0),
    private val accessibilityProvider: NavigationAccessibilityProvider? = null,
    private val maxTabCount: Int = -1,
) {
    fun isLargeLayout(): Boolean = largeLayout
    fun getAicEnabled(): () -> Boolean = aicEnabled
    fun getCallback(): Callback = callback
    fun getGlobalSearch(): GlobalSearch = globalSearch
    fun getTabBarOffset(): TabBarOffset = tabBarOffset
    fun getMaxTabCount(): Int = maxTabCount

    /** A navigation is enabled once a host has configured it. */
    fun getNavigationSettings(): NavigationConfig = this
    fun isEnabled(): Boolean = true

    fun getProviders(): NavigationConfig = this
    fun getAccessibilityProvider(): NavigationAccessibilityProvider? = accessibilityProvider

    class TabBarOffset(private val value: Int) {
        fun getValue(): Int = value
    }

    /** Search over all pages, when the host gives one. */
    class GlobalSearch(private val onSearch: ((String) -> Unit)? = null) {
        fun isEnabled(): Boolean = onSearch != null
        fun search(uniqueId: String) {
            onSearch?.invoke(uniqueId)
        }
    }

    fun interface AvatarLoader {
        fun load(url: String, callback: (Drawable?) -> Unit)
    }

    fun interface AicClickListener {
        fun onAicClick(uniqueId: String)
    }

    /** The host's answers to the top bar: the user's presence, avatar loading, AIC and avatar clicks. */
    open class Callback {
        open val presence: AvatarResult = AvatarResult.Default
        open fun getAvatarLoader(): AvatarLoader? = null
        open fun getAicClickListener(): AicClickListener? = null
        open fun onAvatarClick(uniqueId: String) {}
    }
}
