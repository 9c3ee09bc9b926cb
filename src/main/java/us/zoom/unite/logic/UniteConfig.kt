package us.zoom.unite.logic

import androidx.fragment.app.Fragment

/** How a unite page's UI is set up (see UniteUi's builder constructor). */
class UniteConfig private constructor() {

    class Builder<F : Fragment>(val fragment: F) {
        var viewVisibility: ViewVisibility = ViewVisibility()
            private set

        /** Whether the page's own detail bars (top bar, sub navigation) may show. */
        fun setViewVisible(visibility: ViewVisibility): Builder<F> {
            viewVisibility = visibility
            return this
        }

        class ViewVisibility {
            private var visible = true

            fun setVisible(visible: Boolean): ViewVisibility {
                this.visible = visible
                return this
            }

            fun isVisible(): Boolean = visible
        }
    }
}
