package us.zoom.proguard

/** A reminder to scroll to: its session (c) and server time (d). */
data class l24(private val sessionId: String, private val svrTime: Long) {
    fun c(): String = sessionId
    fun d(): Long = svrTime
}
