/*
 * Runs caller blocks based on screen configuration. Each when-method builds a ConditionalResult
 * over this view model, with a predicate made from the inherited tablet and orientation checks. It
 * runs the block at once if the predicate holds, and returns the result to the caller either way.
 */
package us.zoom.android.navigation

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import us.zoom.proguard.ConditionalResult

open class ConditionalNavigationViewModel(application: Application, savedStateHandle: SavedStateHandle)
    : ScreenConfigViewModel(application, savedStateHandle){

    companion object {
        /**
         * Ready is tablet plus landscape, and active is tablet plus portrait, so a device that is
         * not a tablet satisfies neither.
         */
        private fun ConditionalNavigationViewModel.isReady(): Boolean = this.isTablet() && this.isLandscape()

        private fun ConditionalNavigationViewModel.isActive(): Boolean = this.isTablet() && this.isPortrait()
    }

    fun whenReady(function: (ConditionalNavigationViewModel.() -> Unit) ): ConditionalResult<ConditionalNavigationViewModel> {
        // The predicate is kept as a lambda, so the result can check it again later; here the
        // block runs at most once, and only if the predicate holds now.
        val result = ConditionalResult(this) { this.isReady() }

        // if true, apply function immediately
        if (result.isSatisfied()) {
            function(this)
        }
        return result
    }

    fun whenActive(function: (ConditionalNavigationViewModel.() -> Unit) ): ConditionalResult<ConditionalNavigationViewModel> {
        val result = ConditionalResult(this) { this.isActive() }

        // if true, apply function immediately
        if (result.isSatisfied()) {
            function(this)
        }
        return result
    }

}
