/*
 * Holds at most one floating bar, built by initialize with its width converted from dp to pixels.
 * show refreshes the bar's topic and description from the controller's mini-bar state before
 * placing it at x, y, and does nothing before initialize. dismiss only hides the bar, while
 * release hides and frees it so a later initialize builds a new one.
 */
package us.zoom.proguard

import android.content.Context
import android.widget.TextView
import us.zoom.meeting.inperson.controller.ZmPersonalMeetingPageController
import us.zoom.uicommon.widget.view.AbsFloatingWindow

/**
 * The in-person meeting's floating bar while its page is left: the meeting's topic over other apps; a tap
 * takes me back to the meeting.
 */
class FloatingPageHelper(private val context: Context, private val controller: ZmPersonalMeetingPageController) {

    private var window: FloatingBar? = null

    fun initialize(widthDp: Float) {
        if (window == null) {
            // Width is dp times density, e.g. 120 dp at density 2.0 gives a 240 px minimum text
            // width; a repeated call keeps the existing bar and its width.
            window = FloatingBar(context, controller, (widthDp * context.resources.displayMetrics.density).toInt())
                .also { it.initialize() }
        }
    }

    fun isShowing(): Boolean = window?.isWindowShowing() == true

    fun show(x: Int, y: Int) {
        window?.let { bar ->
            bar.update()
            bar.showWindow { it.x = x; it.y = y }
        }
    }

    fun dismiss() {
        window?.hideWindow()
    }

    fun release() {
        window?.hideWindow()
        window?.release()
        window = null
    }

    private class FloatingBar(context: Context, private val controller: ZmPersonalMeetingPageController, width: Int) :
        AbsFloatingWindow(context) {
        private val text = TextView(context).apply { minWidth = width }

        init {
            addView(text)
            setOnClickListener { controller.onFloatBarClicked() }
        }

        fun update() {
            val item = controller.miniBarItemState.value
            text.text = item.meetingTopicName
            contentDescription = context.getString(item.miniBarContentDescription)
        }
    }
}
