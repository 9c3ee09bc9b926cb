/*
 * Shows a rounded popup bubble beside an anchor view, with a small triangular pointer aimed at the
 * anchor, built on a PopupWindow. The constructor builds a fixed view tree: a padded root holding
 * the rounded content container and the pointer image. That tree becomes the PopupWindow's
 * content. Callers fill the container with setContent or inflateContent and then call showAt, or
 * use a companion factory that does both. showAt resolves RTL, lets updatePointer move the pointer
 * and content margin, measures the tree against the window minus system bars, clamps the popup
 * inside the window, and slides the pointer back over the anchor before showing.
 */
package us.zoom.prism.popover

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Outline
import android.graphics.Path
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.PopupWindow
import androidx.annotation.ColorInt
import androidx.annotation.IntDef
import androidx.annotation.LayoutRes
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import kotlin.annotation.AnnotationRetention
import kotlin.jvm.JvmStatic
import us.zoom.prism.drawable.ZMPrismRoundedDrawable
import us.zoom.prism.image.ZMPrismImageView
import us.zoom.prism.layout.ZMPrismFrameLayout
import us.zoom.proguard.ColorResolverProvider
import us.zoom.proguard.ContextThemeHelper
import us.zoom.proguard.ZMLog
import us.zoom.videomeetings.R

/**
 * The constructor is private, so instances come from the companion factories. The context supplies
 * resources, the inflater, the RTL check and the host window lookup.
 */
class ZMPrismPopover private constructor(private val context: Context) {
    private val popupWindow: PopupWindow
    private val backgroundDrawable: ZMPrismRoundedDrawable
    private val rootLayout: ZMPrismFrameLayout
    private val contentLayout: ZMPrismFrameLayout
    private val pointerView: ZMPrismImageView
    /**
     * Caps in pixels that showAt reads at measure time, so set them before showing. A value of 0
     * falls back to zm_prism_popover_default_max_width for width and to the full usable window
     * height for height. A nonzero cap still never exceeds the space showAt finds available.
     */
    var maxWidth = 0
    var maxHeight = 0

    init {
        // WRAP_CONTENT is only a starting size; showAt overwrites width and height with
        // rootLayout's measured size before each show.
        popupWindow =
            PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The background is kept as a field so setTintColor can recolour it later and showAt can
        // read its corner radii when clamping the pointer.
        backgroundDrawable = ZMPrismRoundedDrawable().apply {
            setBackgroundColor(
                ColorResolverProvider.get().resolve(
                    context,
                    R.color.zm_prism_popover_default_background
                )
            )
            radius = context.resources.getDimension(R.dimen.dimension_control_radius_xl)
        }

        rootLayout = ZMPrismFrameLayout(context).apply {
            // The padding leaves room around the content and pointer for their elevation shadows.
            val internalPadding =
                context.resources.getDimensionPixelSize(R.dimen.zm_prism_popover_internal_padding)
            setPadding(internalPadding, internalPadding, internalPadding, internalPadding)
            // With clipToPadding off, children's shadows and the translated pointer can draw into
            // the padding instead of being cut off at it.
            clipToPadding = false
        }

        contentLayout = ZMPrismFrameLayout(context).apply {
            background = backgroundDrawable
            elevation = context.resources.getDimension(R.dimen.zm_prism_popover_elevation)
            // The default outline comes from the background drawable, so clipping to it keeps
            // child content inside the rounded shape.
            clipToOutline = true
        }

        pointerView = ZMPrismImageView(context).apply {
            // The pointer gets the same elevation as the content so both cast matching shadows.
            elevation = context.resources.getDimension(R.dimen.zm_prism_popover_elevation)
        }
        // initPopup must run after every view field is assigned, because it wires them into
        // rootLayout.
        initPopup()
    }

    private fun initPopup() {
        popupWindow.apply {
            // The pointer is added after the content, so with equal elevation it draws on top
            // where the two overlap. Adding both here is what gives them the frame-layout params
            // that updatePointer later casts and edits.
            rootLayout.addView(contentLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            rootLayout.addView(pointerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            contentView = rootLayout
            // Together with isFocusable, this makes a touch outside the popup dismiss it, and lets
            // the popup take focus from the window below.
            isOutsideTouchable = true
            isFocusable = true
        }
    }

    /**
     * Source-only IntDef, so it checks arguments at build time and leaves no runtime trace.
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(LOCATION_RIGHT, LOCATION_BOTTOM, LOCATION_LEFT, LOCATION_TOP)
    annotation class Location

    companion object {
        /**
         * Each value names the side of the popup where the pointer sits, not where the popup goes.
         * For example, RIGHT places the popup to the anchor's left with the pointer on its right
         * edge.
         */
        const val LOCATION_RIGHT = 0
        const val LOCATION_BOTTOM = 1
        const val LOCATION_LEFT = 2
        const val LOCATION_TOP = 3

        private const val TAG = "ZMPrismPopover"

        @JvmStatic
        fun create(context: Context): ZMPrismPopover {
            return ZMPrismPopover(context)
        }

        @JvmStatic
        fun createWithView(anchor: View, contentView: View, @Location location: Int): ZMPrismPopover {
            val context = anchor.context
            val popover = ZMPrismPopover(context)
            popover.setContent(contentView)
            popover.showAt(anchor, location)
            return popover
        }

        @JvmStatic
        fun createWithLayout(anchor: View, @LayoutRes contentLayoutId: Int, @Location location: Int): ZMPrismPopover {
            val context = anchor.context
            val popover = ZMPrismPopover(context)
            popover.inflateContent(contentLayoutId)
            popover.showAt(anchor, location)
            return popover
        }

        @JvmStatic
        fun createWithConfig(anchor: View, @Location location: Int, config: ZMPrismPopover.() -> Unit): ZMPrismPopover {
            val context = anchor.context
            val popover = ZMPrismPopover(context)
            config.invoke(popover)
            popover.showAt(anchor, location)
            return popover
        }
    }

    /**
     * Gives the pointer a triangular outline, so its elevation shadow follows the arrow shape
     * instead of the view's rectangle.
     */
    class PointerOutlineProvider(
        private val location: Int
    ) : ViewOutlineProvider() {
        val path = Path()

        override fun getOutline(view: View, outline: Outline) {
            // The same Path is reused on every getOutline call, so it must be cleared first. It is
            // sized from measuredWidth and measuredHeight, so it is only meaningful after a
            // measure pass.
            path.reset()
            val width = view.measuredWidth.toFloat()
            val height = view.measuredHeight.toFloat()

            when(location) {
                LOCATION_LEFT -> {
                    path.moveTo(width, 0f)
                    path.lineTo(0f, height / 2f)
                    path.lineTo(width, height)
                    // Draw a triangle at the left side of the layout
                }
                LOCATION_TOP -> {
                    path.moveTo(0f, height)
                    path.lineTo(width / 2f, 0f)
                    path.lineTo(width, height)
                    // Draw a triangle at the top side of the layout
                }
                LOCATION_RIGHT -> {
                    path.moveTo(0f, 0f)
                    path.lineTo(width, height / 2f)
                    path.lineTo(0f, height)
                    // Draw a triangle at the right side of the layout
                }
                LOCATION_BOTTOM -> {
                    path.moveTo(0f, 0f)
                    path.lineTo(width / 2f, height)
                    path.lineTo(width, 0f)
                    // Draw a triangle at the bottom side of the layout
                }
            }
            // For a value outside the four constants the path stays empty after the reset.
            outline.setConvexPath(path)
        }
    }

    fun setOnDismissListener(onDismissListener: PopupWindow.OnDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener)
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    fun setContent(view: View?) {
        // Any previous content is removed first, so passing null simply empties the bubble.
        contentLayout.removeAllViews()
        if (view != null) {
            contentLayout.addView(view)
        }
    }

    fun inflateContent(@LayoutRes layoutId: Int) {
        val inflater = LayoutInflater.from(context)
        // Inflating against contentLayout with attachToRoot false makes the XML layout_ attributes
        // become frame-layout params; setContent then adds the view.
        val view = inflater.inflate(layoutId, contentLayout, false)
        setContent(view)
    }

    fun setTintColor(@ColorInt color: Int) {
        backgroundDrawable.setBackgroundColor(color)
        // The pointer is tinted to the same colour so it matches the recoloured body.
        pointerView.imageTintList = ColorStateList.valueOf(color)
    }

    fun isShowing(): Boolean {
        return popupWindow.isShowing
    }

    @Location
    private fun resolveLocation(@Location location: Int): Int {
        // RTL is read from the context's configuration, not from the anchor's own layout
        // direction.
        val isRTL = context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

        if (isRTL) {
            // Only the horizontal sides are mirrored. For example, RIGHT in RTL becomes LEFT,
            // putting the popup to the anchor's right; TOP and BOTTOM pass through unchanged.
            return when (location) {
                LOCATION_RIGHT -> LOCATION_LEFT
                LOCATION_LEFT -> LOCATION_RIGHT
                else -> location
            }
        }
        return location
    }

    private fun getWindowSize(context: Context): Point? {
        // A null result makes showAt log an error and return without showing.
        val window = ContextThemeHelper.findWindow(context) ?: return null

        val decorView = window.decorView
        // The size comes from the decor view, so it reads 0 by 0 before that view has been laid
        // out.
        return Point(decorView.width, decorView.height)
    }

    /**
     * The order of steps matters. The pointer and margins must be updated before the measure, and
     * the pointer can only be translated once the measured sizes exist.
     */
    fun showAt(anchorView: View, @Location location: Int) {
        val windowSize = getWindowSize(context)
        if (windowSize == null) {
            ZMLog.e(TAG, "Cannot get window size.")
            return
        }

        val finalLocation = resolveLocation(location)

        val windowLocation = IntArray(2)
        val anchorLocation = IntArray(2)
        // Subtracting the root view's screen position gives anchor coordinates relative to its
        // window, the same frame used for windowX and windowY.
        anchorView.rootView.getLocationOnScreen(windowLocation)
        anchorView.getLocationOnScreen(anchorLocation)
        val windowStartX = windowLocation[0]
        val windowStartY = windowLocation[1]

        val anchorStartX = anchorLocation[0] - windowStartX
        val anchorStartY = anchorLocation[1] - windowStartY
        val anchorWidth = anchorView.width
        val anchorHeight = anchorView.height

        updatePointer(finalLocation)

        val insets = getSystemBarInsets(anchorView)
        val leftInset = insets.left
        val topInset = insets.top
        val rightInset = insets.right
        val bottomInset = insets.bottom

        // This local shadows the maxWidth field and holds the space actually available. For RIGHT
        // it is the gap left of the anchor, for LEFT the gap to its right, and otherwise the full
        // width between the insets.
        val maxWidth = when (finalLocation) {
            LOCATION_RIGHT -> anchorStartX - leftInset
            LOCATION_LEFT -> windowSize.x - anchorStartX - anchorWidth - rightInset
            else -> windowSize.x - leftInset - rightInset
        }
        val maxHeight = windowSize.y - topInset - bottomInset
        val finalMaxWidth = if (this.maxWidth == 0) context.resources.getDimensionPixelSize(R.dimen.zm_prism_popover_default_max_width) else this.maxWidth
        val finalMaxHeight = if (this.maxHeight == 0) maxHeight else this.maxHeight

        // AT_MOST takes the smaller of available space and cap. For example, with an anchor at x
        // 800, a left inset of 0 and LOCATION_RIGHT, a default cap of 600 limits the width to 600.
        rootLayout.measure(
            View.MeasureSpec.makeMeasureSpec(maxWidth.coerceAtMost(finalMaxWidth), View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(maxHeight.coerceAtMost(finalMaxHeight), View.MeasureSpec.AT_MOST)
        )

        // Continuing that example, a measured width of 500 gives windowX = 800 - 500 = 300. For
        // TOP and BOTTOM the popup is centred on the anchor, and the upper clamp runs last, so it
        // wins when the bounds cross.
        val windowX: Int = when (finalLocation) {
            LOCATION_RIGHT -> (anchorStartX - rootLayout.measuredWidth).coerceAtLeast(leftInset)
            LOCATION_LEFT -> (anchorStartX + anchorWidth).coerceAtMost(windowSize.x - rightInset - rootLayout.measuredWidth)
            else -> (anchorWidth / 2 + anchorStartX - rootLayout.measuredWidth / 2).coerceAtLeast(leftInset)
                .coerceAtMost(windowSize.x - rightInset - rootLayout.measuredWidth)
        }
        // BOTTOM places the popup above the anchor and TOP below it. For LEFT and RIGHT it is
        // centred vertically: anchor y 1000, height 100 and measured height 400 give 1050 - 200 =
        // 850 before clamping.
        val windowY = when (finalLocation) {
            LOCATION_BOTTOM -> (anchorStartY - rootLayout.measuredHeight).coerceAtLeast(topInset)
            LOCATION_TOP -> (anchorStartY + anchorHeight).coerceAtMost(windowSize.y - bottomInset - rootLayout.measuredHeight)
            else -> (anchorHeight / 2 + anchorStartY - rootLayout.measuredHeight / 2).coerceAtLeast(topInset)
                .coerceAtMost(windowSize.y - bottomInset - rootLayout.measuredHeight)
        }

        // These sizes replace the initial WRAP_CONTENT with the measured size.
        popupWindow.width = rootLayout.measuredWidth
        popupWindow.height = rootLayout.measuredHeight

        // Keep the pointer centered on the anchor, but clear of the rounded corners
        when (finalLocation) {
            // Converts the anchor's centre into the pointer's offset inside the padded root. For
            // example, 1000 - 850 - 16 padding + (100 - 20) / 2 gives 174, which is then kept
            // between the background corner radii.
            LOCATION_RIGHT -> pointerView.translationY = (anchorStartY - windowY - rootLayout.paddingTop + (anchorHeight - pointerView.measuredHeight) / 2).toFloat()
                .coerceAtLeast(backgroundDrawable.getRadiusBottomRight())
                .coerceAtMost(contentLayout.measuredHeight - pointerView.measuredHeight - backgroundDrawable.getRadiusBottomLeft())
            LOCATION_BOTTOM -> pointerView.translationX = (anchorStartX - windowX - rootLayout.paddingLeft + (anchorWidth - pointerView.measuredWidth) / 2).toFloat()
                .coerceAtLeast(backgroundDrawable.getRadiusTopRight())
                .coerceAtMost(contentLayout.measuredWidth - pointerView.measuredWidth - backgroundDrawable.getRadiusBottomRight())
            LOCATION_LEFT -> pointerView.translationY = (anchorStartY - windowY - rootLayout.paddingTop + (anchorHeight - pointerView.measuredHeight) / 2).toFloat()
                .coerceAtLeast(backgroundDrawable.getRadiusTopRight())
                .coerceAtMost(contentLayout.measuredHeight - pointerView.measuredHeight - backgroundDrawable.getRadiusTopLeft())
            LOCATION_TOP -> pointerView.translationX = (anchorStartX - windowX - rootLayout.paddingLeft + (anchorWidth - pointerView.measuredWidth) / 2).toFloat()
                .coerceAtLeast(backgroundDrawable.getRadiusTopLeft())
                .coerceAtMost(contentLayout.measuredWidth - pointerView.measuredWidth - backgroundDrawable.getRadiusBottomLeft())
        }

        // NO_GRAVITY makes x and y plain offsets from the top-left corner.
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, windowX, windowY)
    }

    /**
     * Each call overwrites drawable, gravity, outline and margins, so changing location between
     * shows leaves no stale state behind.
     */
    private fun updatePointer(@Location location: Int) {
        // Apply pointer drawable
        when (location) {
            LOCATION_LEFT -> pointerView.setImageResource(R.drawable.zm_prism_popover_pointer_left)
            LOCATION_TOP -> pointerView.setImageResource(R.drawable.zm_prism_popover_pointer_up)
            LOCATION_RIGHT -> pointerView.setImageResource(R.drawable.zm_prism_popover_pointer_right)
            LOCATION_BOTTOM -> pointerView.setImageResource(R.drawable.zm_prism_popover_pointer_down)
        }

        // Set gravity based on location
        val pointerLayoutParams = pointerView.layoutParams as ZMPrismFrameLayout.LayoutParams
        when (location) {
            LOCATION_LEFT -> pointerLayoutParams.gravity = Gravity.LEFT
            LOCATION_TOP -> pointerLayoutParams.gravity = Gravity.TOP
            LOCATION_RIGHT -> pointerLayoutParams.gravity = Gravity.RIGHT
            LOCATION_BOTTOM -> pointerLayoutParams.gravity = Gravity.BOTTOM
        }
        // Reassigning the params requests a layout, so the new gravity is used by the measure that
        // follows in showAt.
        pointerView.layoutParams = pointerLayoutParams

        // Set outline with new pointer
        pointerView.outlineProvider = PointerOutlineProvider(location)

        // Adjust content layout margins according to the pointer direction
        val contentLayoutParams = contentLayout.layoutParams as ZMPrismFrameLayout.LayoutParams
        val margin = context.resources.getDimensionPixelSize(R.dimen.zm_prism_popover_container_margin)

        // Every margin is written in each branch, so a margin left from an earlier location is
        // cleared. The single nonzero margin opens room on the pointer's side.
        when (location) {
            LOCATION_LEFT -> {
                contentLayoutParams.leftMargin = margin
                contentLayoutParams.topMargin = 0
                contentLayoutParams.rightMargin = 0
                contentLayoutParams.bottomMargin = 0
            }
            LOCATION_TOP -> {
                contentLayoutParams.leftMargin = 0
                contentLayoutParams.topMargin = margin
                contentLayoutParams.rightMargin = 0
                contentLayoutParams.bottomMargin = 0
            }
            LOCATION_RIGHT -> {
                contentLayoutParams.leftMargin = 0
                contentLayoutParams.topMargin = 0
                contentLayoutParams.rightMargin = margin
                contentLayoutParams.bottomMargin = 0
            }
            LOCATION_BOTTOM -> {
                contentLayoutParams.leftMargin = 0
                contentLayoutParams.topMargin = 0
                contentLayoutParams.rightMargin = 0
                contentLayoutParams.bottomMargin = margin
            }
        }

        contentLayout.layoutParams = contentLayoutParams
    }

    /**
     * Gets the status and navigation bar insets of the anchor's root window, which showAt
     * subtracts so the popup stays clear of the system bars.
     */
    private fun getSystemBarInsets(anchorView: View): Insets {
        val windowInsets = anchorView.rootView.rootWindowInsets
        val insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(windowInsets)
        return insetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
    }
}
