package us.zoom.proguard

import android.os.SystemClock

/**
 * The headset's media key as a push-to-talk key: a press held past [HOLD_MS] is push-to-talk, a
 * short press toggles talking (the first starts, the next stops). reset() ends a talk's presses.
 */
class PttKeyStateTracker {
    private var downCount = 0
    private var upCount = 0
    private var downTime = 0L
    private var upTime = 0L
    private var handled = true

    fun onKeyDown() {
        downCount++
        downTime = SystemClock.elapsedRealtime()
        handled = false
    }

    fun onKeyUp() {
        upCount++
        upTime = SystemClock.elapsedRealtime()
    }

    fun isHandled() = handled

    /** The press began longer ago than a talk may last. */
    fun isExpired() = SystemClock.elapsedRealtime() - downTime > EXPIRE_MS

    fun isPushToTalkMode() = upTime - downTime >= HOLD_MS

    fun shouldActionDown() = upCount % 2 == 1

    fun shouldActionUp() = upCount > 0 && upCount % 2 == 0

    fun reset() {
        downCount = 0
        upCount = 0
        handled = true
    }

    override fun toString() = "down:$downCount,up:$upCount"

    companion object {
        private const val HOLD_MS = 500L
        private const val EXPIRE_MS = 60_000L
    }
}
