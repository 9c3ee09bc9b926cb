/*
 * Adds nothing to ScreenConfigViewModel and serves as a concrete, final instance of it.
 */
package us.zoom.android.navigation

import android.app.Application
import androidx.lifecycle.SavedStateHandle

class DefaultNavigationViewModel(application: Application, savedStateHandle: SavedStateHandle)
    : ScreenConfigViewModel(application, savedStateHandle)
