package us.zoom.component.businessline.meeting.api.temp

import us.zoom.component.businessline.meeting.feature.hosttools.data.ChatWithMode

/**
 * Host tools queries and actions. Each item getter returns one ItemState, so callers set
 * visibility, enabled and checked from a single read.
 */
interface IHostToolsAPI {

    /**
     * 数据类，用于表示项目 的可见性、启用状态和选择状态。
     * @property isVisible 是否可见（true 表示可见；false 表示不可见）。
     * @property isEnabled 是否启用（true 表示启用；false 表示禁用）。
     * @property isChecked 是否被选择（true 表示选择；false 表示未选择）。
     */
    data class ItemState(
        val isVisible: Boolean,
        val isEnabled: Boolean,
        val isChecked: Boolean,
    )

    /**
     * Gets the state of the RTMS share meeting content item.
     */
    fun getRtmsShareMeetingContentState(): ItemState

    /**
     * Returns the notes item's visibility, enabled and checked flags.
     */
    fun getNotesState(): ItemState

    /**
     * Returns the flags for the recording-permission item.
     */
    fun getRecordPermissionState(): ItemState

    /**
     * Returns the flags for the local-recording item.
     */
    fun getLocalRecordState(): ItemState

    /**
     * 枚举类，表示聊天角色:
     * @property PARTICIPANT 参加者
     * @property ATTENDEE 与会者
     * @property PANELIST 嘉宾
     */
    enum class ChatRole {
        /**
         * Declaration order fixes each ordinal, so reordering changes any ordinal-based mapping.
         */
        PARTICIPANT,
        ATTENDEE,
        PANELIST
    }


    /**
     * 数据类，它表示聊天权限信息。
     * @property mode 聊天模式。
     * @property privilege 聊天权限。
     */
    data class ChatDialogInfo(
        val mode: Int,
        val privilege: Int,
    )

    /**
     * Data class for the text label of chats to panelists or attendees.
     * @property panelistText the text for participants to chat to panelists
     * @property attendeeText the text for participants to chat to attendees
     */
    data class ChatPrivilegeText(
        val panelistText: Int?,
        val attendeeText: Int?,
    )

    /**
     * 获得聊天权限的文字标签。
     *
     * @param mode  聊天模式 [ChatWithMode]。
     * @return 文字标签，可能为 null。
     */
    fun getChatPrivilegeText(mode: ChatWithMode): Int?

    /**
     * 是否应显示 RTMS 禁用对话框。
     *
     * @return 布尔值，指示是否应显示该对话框。
     */
    fun shouldShowRtmsDisableDialog(): Boolean

    /**
     *  judge the visibility of the enhance multi share mode button
     */
    fun canShowEnhanceMultishareModeBtn(): Boolean
    /**
     *  Used to judge the visibility of focus mode button
     */
    fun canShowFocusModeBtn(): Boolean

    /**
     * Check the button display or not.
     * @return true if the audio setting can be shown, else false
     */
    fun canShowAudioSetting(): Boolean
    /**
     * Starts the enhance multi-share mode.
     *
     * @param isAllowParticipantView whether the participant view is allowed.
     */
    fun startEnhanceMultishareMode(isAllowParticipantView: Boolean)
}
