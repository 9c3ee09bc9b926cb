package us.zoom.proguard

/** The page that holds a settings sub-page and takes it back. */
fun interface ParentController {
    fun navigateBack()

    /** Whether the settings can be changed now; unless the parent says otherwise, they can. */
    fun isSettingsAvailable(): Boolean = true

    /** Whether the sharing settings page is on offer in this meeting. */
    fun isSharingSettingsEnabled(): Boolean = false

    /** Who takes settings clicks before the page, if anyone. */
    fun getClickInterceptor(): SettingsClickInterceptor? = null

    /** Opens the settings sub-page of the route (one of SettingsAction.Actions). */
    fun navigateTo(route: String) {
    }

    /** The meeting's Zoom Rooms state, when the parent holds it. */
    val confStatus: RoomConfStatus? get() = null
}
