package us.zoom.proguard

/** A reminder to scroll to: its session (c) and server time (d). */
data class l24(val sessionId: String, val serverTime: Long) {
    fun c(): String = sessionId
    fun d(): Long = serverTime
}
