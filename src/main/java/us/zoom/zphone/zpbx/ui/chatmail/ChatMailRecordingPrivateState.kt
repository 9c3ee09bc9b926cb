/*
 * Lists three privacy states a chat mail recording can take: PUBLIC, PRIVATE and GROUP_PRIVATE.
 */
package us.zoom.zphone.zpbx.ui.chatmail

enum class ChatMailRecordingPrivateState {
    PUBLIC,
    PRIVATE,
    GROUP_PRIVATE,
}
