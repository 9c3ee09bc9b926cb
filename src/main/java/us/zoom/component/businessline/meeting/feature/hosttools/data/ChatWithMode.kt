/*
 * Chat audiences: a meeting, or one of two webinar groups.
 */
package us.zoom.component.businessline.meeting.feature.hosttools.data

enum class ChatWithMode {
    MEETING,
    
    WEBINAR_PARTICIPANT,
    
    WEBINAR_ATTENDEE
}
