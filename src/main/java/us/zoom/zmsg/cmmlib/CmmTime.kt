package us.zoom.zmsg.cmmlib

/** The current time in milliseconds, as the chat and phone rows compare message times with it. */
object CmmTime {
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()

    @JvmStatic
    fun getCurrentTimeMillis(): Long = now()
}
