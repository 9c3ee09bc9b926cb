package us.zoom.proguard

import androidx.annotation.ColorInt

/** An entry of the meeting's More sheet: its label, action, text colour and (when [showIcon]) its icon. */
class MoreActionItem(
    label: String,
    action: Int,
    showIcon: Boolean,
    iconRes: Int,
    @ColorInt val color: Int,
) : ActionMenuItem(action, label, showIcon, iconRes) {
    constructor(label: String, action: Int, @ColorInt color: Int) : this(label, action, false, -1, color)
}
