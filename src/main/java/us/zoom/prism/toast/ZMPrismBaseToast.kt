package us.zoom.prism.toast

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import us.zoom.prism.layout.ZMPrismFrameLayout

/**
 * Base of the design system's toasts: a view laid over the bottom or top of a window's root for a
 * while. One [ToastManager] for the process queues them (at most three at a time) and dismisses
 * each after its duration: milliseconds when positive, -1 short, -2 until dismissed, else long.
 * Dismiss events: 0 by the caller, 1 timeout, 2 close button, 3 pushed out by a newer toast.
 */
abstract class ZMPrismBaseToast<T : ZMPrismBaseToast<T>>(
    private val context: Context,
    private val parent: ViewGroup,
    contentView: View
) {

    /** Told when the toast shows and when it goes, with the dismiss event. */
    interface BaseCallback<T> {
        fun onShown(toast: T)

        fun onDismissed(toast: T, event: Int)
    }

    private val toastView: ZMPrismFrameLayout = ZMPrismFrameLayout(context).apply {
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(contentView)
    }

    private var duration = 0
    private var hasAction = false
    private var atTop = false
    private val callbacks = ArrayList<BaseCallback<T>>()

    private val managerCallback = object : ToastManager.ToastCallback {
        override val duplicateKey: String
            get() = describe()

        override fun show() {
            showView()
        }

        override fun dismiss(event: Int) {
            hideView(event)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun self(): T = this as T

    fun getToastView(): ViewGroup = toastView

    fun getParentView(): ViewGroup = parent

    fun getContext(): Context = context

    fun getDuration(): Int = duration

    fun setDuration(duration: Int): T {
        this.duration = duration
        return self()
    }

    fun addCallback(callback: BaseCallback<T>): T {
        callbacks.add(callback)
        return self()
    }

    fun removeCallback(callback: BaseCallback<T>): T {
        callbacks.remove(callback)
        return self()
    }

    /** A toast with an action stays until dismissed while touch exploration is on. */
    fun setHasAction(hasAction: Boolean) {
        this.hasAction = hasAction
    }

    /** Text that tells toasts apart; two toasts that describe alike are duplicates. */
    open fun describe(): String = javaClass.name

    fun isShowing(): Boolean = toastView.parent != null

    fun show() {
        showAtBottom()
    }

    open fun showAtBottom() {
        showAtBottom(true)
    }

    open fun showAtBottom(allowDuplicate: Boolean) {
        atTop = false
        manager.enqueue(effectiveDuration(), managerCallback, allowDuplicate)
    }

    open fun showAtTop() {
        showAtTop(true)
    }

    open fun showAtTop(allowDuplicate: Boolean) {
        atTop = true
        manager.enqueue(effectiveDuration(), managerCallback, allowDuplicate)
    }

    /** Dismisses the toast with [event]. */
    fun hide(event: Int) {
        manager.dismissCallback(managerCallback, event)
    }

    private fun effectiveDuration(): Int {
        val a11y = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        return if (hasAction && a11y?.isTouchExplorationEnabled == true) -2 else duration
    }

    private fun showView() {
        if (isShowing()) return
        val margins = toastView.layoutParams as? ViewGroup.MarginLayoutParams
        val params = FrameLayout.LayoutParams(
            margins ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        ).apply {
            gravity = (if (atTop) Gravity.TOP else Gravity.BOTTOM) or Gravity.CENTER_HORIZONTAL
        }
        parent.addView(toastView, params)
        callbacks.toList().forEach { it.onShown(self()) }
        manager.scheduleDismiss(managerCallback)
    }

    private fun hideView(event: Int) {
        manager.removeCallback(managerCallback)
        if (toastView.parent != null) {
            (toastView.parent as ViewGroup).removeView(toastView)
        }
        callbacks.toList().forEach { it.onDismissed(self(), event) }
    }

    companion object {
        /** The one queue of all prism toasts. */
        @JvmStatic
        val manager = ToastManager()
    }
}
