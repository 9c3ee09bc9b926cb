package us.zoom.proguard

import android.graphics.Rect
import android.graphics.drawable.Drawable

/** The divider under the rows of a view type: its drawable, its insets, and whether the last row gets one too. */
class DividerItemConfig(
    val drawable: Drawable,
    val insets: Rect = Rect(),
    val includeLast: Boolean = false,
)

/** A list's dividers by view type; none while it is off. */
class DividerDataConfig(val enabled: Boolean, val configs: Map<Int, DividerItemConfig>)
