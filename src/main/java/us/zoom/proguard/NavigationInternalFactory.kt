package us.zoom.proguard

import androidx.lifecycle.LifecycleOwner
import us.zoom.android.navigation.InternalViewModelDelegate

/** Hands out the navigation's internal view model and the environment of the live navigation. */
class NavigationInternalFactory private constructor() {
    private var environment: NavigationContext? = null

    fun setEnvironment(environment: NavigationContext) {
        this.environment = environment
    }

    /** The live navigation; throws while no home has set one up. */
    fun getEnvironment(): NavigationContext =
        environment ?: throw IllegalStateException("navigation is not set up")

    companion object {
        private val instance = NavigationInternalFactory()

        @JvmStatic
        fun getInstance(): NavigationInternalFactory = instance

        @JvmStatic
        fun createDelegate(): InternalViewModelDelegate = InternalViewModelDelegate()
    }
}
