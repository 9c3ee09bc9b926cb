package us.zoom.zmsg.model

import java.io.Serializable

/**
 * A change to a group chat or channel the engine reports: its type (4: members added), and whether I am among the
 * members it names; the group's id, its new name (a rename), the kind of group, and the most members allowed (an add
 * refused for too many).
 */
class GroupAction @JvmOverloads constructor(
    val actionType: Int,
    val isMeInBuddies: Boolean,
    val groupId: String? = null,
    val newGroupName: String? = null,
    val actionGroupType: Int = 0,
    val maxAllowed: Int = 0,
) : Serializable
