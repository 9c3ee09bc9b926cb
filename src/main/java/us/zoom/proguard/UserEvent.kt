package us.zoom.proguard

/** One participant's event (joined, left ...), as the engine reports it. */
data class UserEvent(val userId: Long, val uniqueUserId: Long)
