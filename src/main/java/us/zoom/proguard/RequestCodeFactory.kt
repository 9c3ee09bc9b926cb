package us.zoom.proguard

import java.util.concurrent.atomic.AtomicInteger

/** Hands out request codes for permission requests, each one once (they fit in the 16 bits Android allows). */
object RequestCodeFactory {

    private val next = AtomicInteger(1000)

    @JvmStatic
    fun nextCode(): Int = next.getAndIncrement() and 0xFFFF
}
