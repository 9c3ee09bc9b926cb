package us.zoom.proguard

/** A user's video stream in a conference instance. */
data class StreamId(val confInstInfo: ConfInstInfo, val userId: Long) {
    /** A stream names a user; 0 is no user. */
    fun isValid(): Boolean = userId != 0L
}
