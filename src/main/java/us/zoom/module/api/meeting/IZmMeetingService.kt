package us.zoom.module.api.meeting

/** The meeting module, as other modules find it through the service locator. */
interface IZmMeetingService {
    /** Closes the meeting's multitasking bottom sheet and the page in it. */
    fun closeMultitaskingBottomSheet()
}
