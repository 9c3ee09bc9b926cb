package us.zoom.zimmsg.teamchat

import us.zoom.proguard.Logger2

/** Runs [block] if [index] is a position of [list]; else logs [message] and runs [onOutOfRange]. */
inline fun runIfIndexInRange(
    list: List<*>,
    index: Int,
    message: () -> String,
    onOutOfRange: () -> Unit,
    block: () -> Unit
) {
    if (index in list.indices) {
        block()
    } else {
        Logger2.e("runIfIndexInRange", message())
        onOutOfRange()
    }
}
