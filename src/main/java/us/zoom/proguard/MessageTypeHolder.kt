package us.zoom.proguard

/** Which message types a list page shows: all, or those in [types]. */
class MessageTypeConfig {
    var isAllowAll: Boolean = false
    val types: MutableSet<Int> = LinkedHashSet()

    fun allows(type: Int): Boolean = isAllowAll || types.contains(type)
}

class MessageTypeHolder {
    val config = MessageTypeConfig()
}
