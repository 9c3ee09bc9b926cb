package us.zoom.proguard

/** A user's video stream in a conference instance. */
data class StreamId(val confInstInfo: ConfInstInfo, val userId: Long)
