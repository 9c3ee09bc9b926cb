package us.zoom.proguard

/** Hears that a threads page's group was removed by its owner. */
fun interface GroupSessionHandler {
    fun onGroupRemoved(groupId: String?)
}
