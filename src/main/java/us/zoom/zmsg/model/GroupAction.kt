package us.zoom.zmsg.model

import java.io.Serializable

/** A change to a group chat or channel the engine reports: its type (4: members added), and whether I am among the members it names. */
class GroupAction(val actionType: Int, val isMeInBuddies: Boolean) : Serializable
