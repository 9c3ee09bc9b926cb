package us.zoom.zphone.zpsi.server.avaya

/** A party of an Avaya conference: its role, name, SIP address and media source id (csrc). */
data class AvayaParticipant(
    val role: Int,
    val displayName: String,
    val uri: String,
    val csrc: String,
) {
    /** The recording service that an Avaya conference adds as a party has role 2. */
    fun isRecorder(): Boolean = role == ROLE_RECORDER

    companion object {
        const val ROLE_RECORDER = 2

        @JvmStatic
        fun create(role: Int, displayName: String, uri: String, csrc: String) =
            AvayaParticipant(role, displayName, uri, csrc)
    }
}
