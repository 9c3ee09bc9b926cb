/*
 * Hosts floating reaction items as wrap-content children and owns a ZmFloatingReactionDirector
 * tied to window attachment. The director is built on attach with the handler from
 * createCustomReactionHandler, and stopped and dropped on detach. As a result, startRunning only
 * works while attached. Subclasses override createItemView and createCustomReactionHandler to
 * change the item type or supply a handler.
 */
package us.zoom.component.businessline.meeting.feature.reaction.floating.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import us.zoom.component.businessline.meeting.feature.reaction.floating.director.ZmFloatingReactionDirector
import us.zoom.proguard.Logger2

open class ZmFloatingReactionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var director: ZmFloatingReactionDirector? = null

    protected open fun createItemView(): ZmFloatingReactionItemView {
        return ZmFloatingReactionItemView(context)
    }

    fun createAndAddItemView(): ZmFloatingReactionItemView {
        val view = createItemView()
        addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return view
    }

    protected open fun createCustomReactionHandler(): ZmFloatingReactionDirector.CustomReactionHandler? {
        return null
    }

    fun removeItemView(itemView: ZmFloatingReactionItemView) {
        removeView(itemView)
    }

    fun startRunning() {
        Logger2.info(TAG, "startRunning called")
        director?.start()
        // Before the first attach or after detach, director is null, so start is skipped and only
        // the error is logged.
        if (director == null) {
            Logger2.error(TAG, "startRunning failed, called too early")
        }
    }

    fun stopRunning() {
        Logger2.info(TAG, "stopRunning called")
        director?.stop()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A fresh director is made on every attach, so a detach and re-attach never reuses the
        // stopped one.
        director = ZmFloatingReactionDirector(this).also { director ->
            director.setCustomReactionHandler(createCustomReactionHandler())
        }
    }

    override fun onDetachedFromWindow() {
        director?.stop()
        director = null
        super.onDetachedFromWindow()
    }

    companion object {
        private const val TAG = "ZmFloatingReactionView"
    }
}
