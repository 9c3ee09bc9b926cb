/*
 * Requests a layout pass and redraw every time the view is attached, posting the work so it runs
 * after attachment; the listener stays registered.
 */
package us.zoom.premeeting.page

import android.view.View

/**
 * 在附加到窗口时触发重新布局。
 */
internal class DatePickerAttachListener : View.OnAttachStateChangeListener {
    private fun requestRedraw(view: View) {
        view.requestLayout()
        view.invalidate()
    }

    override fun onViewAttachedToWindow(v: View) {
        v.post {
            requestRedraw(v)
        }
    }

    override fun onViewDetachedFromWindow(v: View) {
        // 不需要处理
    }
}
