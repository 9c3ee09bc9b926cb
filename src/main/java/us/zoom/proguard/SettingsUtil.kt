package us.zoom.proguard

import java.util.concurrent.atomic.AtomicInteger

/** Helpers of the meeting settings pages. */
object SettingsUtil {
    private val nextRequestCode = AtomicInteger(0x5100)

    /** A permission request code of its own for each page that asks (the 16 low bits an activity allows). */
    fun computeRequestCode(): Int = nextRequestCode.getAndIncrement() and 0xFFFF
}
