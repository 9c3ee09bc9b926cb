package us.zoom.proguard

import android.view.View
import android.widget.PopupWindow

/** Places the annotation toolbar's popups by the button that opened them. */
object PopupAnchor {

    /** Beside [anchor] on a vertical bar, below it on a horizontal one. */
    @JvmStatic
    fun show(popup: PopupWindow, anchor: View, isVertical: Boolean) {
        if (popup.isShowing) {
            popup.dismiss()
        }
        if (isVertical) {
            popup.showAsDropDown(anchor, anchor.width, -anchor.height)
        } else {
            popup.showAsDropDown(anchor)
        }
    }

    /** Below [anchor]. */
    @JvmStatic
    fun showAt(popup: PopupWindow, anchor: View) {
        if (popup.isShowing) {
            popup.dismiss()
        }
        popup.showAsDropDown(anchor)
    }
}
