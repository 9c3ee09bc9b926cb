package us.zoom.module.api.meeting

/** The meeting module, as other modules find it through the service locator. */
interface IZmMeetingService {
    /** Closes the meeting's multitasking bottom sheet and the page in it. */
    fun closeMultitaskingBottomSheet()

    /** Notes the app that a meeting is started for (its id and home page). */
    fun writeZappOpenedInfo(appId: String, homeUrl: String)

    /** Starts a meeting with the app open in it. */
    fun startMeetingForZapp(activity: android.app.Activity, appId: String)

    /** Opens the app on a room system (source: the page it was opened from). */
    fun openZoomAppOnZR(appId: String, appName: String, source: String, homeUrl: String, showTip: Boolean)
}
