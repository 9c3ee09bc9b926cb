package us.zoom.zmsg.dataflow

/** Where a chat list's menu sends the user. */
enum class CommJumpAction {
    GroupChat,
    SessionMembers,
    SharedSpaceChannels,
    SelectCustomGroup,
}
