package us.zoom.proguard

/** Talks a push told of before the channel could play them; the latest is asked for first. */
class PttSpeechCache {
    private val speeches = ArrayList<PttSpeechBean>()

    fun add(bean: PttSpeechBean) {
        speeches.add(bean)
    }

    fun hasSpeech() = speeches.isNotEmpty()

    fun contains(speechId: Long) = speeches.any { it.getSpeechId() == speechId }

    fun getLatest(): PttSpeechBean? = speeches.lastOrNull()

    fun clear() {
        speeches.clear()
    }
}
