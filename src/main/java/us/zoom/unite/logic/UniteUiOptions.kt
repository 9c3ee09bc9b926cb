package us.zoom.unite.logic

import androidx.fragment.app.Fragment

/** How a unite page's own title bar looks (see UniteUi's options constructor). */
class UniteUiOptions private constructor() {

    open class Builder<F : Fragment>(val fragment: F) {
        /** The title bar's title (0: none). */
        var titleRes: Int = 0
            protected set
        var backVisible: Boolean = true
            protected set
        var actionVisible: Boolean = true
            protected set
    }
}
