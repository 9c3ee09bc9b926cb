package us.zoom.proguard

import android.os.Build

/**
 * Shows the error page by itself on systems below Android 9, whose web views report load errors
 * without showing one; one shared instance, on while it is added to a controller.
 */
object AutoErrorUseCase : UseCase {
    private var added = 0

    fun getInstance(): AutoErrorUseCase = this

    /** Whether a failed load should show the error page without asking the page. */
    fun isActive(): Boolean = added > 0 && Build.VERSION.SDK_INT < Build.VERSION_CODES.P

    override fun onAdded() {
        added++
    }

    override fun onRemoved() {
        if (added > 0) added--
    }
}
