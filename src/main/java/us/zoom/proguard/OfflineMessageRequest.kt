package us.zoom.proguard

/** The body of an offline reply request: the receiver's id and the described message. */
data class OfflineMessageRequest(
    val toJid: String,
    val body: String,
) {
    @Transient
    var tag: String? = null
}
