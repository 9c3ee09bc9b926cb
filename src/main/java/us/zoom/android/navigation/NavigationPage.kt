/*
 * Wraps one page owner as a navigation page. The page holds fixed settings from the Builder, plus
 * a parent fragment and a state that can change. Identity depends only on the owner's unique id.
 * The fragment is attached later through setFragment; until then, every hook that forwards to it
 * does nothing and getContentFragment returns null. register ties the supervisor's observer
 * callbacks to onFragmentStart. Builder collects the options, looks up stored page data by the
 * owner's name, and creates fresh data when none is stored.
 */
package us.zoom.android.navigation

import android.graphics.drawable.Drawable
import android.os.SystemClock
import androidx.fragment.app.Fragment
import us.zoom.proguard.AppContextHolder4
import us.zoom.proguard.NavigationPageBase
import us.zoom.proguard.NavigationPageLifecycle
import us.zoom.proguard.PageCacheDefaults
import us.zoom.proguard.PageFragmentFactory
import us.zoom.proguard.PageOwner
import us.zoom.videomeetings.R

/**
 * Fragment container (Page), to make up single page content area
 */
class NavigationPage(
    private val owner: PageOwner,
    private val pageData: NavigationPageData,
    private val skeletonLayoutId: Int,
    private val tabBarPadding: Int,
    private val backgroundColor: Int,
    private val cacheStrategy: PageCacheStrategy,
    private val isOpenPageByNewActivity: Boolean,
    private val mustCreateFragmentAfterLogin: Boolean,
    private val fragmentFactory: PageFragmentFactory,
    private val searchBarHideOnScroll: Boolean
) : NavigationPageLifecycle, NavigationPageBase {

    private var fragment: ZmNavigationParentFragment? = null
    /**
     * Starts as the owner's state at construction; setState later replaces only this copy and
     * leaves the owner untouched.
     */
    private var state: PackedSegmentId = owner.getState()
    /**
     * Uses elapsedRealtimeNanos, which counts time spent in deep sleep and ignores wall-clock
     * changes.
     */
    private val createdAtNanos = SystemClock.elapsedRealtimeNanos()

    /**
     * Each supervisor notification runs onFragmentStart, which only has an effect once a fragment
     * has been set.
     */
    override fun register() {
        owner.navigationContext.supervisor.addObserver { onFragmentStart() }
    }

    override fun getFragment(): ZmNavigationParentFragment? = fragment

    override fun getContentFragment(): Fragment? = fragment?.getCurrentChildFragment()

    override fun getState(): PackedSegmentId = state

    override fun setState(state: PackedSegmentId) {
        this.state = state
    }

    fun setFragment(fragment: ZmNavigationParentFragment?) {
        this.fragment = fragment
    }

    override fun open() {
        owner.navigationContext.pageManager.selectPageById(owner.uniqueId)
    }

    fun getOwner(): PageOwner = owner
    fun getPageData(): NavigationPageData = pageData
    fun getCreatedAtNanos(): Long = createdAtNanos
    /**
     * False both when no fragment is set and when the fragment exists but is not added to a host.
     */
    fun isFragmentActive(): Boolean = fragment?.isAdded ?: false
    fun getBackgroundColor(): Int = backgroundColor
    fun getCacheStrategy(): PageCacheStrategy = cacheStrategy
    fun getFragmentFactory(): PageFragmentFactory = fragmentFactory
    fun isMustCreateFragmentAfterLogin(): Boolean = mustCreateFragmentAfterLogin
    fun isOpenPageByNewActivity(): Boolean = isOpenPageByNewActivity
    fun isSearchBarHideOnScroll(): Boolean = searchBarHideOnScroll
    fun getToolbarHeight(): Int = tabBarPadding
    fun getSkeletonLayout(): Int = skeletonLayoutId

    /**
     * Hash and equality both use only the owner's unique id, so they stay consistent; pageData,
     * state and fragment play no part.
     */
    override fun hashCode(): Int = owner.uniqueId.hashCode()

    override fun equals(other: Any?): Boolean {
        if (other !is NavigationPage) return false
        return owner.uniqueId == other.owner.uniqueId
    }

    /**
     * Formats the state segments read from the owner at call time.
     */
    override fun toString(): String =
        "NavigationPage(${owner.uniqueId}) ${owner.getState().formatSegments()}"

    override fun getName(): Int = pageData.getName()

    /**
     * Each fragment hook from here down forwards to a single refresh call on the parent fragment
     * and does nothing while that fragment is null.
     */
    override fun onFragmentPause() {
        fragment?.refreshFloatingActionButton()
    }

    override fun onFragmentStart() {
        fragment?.notifyChangeContent()
    }

    fun onFragmentRecreate() {
        fragment?.refreshAic()
    }

    fun onFragmentShow() {
        fragment?.refreshMoreMenu()
    }

    fun onFragmentHide() {
        fragment?.refreshSearchBar()
    }

    fun onFragmentDestroy() {
        fragment?.updateBanner()
    }

    override fun setIcon(icon: Drawable) {
        fragment?.setFloatingActionButtonStyle(icon)
    }

    /**
     * Defaults are skeleton layout 0, toolbar height 0, LRU caching, and login gating off. The
     * background color is resolved from the context's activity during construction, so that
     * activity must already be available.
     */
    class Builder(private val owner: PageOwner) {

        private var skeletonLayout: Int = 0
        private var toolbarHeight: Int = 0
        private var mustCreateFragmentAfterLogin: Boolean = false
        private var useDefaultFactory: Boolean = false
        private var cacheStrategy: PageCacheStrategy = PageCacheStrategy.LRU_CACHE
        private var cacheable: Boolean = true
        /**
         * Stores a resolved color value; setBackgroundColor overwrites it with the given int
         * exactly as passed.
         */
        private var backgroundColorId: Int = owner.navigationContext.activity.getColor(
            R.color.background_bg_darker_neutral
        )

        /**
         * Called with no argument, this selects the standard skeleton container; if it is never
         * called, the page keeps 0.
         */
        fun setSkeletonLayout(skeletonLayoutId: Int = R.layout.navigation_skeleton_container): Builder {
            this.skeletonLayout = skeletonLayoutId
            return this
        }

        /**
         * Takes precedence over setCacheStrategy in either call order, because build substitutes
         * RELEASE_AFTER_LEFT whenever cacheable is false.
         */
        fun disableCaching(): Builder {
            this.cacheable = false
            return this
        }

        fun setMustCreateFragmentAfterLogin(): Builder {
            this.mustCreateFragmentAfterLogin = true
            return this
        }

        /**
         * Takes a whole-pixel size from the app-wide context's resources; without this call the
         * height passed to the page stays 0.
         */
        fun useNavigationBarHeight(): Builder {
            toolbarHeight = AppContextHolder4.getContext().resources.getDimensionPixelSize(
                R.dimen.zm_prism_navigation_bar_height
            )
            return this
        }

        /**
         * Sets the flag before delegating, so a page built here receives true for it, while a
         * plain build call keeps false.
         */
        fun buildWithDefaultFactory(): NavigationPageBase {
            useDefaultFactory = true
            return build(PageCacheDefaults.DEFAULT_FACTORY)
        }

        fun setCacheStrategy(cacheStrategy: PageCacheStrategy): Builder {
            this.cacheStrategy = cacheStrategy
            return this
        }

        fun setBackgroundColor(bgrColorId: Int): Builder {
            this.backgroundColorId = bgrColorId
            return this
        }

        fun build(fragmentFactory: PageFragmentFactory): NavigationPageBase {
            // Page data is shared per name through the data store. On a miss, a new
            // NavigationPageData is created for that name and is not written back to the store.
            val pageData: NavigationPageData? =
                owner.navigationContext.pageDataStore.getPageData(owner.getName())
            // searchBarHideOnScroll is always true here, since the Builder has no setter for it.
            return NavigationPage(
                owner,
                pageData ?: NavigationPageData(owner.getName()),
                skeletonLayout,
                toolbarHeight,
                backgroundColorId,
                if (cacheable) cacheStrategy else PageCacheStrategy.RELEASE_AFTER_LEFT,
                useDefaultFactory,
                mustCreateFragmentAfterLogin,
                fragmentFactory,
                searchBarHideOnScroll = true
            )
        }

    }
}
