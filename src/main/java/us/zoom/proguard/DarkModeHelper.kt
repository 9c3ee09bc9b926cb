package us.zoom.proguard

import android.content.res.Configuration

/** Whether the app shows in dark mode (the system's night mode). */
object DarkModeHelper {
    @JvmStatic
    fun isDarkMode(): Boolean =
        (AppContextHolder.getAppContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
}
