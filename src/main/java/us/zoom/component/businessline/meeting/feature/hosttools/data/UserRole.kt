package us.zoom.component.businessline.meeting.feature.hosttools.data

/**
 * Represents the user's role in the meeting
 */
enum class UserRole {
    /** User is the host of the meeting */
    HOST,
    
    /** User is the co-host of the meeting */
    CO_HOST,
    
    /** User is an attendee (not host or co-host) */
    ATTENDEE
}
