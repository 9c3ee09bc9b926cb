package us.zoom.proguard

import android.view.View
import androidx.viewbinding.ViewBinding

/** Binds click actions to a binding's views; after each click the listener set by [setListener] runs. */
object ClickBinder {
    private var listener: (() -> Unit)? = null

    fun setListener(listener: (() -> Unit)?) {
        this.listener = listener
    }

    /** [view] belongs to [binding]; a click runs [action] while the binding's view is shown. */
    fun bind(binding: ViewBinding, view: View, action: () -> Unit) {
        view.setOnClickListener {
            if (binding.root.isAttachedToWindow) {
                action()
                listener?.invoke()
            }
        }
    }
}
