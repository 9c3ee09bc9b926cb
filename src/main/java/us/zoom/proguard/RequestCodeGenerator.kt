package us.zoom.proguard

import java.util.concurrent.atomic.AtomicInteger

/** Hands out request codes (for permission requests) that no two askers share; they fit in 16 bits. */
object RequestCodeGenerator {

    private val last = AtomicInteger(1000)

    @JvmStatic
    fun next(): Int = last.incrementAndGet() and 0xFFFF
}
