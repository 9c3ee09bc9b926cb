/*
 * Provides a main-screen top bar built on a constraint layout: a title row holding a title (or a
 * custom title view) and icon buttons laid out by a Flow helper, a banner slot, and a real search
 * bar that swaps places with a fake one. Children whose layout params mark them as title-bar
 * elements are rerouted into the inner title row and registered with the Flow, while all other
 * children stay in the outer layout. Switching orientation swaps between a portrait ConstraintSet
 * cloned from the live layout and a landscape set loaded from a separate layout, then re-adds both
 * search bars and restores their visibility. Scroll flags depend on orientation,
 * searchBarHideOnScroll and search-bar visibility, and are recomputed through
 * updateAppBarLayoutScrollFlags after each such change.
 */
package us.zoom.prism.topbar

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.accessibility.AccessibilityNodeInfo
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.LayoutRes
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isVisible
import com.google.android.material.appbar.AppBarLayout
import us.zoom.prism.avatar.ZMPrismAvatarView
import us.zoom.prism.banner.ZMPrismBannerView
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.layout.ZMPrismConstraintLayout
import us.zoom.prism.layout.ZMPrismFrameLayout
import us.zoom.prism.searchbar.ZMPrismFakeSearchBar
import us.zoom.prism.searchbar.ZMPrismSearchBar
import us.zoom.prism.text.ZMPrismTextView
import us.zoom.proguard.ColorResolverProvider
import us.zoom.proguard.ContextThemeHelper
import us.zoom.proguard.ZMLog
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmPrismMainScreenTopBarLayoutBinding

class ZMPrismMainScreenTopBar
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismMainScreenTopBarStyle,
    defStyleRes: Int = 0,
) : ZMPrismBaseTopBar(context, attrs, defStyleAttr, defStyleRes) {

    companion object {
        private const val TAG = "ZMPrismMainScreenTopBar"
    }

    // Both callbacks have empty default bodies, so an implementer overrides only the events it
    // needs; they are fired by the fake search bar and avatar click handlers.
    interface ActionListener2 {
        fun onAvatarClick() {}

        fun onSearchClick() {}
    }

    // While this is null, avatar and search clicks are silently dropped.
    var actionListener: ActionListener2? = null

    // Declared lateinit rather than val so setPadding, which may run before the init block assigns
    // it, can test ::titleBar.isInitialized.
    private lateinit var titleBar: ZMPrismConstraintLayout
    private val titleView: ZMPrismTextView
    private val iconFlow: Flow
    private val bannerContainer: ZMPrismFrameLayout

    val searchBar: ZMPrismSearchBar
    private val fakeSearchBar: ZMPrismFakeSearchBar
    val avatarView: ZMPrismAvatarView
    // Stays null until ensureTitleContainer inflates the stub.
    private var customTitleContainer: ZMPrismFrameLayout? = null
    // Loaded from the landscape layout on the first landscape switch and reused afterwards.
    private var landscapeConstraintSet: ConstraintSet? = null
    // Cloned from the live constraints just before the first landscape switch, so it captures
    // whatever the portrait layout looked like at that moment.
    private var portraitConstraintSet: ConstraintSet? = null
    private val titleContainerStub: ViewStub

    // Starts false, so a call to applyPortraitLayout before any landscape switch does nothing.
    private var isLandscape: Boolean = false

    // Setting this to false makes getScrollFlags return 0, so the bar no longer scrolls away.
    var searchBarHideOnScroll: Boolean = true
        set(value) {
            field = value
            updateAppBarLayoutScrollFlags()
        }


    init {
        // Passing this as the parent attaches the inflated children directly to the top bar.
        val binding = ZmPrismMainScreenTopBarLayoutBinding.inflate(LayoutInflater.from(context), this)
        titleBar = binding.titleBar
        titleView = binding.title
        iconFlow = binding.iconFlow
        bannerContainer = binding.prismBannerContainer
        searchBar = binding.prismSearchBar
        fakeSearchBar = binding.prismFakeSearchBar
        avatarView = binding.prismAvatar
        titleContainerStub = binding.stubTitleContainer

        avatarView.customContentDescription = null

        context.obtainStyledAttributes(
            attrs,
            R.styleable.ZMPrismMainScreenTopBar,
            defStyleAttr,
            defStyleRes,
        ).also { ta ->
            setTitle(ta.getText(R.styleable.ZMPrismMainScreenTopBar_android_text))
            // State 0 (the default) hides both bars, 1 shows the fake bar and 2 shows the real
            // one; any other value keeps the visibility declared in the layout.
            when (ta.getInt(R.styleable.ZMPrismMainScreenTopBar_prismTopSearchBarState, 0)) {
                0 -> {
                    hideSearchBars()
                }

                1 -> {
                    setSearchBarActive(false)
                }

                2 -> {
                    setSearchBarActive(true)
                }
            }

            // The same hint attribute feeds both bars, so they read alike when they swap.
            fakeSearchBar.text = ta.getText(R.styleable.ZMPrismMainScreenTopBar_prismSearchHint)
            searchBar.editText.hint = ta.getText(R.styleable.ZMPrismMainScreenTopBar_prismSearchHint)

            ta.recycle()
        }

        fakeSearchBar.setOnClickListener(::onSearchBarClicked)
        avatarView.setOnClickListener(::onAvatarClicked)

        (background as? ColorDrawable)?.run {
            titleBar.setBackgroundColor(color)
        }

        // Keeps minimumHeight in step with the title row whenever the row's size changes.
        titleBar.addOnLayoutChangeListener(::onTitleBarLayoutChanged)

        installHeadingAccessibility()
    }

    private fun onSearchBarClicked(view: View) {
        actionListener?.onSearchClick()
    }

    private fun onAvatarClicked(view: View) {
        actionListener?.onAvatarClick()
    }

    private fun onTitleBarLayoutChanged(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // With exit-until-collapsed scrolling, AppBarLayout stops collapsing at the minimum
        // height, so the title row stays on screen; for example, a 56px row with 24px top padding
        // gives 80.
        minimumHeight = titleBar.height + paddingTop
    }

    // The icon style is applied as a theme wrapper with defStyleAttr 0, so the button's look comes
    // from that overlay rather than from a default style attribute.
    private fun createIconButton(): ZMPrismButton {
        val wrapContext =
            ContextThemeHelper.wrap(context, R.style.ZMPrismMainScreenTopBarIcon)

        return ZMPrismButton(wrapContext, null, 0)
    }

    // This guard keeps the stub from being inflated more than once; a ViewStub leaves its parent
    // on the first inflate and cannot be inflated again.
    private fun ensureTitleContainer() {
        if (customTitleContainer != null) {
            return
        }
        titleContainerStub.inflate().findViewById<ZMPrismFrameLayout>(R.id.titleContainer)
            .also {
                customTitleContainer = it
            }
    }

    // The title announces itself to accessibility services with a heading role description on top
    // of the default node info.
    private fun installHeadingAccessibility() {
        titleView.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo,
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)

                AccessibilityNodeInfoCompat.wrap(info)
                    .apply {
                        roleDescription =
                            context.getString(R.string.zm_prism_acc_role_heading)
                    }
            }
        }
    }

    // A missing drawable is only logged; a button with a null icon is still created and added.
    @JvmOverloads
    fun addIcon(@DrawableRes iconRes: Int, contentDescription: CharSequence? = null): ZMPrismButton {
        return addIcon(
            ColorResolverProvider.getInstance().getDrawable(context, iconRes)
                .also {
                    if (it == null) {
                        ZMLog.e(TAG, "[addIcon] drawable not found.")
                    }
                },
            contentDescription,
        )
    }

    @JvmOverloads
    fun addIcon(icon: Drawable?, contentDescription: CharSequence? = null): ZMPrismButton {
        // The ELEMENT_TITLE_BAR params make the overridden addView route this button into the
        // title row and the Flow.
        return createIconButton().also { btn ->
            btn.setIcon(icon)

            addView(
                btn,
                LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    LayoutParams.ELEMENT_TITLE_BAR,
                ),
            )

            btn.contentDescription = contentDescription
        }
    }

    // Every child gets an id because the Flow references views by id. Params of another type are
    // converted, which leaves elementType at ELEMENT_DEFAULT. Title-bar children ignore index and
    // are appended to the title row.
    override fun addView(
        child: View,
        index: Int,
        params: ViewGroup.LayoutParams,
    ) {
        if (child.id == View.NO_ID) {
            child.id = View.generateViewId()
        }

        val resolvedParams = params as? LayoutParams ?: LayoutParams(params)
        if (resolvedParams.elementType == LayoutParams.ELEMENT_TITLE_BAR) {
            titleBar.addView(child, params)
            iconFlow.addView(child)
            return
        }

        super.addView(child, index, params)
    }

    fun hideSearchBars() {
        fakeSearchBar.isVisible = false
        searchBar.isVisible = false

        updateAppBarLayoutScrollFlags()
    }

    // Returns 0 in landscape, when hiding on scroll is off, or when neither search bar is visible.
    // Otherwise it returns scroll, exit-until-collapsed and snap, so the search area scrolls away
    // down to the minimum height and snaps fully open or shut.
    override fun getScrollFlags(): Int {
        return if (isLandscape || !searchBarHideOnScroll) {
            0
        } else {
            if (searchBar.isVisible || fakeSearchBar.isVisible) {
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            } else {
                0
            }
        }
    }

    fun isLandscape(): Boolean {
        return isLandscape
    }

    // Only views whose params are this class's LayoutParams with ELEMENT_TITLE_BAR are removed
    // from the title row and the Flow; every other view goes to the normal removal path.
    override fun removeView(view: View) {
        view.layoutParams?.let { params ->
            if (params is LayoutParams &&
                params.elementType == LayoutParams.ELEMENT_TITLE_BAR
            ) {
                titleBar.removeView(view)
                iconFlow.removeView(view)
                return
            }
        }

        super.removeView(view)
    }

    // Mirrors removeView, but skips the layout request for title-bar children.
    override fun removeViewInLayout(view: View) {
        view.layoutParams?.let { params ->
            if (params is LayoutParams &&
                params.elementType == LayoutParams.ELEMENT_TITLE_BAR
            ) {
                titleBar.removeViewInLayout(view)
                iconFlow.removeView(view) // this method doesn't have un-layout version
                return
            }
        }

        super.removeViewInLayout(view)
    }

    // Removes every view the Flow references. findViewById searches the whole subtree, including
    // the title row, and ids that no longer resolve are skipped.
    fun removeIconViews() {
        iconFlow.referencedIds.forEach { id ->
            findViewById<View>(id)?.let { iconView ->
                iconFlow.removeView(iconView)
                titleBar.removeView(iconView)
            }
        }
    }

    // The order of steps matters. The portrait constraints are saved before the landscape set
    // overwrites them, and visibility is captured first because ConstraintSet.applyTo also applies
    // each view's stored visibility.
    fun applyLandscapeLayout() {
        if (isLandscape) {
            return
        }

        val wasFakeSearchVisible = fakeSearchBar.isVisible
        val wasSearchBarVisible = searchBar.isVisible

        if (portraitConstraintSet == null) {
            portraitConstraintSet = ConstraintSet().also {
                it.clone(this)
            }
        }

        val landscapeSet = landscapeConstraintSet ?: ConstraintSet().apply {
            landscapeConstraintSet = this
            clone(context, R.layout.zm_prism_main_screen_top_bar_layout_landscape)
        }

        landscapeSet.applyTo(this)

        // Removing and re-adding the bars places them last in child order for the landscape
        // arrangement; both have default element type, so they stay in the outer layout.
        removeView(fakeSearchBar)
        removeView(searchBar)

        super.addView(fakeSearchBar)
        super.addView(searchBar)

        // Restores the visibility captured before applyTo, so a hidden or active search state
        // survives the rotation.
        fakeSearchBar.isVisible = wasFakeSearchVisible
        searchBar.isVisible = wasSearchBarVisible

        // Clears any shift left over from onOffsetChanged, because landscape scroll flags are 0
        // and no later offset would undo it.
        searchBar.translationY = 0f
        fakeSearchBar.translationY = 0f

        isLandscape = true

        updateAppBarLayoutScrollFlags()
    }

    fun applyPortraitLayout() {
        if (!isLandscape) {
            return
        }

        val wasFakeSearchVisible = fakeSearchBar.isVisible
        val wasSearchBarVisible = searchBar.isVisible

        // The saved set is always present here, since isLandscape only becomes true after
        // applyLandscapeLayout has cloned it.
        portraitConstraintSet?.applyTo(this)

        removeView(fakeSearchBar)
        removeView(searchBar)

        // Both views are inserted at index 0, so the final order begins with searchBar and then
        // fakeSearchBar, ahead of the other children.
        super.addView(fakeSearchBar, 0)
        super.addView(searchBar, 0)

        fakeSearchBar.isVisible = wasFakeSearchVisible
        searchBar.isVisible = wasSearchBarVisible

        searchBar.translationY = 0f
        fakeSearchBar.translationY = 0f

        isLandscape = false

        updateAppBarLayoutScrollFlags()
    }

    // verticalOffset is 0 when fully expanded and negative as the app bar scrolls up. At -40 the
    // bar is translated +40, which cancels the app bar's shift and keeps the title row fixed. Each
    // search bar gets -40 on top of that, so on screen it moves up by 40 together with the scroll.
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        translationY = -verticalOffset.toFloat()
        searchBar.translationY = verticalOffset.toFloat()
        fakeSearchBar.translationY = verticalOffset.toFloat()

        // Any non-zero offset, even a partial scroll, counts as collapsed.
        if (verticalOffset == 0) {
            // expanded
            searchBar.onExpanded()
            fakeSearchBar.onExpanded()
        } else {
            // collapsed
            searchBar.onCollapsed()
            fakeSearchBar.onCollapsed()
        }
    }

    @Deprecated(message = "Pls use setBanner(setBannerView)")
    fun setBanner(banner: View?) {
        // A ZMPrismBannerView takes the typed path; any other view replaces the banner slot's
        // content, and null simply empties it.
        if (banner is ZMPrismBannerView) {
            setBannerView(banner)
        } else {
            bannerContainer.removeAllViews()

            banner?.run {
                // Existing params are copied, so the banner keeps its size and margins; otherwise
                // it fills the width and wraps its height.
                val params = layoutParams?.let {
                    ZMPrismFrameLayout.LayoutParams(it)
                } ?: ZMPrismFrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )

                bannerContainer.addView(banner, params)
            }
        }
    }

    fun setBannerView(bannerView: ZMPrismBannerView?) {
        bannerContainer.removeAllViews()

        bannerView?.run {
            val params =
                layoutParams?.let {
                    ZMPrismFrameLayout.LayoutParams(it)
                } ?: ZMPrismFrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )

            // banner type 0 spans the full width, banner type 1 gets the inline horizontal margin
            when (bannerView.bannerType) {
                0 -> {
                    params.apply {
                        leftMargin = 0
                        rightMargin = 0
                    }
                }

                1 -> {
                    // Any other bannerType keeps the margins copied from the banner's own params.
                    this@ZMPrismMainScreenTopBar.context.resources.getDimensionPixelSize(
                        R.dimen.zm_prism_banner_inline_default_horizontal_margin
                    )
                        .also {
                            params.apply {
                                leftMargin = it
                                rightMargin = it
                            }
                        }
                }
            }

            bannerContainer.addView(bannerView, params)
        }
    }

    // Inflating against the container with attachToRoot false gives the view the container's
    // layout params without attaching it; the overload below adds it.
    fun setCustomTitleView(@LayoutRes layoutResId: Int) {
        ensureTitleContainer()

        customTitleContainer?.let { container ->
            setCustomTitleView(
                LayoutInflater.from(context).inflate(layoutResId, container, false),
            )
        }
    }

    // The stub is inflated even for null. A non-null view hides the default title text, and null
    // clears the container and shows the default title again.
    fun setCustomTitleView(titleView: View?) {
        ensureTitleContainer()

        customTitleContainer?.run {
            removeAllViews()

            if (titleView != null) {
                addView(titleView)
                this@ZMPrismMainScreenTopBar.titleView.isVisible = false
                return
            }

            this@ZMPrismMainScreenTopBar.titleView.isVisible = true
        }
    }

    // The minimum height is the larger of the dimen minimum and the title row's current height,
    // plus top padding; before the first layout the row height is 0, so the dimen value is used.
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)

        if (::titleBar.isInitialized) {
            val tbH = context.resources.getDimensionPixelSize(
                R.dimen.zm_prism_main_screen_top_bar_min_height,
            )
            val ensuredTbH = tbH.coerceAtLeast(titleBar.height)
            minimumHeight = ensuredTbH + top
        }
    }

    fun setSearchHint(hint: CharSequence?) {
        fakeSearchBar.text = hint
        searchBar.editText.hint = hint
    }

    // The title is focusable only when it has text, so accessibility focus skips a blank heading.
    // The tooltip mirrors the title, and null clears it.
    fun setTitle(title: CharSequence?) {
        titleView.text = title

        titleView.isFocusable = !title.isNullOrEmpty()

        titleView.tooltipText = title
    }

    // Returning this class's LayoutParams means addView(child) without params gets ELEMENT_DEFAULT
    // and stays in the outer layout.
    override fun generateDefaultLayoutParams(): LayoutParams {
        return LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }

    // XML children read their prismTopBarElement attribute through this constructor.
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return LayoutParams(context, attrs)
    }

    override fun configureAppBar(appBar: AppBarLayout) {
        super.configureAppBar(appBar)

        // Replaces the app bar's state-list animator after the base configuration, so elevation
        // follows the top bar's own animator.
        appBar.stateListAnimator =
            AnimatorInflater.loadStateListAnimator(
                context,
                R.animator.zm_prism_main_screen_top_bar_elevation,
            )
    }

    /**
     * Shows the real search bar when [active], otherwise the fake one.
     */
    fun setSearchBarActive(active: Boolean = false) {
        fakeSearchBar.isVisible = !active
        searchBar.isVisible = active

        // Showing or hiding a bar changes whether scroll flags apply, so they are recomputed.
        updateAppBarLayoutScrollFlags()
    }

    /** Shows the fake search bar in place of the real one. */
    fun resetSearchBar() {
        // Uses the default false, which shows the fake bar and hides the real one.
        setSearchBarActive()
    }

    // Layout params that add an element type, which tells the top bar whether a child belongs in
    // the outer layout or in the title row.
    class LayoutParams : ZMPrismConstraintLayout.LayoutParams {
        companion object {
            const val ELEMENT_DEFAULT = 0
            const val ELEMENT_TITLE_BAR = 1
        }

        /**
         * Specifies the position of the view in top bar.
         * When [ELEMENT_TITLE_BAR] specified, child view of this layout will be added to [titleBar] for alignment purpose.
         */
        @Retention(AnnotationRetention.SOURCE)
        @IntDef(value = [ELEMENT_DEFAULT, ELEMENT_TITLE_BAR])
        annotation class ElementType

        @ElementType
        var elementType: Int = ELEMENT_DEFAULT
            set(value) {
                field = value
            }

        /**
         * A missing prismTopBarElement attribute falls back to 0, which is ELEMENT_DEFAULT.
         */
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            context.obtainStyledAttributes(attrs, R.styleable.ZMPrismMainScreenTopBar_Layout)
                .also { ta ->
                    elementType = ta.getInt(R.styleable.ZMPrismMainScreenTopBar_Layout_prismTopBarElement, 0)

                    ta.recycle()
                }
        }

        constructor(width: Int, height: Int) : super(width, height)

        constructor(width: Int, height: Int, @ElementType elementType: Int) : super(width, height) {
            this.elementType = elementType
        }

        /**
         * Params from any other class carry no element type, so the default applies.
         */
        constructor(source: ViewGroup.LayoutParams) : super(source)

        /**
         * Copying elementType keeps a title-bar child routed to the title row when its params are
         * duplicated.
         */
        constructor(source: LayoutParams) : super(source) {
            this.elementType = source.elementType
        }
    }
}
