package us.zoom.component.businessline.meeting.api.enums

/** The layout scenes of the meeting screen. */
sealed class IZmMeetingScene {
    object Speaker : IZmMeetingScene()

    object Gallery : IZmMeetingScene()

    object ShareViewer : IZmMeetingScene()
}
