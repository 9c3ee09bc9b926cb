package us.zoom.proguard

/** Who talks in a channel. */
class PttSpeakerInfo(private val userId: String, private val userName: String, private val jid: String) {
    fun getUserId() = userId
    fun getUserName() = userName
    fun getJid() = jid
}
