package us.zoom.feature.annotate.toolbar.toolbar

import android.view.View

/**
 * One-shot [View.OnLayoutChangeListener] that recalculates the sticky position of the toolbar after the next layout.
 */
private class StickyLayoutListener(
    val container: AnnoToolbarContainer,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Removed first so the listener handles one layout only, even if the recalculation causes
        // another layout.
        v.removeOnLayoutChangeListener(this)
        container.mStickyHelper.recalculatePosition(container.viewBinding.flReallyBar)
    }
}
