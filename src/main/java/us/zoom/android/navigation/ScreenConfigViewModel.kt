/*
 * View model that answers orientation and tablet questions from the application's current resource
 * configuration, read on each call so the answers follow configuration changes.
 */
package us.zoom.android.navigation

import android.app.Application
import android.content.res.Configuration
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle

open class ScreenConfigViewModel(
    application: Application,
    private val savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    val orientation: Int
        get() = getApplication<Application>().resources.configuration.orientation

    fun isLandscape(): Boolean = orientation == Configuration.ORIENTATION_LANDSCAPE

    fun isPortrait(): Boolean = orientation == Configuration.ORIENTATION_PORTRAIT

    fun isTablet(): Boolean {
        val smallestScreenWidthDp = getApplication<Application>()
            .resources
            .configuration
            .smallestScreenWidthDp

        // An undefined smallest width is treated as not a tablet.
        if (smallestScreenWidthDp == Configuration.SMALLEST_SCREEN_WIDTH_DP_UNDEFINED) {
            return false
        }

        // The smallest width decides: 599dp counts as a phone and 600dp counts as a tablet.
        return smallestScreenWidthDp >= 600
    }
}
