package us.zoom.component.features.captions.controller

/**
 * Navigation actions for the caption pages
 */
sealed class NavigateState {
    /**
     * Carries the caption UI mode to switch to. Close and Back carry no data.
     */
    data class NavigateToMode(val mode: CaptionUIMode) : NavigateState()
    object Close : NavigateState()
    object Back : NavigateState()
}
