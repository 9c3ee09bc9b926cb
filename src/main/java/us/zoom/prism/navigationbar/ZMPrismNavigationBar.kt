package us.zoom.prism.navigationbar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.children
import androidx.core.view.postDelayed
import java.lang.ref.WeakReference
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import us.zoom.prism.badge.NotifierBadge
import us.zoom.prism.badge.NotifierBadgeStyle
import us.zoom.prism.badge.TextBadge
import us.zoom.prism.button.ZMPrismButton
import us.zoom.prism.layout.ZMPrismFrameLayout
import us.zoom.prism.layout.ZMPrismLinearLayout
import us.zoom.proguard.ColorResolverProvider
import us.zoom.proguard.InsetsApplier
import us.zoom.proguard.NavigationItemView
import us.zoom.videomeetings.R

/**
 * A navigation bar that hosts [NavigationItem]s in a horizontal or vertical layout.
 * In packed horizontal mode the items are placed in a horizontal scroll container with edge fades.
 */
open class ZMPrismNavigationBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismNavigationBarStyle,
    defStyleRes: Int = 0
) : ZMPrismFrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    // region Constants
    companion object {
        const val ORIENTATION_HORIZONTAL = LinearLayout.HORIZONTAL
        const val ORIENTATION_VERTICAL = LinearLayout.VERTICAL

        const val CHAIN_STYLE_SPREAD = 0
        const val CHAIN_STYLE_PACKED = 1

        @Deprecated(message = "Pls use CHAIN_STYLE_PACKED")
        const val CHAIN_STYLE_SPREAD_INSIDE = 2
    }
    // endregion

    // region Properties
    /** Core container that hosts navigation children. */
    val realContainer: ZMPrismLinearLayout = ZMPrismLinearLayout(context).apply {
        // Centers items that do not fill the container, as in packed style.
        gravity = Gravity.CENTER
    }

    /** Background color used by edge fade overlays. */
    private val backgroundColor: Int =
        ColorResolverProvider.getResolver().getColor(context, R.color.background_bg_darker_neutral)

    /** Horizontal scroll container (only enabled in packed horizontal mode). */
    private var scrollView: HorizontalScrollView? = null

    /** End fade on the left edge of scrollable content. */
    private var leftFadeDrawable: GradientDrawable? = null

    /** End fade on the right edge of scrollable content. */
    private var rightFadeDrawable: GradientDrawable? = null

    /** All registered navigation item models. */
    private val items = ArrayList<NavigationItem>()

    /** Locally maintained navigation children (backed by `items`). */
    val navigationItems: List<NavigationItem> = items

    /** Callback invoked when the selection changes. */
    var onNavigationItemSelectListener: OnNavigationItemSelectListener? = null

    /** Index of the currently selected item. */
    var selectedIndex: Int = -1
        private set

    /** Current badge visual style. */
    var badgeStyle: NotifierBadgeStyle = NotifierBadgeStyle.NONE
        set(value) {
            // Only pushes to views still referenced. Items whose view was collected get the style
            // on their next insert via setParentBadgeStyle.
            if (field != value) {
                field = value
                items.forEach { item ->
                    item.viewRef?.get()?.setParentBadgeStyle(value)
                }
            }
        }

    /** Current badge background color style for children. */
    private var badgeColorStyle: NotifierBadge.ColorStyle = NotifierBadge.ColorStyle.Presets.DEFAULT

    /** Backing value of [orientation], also set directly from the styled attributes. */
    private var orientationValue: Int = ORIENTATION_HORIZONTAL

    /** Layout orientation (horizontal or vertical). */
    @Orientation
    var orientation: Int
        get() = orientationValue
        set(value) {
            if (orientationValue != value) {
                orientationValue = value
                realContainer.orientation = value
                // The child layout params depend on orientation, so they are rebuilt after the
                // container switches.
                rebuildLayout()
                relayoutChildren()
                requestLayout()
            }
        }

    /** Backing value of [chainStyle], also set directly from the styled attributes. */
    private var chainStyleValue: Int = CHAIN_STYLE_SPREAD

    /** Current chain style used for item spacing behavior. */
    @ChainStyle
    var chainStyle: Int
        get() = chainStyleValue
        set(value) {
            // The deprecated SPREAD_INSIDE is stored as PACKED, here and in init, so the stored
            // value is only SPREAD or PACKED.
            val resolvedValue = if (value == CHAIN_STYLE_SPREAD_INSIDE) {
                CHAIN_STYLE_PACKED
            } else {
                value
            }
            if (chainStyleValue != resolvedValue) {
                chainStyleValue = resolvedValue
                rebuildLayout()
                relayoutChildren()
            }
        }

    /** The currently selected navigation item. */
    val selectedTab: NavigationItem?
        get() = navigationItems.getOrNull(selectedIndex)
    // endregion

    // region Lifecycle
    init {
        // Read custom attributes.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ZMPrismNavigationBar, defStyleAttr, defStyleRes)
        val resolvedOrientation = ta.getInt(
            R.styleable.ZMPrismNavigationBar_android_orientation,
            ORIENTATION_HORIZONTAL
        )
        val resolvedChainStyle = ta.getInt(
            R.styleable.ZMPrismNavigationBar_prismNavigationChainStyle,
            CHAIN_STYLE_SPREAD
        )
        val fitsBottomInsets = ta.getBoolean(
            R.styleable.ZMPrismNavigationBar_prismFitsBottomInsets,
            false
        )
        ta.recycle()

        // Backing fields are set directly so the setters' rebuild and relayout steps don't run
        // here. The single rebuildLayout below builds the layout for both values.
        this.orientationValue = resolvedOrientation
        this.chainStyleValue = if (resolvedChainStyle == CHAIN_STYLE_SPREAD_INSIDE) CHAIN_STYLE_PACKED else resolvedChainStyle

        // Fit the bar to the bottom insets when requested.
        if (fitsBottomInsets) {
            InsetsApplier().withCallback().applyTo(this, bottom = true)
        }

        realContainer.orientation = this.orientation
        rebuildLayout()

        // Accessibility.
        setupAccessibility()
    }
    // endregion

    // region Private functions
    private fun setupAccessibility() {
        // The container is a list role, and each child item is a list item.
        realContainer.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        realContainer.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // The bar is reported as a single-row list with one column per item and single
                // selection.
                AccessibilityNodeInfoCompat.wrap(info).setCollectionInfo(
                    AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(
                        /* rowCount = */ 1,
                        /* columnCount = */ navigationItems.size,
                        /* hierarchical = */ false,
                        /* selectionMode = */ AccessibilityNodeInfoCompat.CollectionInfoCompat.SELECTION_MODE_SINGLE
                    )
                )
            }
        }
    }

    private fun setupScrollFades() {
        val scroll = scrollView ?: return
        val left = createFadeDrawable(isLeft = true)
        val right = createFadeDrawable(isLeft = false)
        leftFadeDrawable = left
        rightFadeDrawable = right

        updateFadeBounds()
        overlay.add(left)
        overlay.add(right)
        updateFadeAlpha()

        scroll.setOnScrollChangeListener { _: View, _: Int, _: Int, _: Int, _: Int -> updateFadeAlpha() }
        scroll.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateFadeBounds()
            updateFadeAlpha()
        }
    }

    private fun updateFadeBounds() {
        val left = leftFadeDrawable ?: return
        val right = rightFadeDrawable ?: return
        // Before the first layout the size is 0. The layout-change listener calls this again once
        // the size is known.
        if (width == 0 || height == 0) {
            return
        }
        // Each fade covers 12% of the bar width. For example, at width 1000 the left fade spans
        // 0..120 and the right fade spans 880..1000.
        val fade = (width * 0.12).toInt()
        left.setBounds(0, 0, fade, height)
        right.setBounds(width - fade, 0, width, height)
        left.invalidateSelf()
        right.invalidateSelf()
    }

    private fun updateFadeAlpha() {
        val scroll = scrollView ?: return
        val left = leftFadeDrawable ?: return
        val right = rightFadeDrawable ?: return
        val scrollX = scroll.scrollX
        val scrollWidth = scroll.width
        // This is how far the content can scroll. For example, a 800px container in a 500px
        // viewport gives 300. When the content is narrower, it is clamped to 0 and both fades stay
        // hidden.
        val maxScroll = (realContainer.width - scrollWidth).coerceAtLeast(0)
        // A fade is fully shown only when there is more content hidden past that edge.
        left.alpha = if (scrollX > 0) 255 else 0
        right.alpha = if (scrollX < maxScroll) 255 else 0
    }

    private fun rebuildLayout() {
        val enableScroll =
            chainStyle == CHAIN_STYLE_PACKED && orientation == ORIENTATION_HORIZONTAL
        if (enableScroll) {
            if (scrollView == null) {
                scrollView = HorizontalScrollView(context).apply {
                    isHorizontalScrollBarEnabled = false
                    // When the items are narrower than the viewport, the container is stretched to
                    // the full width, so the CENTER gravity of realContainer centers packed items.
                    isFillViewport = true
                    overScrollMode = OVER_SCROLL_NEVER
                }
            }
            val scroll = scrollView ?: return
            // realContainer can have only one parent, so it is detached from the old scroll view
            // and from this bar before being added again below.
            scroll.removeAllViews()
            removeAllViews()
            // super.addView is used because this class's own addView overloads accept only
            // ZMPrismNavigationNode and would throw on the scroll container.
            super.addView(
                scroll,
                0,
                LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelSize(R.dimen.zm_prism_navigation_bar_height)
                )
            )
            // Width is WRAP_CONTENT so the container can grow wider than the viewport, which is
            // what makes it scroll.
            scroll.addView(
                realContainer,
                LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
            )
            setupScrollFades()
        } else {
            // realContainer is detached from the dropped scroll view first, or the addView below
            // would fail because it still has a parent.
            scrollView?.removeAllViews()
            scrollView = null
            removeAllViews()
            super.addView(
                realContainer,
                0,
                if (orientation == ORIENTATION_HORIZONTAL) {
                    LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        context.resources.getDimensionPixelSize(R.dimen.zm_prism_navigation_bar_height)
                    )
                } else {
                    LayoutParams(
                        context.resources.getDimensionPixelSize(R.dimen.zm_prism_navigation_bar_vertical_width),
                        LayoutParams.MATCH_PARENT
                    )
                }
            )
            // The fades sit in this bar's overlay, so they must be taken out when scrolling is off
            // or they would keep covering the edges.
            removeFadeOverlays()
        }
    }

    private fun removeFadeOverlays() {
        leftFadeDrawable?.let { overlay.remove(it) }
        rightFadeDrawable?.let { overlay.remove(it) }
        leftFadeDrawable = null
        rightFadeDrawable = null
    }

    final override fun addView(child: View) {
        addViewAt(child, -1)
    }

    final override fun addView(child: View, index: Int) {
        addViewAt(child, index)
    }

    /**
     * The given width, height or params are always dropped. Item layout params always come from
     * createItemLayoutParams.
     */
    final override fun addView(child: View, width: Int, height: Int) {
        addViewAt(child, -1)
    }

    final override fun addView(child: View, params: ViewGroup.LayoutParams?) {
        addViewAt(child, -1)
    }

    final override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams?) {
        addViewAt(child, index)
    }

    private fun addViewAt(child: View, index: Int) {
        when (child) {
            is ZMPrismNavigationNode -> {
                addNode(child, index)
            }

            else -> {
                // Any other child type, including one inflated from XML, is rejected.
                throw IllegalArgumentException("Only ZMPrismNavigationNode can be added to ZMPrismNavigationBar.")
            }
        }
    }

    private fun addNode(node: ZMPrismNavigationNode, index: Int) {
        insertItem(createItemFromNode(node), index)
    }

    private fun createItemFromNode(node: ZMPrismNavigationNode): NavigationItem {
        val item = NavigationItem().apply {
            this.itemId = node.itemId
            this.tag = node.tag
            this.text = node.text
            this.icon = ContextCompat.getDrawable(context, node.iconRes)
            this.contentDescription = node.contentDescription
        }
        val view = createBadgeView(context)
        item.bindView(view)
        return item
    }

    private fun createBadgeView(context: Context): NavigationItemView {
        return NavigationItemView(context).apply {
            accessibilityDelegate = object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    // The column index is the view's position in realContainer, which matches its
                    // index in items. Selected mirrors the view's checked state.
                    AccessibilityNodeInfoCompat.wrap(info).setCollectionItemInfo(
                        AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                            /* rowIndex = */ 0,
                            /* rowSpan = */ 1,
                            /* columnIndex = */ realContainer.indexOfChild(this@apply),
                            /* columnSpan = */ 1,
                            /* heading = */ false,
                            /* selected = */ this@apply.isChecked
                        )
                    )
                }
            }
        }
    }

    private fun createFadeDrawable(isLeft: Boolean): GradientDrawable {
        val orientation = if (isLeft) {
            GradientDrawable.Orientation.LEFT_RIGHT
        } else {
            GradientDrawable.Orientation.RIGHT_LEFT
        }
        // Opaque background at the outer edge fading to transparent inward, so items appear to
        // fade out under the edge.
        return GradientDrawable(orientation, intArrayOf(backgroundColor, Color.TRANSPARENT))
    }

    private fun createItemLayoutParams(): LinearLayout.LayoutParams {
        val baseParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        // Spread: every item gets 0 size and weight 1, so they share the axis equally. For
        // example, 4 items in a 400px bar are 100px each.
        return if (chainStyle == CHAIN_STYLE_SPREAD) {
            if (orientation == ORIENTATION_HORIZONTAL) {
                baseParams.width = 0
            } else {
                baseParams.height = 0
            }
            baseParams.weight = 1f
            baseParams
        } else {
            // Packed: items wrap their content, with the margin on both sides along the axis, so
            // neighbours end up 2 × margin apart.
            val margin = context.resources.getDimensionPixelSize(R.dimen.zm_prism_navigation_bar_item_packed_margin)
            if (orientation == ORIENTATION_HORIZONTAL) {
                baseParams.apply {
                    width = LinearLayout.LayoutParams.WRAP_CONTENT
                    baseParams.setMargins(
                        margin,
                        baseParams.topMargin,
                        margin,
                        baseParams.bottomMargin
                    )
                }
            } else {
                baseParams.apply {
                    height = LinearLayout.LayoutParams.WRAP_CONTENT
                    baseParams.setMargins(
                        baseParams.leftMargin,
                        margin,
                        baseParams.rightMargin,
                        margin
                    )
                }
            }
        }
    }

    private fun relayoutChildren() {
        // Refresh the child layoutParams.
        realContainer.children.forEach { child ->
            child.layoutParams = createItemLayoutParams()
        }
    }
    // endregion

    // region Public types
    /** Supported layout orientations for the navigation bar. */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Orientation

    /** Supported distribution styles for navigation children. */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ChainStyle
    // endregion

    // region Public functions
    fun addItem(item: NavigationItem) {
        insertItem(item, -1)
    }

    fun addItems(items: List<NavigationItem>) {
        items.forEach { addItem(it) }
    }

    fun setItems(items: List<NavigationItem>) {
        clearItems()
        addItems(items)
    }

    fun insertItem(item: NavigationItem, index: Int) {
        // -1 appends. Any other index out of 0..size throws from ArrayList.add.
        val resolvedIndex = if (index == -1) this.items.size else index
        // A still-referenced view bound earlier is reused, otherwise a new one is created and
        // bound.
        val targetView = item.viewRef?.get() ?: createBadgeView(context).also { item.bindView(it) }
        // bindView always sets the icon, so the bar's hidden-icon state is applied after the view
        // is obtained.
        if (iconsHidden) {
            item.hideIcon()
        } else {
            item.showIcon()
        }
        targetView.setBadgeColorStyle(badgeColorStyle)
        targetView.applyButtonConfig(itemButtonConfig)

        this.items.add(resolvedIndex, item)
        targetView.setParentBadgeStyle(badgeStyle)
        // The view is inserted at the same index as the model, which keeps realContainer child
        // order equal to items order. The accessibility column index relies on this.
        realContainer.addView(targetView, resolvedIndex, createItemLayoutParams())
        // The click looks up the item's index at click time, so it stays correct after other items
        // are inserted or removed.
        targetView.setOnClickListener { selectItem(item) }

        // Adjust selected index if inserted earlier in the list.
        if (index != -1 && index <= selectedIndex) {
            selectedIndex += 1
        }
    }

    fun removeItem(item: NavigationItem) {
        removeItemAt(this.items.indexOf(item))
    }

    fun removeItemAt(index: Int) {
        // Also ignores -1 from indexOf when the item is not in the bar.
        if (index !in this.items.indices) return

        val removed = this.items.removeAt(index)
        removed.viewRef?.get()?.let {
            realContainer.removeView(it)
        }
        // clearView drops the model's link to the view after the view is removed.
        removed.clearView()

        // Removing the selected item leaves nothing selected, without any listener call. Removing
        // an earlier item shifts the selection left by one.
        if (selectedIndex == index) {
            selectedIndex = -1
        } else if (index < selectedIndex) {
            selectedIndex -= 1
        }
    }

    fun removeItemById(itemId: Int) {
        // Walking from the end keeps the remaining indices valid as matching items are removed.
        for (index in this.items.indices.reversed()) {
            if (itemId == this.items[index].itemId) {
                removeItemAt(index)
            }
        }
    }

    fun clearItems() {
        this.items.clear()
        realContainer.removeAllViews()
        // The selection is reset without notifying the listener.
        selectedIndex = -1
    }

    /**
     * Scrolls to the item at the given index.
     *
     * @param index Target item index.
     * @param smooth Whether to animate the scroll.
     */
    fun scrollToIndex(index: Int, smooth: Boolean) {
        if (index !in this.items.indices) return
        // Does nothing unless in packed horizontal mode, where the scroll view exists.
        val scroll = scrollView ?: return

        // Post so the scroll position is computed after pending layout.
        post {
            scrollIndexIntoView(index, smooth, scroll)
        }
    }

    /**
     * Smoothly scrolls to the item at the given index.
     *
     * @param index Target item index.
     */
    fun scrollToIndexAndSelect(index: Int) {
        scrollToIndex(index, true)
    }

    /**
     * Scrolls to the given item.
     *
     * @param item Target item.
     * @param smooth Whether to animate the scroll.
     */
    fun scrollToItem(item: NavigationItem, smooth: Boolean) {
        scrollToIndex(this.items.indexOf(item), smooth)
    }

    /**
     * Smoothly scrolls to the given item.
     *
     * @param item Target item.
     */
    fun scrollToItemAndSelect(item: NavigationItem) {
        scrollToItem(item, true)
    }
    // endregion

    // region Private scroll helper
    private fun scrollIndexIntoView(
        index: Int,
        smooth: Boolean,
        scrollView: HorizontalScrollView
    ) {
        // Items may have changed between the post and this run, so the index is checked again.
        if (index !in this.items.indices) return
        val targetView = realContainer.getChildAt(index) ?: return

        // Centers the item in the viewport. For example, item x 600, item width 100 and viewport
        // width 400 give 600 + (100 − 400) / 2 = 450. Negative values near the start are clamped
        // to 0.
        val targetX = (targetView.x + (targetView.width - scrollView.width) / 2f)
            .toInt()
            .coerceAtLeast(0)

        if (smooth) {
            scrollView.smoothScrollTo(targetX, 0)
            // Wait for animation to finish before updating fade visibility.
            postDelayed(300) {
                updateFadeAlpha()
            }
        } else {
            scrollView.scrollTo(targetX, 0)
            updateFadeAlpha()
        }
    }
    // endregion

    // region Public selection API
    /**
     * Selects item by index and scrolls so it is centered (smooth scroll).
     *
     * @param index Target item index.
     */
    fun selectIndex(index: Int) {
        selectIndex(index, true)
    }

    /**
     * Selects item by index and notifies [onNavigationItemSelectListener].
     *
     * @param index Target item index.
     * @param autoScroll Whether to scroll the selected item into view.
     */
    fun selectIndex(index: Int, autoScroll: Boolean) {
        // Also returns on -1 from indexOf or indexOfFirst when no item matches.
        if (index !in this.items.indices) return

        // Deselect previous selection.
        if (selectedIndex != index) {
            this.items.getOrNull(selectedIndex)?.let { oldItem ->
                oldItem.viewRef?.get()?.isChecked = false
                onNavigationItemSelectListener?.onNavigationItemReselected(oldItem, this)
            }
        }

        selectedIndex = index

        // Select new item.
        val newItem = this.items[selectedIndex]
        newItem.viewRef?.get()?.isChecked = true
        onNavigationItemSelectListener?.onNavigationItemSelected(newItem, this)

        // In scroll mode, auto-scroll to keep selected item visible.
        if (autoScroll && scrollView != null && orientation == LinearLayout.HORIZONTAL) {
            scrollToIndex(index, true)
        }
    }

    /**
     * Selects the provided [item] and notifies callback listeners (smooth scroll).
     */
    fun selectItem(item: NavigationItem) {
        selectItem(item, true)
    }

    /**
     * Selects the provided [item] and notifies callback listeners.
     */
    fun selectItem(item: NavigationItem, autoScroll: Boolean) {
        selectIndex(this@ZMPrismNavigationBar.items.indexOf(item), autoScroll)
    }

    /**
     * Selects the item with [id] and notifies callback listeners (smooth scroll).
     */
    fun selectById(id: Int) {
        selectById(id, true)
    }

    /**
     * Selects the item with [id] and notifies callback listeners.
     */
    fun selectById(id: Int, autoScroll: Boolean) {
        selectIndex(this@ZMPrismNavigationBar.items.indexOfFirst { item ->
            item.itemId == id
        }, autoScroll)
    }
    // endregion

    // region Icon visibility API
    private var iconsHidden = false

    fun hideItemIcons() {
        // The icon drawables are kept on the models, so showItemIcons can restore them.
        if (!iconsHidden) {
            iconsHidden = true
            items.forEach { item ->
                item.hideIcon()
            }
        }
    }

    fun showItemIcons() {
        if (iconsHidden) {
            iconsHidden = false
            items.forEach { item ->
                item.showIcon()
            }
        }
    }
    // endregion

    // region Misc configuration
    fun setBadgeColorStyle(style: NotifierBadge.ColorStyle) {
        if (badgeColorStyle != style) {
            badgeColorStyle = style
            // The stored style is also applied to views added later through insertItem.
            for (i in 0 until realContainer.childCount) {
                val child = realContainer.getChildAt(i)
                if (child is NavigationItemView) {
                    child.setBadgeColorStyle(style)
                }
            }
        }
    }

    private var itemButtonConfig: ((ZMPrismButton) -> Unit)? = null

    // Accessor forms the navigation tabs controller calls; JVM names differ from the properties'.
    @JvmName("navigationItemList")
    fun getNavigationItems(): List<NavigationItem> = navigationItems

    @JvmName("selectedItem")
    fun getSelectedTab(): NavigationItem? = selectedTab

    @JvmName("applyBadgeStyle")
    fun setBadgeStyle(style: NotifierBadgeStyle) {
        badgeStyle = style
    }

    @JvmName("applyOnNavigationItemSelectListener")
    fun setOnNavigationItemSelectListener(listener: OnNavigationItemSelectListener?) {
        onNavigationItemSelectListener = listener
    }

    /** Lays the items out in a column, as a side rail. */
    fun toVerticalStyle() {
        orientation = ORIENTATION_VERTICAL
    }

    /** Lays the items out in a row, as a bottom bar. */
    fun toHorizontalStyle() {
        orientation = ORIENTATION_HORIZONTAL
    }

    fun setItemButtonConfig(config: ((ZMPrismButton) -> Unit)?) {
        // There is no equality check, so the config is always re-applied, and null is passed on to
        // the views too. The stored value is used for later inserts.
        itemButtonConfig = config
        for (i in 0 until realContainer.childCount) {
            val child = realContainer.getChildAt(i)
            if (child is NavigationItemView) {
                child.applyButtonConfig(config)
            }
        }
    }
    // endregion

    // region Nested types
    /**
     * Navigation item model for [ZMPrismNavigationBar].
     */
    open class NavigationItem {
        /** Attached item view reference. */
        var viewRef: WeakReference<NavigationItemView>? = null
            /**
             * The view is held weakly, so a model doesn't keep its view alive. Every setter below
             * stores the value first and writes it through only while the view still exists, and
             * bindView replays the stored values onto a new view.
             */
            private set

        /** Item identifier used for lookup operations. */
        var itemId: Int = -1

        /** Arbitrary user attached payload. */
        var tag: Any? = null

        /** Visibility flag for the icon. */
        private var iconHidden = false

        /** Text displayed by the item. */
        var text: CharSequence? = null
            set(value) {
                field = value
                viewRef?.get()?.setText(value)
            }

        /** Icon drawable displayed for this item. */
        var icon: Drawable? = null
            set(value) {
                field = value
                // While the icon is hidden, the new drawable is stored but the view keeps showing
                // no icon.
                viewRef?.get().also { button ->
                    if (iconHidden) {
                        button?.setIcon(null)
                    } else {
                        button?.setIcon(value)
                    }
                }
            }

        /** Numeric badge count of the item. */
        var badgeCount: Int = 0
            set(value) {
                field = value
                viewRef?.get()?.setBadgeCount(value)
            }

        /** Accessibility description for the item. */
        var contentDescription: CharSequence? = null
            set(value) {
                field = value
                viewRef?.get()?.contentDescription = value
            }
        var customBadgeDesc: NotifierBadge.CustomDesc? = null
            set(value) {
                field = value
                viewRef?.get()?.setCustomBadgeDesc(value)
            }
        var textBadge: CharSequence? = null
            set(value) {
                field = value
                viewRef?.get()?.setTextBadge(value)
            }
        var textBadgeColorStyle: TextBadge.ColorStyle = TextBadge.ColorStyle.Presets.DEFAULT
            set(value) {
                field = value
                viewRef?.get()?.setTextBadgeColorStyle(value)
            }

        /** Badge style preference for this item. */
        var badgeStyle: NotifierBadgeStyle = NotifierBadgeStyle.FOLLOW_PARENT
            set(value) {
                field = value
                viewRef?.get()?.setBadgeStyle(value)
            }

        /** Maximum badge value displayed as overflow text. */
        var maxBadgeCount: Int = DEFAULT_BADGE_COUNT
            set(value) {
                field = value
                viewRef?.get()?.setMaxBadgeCount(value)
            }

        companion object {
            /** Default upper bound for numeric badges. */
            const val DEFAULT_BADGE_COUNT = 99
        }

        // Accessor forms the navigation tabs controller calls; JVM names differ from the properties'.
        @JvmName("viewReference")
        fun getViewRef(): WeakReference<NavigationItemView>? = viewRef

        @JvmName("itemTag")
        fun getTag(): Any? = tag

        @JvmName("applyTag")
        fun setTag(tag: Any?) {
            this.tag = tag
        }

        @JvmName("applyText")
        fun setText(text: CharSequence?) {
            this.text = text
        }

        @JvmName("applyIcon")
        fun setIcon(icon: Drawable?) {
            this.icon = icon
        }

        @JvmName("applyBadgeCount")
        fun setBadgeCount(count: Int) {
            badgeCount = count
        }

        @JvmName("applyBadgeStyle")
        fun setBadgeStyle(style: NotifierBadgeStyle) {
            badgeStyle = style
        }

        @JvmName("applyCustomBadgeDesc")
        fun setCustomBadgeDesc(desc: NotifierBadge.CustomDesc?) {
            customBadgeDesc = desc
        }

        @JvmName("applyContentDescription")
        fun setContentDescription(desc: CharSequence?) {
            contentDescription = desc
        }

        fun hideIcon() {
            // icon itself is kept so showIcon can put it back.
            viewRef?.get()?.setIcon(null)
            iconHidden = true
        }

        fun showIcon() {
            viewRef?.get()?.setIcon(this.icon)
            iconHidden = false
        }

        fun clearView() {
            viewRef = null
        }

        /** Attaches a view that reflects the same visual attributes of this item. */
        fun bindView(view: NavigationItemView) {
            view.setText(this.text)
            view.setIcon(this.icon)
            view.setBadgeStyle(this.badgeStyle)
            view.setBadgeCount(this.badgeCount)
            view.setMaxBadgeCount(this.maxBadgeCount)
            view.setCustomBadgeDesc(this.customBadgeDesc)
            view.contentDescription = this.contentDescription
            view.setTextBadge(this.textBadge)
            view.setTextBadgeColorStyle(this.textBadgeColorStyle)
            // bindView always sets the icon, even if this item's icon was hidden. insertItem
            // re-applies visibility after binding.
            viewRef = WeakReference(view)
        }
    }

    /**
     * Selection observer for navigation bar item interactions.
     */
    fun interface OnNavigationItemSelectListener {
        /**
         * Called when a navigation item is selected.
         *
         * @param item The current selected item.
         * @param parent The parent navigation bar.
         */
        fun onNavigationItemSelected(item: NavigationItem, parent: ZMPrismNavigationBar)

        /**
         * Called on the previously selected item when a different item gets selected.
         *
         * @param item The previously selected item.
         * @param parent The parent navigation bar.
         */
        fun onNavigationItemReselected(item: NavigationItem, parent: ZMPrismNavigationBar) {
            // No-op by default.
        }
    }
    // endregion
}
