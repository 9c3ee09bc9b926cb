package us.zoom.zmsg.model

/** A change to a mention group (a named set of members one can @mention): type 2 removes the group. */
class MentionGroupAction(
    val groupId: String,
    val actionType: Int,
    val membersToRemove: List<String> = emptyList()
)
