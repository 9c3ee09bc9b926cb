package us.zoom.zapp.onzoom.titlebar

import android.view.View
import androidx.fragment.app.Fragment

/** The title bar of an OnZoom page shown outside navigation, and the actions the page asks of it. */
abstract class AbsOnZoomTitleBar {

    enum class Action {
        /** Shows the back chevron only while the page's web view has a page to go back to. */
        UPDATE_CHEVRON
    }

    abstract fun createView(fragment: Fragment): View?

    /** The bar's view is in the page: it shows the page's state. */
    open fun onViewAttached() {
        performAction(Action.UPDATE_CHEVRON)
    }

    abstract fun performAction(action: Action)

    /** Back to the state of a page that has just opened. */
    abstract fun reset()
}
