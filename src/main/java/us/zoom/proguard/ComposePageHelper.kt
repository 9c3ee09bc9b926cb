package us.zoom.proguard

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView

/** Holds the view a Compose page is drawn in over a screen; dispose() ends its drawing and takes it off the screen. */
class ComposePageHelper(private val view: ComposeView) {
    fun dispose() {
        view.disposeComposition()
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
