package us.zoom.uicommon.widget.popwindow

import android.view.View
import android.widget.PopupWindow

/** The app's pop-up window: it takes focus and closes on a touch outside. */
open class ZMPopupWindow(contentView: View, width: Int, height: Int) : PopupWindow(contentView, width, height, true) {
    init {
        isOutsideTouchable = true
    }
}
