package us.zoom.proguard

import android.view.View
import android.view.accessibility.AccessibilityManager

/** Speaks a text through the screen reader, when one is on. */
object AccessibilityUtil {

    @JvmStatic
    fun announce(view: View, text: CharSequence?) {
        val manager = view.context.getSystemService(AccessibilityManager::class.java) ?: return
        if (manager.isEnabled && !text.isNullOrEmpty()) {
            view.announceForAccessibility(text)
        }
    }
}
