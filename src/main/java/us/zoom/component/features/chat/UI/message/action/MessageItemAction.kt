/*
 * Lists the interactions a message view can raise. MessageActionHandler uses each value as a key
 * into the fragment's action-component map, so an action is handled only when some component is
 * registered under it. Unmatched values make onMessageAction return false. Values are grouped by
 * prefix into message-item, reaction and schedule-meeting actions, followed by RefreshMsgView.
 */
package us.zoom.component.features.chat.UI.message.action

/**
 * Action definitions for message item interactions.
 */

enum class MessageItemAction {
    /**
     * Message-item actions start here; each one is matched against the registered components by
     * its enum value.
     */
    MessageItemShowContextMenu,
    MessageItemShowContextMenuForLink,
    MessageItemShowContextMenuForSingleElement,
    MessageItemShowEmojiMenu,
    MessageItemRetryForErrorStatus,
    MessageItemClickAvatar,
    MessageItemLongClickAvatar,
    MessageItemCancelFileDownload,
    MessageItemClickAddonLabel,
    MessageItemOnAddOnAction,
    MessageItemOnAddOnActionMore,
    MessageItemEditTemplateAction,
    MessageItemSelectTemplateAction,
    MessageItemTemplateJumpChannel,
    MessageItemTemplateImageUrl,
    MessageItemClickAppShortcutsAction,
    MessageItemClickOpenAppAction,
    MessageItemClickLinkPreview,
    MessageItemTemplateChangePageAction,
    MessageItemClickOpenAICPannel,
    MessageItemClick,
    MessageItemClickSingleElement,
    MessageItemClickMeetingParticipants,
    MessageItemClickMoreOptions,
    MessageItemClickStar,
    MessageItemClickForwardedInfo,
    MessageItemClickNo,
    MessageItemSeekAudioMessage,
    MessageItemClickDeepLink,
    MessageItemClickEmailAddress,
    MessageItemClickVoicemailCardMore,
    MessageItemClickVoicemailCardPhoneCall,
    MessageItemClickVoicemailCardViewMore,
    MessageItemCmcUnsupportedMsgLink,
    /**
     * Reaction-prefixed values start here and are looked up in the same way as the message-item
     * ones.
     */
    ReactionShowFloatingText,
    ReactionClickReactionLabel,
    ReactionAddReactionLabel,
    ReactionAddReplyLabel,
    ReactionClickMoreActionLabel,
    ReactionClickMoreThreadShortcuts,
    ReactionLongClickReactionLabel,
    ReactionLongClickAddReactionLabel,
    ReactionReachReactionLimit,
    ReactionClickMoreReply,
    ReactionClickThreadShortcutsAction,
    /**
     * Schedule-meeting values start here and follow the same lookup rule.
     */
    ScheduleMeetingJoinMeeting,
    ScheduleMeetingStartMeeting,
    ScheduleMeetingShowMemberList,
    ScheduleMeetingShowRecurringTip,
    ScheduleMeetingChatWithEveryOne,
    ScheduleMeetingShowMeetingDetails,
    ScheduleMeetingShowMeetingDetailsForPostMeeting,
    ScheduleMeetingShowMeetingDetailsForScheduleMeeting,
    /**
     * RefreshMsgView has no group prefix, and MessageActionHandler treats it like any other value.
     */
    RefreshMsgView
}
