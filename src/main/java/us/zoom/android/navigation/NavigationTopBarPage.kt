/*
 * Adapts a page owner's top bar to NavigationTopBarConfigProvider. Title, presence and avatar
 * resource are written to a NavigationTopBarState and also pushed to the page's fragment, while
 * every other setter or view getter goes only to the fragment. Each fragment call is a safe call,
 * so it does nothing while the page has no fragment. Selection, refresh and dismiss calls go to
 * the NavigationPage itself. The nested builder collects avatar, title, presence and visibility
 * and wraps them in fresh state.
 */
package us.zoom.android.navigation

import android.graphics.drawable.Drawable
import android.view.View
import us.zoom.prism.avatar.ZMPrismAvatarView
import us.zoom.prism.chip.tab.ZMPrismChipTabLayout
import us.zoom.prism.topbar.ZMPrismMainScreenTopBar
import us.zoom.proguard.AvatarResult
import us.zoom.proguard.NavigationTopBarConfigProvider
import us.zoom.proguard.NavigationTopBarState
import us.zoom.proguard.PageOwner

class NavigationTopBarPage(val owner: PageOwner, val topBarData: NavigationTopBarState): NavigationTopBarConfigProvider {
    /**
     * The cast happens at construction, so an owner whose page is not a NavigationPage fails at
     * once with ClassCastException.
     */
    private val page: NavigationPage = owner.getPage() as NavigationPage

    override fun getTitle(): String {
        return topBarData.getTitle()
    }

    fun isPageVisible(): Boolean {
        return topBarData.isVisible()
    }

    override fun setTitle(value: String) {
        topBarData.setTitle(value)
        // State is updated first, so getTitle returns the new title even when no fragment exists
        // to show it.
        page.getFragment()?.setTitle(value)
    }

    override fun getPresence(): AvatarResult {
        return topBarData.getPresence()
    }

    override fun setPresence(value: AvatarResult) {
        topBarData.setPresence(value)
        page.getFragment()?.setPresence(value)
    }

    override fun getAvatar(): Int {
        return topBarData.getAvatar()
    }

    override fun getAvatarDrawable(): Drawable? {
        // Always null. setAvatarDrawable and setAvatarInitials reach only the fragment, so
        // getAvatar keeps returning the last resource id set.
        return null
    }

    override fun setAvatar(value: Int) {
        topBarData.setAvatar(value)
        page.getFragment()?.setAvatarResource(value)
    }

    override fun setAvatarDrawable(value: Drawable?) {
        page.getFragment()?.setAvatarDrawable(value)
    }

    override fun setAvatarInitials(value: String?, avatarId: String?) {
        page.getFragment()?.setAvatarNameColor(value, avatarId)
    }

    override fun getTopBarView(): ZMPrismMainScreenTopBar? = page.getFragment()?.getTopBar()

    override fun getAvatarView(): ZMPrismAvatarView? = page.getFragment()?.getAvatarView()

    override fun getChipTabLayout(): ZMPrismChipTabLayout? = page.getFragment()?.getChipLayout()

    override fun setTopBarVisible(value: Boolean) {
        page.getFragment()?.setMoreMenuRedDotVisible(value)
    }

    override fun setHeaderVisible(value: Boolean) {
        page.getFragment()?.setIconMenuRedDotVisible(value)
    }

    override fun setTitleResource(res: Int) {
        page.getFragment()?.setCustomTitle(res)
    }

    override fun setSubtitle(text: CharSequence) {
        page.getFragment()?.setSearchText(text)
    }

    override fun setProgress(value: Int) {
        page.getFragment()?.showProgress(value)
    }

    override fun setCustomView(view: View?) {
        page.getFragment()?.addBannerView(view)
    }

    /**
     * Returns false when there is no fragment.
     */
    override fun isContentReady(): Boolean = page.getFragment()?.isSearchBarActive() ?: false

    override fun show() {
        page.getFragment()?.showTopBar()
    }

    override fun hide() {
        page.getFragment()?.hideTopBar()
    }

    override fun activate() {
        page.getFragment()?.activeSearch()
    }

    override fun deactivate() {
        page.getFragment()?.cancelSearch()
    }

    override fun clearContent() {
        page.getFragment()?.hideChipLayout()
    }

    override fun resetTopBar() {
        page.getFragment()?.showChipLayout()
    }

    override fun select() {
        page.onFragmentHide()
    }

    override fun onDeselected() {
        page.onFragmentShow()
    }

    override fun clearSelection() {
        page.getFragment()?.hideProgress()
    }

    override fun refreshPage() {
        // Refresh and dismiss call the page directly, so they are not skipped when getFragment
        // returns null.
        page.onFragmentRecreate()
    }

    override fun dismissPage() {
        page.onFragmentDestroy()
    }

    class NavigationTopBarBuilder(private val owner: PageOwner) {

        /**
         * These defaults equal DEFAULT_TOP_BAR_DATA, so a builder with nothing set yields state
         * that matches getDefaultTopBarData. The avatar stays disabled unless enableAvatar is
         * called; withAvatar alone only stores the id.
         */
        private var avatarEnabled = false
        private var avatar = -1
        private var title = ""
        private var presence: AvatarResult = AvatarResult.HiddenAvatarResult
        private var isVisible = true

        public fun enableAvatar(): NavigationTopBarBuilder {
            this.avatarEnabled = true
            return this
        }

        /**
         * The plain setters return nothing, and the with-forms return the builder for chaining;
         * both forms write the same field.
         */
        public fun setAvatar(avatar: Int) {
            this.avatar = avatar
        }

        public fun getAvatar(): Int {
            return this.avatar
        }

        public fun withAvatar(avatar: Int): NavigationTopBarBuilder {
            this.avatar = avatar
            return this
        }

        public fun setTitle(title: String) {
            this.title = title
        }

        public fun getTitle(): String {
            return this.title
        }

        public fun withTitle(title: String): NavigationTopBarBuilder {
            this.title = title
            return this
        }

        public fun setPresence(presence: AvatarResult) {
            this.presence = presence
        }

        public fun getPresence(): AvatarResult {
            return presence
        }

        public fun withPresence(presence: AvatarResult): NavigationTopBarBuilder {
            this.presence = presence
            return this
        }

        public fun setVisible(visible: Boolean) {
            this.isVisible = visible
        }

        public fun isVisible(): Boolean {
            return isVisible
        }

        public fun setHidden(): NavigationTopBarBuilder {
            this.isVisible = false
            return this
        }

        public fun build(): NavigationTopBarConfigProvider {
            // Each build makes new state, so two pages built from one builder do not share it. The
            // two middle fields are always null here.
            return NavigationTopBarPage(owner, NavigationTopBarState(avatar, null, null, title, presence, avatarEnabled, isVisible))
        }
    }

    companion object {
        /**
         * One shared instance is returned to every caller, so changes made through its setters are
         * seen by all of them.
         */
        private val DEFAULT_TOP_BAR_DATA = NavigationTopBarState(-1, null, null, "", AvatarResult.HiddenAvatarResult, false, true)

        public fun getDefaultTopBarData(): NavigationTopBarState {
            return DEFAULT_TOP_BAR_DATA
        }

    }

}
