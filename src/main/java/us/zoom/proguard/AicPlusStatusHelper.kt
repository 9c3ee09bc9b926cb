package us.zoom.proguard

/**
 * The AI companion's state in the meeting now joined: whether it runs, and whether this user may
 * stop it. The meeting's AI companion status updates it.
 */
object AicPlusStatusHelper {
    private var started = false
    private var canStop = false

    fun isAicStarted(): Boolean = started

    fun canStopAic(): Boolean = started && canStop

    fun onAicStatusChanged(started: Boolean, canStop: Boolean) {
        this.started = started
        this.canStop = canStop
    }
}
