/*
 * Lists the three outcomes of a chat mail send: SUCCESS, FAIL or CANCEL.
 */
package us.zoom.zphone.zpbx.ui.chatmail

enum class ChatMailSendResult {
    SUCCESS,
    FAIL,
    CANCEL
}
