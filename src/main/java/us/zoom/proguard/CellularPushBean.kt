package us.zoom.proguard

/**
 * A cellular companion push: the server tells this phone that a call reached it through a relay
 * number (the caller, the outbound DID and the relay number with its type, 1 = stable), with the
 * routing fields and token the reply to the server carries.
 */
data class CellularPushBean(
    val sid: String = "",
    val set: String = "",
    val sipLb: String = "",
    val serverId: String = "",
    val traceId: String = "",
    val clientToken: String = "",
    val callerNumber: String = "",
    val outboundDid: String = "",
    val relayNumber: String = "",
    val relayNumberType: Int = 0
)
