package us.zoom.zmsg.model

import java.io.Serializable

/** A contact group (a personal one: the user's own), by its server id. */
class MMZoomBuddyGroup(val xmppGroupID: String, val name: String?) : Serializable
