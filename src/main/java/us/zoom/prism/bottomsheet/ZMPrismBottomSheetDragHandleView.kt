/*
 * A clickable image handle that toggles a bottom sheet dialog's BottomSheetBehavior between
 * collapsed and expanded on tap, and offers the same moves plus dismiss to accessibility services.
 * The dialog arrives through setBottomSheet, and until then every expand, collapse and dismiss
 * call does nothing. canToggleSheet drives both the click listener and the accessibility node, so
 * a tap and an accessibility service agree on when the handle can toggle.
 */
package us.zoom.prism.bottomsheet

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import us.zoom.prism.image.ZMPrismImageView
import us.zoom.proguard.PrismBottomSheetDialog
import us.zoom.videomeetings.R

internal class ZMPrismBottomSheetDragHandleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.ZMPrismBottomSheetDragHandleStyle
) : ZMPrismImageView(context, attrs, defStyleAttr) {

    /**
     * Nullable, and every use goes through a safe call, so the handle works as plain, inert UI
     * before a dialog is attached.
     */
    private var bottomSheet: PrismBottomSheetDialog? = null

    /**
     * When true, the handle does not toggle the sheet between collapsed and expanded
     */
    var disablePeekHeight: Boolean = false

    init {
        setOnClickListener {
            if (canToggleSheet()) {
                // Dragging, settling, hidden and other states match no branch, so a tap in those
                // states does nothing.
                when (getCurrentBottomSheetState()) {
                    BottomSheetBehavior.STATE_COLLAPSED -> expand()
                    BottomSheetBehavior.STATE_EXPANDED -> collapse()
                }
            }
        }
    }

    private fun collapse() {
        bottomSheet?.behavior?.apply {
            // Moves to collapsed only from expanded, so an accessibility action sent mid-drag or
            // mid-settle leaves the behavior alone.
            if (state == BottomSheetBehavior.STATE_EXPANDED) {
                state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    private fun expand() {
        bottomSheet?.behavior?.apply {
            if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * Without a dialog this falls back to collapsed, but canToggleSheet already returns false
     * then, so the fallback never leads to a toggle.
     */
    private fun getCurrentBottomSheetState() =
        bottomSheet?.behavior?.state ?: BottomSheetBehavior.STATE_COLLAPSED

    /**
     * Only enable click to toggle the sheet if
     * 1. disablePeekHeight is false
     * 2. the peek height is > 0
     * 3. the peek height is -1 and the parent height is taller than 9/16 of the screen
     */
    private fun canToggleSheet(): Boolean {
        if (disablePeekHeight) {
            return false
        }

        bottomSheet?.behavior?.also {
            if (it.peekHeight > 0) {
                return true
            }

            // Worked example: peekHeight is PEEK_HEIGHT_AUTO on a 1920 px tall screen, so the
            // threshold is 1920 * 9 / 16 = 1080. The sheet's design_bottom_sheet view must be
            // taller than 1080 px. Multiplying before dividing keeps integer precision.
            if (it.peekHeight == BottomSheetBehavior.PEEK_HEIGHT_AUTO) {
                val parentView =
                    bottomSheet?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                val screenHeight = context.resources.displayMetrics.heightPixels
                if (parentView != null && parentView.height > (screenHeight * 9 / 16)) {
                    return true
                }
            }
        }
        return false
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        val infoCompat: AccessibilityNodeInfoCompat =
            AccessibilityNodeInfoCompat.wrap(info).also {
                it.className = null
                it.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS)
                it.isDismissable = true
                it.contentDescription =
                    context.getString(R.string.zm_prism_acc_bottom_sheet_drag_handle)
            }

        // Only collapsed and expanded get a state-specific action and description. Other states
        // keep the generic description and offer dismiss alone.
        if (canToggleSheet()) {
            when (getCurrentBottomSheetState()) {
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    infoCompat.addAction(AccessibilityNodeInfoCompat.ACTION_EXPAND)
                    infoCompat.contentDescription =
                        context.getString(R.string.zm_prism_acc_bottom_sheet_drag_handle_collapsed)
                }

                BottomSheetBehavior.STATE_EXPANDED -> {
                    infoCompat.addAction(AccessibilityNodeInfoCompat.ACTION_COLLAPSE)
                    infoCompat.contentDescription =
                        context.getString(R.string.zm_prism_acc_bottom_sheet_drag_handle_expanded)
                }
            }
        } else {
            // A handle that cannot toggle reports itself as not clickable and drops the click
            // action, so services do not announce a tap that would do nothing.
            infoCompat.isClickable = false
            infoCompat.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
        }
    }

    /**
     * Returns true for dismiss, expand and collapse even when no dialog is attached. Any other
     * action, including click, goes to super, which runs the click listener.
     */
    override fun performAccessibilityAction(action: Int, arguments: Bundle?): Boolean {
        when (action) {
            AccessibilityNodeInfo.ACTION_DISMISS -> {
                bottomSheet?.dismiss()
                return true
            }
            AccessibilityNodeInfo.ACTION_EXPAND -> {
                expand()
                return true
            }
            AccessibilityNodeInfo.ACTION_COLLAPSE -> {
                collapse()
                return true
            }
        }
        return super.performAccessibilityAction(action, arguments)
    }

    // the dialog whose behavior this handle expands, collapses and dismisses
    fun setBottomSheet(sheet: PrismBottomSheetDialog?) {
        bottomSheet = sheet
    }
}
