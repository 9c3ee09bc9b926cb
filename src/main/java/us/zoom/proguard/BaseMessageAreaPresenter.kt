package us.zoom.proguard

import android.view.View
import android.view.ViewStub
import us.zoom.zmsg.model.MMZoomFile

/**
 * Binds one area of a message row (its body, its files, its links) from the row's data [T]. The area's views are
 * found in the row's container; optional parts stand there as view stubs, inflated only once they are needed.
 */
abstract class BaseMessageAreaPresenter<T> {
    /** Binds [ds] into [container] as [css] says; the view the area put in front, if any. */
    abstract fun bind(container: View, ds: T, css: MessageAreaCss): View?

    abstract fun unbind(container: View)

    fun <V : View> findView(container: View, id: Int): V? = container.findViewById(id)

    /**
     * The view at [stubId] while [shouldShow] says so: a stub is inflated then, a view already there is shown; one
     * not wanted is hidden (a stub stays one, null).
     */
    @Suppress("UNCHECKED_CAST")
    fun <V : View> inflateStub(container: View, stubId: Int, shouldShow: () -> Boolean): V? {
        val view = container.findViewById<View>(stubId) ?: return null
        val show = shouldShow()
        if (view is ViewStub) {
            return if (show) view.inflate() as V else null
        }
        view.visibility = if (show) View.VISIBLE else View.GONE
        return view as V
    }

    /** As [inflateStub], the stub at [stubId] made by [factory] into the view [inflatedId]. */
    fun <V : View> inflateStubByFactory(container: View, stubId: Int, inflatedId: Int, factory: () -> V?, shouldShow: () -> Boolean): V? {
        val show = shouldShow()
        val inflated = container.findViewById<V>(inflatedId)
        if (inflated != null) {
            inflated.visibility = if (show) View.VISIBLE else View.GONE
            return inflated
        }
        return if (show && container.findViewById<View>(stubId) is ViewStub) factory() else null
    }
}

/** How a message's areas are drawn: rich content (files, previews) off, or the message is a forwarded one. */
class MessageAreaCss(private val richContentDisabled: Boolean, private val forwardedMessage: Boolean) {
    fun isRichContentDisabled(): Boolean = richContentDisabled

    fun isForwardedMessage(): Boolean = forwardedMessage
}

/** Hears taps and long presses on a file of a message's file list. */
interface FileItemClickListener {
    fun onFileItemClick(zoomFile: MMZoomFile)

    fun onFileItemLongClick(zoomFile: MMZoomFile)
}

/** Hears taps and long presses on a message's single file (its video). */
interface FileClickListener {
    fun onFileClick(zoomFile: MMZoomFile?)

    fun onFileLongClick(zoomFile: MMZoomFile?)
}

/** Gives the view a message's link previews are shown in. */
interface LinkPreviewViewProvider {
    fun getPreviewView(): View
}
