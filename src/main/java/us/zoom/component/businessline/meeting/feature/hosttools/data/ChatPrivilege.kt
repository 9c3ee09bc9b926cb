/*
 * Levels of who may chat, from everyone down to nobody.
 */
package us.zoom.component.businessline.meeting.feature.hosttools.data

enum class ChatPrivilege {
    ALL,
    
    HOST_COHOST,
    
    HOST_ONLY,
    
    NONE
}
