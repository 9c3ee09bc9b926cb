package us.zoom.proguard

import android.view.View

/**
 * What a list's empty state shows: an icon, a tip, a sub-tip and an action button (0: none) whose click runs
 * [onClickListener].
 */
class EmptyConfig(
    val iconRes: Int,
    val tipsText: Int,
    val subTipsRes: Int = 0,
    val reactRes: Int = 0,
    onClickListener: (() -> Unit)? = null,
) {
    val reactListener: View.OnClickListener? = onClickListener?.let { action -> View.OnClickListener { action() } }
}
