/*
 * Shows content as a bottom sheet: the content sits in a FrameLayout inside a full-window
 * CoordinatorLayout, and the behavior created with the dialog moves it. getBehavior returns that
 * behavior even before any content is set.
 */
package us.zoom.proguard

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import us.zoom.uicommon.model.ZMBaseBottomSheetBehavior

/**
 * A dialog that shows its content as a bottom sheet over the whole window; [getBehavior] moves the
 * sheet. [themeId]: 1 on tablets, 0 on phones.
 */
class ZmBottomSheetDialog(context: Context, theme: Int, private val themeId: Int) : AppCompatDialog(context, theme) {
    private val behavior = ZMBaseBottomSheetBehavior<FrameLayout>()

    fun getBehavior(): ZMBaseBottomSheetBehavior<FrameLayout> = behavior

    override fun setContentView(view: View) {
        val sheet = FrameLayout(context).apply { addView(view) }
        val root = CoordinatorLayout(context)
        // Wrap-content height with bottom gravity pins the sheet to the bottom edge, only as tall
        // as its content.
        root.addView(sheet, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM
            behavior = this@ZmBottomSheetDialog.behavior
        })
        super.setContentView(root)
        // This runs after super.setContentView and makes the window fill the screen, so the root
        // has the whole window to place the sheet in.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
