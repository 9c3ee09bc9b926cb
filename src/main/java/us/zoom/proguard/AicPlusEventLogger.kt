package us.zoom.proguard

/** The AI companion's events that the meeting logs. */
enum class AicPlusEvents {
    /** The AI companion's disclaimers were closed by the meeting (its source changed). */
    Source,
}

/** Logs the AI companion's events. */
object AicPlusEventLogger {
    private const val TAG = "AicPlusEventLogger"

    @JvmStatic
    fun log(event: AicPlusEvents) {
        Logger2.info(TAG, "event: $event")
    }
}
