package us.zoom.proguard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** A placeholder layout shown in a container while the real content loads. */
class SkeletonView(private val layoutId: Int) {

    private var view: View? = null

    /** Inflates the layout into [container] (once) and shows it. */
    fun show(container: ViewGroup) {
        val shown = view ?: LayoutInflater.from(container.context).inflate(layoutId, container, false)
            .also { view = it }
        if (shown.parent == null) {
            container.addView(shown)
        }
        shown.visibility = View.VISIBLE
        container.visibility = View.VISIBLE
    }

    /** Takes the placeholder out of its container. */
    fun hide() {
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }
}
