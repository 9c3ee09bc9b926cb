package us.zoom.proguard

/** A present-mode viewer's use case: released with its view model. */
interface PresentModeUseCase {
    fun release()
}
