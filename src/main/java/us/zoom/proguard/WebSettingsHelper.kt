package us.zoom.proguard

import android.webkit.WebSettings

/** The settings every app web view that shows a server's text starts from: no file or content access, no saved form data. */
object WebSettingsHelper {
    @JvmStatic
    fun applyDefaults(settings: WebSettings): WebSettings {
        settings.allowFileAccess = false
        settings.allowContentAccess = false
        settings.domStorageEnabled = true
        @Suppress("DEPRECATION")
        settings.saveFormData = false
        return settings
    }
}
