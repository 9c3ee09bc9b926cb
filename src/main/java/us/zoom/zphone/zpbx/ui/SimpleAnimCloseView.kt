/*
 * Makes a text view fade out over 150 ms before it turns invisible or gone; showing it, or hiding
 * it while detached or already hidden, takes effect at once.
 */
package us.zoom.zphone.zpbx.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text button that fades out when it is hidden. */
class SimpleAnimCloseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    override fun setVisibility(visibility: Int) {
        // Fades only when leaving the visible state while attached; the real visibility change and
        // the alpha reset wait for the end action, so the view keeps its layout space until the
        // fade ends.
        if (visibility != VISIBLE && getVisibility() == VISIBLE && isAttachedToWindow) {
            animate().alpha(0f).setDuration(FADE_MS).withEndAction {
                super.setVisibility(visibility)
                alpha = 1f
            }.start()
            return
        }
        // Cancelling a pending fade stops its end action, so it cannot hide a view that was just
        // shown again.
        animate().cancel()
        alpha = 1f
        super.setVisibility(visibility)
    }

    companion object {
        private const val FADE_MS = 150L
    }
}
