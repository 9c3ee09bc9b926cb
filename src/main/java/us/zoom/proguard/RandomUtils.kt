package us.zoom.proguard

import java.util.Random

object RandomUtils {
    private val random = Random()

    /** A random value in [0, bound). */
    @JvmStatic
    fun nextInt(bound: Int): Int = random.nextInt(bound)
}
