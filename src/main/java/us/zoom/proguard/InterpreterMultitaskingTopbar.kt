/*
 * Builds a horizontal bar with back, a weighted title and close. Each button click sends its
 * action code first to the one lambda set by setOnActionListener, then to every registered
 * MultitaskTopbarListener. Back starts hidden and close starts shown; onShow and onHide toggle the
 * whole bar.
 */
package us.zoom.proguard

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import us.zoom.videomeetings.R

/**
 * The AI interpreter pane's top bar: back (action [ACTION_BACK], to the settings), the title and close
 * (action [MULTITASK_TOPBAR_ACTION_CLOSE], the pane's container closes it).
 */
class InterpreterMultitaskingTopbar(context: Context) : LinearLayout(context), MultitaskTopbarView {
    companion object {
        const val ACTION_BACK = 11
    }

    private val listeners = mutableListOf<MultitaskTopbarListener>()
    /**
     * Only one lambda is kept, so each call to setOnActionListener replaces the last. The
     * listeners list, by contrast, holds any number of listeners.
     */
    private var onAction: ((Int) -> Unit)? = null
    private val back = button(R.string.zm_btn_back, ACTION_BACK)
    private val title = TextView(context).apply { text = getTopBarTitle() }
    private val close: TextView

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(back)
        // A zero width with weight 1 lets the title take all the space left between back and
        // close.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        close = button(R.string.zm_btn_close, MULTITASK_TOPBAR_ACTION_CLOSE)
        addView(close)
        // Back stays hidden until setBackVisible(true) is called.
        back.visibility = View.GONE
    }

    private fun button(textRes: Int, action: Int) = TextView(context).apply {
        setText(textRes)
        // This padding is in raw pixels, not dp.
        setPadding(16, 16, 16, 16)
        setOnClickListener {
            onAction?.invoke(action)
            // The loop runs over a copy, so a listener that removes itself or adds another during
            // onAction does not trigger a ConcurrentModificationException.
            listeners.toList().forEach { it.onAction(action) }
        }
    }

    fun setOnActionListener(listener: (Int) -> Unit) {
        onAction = listener
    }

    fun setCloseVisible(visible: Boolean) {
        close.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setBackVisible(visible: Boolean) {
        back.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onShow() {
        visibility = View.VISIBLE
    }

    override fun onHide() {
        visibility = View.GONE
    }

    override fun addListener(callback: MultitaskTopbarListener) {
        listeners += callback
    }

    override fun removeListener(callback: MultitaskTopbarListener) {
        listeners -= callback
    }

    override fun getTopBarTitle(): String = context.getString(R.string.zm_ai_interpreter_meeting_setting_title_980584)
}
