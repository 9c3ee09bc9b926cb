package us.zoom.proguard

/** The page that holds a settings sub-page and takes it back. */
fun interface ParentController {
    fun navigateBack()

    /** Whether the settings can be changed now; unless the parent says otherwise, they can. */
    fun isSettingsAvailable(): Boolean = true
}
