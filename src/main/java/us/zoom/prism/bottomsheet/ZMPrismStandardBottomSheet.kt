/*
 * Implements a vertical bottom-sheet container that follows the state of a Material
 * BottomSheetBehavior it is given. The container starts with a drag handle shown and a toolbar
 * inflated alongside it. Each state change from the behavior runs three steps in order: it enables
 * or disables the back callback, passes an accessibility announcement to AccessibilityAnnouncer,
 * and, when expandedStyle is 1, switches between the handle and the toolbar. On expanding, a 200
 * ms animation grows the toolbar from the handle's height and flattens the top corners of the
 * MaterialShapeDrawable background. Those corners are restored on any later state from the shape
 * captured on the first global layout.
 */
package us.zoom.prism.bottomsheet

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import us.zoom.prism.dialog.ZMPrismFullScreenDialogToolbar
import us.zoom.prism.layout.ZMPrismLinearLayout
import us.zoom.proguard.AccessibilityAnnouncer
import us.zoom.proguard.DefaultStateAnnouncement
import us.zoom.proguard.StateAnnouncement
import us.zoom.videomeetings.R
import us.zoom.videomeetings.databinding.ZmPrismStandardBottomSheetLayoutBinding

/**
 * setBottomSheetBehavior must be called before collapse, the back callback or the expanded-style
 * switch do anything, because they all act through the stored behavior.
 */
class ZMPrismStandardBottomSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ZMPrismLinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Holds only the last behavior passed in; it stays null until setBottomSheetBehavior runs, so
     * the calls made through it do nothing before then.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<out View>? = null

    private val dragHandleView: ZMPrismBottomSheetDragHandleView
    private val toolbar: ZMPrismFullScreenDialogToolbar
    /**
     * Set once, from the first layout pass whose background is a MaterialShapeDrawable; it keeps
     * the rounded top corners so they can be put back after the expand animation sets them to 0.
     */
    private var shapeAppearance: ShapeAppearanceModel? = null

    private val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback

    var dragHandleViewVisibility = View.VISIBLE
        set(value) {
            field = value
            // ignore the set visible operation when the bottom sheet is expanded
            // it is because that the bottomsheet need hide it when expanded
            if (expandedStyle != 1 ||
                    bottomSheetBehavior?.state != BottomSheetBehavior.STATE_EXPANDED) {
                // The write is held back only when expandedStyle is 1 and the sheet is expanded,
                // because the toolbar has taken the handle's place there.
                dragHandleView.visibility = value
            }
        }

    // 1 swaps the drag handle for the toolbar when the sheet is expanded
    var expandedStyle: Int = 0

    var stateAnnouncement: StateAnnouncement = DefaultStateAnnouncement(context)

    init {
        orientation = VERTICAL
        // The inflated layout is attached to this view, so the toolbar and handle are children of
        // this LinearLayout.
        val view = ZmPrismStandardBottomSheetLayoutBinding.inflate(LayoutInflater.from(context), this)
        toolbar = view.toolBar
        // By default the close button collapses the sheet; setCloseButton with a null action
        // restores this same default.
        toolbar.btnClose.setOnClickListener { collapse() }
        toolbar.tvTitle.visibility = View.GONE
        toolbar.btnConfirm.visibility = View.GONE
        dragHandleView = view.dragHandleView
        dragHandleView.visibility = dragHandleViewVisibility
        bottomSheetCallback = createBottomSheetCallback()
        // Only this container is excluded from accessibility, so it is not announced as a node of
        // its own; focus moves through its children instead.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        val topPadding = context.resources.getDimensionPixelSize(R.dimen.zm_prism_bottom_sheet_top_padding)
        // The top padding from the dimension resource replaces any top padding set in XML, while
        // the other three sides keep their values.
        setPadding(paddingLeft, topPadding, paddingRight, paddingBottom)
    }

    /**
     * Declared after init, so it must not be used there; it is first used in onAttachedToWindow.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        captureShapeAppearance()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Removing the listener on detach matches the add in onAttachedToWindow, so a re-attached view
     * registers it only once.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // consume the event to avoid the event to be passed to the parent view
        super.onTouchEvent(event)
        // Returning true for every event keeps touches on the sheet from reaching views behind it,
        // even where no child handles them.
        return true
    }

    fun setDragHandlerViewEnable(enable: Boolean) {
        dragHandleView.isEnabled = enable
    }

    /**
     * Binds this sheet to the [behavior] and registers [bottomSheetCallback] for the back press
     * state, the state announcement and the expand animation.
     */
    fun <T : View> setBottomSheetBehavior(behavior: BottomSheetBehavior<T>) {
        bottomSheetBehavior = behavior
        // Calling this again with another behavior also registers the callback on that one, but
        // only the newest behavior is kept for collapse and back handling.
        behavior.addBottomSheetCallback(bottomSheetCallback)
    }

    fun collapse() {
        bottomSheetBehavior?.apply {
            // Dragging is turned back on first because it was turned off when the sheet expanded
            // with expandedStyle 1.
            isDraggable = true
            state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun animateDragHandle() {
        // A gone handle counts as 0 px, so the toolbar then grows from zero height.
        val dragHandleMeasuredHeight = if (dragHandleView.visibility == View.GONE) {
            0
        } else {
            dragHandleView.measuredHeight
        }
        var toolbarHeight = 0
        val animator = ValueAnimator()
        val animateTarget = background as? MaterialShapeDrawable
        val endCornerSize = shapeAppearance
        var fromTopLeftCorner = 0f
        var fromTopRightCorner = 0f
        if (endCornerSize != null && animateTarget != null) {
            // Each corner size is resolved against the current bounds to get pixels, so relative
            // corner sizes work as well as absolute ones.
            fromTopLeftCorner = endCornerSize.topLeftCornerSize.getCornerSize(RectF(animateTarget.bounds))
            fromTopRightCorner = endCornerSize.topRightCornerSize.getCornerSize(RectF(animateTarget.bounds))
        }
        animator.apply {
            duration = 200L
            setFloatValues(0f, 1f)
            addUpdateListener {
                val toolbarLayoutParams = toolbar.layoutParams
                val startHeight = dragHandleMeasuredHeight.toFloat()
                // Worked example: with a 24 px handle and a 56 px toolbar, the height at fraction
                // 0.5 is 24 + 32 × 0.5 = 40.
                val targetHeight = toolbarHeight - dragHandleMeasuredHeight
                toolbarLayoutParams.height = (startHeight + (targetHeight * it.animatedFraction)).toInt()
                toolbar.layoutParams = toolbarLayoutParams

                if (animateTarget != null && endCornerSize != null) {
                    // The corners shrink in step with the height; a 16 px corner is 12 px at
                    // fraction 0.25 and 0 px at the end.
                    val topLeftTargetSize = fromTopLeftCorner * (1 - it.animatedFraction)
                    val topRightTargetSize = fromTopRightCorner * (1 - it.animatedFraction)
                    val targetAppearanceModel = endCornerSize.toBuilder()
                        .setTopLeftCornerSize(topLeftTargetSize)
                        .setTopRightCornerSize(topRightTargetSize)
                        .build()
                    animateTarget.shapeAppearanceModel = targetAppearanceModel
                }
            }
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                dragHandleView.visibility = View.GONE
                // INVISIBLE rather than VISIBLE keeps the toolbar's contents hidden while its
                // height grows.
                toolbar.visibility = View.INVISIBLE
                // Measuring with 0, 0 gives UNSPECIFIED in both directions, so toolbarHeight is
                // the toolbar's natural height. The update listener reads it after this start
                // callback has run.
                toolbar.measure(0, 0)
                toolbarHeight = toolbar.measuredHeight
            }

            override fun onAnimationEnd(animation: Animator) { }
            override fun onAnimationCancel(animation: Animator) { }
            override fun onAnimationRepeat(animation: Animator) { }
        })
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                dragHandleView.visibility = View.GONE
                toolbar.visibility = View.VISIBLE
                val dragHandleLayoutParams = dragHandleView.layoutParams
                dragHandleLayoutParams.height = dragHandleMeasuredHeight
                dragHandleView.layoutParams = dragHandleLayoutParams
            }

            override fun onAnimationCancel(animation: Animator) { }
            override fun onAnimationRepeat(animation: Animator) { }
            override fun onAnimationStart(animation: Animator) { }

        })
        animator.start()
    }

    private fun captureShapeAppearance() {
        // Save the starting ShapeAppearance so it can be restored after the top corners are animated to 0.
        if (shapeAppearance == null) {
            val bg = background
            if (bg is MaterialShapeDrawable) {
                shapeAppearance = bg.shapeAppearanceModel
            }
        }
    }

    private fun createBottomSheetCallback(): BottomSheetBehavior.BottomSheetCallback {
        return object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Back-callback and announcement updates run for every style; only the
                // handle-to-toolbar switch below depends on expandedStyle.
                updateBackCallbackEnabled(newState)
                announceState(newState)
                if (expandedStyle != 1) {
                    return
                }
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // Dragging stays off while expanded, so only collapse() or the back callback
                    // can leave this state.
                    bottomSheetBehavior?.isDraggable = false
                    animateDragHandle()
                } else {
                    // Any state other than expanded, including dragging and settling, takes this
                    // branch, so it can run several times in a row.
                    val bg = background
                    val endCornerSize = shapeAppearance
                    if (bg is MaterialShapeDrawable) {
                        // Restore assigned ShapeAppearance on unfolding.
                        if (endCornerSize != null) {
                            bg.shapeAppearanceModel = endCornerSize
                        }
                    }
                    dragHandleView.visibility = dragHandleViewVisibility
                    toolbar.visibility = View.GONE
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) { /* NO-OP */ }
        }
    }

    /**
     * Starts disabled and is enabled only by updateBackCallbackEnabled; each back event is
     * forwarded to the behavior for predictive back handling.
     */
    val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            bottomSheetBehavior?.handleBackInvoked()
        }

        override fun handleOnBackStarted(backEvent: BackEventCompat) {
            bottomSheetBehavior?.startBackProgress(backEvent)
        }

        override fun handleOnBackCancelled() {
            bottomSheetBehavior?.cancelBackProgress()
        }

        override fun handleOnBackProgressed(backEvent: BackEventCompat) {
            bottomSheetBehavior?.updateBackProgress(backEvent)
        }
    }

    private fun updateBackCallbackEnabled(state: Int) {
        // Dragging and settling are not listed, so the callback keeps its previous enabled value
        // while the sheet moves.
        when (state) {
            BottomSheetBehavior.STATE_EXPANDED,
            BottomSheetBehavior.STATE_HALF_EXPANDED -> backPressedCallback.isEnabled = true
            BottomSheetBehavior.STATE_COLLAPSED,
            BottomSheetBehavior.STATE_HIDDEN -> backPressedCallback.isEnabled = false
        }
    }

    fun setTitle(title: CharSequence?) {
        // A null or empty title hides the text view, so the toolbar shows only its buttons.
        toolbar.tvTitle.visibility = if (title.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        toolbar.tvTitle.text = title
    }

    fun setConfirmButton(text: CharSequence?, action: View.OnClickListener?) {
        toolbar.btnConfirm.visibility = if (text.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        toolbar.btnConfirm.text = text
        // The listener is set even when the button is hidden, so passing null text with an action
        // has no visible effect.
        toolbar.btnConfirm.setOnClickListener(action)
    }

    // the value of visibility should be View.VISIBLE, View.INVISIBLE or View.GONE
    fun setCloseButton(action: View.OnClickListener?, visibility: Int = View.VISIBLE) {
        // updateFullscreenCloseButton goes through here with the default visibility, so it also
        // makes the close button visible.
        toolbar.btnClose.visibility = visibility
        if (action == null) {
            toolbar.btnClose.setOnClickListener { collapse() }
        } else {
            toolbar.btnClose.setOnClickListener(action)
        }
    }

    private fun announceState(newState: Int) {
        // Don't announce states that aren't needed like dragging and settling states
        if (newState in listOf(
                BottomSheetBehavior.STATE_DRAGGING,
                BottomSheetBehavior.STATE_SETTLING,
            )
        ) {
            return
        }

        val announcement = when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> stateAnnouncement.expandedAnnouncement()
            BottomSheetBehavior.STATE_COLLAPSED -> stateAnnouncement.collapsedAnnouncement()
            BottomSheetBehavior.STATE_HIDDEN -> stateAnnouncement.hiddenAnnouncement()
            BottomSheetBehavior.STATE_HALF_EXPANDED -> stateAnnouncement.halfExpandedAnnouncement()
            else -> ""
        }
        AccessibilityAnnouncer.announce(context, announcement)
    }

    fun updateFullscreenCloseButton(listener: View.OnClickListener?) {
        setCloseButton(listener)
    }
}
