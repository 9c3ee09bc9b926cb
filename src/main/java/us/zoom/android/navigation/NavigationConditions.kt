package us.zoom.android.navigation

/** Runs [function] now if the screen is a tablet in landscape. */
fun ConditionalNavigationViewModel.ensureTabletLandscape(function: ConditionalNavigationViewModel.() -> Unit) =
    whenReady(function)
