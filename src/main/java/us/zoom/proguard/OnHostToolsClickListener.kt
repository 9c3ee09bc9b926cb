package us.zoom.proguard

import us.zoom.component.businessline.meeting.feature.hosttools.data.ChatWithMode

/** What the host-tools page's rows ask their host to do; each answer says whether it was handled. */
interface OnHostToolsClickListener {
    fun onClickCloseBtn(): Boolean
    fun onClickMeetingTopic(): Boolean
    fun onClickWhiteboards(): Boolean
    fun onClickSuspendActivities(): Boolean
    fun onClickRemoveParticipants(): Boolean
    fun onClickChatWith(mode: ChatWithMode): Boolean
    fun onClickLocalRecord(isClickPermission: Boolean, currentLocalChecked: Boolean, currentPermissionChecked: Boolean): Boolean
    fun onClickRtmsShareMeetingContent(currentChecked: Boolean): Boolean
    fun onClickNotes(currentChecked: Boolean): Boolean
    fun onClickEnhanceMultiShare(currentChecked: Boolean): Boolean
    fun onClickFocusMode(currentChecked: Boolean): Boolean
    fun onClickCaptionSettings(): Boolean
}
