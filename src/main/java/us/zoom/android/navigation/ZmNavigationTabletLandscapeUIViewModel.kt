/*
 * Tablet-landscape view model that republishes the app bar's bottom edge as a shared flow for
 * collectors that lay out content below it.
 */
package us.zoom.android.navigation

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import us.zoom.proguard.AppContextHolder
import us.zoom.proguard.AppLogger
import us.zoom.proguard.info

class ZmNavigationTabletLandscapeUIViewModel(
    application: Application,
    stateHandle: SavedStateHandle
) :
    ConditionalNavigationViewModel(application, stateHandle) {

    private val mutableAppBarBottom = MutableSharedFlow<Int>()
    val appBarBottom: SharedFlow<Int> = mutableAppBarBottom

    fun resumedAppBarBottomChanged(bottom: Int) = ensureTabletLandscape {
        viewModelScope.launch {
            AppLogger.info("[tab bar top]resumedAppBarBottomChanged: ${bottom}")
            // Adds dpi(4) to the reported bottom. The flow has no replay, so emit waits for
            // current subscribers, and subscribers that arrive later miss earlier values.
            mutableAppBarBottom.emit(bottom + AppContextHolder.dpi(4))
        }
    }
}
