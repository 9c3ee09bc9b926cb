package us.zoom.proguard

import us.zoom.videomeetings.R

/** The room connection behaviours (policy 103's values), in the order the page lists them. */
object ZMCConnectionBehaviorUtils {
    const val BEHAVIOR_ASK = 0
    const val BEHAVIOR_AUTO_CONNECT = 1
    const val BEHAVIOR_NEVER = 2

    fun getZMCConnectionBehaviorItems(): List<Int> = listOf(BEHAVIOR_ASK, BEHAVIOR_AUTO_CONNECT, BEHAVIOR_NEVER)

    fun getZMCConnectionBehaviorTitleRes(behavior: Int): Int = when (behavior) {
        BEHAVIOR_AUTO_CONNECT -> R.string.zm_zmc_connection_behavior_auto
        BEHAVIOR_NEVER -> R.string.zm_zmc_connection_behavior_never
        else -> R.string.zm_zmc_connection_behavior_ask
    }
}
