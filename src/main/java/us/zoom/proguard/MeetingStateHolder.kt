package us.zoom.proguard

/** The meeting's last reported conference status; a reload starts it over. */
class MeetingStateHolder private constructor() {

    @Volatile
    var confStatus: Int = 0

    fun reset() {
        confStatus = 0
    }

    companion object {
        private val instance = MeetingStateHolder()

        @JvmStatic
        fun getInstance(): MeetingStateHolder = instance
    }
}
