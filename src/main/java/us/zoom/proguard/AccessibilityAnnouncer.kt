/*
 * Sends spoken announcements through the system AccessibilityManager as TYPE_ANNOUNCEMENT events.
 * Every View-based entry ends in the Context form, which drops null or empty messages and does
 * nothing while accessibility is off. announceContent first builds its message by walking the view
 * tree depth first.
 */
package us.zoom.proguard

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

/** Speaks a message through the accessibility service that is on (for example TalkBack). */
object AccessibilityAnnouncer {

    @JvmStatic
    fun announce(context: Context, message: CharSequence?) {
        if (message.isNullOrEmpty()) return
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager ?: return
        // Returning here means no event is obtained when no service would hear it.
        if (!manager.isEnabled) return
        @Suppress("DEPRECATION")
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        event.text.add(message)
        manager.sendAccessibilityEvent(event)
    }

    /** Announces through [view]; with [interrupt] the message replaces what is being spoken. */
    @JvmStatic
    @JvmOverloads
    fun announce(view: View, message: CharSequence?, interrupt: Boolean = false) {
        if (message.isNullOrEmpty()) return
        // Current speech is cut off only when there is a message to replace it.
        if (interrupt) {
            val manager = view.context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            manager?.interrupt()
        }
        announce(view.context, message)
    }

    /** Announces the text of [view] and of all its descendants. */
    @JvmStatic
    fun announceContent(view: View) {
        val text = StringBuilder()
        collectText(view, text)
        announce(view.context, text.toString())
    }

    @JvmStatic
    fun announceText(view: View, text: CharSequence?) {
        announce(view.context, text)
    }

    private fun collectText(view: View, out: StringBuilder) {
        // A hidden or gone view skips its whole subtree, even children that are themselves
        // visible.
        if (view.visibility != View.VISIBLE) return
        if (view is android.widget.TextView && !view.text.isNullOrEmpty()) {
            // Texts are joined with commas: "Mute" and "Video" become "Mute,Video".
            if (out.isNotEmpty()) out.append(",")
            out.append(view.text)
        }
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) collectText(view.getChildAt(i), out)
        }
    }
}
