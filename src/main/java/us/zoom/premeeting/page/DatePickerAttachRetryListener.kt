/*
 * Requests one layout and redraw after the view's next attachment, then unregisters itself.
 */
package us.zoom.premeeting.page

import android.view.View

/**
 * 在附加到窗口时触发一次重新布局，随后移除自身。
 */
internal class DatePickerAttachRetryListener : View.OnAttachStateChangeListener {
    private fun redrawIfAttached(view: View) {
        // Attachment is rechecked because the view may detach before the posted work runs.
        if (view.isAttachedToWindow) {
            view.requestLayout()
            view.invalidate()
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        v.post {
            redrawIfAttached(v)
        }
        // Removal happens at once, not in the posted block, so later attachments do nothing.
        v.removeOnAttachStateChangeListener(this)
    }

    override fun onViewDetachedFromWindow(v: View) {
        // 不需要处理
    }
}
