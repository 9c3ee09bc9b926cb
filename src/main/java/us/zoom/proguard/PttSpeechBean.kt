package us.zoom.proguard

/** One talk in a channel: its id, the channel, the speaker. */
class PttSpeechBean(private val speechId: Long, private val channelId: String, private val speaker: PttSpeakerInfo?) {
    fun getSpeechId() = speechId
    fun getChannelId() = channelId
    fun getSpeaker() = speaker

    override fun toString() = "PttSpeechBean(speechId=$speechId, channelId=$channelId)"
}
