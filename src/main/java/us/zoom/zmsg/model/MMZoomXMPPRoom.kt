package us.zoom.zmsg.model

import java.io.Serializable

/** A public channel found by a search: its JID, its name, and whether I am in it. */
class MMZoomXMPPRoom(val jid: String, val name: String?, val isJoined: Boolean) : Serializable
