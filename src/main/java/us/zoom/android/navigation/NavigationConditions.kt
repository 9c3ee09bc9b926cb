package us.zoom.android.navigation

/** Runs [function] now if the screen is a tablet in landscape. */
fun ConditionalNavigationViewModel.ensureTabletLandscape(function: ConditionalNavigationViewModel.() -> Unit) =
    whenReady(function)

/** Runs [function] now if the screen is a tablet in portrait. */
fun ConditionalNavigationViewModel.ensureTabletPortrait(function: ConditionalNavigationViewModel.() -> Unit) =
    whenActive(function)

fun ConditionalNavigationViewModel.isTabletLandscape(): Boolean = isTablet() && isLandscape()

/** Runs [function] now when the condition does not hold. */
fun <T> us.zoom.proguard.ConditionalResult<T>.otherwise(function: T.() -> Unit) {
    if (!isSatisfied()) {
        target.function()
    }
}
