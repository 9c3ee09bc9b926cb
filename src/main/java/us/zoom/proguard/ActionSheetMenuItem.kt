package us.zoom.proguard

import androidx.annotation.ColorInt

/** An action sheet row drawn in its own text colour (e.g. red for a destructive action, grey when not allowed). */
class ActionSheetMenuItem(title: CharSequence?, action: Int, @ColorInt val textColor: Int) : ActionSheetItem(title) {
    init {
        setAction(action)
    }
}
